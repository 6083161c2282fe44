/*
 * Card entry read by Gson from the keys in its SerializedName annotations, with a getter and
 * setter for each field and two helpers that test bits of flags.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import app.settings.SettingFunctions;

import com.google.gson.annotations.SerializedName;

@Keep
public class Cards {

    @SerializedName("graphicalNumber")
    private String graphicalNumber;

    @SerializedName("state")
    private int state;

    @SerializedName("isTransfer")
    private boolean isTransfer;

    /**
     * Gson fills a Number field with a numeric type of its own choosing, so read it through
     * intValue or doubleValue instead of casting; it is null when the key is absent.
     */
    @SerializedName("balance")
    private Number balance;

    @SerializedName("flags")
    private int flags;

    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("cardKey")
    private int cardKey;

    @SerializedName("userId")
    private int userId;

    public String getGraphicalNumber() {
        return graphicalNumber;
    }

    public void setGraphicalNumber(String graphicalNumber) {
        this.graphicalNumber = graphicalNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public Number getBalance() {
        return balance;
    }

    public void setBalance(Number balance) {
        this.balance = balance;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getCardKey() {
        return cardKey;
    }

    public void setCardKey(int cardKey) {
        this.cardKey = cardKey;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * True when bit 0 of flags is set: flags 3 gives true here and in hasDiscountApps, while flags
     * 2 gives false here.
     */
    public boolean hasFuelApps() {
        return (flags & 1) == 1;
    }

    /**
     * Tests bit 1, value 2, only; other bits do not matter, so flags 6 gives true.
     */
    public boolean hasDiscountApps() {
        return (flags & 2) == 2;
    }

    @Override
    public String toString() {
        // Prints only graphicalNumber, isTransfer, isSelected and userId; state, balance, flags
        // and cardKey are left out.
        return SettingFunctions.appendParts(new StringBuilder("ClassPojo [graphicalNumber = ").append(graphicalNumber).append(", isTransfer = ").append(isTransfer).append(", isSelected = ").append(isSelected).append(", userId = "), userId, "]");
    }
}
