/*
 * Card details read by Gson, each field from the JSON key named in its SerializedName. @Keep
 * preserves the class and fields through shrinking so that reflection still finds them. Every
 * field has a plain getter and setter, and toString prints all five.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import app.settings.SettingFunctions;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@Keep
public class CardInfo {

    @SerializedName("graphicalNumber")
    private String graphicalNumber;

    @SerializedName("cardType")
    private int cardType;

    @SerializedName("cardStateKey")
    private int cardStateKey;

    /**
     * Null when the key is absent; the getter and setter pass the array itself, so changes to its
     * elements are seen by every holder of it.
     */
    @SerializedName("discountApps")
    private DiscountApps[] discountApps;

    @SerializedName("cardKey")
    private int cardKey;

    public String getGraphicalNumber() {
        return graphicalNumber;
    }

    public void setGraphicalNumber(String graphicalNumber) {
        this.graphicalNumber = graphicalNumber;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardStateKey() {
        return cardStateKey;
    }

    public void setCardStateKey(int cardStateKey) {
        this.cardStateKey = cardStateKey;
    }

    public DiscountApps[] getDiscountApps() {
        return discountApps;
    }

    public void setDiscountApps(DiscountApps[] discountApps) {
        this.discountApps = discountApps;
    }

    public int getCardKey() {
        return cardKey;
    }

    public void setCardKey(int cardKey) {
        this.cardKey = cardKey;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each DiscountApps through its own toString, and prints null for a
        // missing array.
        return SettingFunctions.appendParts(new StringBuilder("ClassPojo [graphicalNumber = ").append(graphicalNumber).append(", cardType = ").append(cardType).append(", cardStateKey = ").append(cardStateKey).append(", discountApps = ").append(Arrays.toString(discountApps)).append(", cardKey = "), cardKey, "]");
    }
}
