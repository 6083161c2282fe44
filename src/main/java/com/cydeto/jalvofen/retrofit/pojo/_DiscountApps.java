/*
 * Deprecated record of one discount application on a card, with string, int and Number fields
 * mapped from their JSON keys, each exposed through a getter and setter; _CardInfo holds an array
 * of these.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@Deprecated
public class _DiscountApps {
    
    /**
     * Explicit no-argument constructor, so Gson can create the object through it before filling
     * the fields; all fields start as 0 or null.
     */
    public _DiscountApps() {
        // no args.
    }
    
    /**
     * applicationKind, collectionSet, deferredBonus, depositInfo and discountType are kept as the
     * raw strings from the server and are not parsed here.
     */
    @SerializedName("applicationKind")
    private String applicationKind;
    
    /**
     * mifareSNCApplicationKey, cardKey, dateBalance, mifareDiscountApplicationKey, state,
     * periodOfValidity and bonusSumRegim are primitive ints, so a missing or null JSON value
     * leaves them at 0.
     */
    @SerializedName("mifareSNCApplicationKey")
    private int mifareSNCApplicationKey;
    
    /**
     * bonusDiscount, bonusSum, bonusCurrent and discountVolume are Number so that whole and
     * fractional values both parse; they stay null when absent, so check for null before calling
     * doubleValue().
     */
    @SerializedName("bonusDiscount")
    private Number bonusDiscount;
    
    @SerializedName("collectionSet")
    private String collectionSet;
    
    @SerializedName("cardKey")
    private int cardKey;
    
    @SerializedName("dateBalance")
    private int dateBalance;
    
    @SerializedName("deferredBonus")
    private String deferredBonus;
    
    @SerializedName("depositInfo")
    private String depositInfo;
    
    @SerializedName("bonusSum")
    private Number bonusSum;
    
    @SerializedName("mifareDiscountApplicationKey")
    private int mifareDiscountApplicationKey;
    
    @SerializedName("bonusCurrent")
    private Number bonusCurrent;
    
    @SerializedName("discountType")
    private String discountType;
    
    @SerializedName("discountVolume")
    private Number discountVolume;
    
    @SerializedName("state")
    private int state;
    
    @SerializedName("periodOfValidity")
    private int periodOfValidity;
    
    @SerializedName("bonusSumRegim")
    private int bonusSumRegim;
    
    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order. Number and String fields print "null"
        // when absent and ints print 0, e.g. an empty instance ends with "state = 0,
        // periodOfValidity = 0, bonusSumRegim = 0]".
        return "ClassPojo [applicationKind = " + applicationKind + ", mifareSNCApplicationKey = " + mifareSNCApplicationKey + ", bonusDiscount = " + bonusDiscount + ", collectionSet = " + collectionSet + ", cardKey = " + cardKey + ", dateBalance = " + dateBalance + ", deferredBonus = " + deferredBonus + ", depositInfo = " + depositInfo + ", bonusSum = " + bonusSum + ", mifareDiscountApplicationKey = " + mifareDiscountApplicationKey + ", bonusCurrent = " + bonusCurrent + ", discountType = " + discountType + ", discountVolume = " + discountVolume + ", state = " + state + ", periodOfValidity = " + periodOfValidity + ", bonusSumRegim = " + bonusSumRegim + "]";
    }
    
    public String getApplicationKind() {
        return applicationKind;
    }
    
    /**
     * The Number getters return the stored value as it is, possibly null, while the int getters
     * cannot return null.
     */
    public Number getBonusCurrent() {
        return bonusCurrent;
    }
    
    public Number getBonusDiscount() {
        return bonusDiscount;
    }
    
    public Number getBonusSum() {
        return bonusSum;
    }
    
    public int getBonusSumRegim() {
        return bonusSumRegim;
    }
    
    public int getCardKey() {
        return cardKey;
    }
    
    public String getCollectionSet() {
        return collectionSet;
    }
    
    public int getDateBalance() {
        return dateBalance;
    }
    
    public String getDeferredBonus() {
        return deferredBonus;
    }
    
    public String getDepositInfo() {
        return depositInfo;
    }
    
    public String getDiscountType() {
        return discountType;
    }
    
    public Number getDiscountVolume() {
        return discountVolume;
    }
    
    public int getMifareDiscountApplicationKey() {
        return mifareDiscountApplicationKey;
    }
    
    public int getMifareSNCApplicationKey() {
        return mifareSNCApplicationKey;
    }
    
    public int getPeriodOfValidity() {
        return periodOfValidity;
    }
    
    public int getState() {
        return state;
    }
    
    /**
     * Setters only assign and make no range or null checks, so values set here are sent or printed
     * unchanged.
     */
    public void setApplicationKind(String applicationKind) {
        this.applicationKind = applicationKind;
    }
    
    /**
     * Any Number subtype may be stored, e.g. an Integer or a Double, and toString prints it
     * through its own toString.
     */
    public void setBonusCurrent(Number bonusCurrent) {
        this.bonusCurrent = bonusCurrent;
    }
    
    public void setBonusDiscount(Number bonusDiscount) {
        this.bonusDiscount = bonusDiscount;
    }
    
    public void setBonusSum(Number bonusSum) {
        this.bonusSum = bonusSum;
    }
    
    public void setBonusSumRegim(int bonusSumRegim) {
        this.bonusSumRegim = bonusSumRegim;
    }
    
    public void setCardKey(int cardKey) {
        this.cardKey = cardKey;
    }
    
    public void setCollectionSet(String collectionSet) {
        this.collectionSet = collectionSet;
    }
    
    public void setDateBalance(int dateBalance) {
        this.dateBalance = dateBalance;
    }
    
    public void setDeferredBonus(String deferredBonus) {
        this.deferredBonus = deferredBonus;
    }
    
    public void setDepositInfo(String depositInfo) {
        this.depositInfo = depositInfo;
    }
    
    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }
    
    public void setDiscountVolume(Number discountVolume) {
        this.discountVolume = discountVolume;
    }
    
    public void setMifareDiscountApplicationKey(int mifareDiscountApplicationKey) {
        this.mifareDiscountApplicationKey = mifareDiscountApplicationKey;
    }
    
    public void setMifareSNCApplicationKey(int mifareSNCApplicationKey) {
        this.mifareSNCApplicationKey = mifareSNCApplicationKey;
    }
    
    public void setPeriodOfValidity(int periodOfValidity) {
        this.periodOfValidity = periodOfValidity;
    }
    
    public void setState(int state) {
        this.state = state;
    }
}
