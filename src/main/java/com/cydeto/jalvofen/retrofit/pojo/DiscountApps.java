/*
 * Discount application data of a card, read by Gson from the keys in its SerializedName
 * annotations. Every field has a getter and a setter that store the value as given, with no
 * checks. toString prints all thirteen fields.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import app.settings.SettingFunctions;

import com.google.gson.annotations.SerializedName;

@Keep
public class DiscountApps {

    /**
     * Int fields such as this one become 0 when the JSON has no such key, which cannot be told
     * apart from a real 0.
     */
    @SerializedName("state")
    private int state;

    /**
     * This and the other Number fields stay null when their key is missing; Gson picks the
     * concrete Number type, so read them through intValue or doubleValue rather than casting.
     */
    @SerializedName("bonusCurrent")
    private Number bonusCurrent;

    @SerializedName("bonusDiscount")
    private Number bonusDiscount;

    @SerializedName("bonusSumRegim")
    private int bonusSumRegim;

    /**
     * Held as one string exactly as received; nothing here splits or parses it.
     */
    @SerializedName("collectionSet")
    private String collectionSet;

    @SerializedName("mifareSNCApplicationKey")
    private int mifareSNCApplicationKey;

    @SerializedName("mifareDiscountApplicationKey")
    private int mifareDiscountApplicationKey;

    /**
     * Uses the same JSON key name as cardKey in CardInfo and Cards.
     */
    @SerializedName("cardKey")
    private int cardKey;

    /**
     * Kept as the raw int from the JSON; no conversion is done here.
     */
    @SerializedName("dateBalance")
    private int dateBalance;

    @SerializedName("discountType")
    private String discountType;

    @SerializedName("discountVolume")
    private Number discountVolume;

    @SerializedName("bonusSum")
    private Number bonusSum;

    /**
     * Also kept as a raw int, with no unit or conversion applied in this class.
     */
    @SerializedName("periodOfValidity")
    private int periodOfValidity;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Number getBonusCurrent() {
        return bonusCurrent;
    }

    public void setBonusCurrent(Number bonusCurrent) {
        this.bonusCurrent = bonusCurrent;
    }

    public Number getBonusDiscount() {
        return bonusDiscount;
    }

    public void setBonusDiscount(Number bonusDiscount) {
        this.bonusDiscount = bonusDiscount;
    }

    public int getBonusSumRegim() {
        return bonusSumRegim;
    }

    public void setBonusSumRegim(int bonusSumRegim) {
        this.bonusSumRegim = bonusSumRegim;
    }

    public String getCollectionSet() {
        return collectionSet;
    }

    public void setCollectionSet(String collectionSet) {
        this.collectionSet = collectionSet;
    }

    public int getMifareSNCApplicationKey() {
        return mifareSNCApplicationKey;
    }

    public void setMifareSNCApplicationKey(int mifareSNCApplicationKey) {
        this.mifareSNCApplicationKey = mifareSNCApplicationKey;
    }

    public int getMifareDiscountApplicationKey() {
        return mifareDiscountApplicationKey;
    }

    public void setMifareDiscountApplicationKey(int mifareDiscountApplicationKey) {
        this.mifareDiscountApplicationKey = mifareDiscountApplicationKey;
    }

    public int getCardKey() {
        return cardKey;
    }

    public void setCardKey(int cardKey) {
        this.cardKey = cardKey;
    }

    public int getDateBalance() {
        return dateBalance;
    }

    public void setDateBalance(int dateBalance) {
        this.dateBalance = dateBalance;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public Number getDiscountVolume() {
        return discountVolume;
    }

    public void setDiscountVolume(Number discountVolume) {
        this.discountVolume = discountVolume;
    }

    public Number getBonusSum() {
        return bonusSum;
    }

    public void setBonusSum(Number bonusSum) {
        this.bonusSum = bonusSum;
    }

    public int getPeriodOfValidity() {
        return periodOfValidity;
    }

    public void setPeriodOfValidity(int periodOfValidity) {
        this.periodOfValidity = periodOfValidity;
    }

    @Override
    public String toString() {
        // Fields are printed in an order that differs from their declaration, ending with
        // bonusSumRegim and the closing bracket passed to SettingFunctions.appendParts.
        return SettingFunctions.appendParts(new StringBuilder("ClassPojo [mifareSNCApplicationKey = ").append(mifareSNCApplicationKey).append(", bonusDiscount = ").append(bonusDiscount).append(", collectionSet = ").append(collectionSet).append(", cardKey = ").append(cardKey).append(", dateBalance = ").append(dateBalance).append(", bonusSum = ").append(bonusSum).append(", mifareDiscountApplicationKey = ").append(mifareDiscountApplicationKey).append(", bonusCurrent = ").append(bonusCurrent).append(", discountType = ").append(discountType).append(", discountVolume = ").append(discountVolume).append(", state = ").append(state).append(", periodOfValidity = ").append(periodOfValidity).append(", bonusSumRegim = "), bonusSumRegim, "]");
    }

}
