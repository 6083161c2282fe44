/*
 * Deprecated response about a card owner, holding a nested _CardInfo, name, realisation and the
 * transactions and descriptions string arrays, each mapped from its JSON key.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Информация о владельце карты.
 */
@Keep
@Deprecated
public class _ResponseInformationOwner {
    
    /**
     * Parsed as a full nested object; it is null when the response has no "cardInfo" key, so check
     * it before calling its getters.
     */
    @SerializedName("cardInfo")
    private _CardInfo cardInfo;
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("realisation")
    private String realisation;
    
    /**
     * transactions and descriptions are plain string arrays, and their getters return the stored
     * array itself, not a copy.
     */
    @SerializedName("transactions")
    private String[] transactions;
    
    @SerializedName("descriptions")
    private String[] descriptions;
    
    @Override
    public String toString() {
        // cardInfo prints through _CardInfo.toString, or as "null" when absent, and the arrays
        // print their elements through Arrays.toString.
        return "ClassPojo [cardInfo = " + cardInfo + ", name = " + name + ", realisation = " + realisation + ", transactions = " + Arrays.toString(transactions) + ", descriptions = " + Arrays.toString(descriptions) + "]";
    }
    
    public _CardInfo getCardInfo() {
        return cardInfo;
    }
    
    public String[] getDescriptions() {
        return descriptions;
    }
    
    public String getName() {
        return name;
    }
    
    public String getRealisation() {
        return realisation;
    }
    
    public String[] getTransactions() {
        return transactions;
    }
    
    public void setCardInfo(_CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
    
    public void setDescriptions(String[] descriptions) {
        this.descriptions = descriptions;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setRealisation(String realisation) {
        this.realisation = realisation;
    }
    
    public void setTransactions(String[] transactions) {
        this.transactions = transactions;
    }
    
}
