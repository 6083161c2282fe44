/*
 * Response describing a recipient by name, phone, graphicalNumber, codA and cardKey, the last
 * three being the same JSON keys ResponseGetBonusesCards uses; every field has a getter and
 * setter.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 *         "name": "string",
 *         "phone": "string",
 *         "graphicalNumber": "string",
 *         "codA": 0,
 *         "cardKey": 0
 */
@Keep
public class ResponseGetRecipient {
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("phone")
    private String phone;
    
    @SerializedName("graphicalNumber")
    private String graphicalNumber;
    
    /**
     * codA and cardKey are primitive ints, so a recipient parsed from JSON without them reports 0,
     * which cannot be told apart from a real 0.
     */
    @SerializedName("codA")
    private int codA;
    
    @SerializedName("cardKey")
    private int cardKey;
    
    @Override
    public String toString() {
        // Quotes the three strings and leaves the ints bare, e.g. name "A", phone null and cardKey
        // 7 print as name='A', phone='null', ..., cardKey=7.
        return "ResponseGetRecipient{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", graphicalNumber='" + graphicalNumber + '\'' +
                ", codA=" + codA +
                ", cardKey=" + cardKey +
                '}';
    }
    
    public int getCardKey() {
        return cardKey;
    }
    
    public int getCodA() {
        return codA;
    }
    
    public String getGraphicalNumber() {
        return graphicalNumber;
    }
    
    public String getName() {
        return name;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setCardKey(int cardKey) {
        this.cardKey = cardKey;
    }
    
    public void setCodA(int codA) {
        this.codA = codA;
    }
    
    public void setGraphicalNumber(String graphicalNumber) {
        this.graphicalNumber = graphicalNumber;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
}
