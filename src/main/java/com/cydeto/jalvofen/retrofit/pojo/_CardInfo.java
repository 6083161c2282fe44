/*
 * Deprecated card description holding the fuelApps and discountApps arrays plus graphicalNumber,
 * cardType, cardStateKey and cardKey; _ResponseInformationOwner nests it under "cardInfo".
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Информация о карте.
 */
@Keep
@Deprecated
public class _CardInfo {
    
    /**
     * The getter and setter hand out and store this array itself, so changes made to the array
     * elsewhere show up here.
     */
    @SerializedName("fuelApps")
    private String[] fuelApps;
    
    @SerializedName("graphicalNumber")
    private String graphicalNumber;
    
    /**
     * Primitive ints, so missing keys leave 0.
     */
    @SerializedName("cardType")
    private int cardType;
    
    @SerializedName("cardStateKey")
    private int cardStateKey;
    
    /**
     * Each element is a _DiscountApps parsed from a nested JSON object; a missing key leaves the
     * array null.
     */
    @SerializedName("discountApps")
    private _DiscountApps[] discountApps;
    
    @SerializedName("cardKey")
    private int cardKey;
    
    @Override
    public String toString() {
        // Arrays.toString prints the elements, using _DiscountApps.toString for each discount app;
        // a missing array prints "null" and an empty one prints "[]".
        return "ClassPojo [fuelApps = " + Arrays.toString(fuelApps) + ", graphicalNumber = " + graphicalNumber + ", cardType = " + cardType + ", cardStateKey = " + cardStateKey + ", discountApps = " + Arrays.toString(discountApps) + ", cardKey = " + cardKey + "]";
    }
    
    public int getCardKey() {
        return cardKey;
    }
    
    public int getCardStateKey() {
        return cardStateKey;
    }
    
    public int getCardType() {
        return cardType;
    }
    
    public _DiscountApps[] getDiscountApps() {
        return discountApps;
    }
    
    public String[] getFuelApps() {
        return fuelApps;
    }
    
    public String getGraphicalNumber() {
        return graphicalNumber;
    }
    
    public void setCardKey(int cardKey) {
        this.cardKey = cardKey;
    }
    
    public void setCardStateKey(int cardStateKey) {
        this.cardStateKey = cardStateKey;
    }
    
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
    
    public void setDiscountApps(_DiscountApps[] discountApps) {
        this.discountApps = discountApps;
    }
    
    public void setFuelApps(String[] fuelApps) {
        this.fuelApps = fuelApps;
    }
    
    public void setGraphicalNumber(String graphicalNumber) {
        this.graphicalNumber = graphicalNumber;
    }
}
