/*
 * Represents one element of the card array the server returns, with balance, cardKey, codA and
 * graphicalNumber, each with a getter and setter.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/*
[
  {
    "balance": 0,
    "cardKey": 0,
    "codA": 0,
    "graphicalNumber": "string"
  }
]
 */
@Keep
public class ResponseGetBonusesCards {
    
    /**
     * Declared as Number so both whole and fractional balances parse; read it through intValue()
     * or doubleValue() rather than casting to a specific boxed type.
     */
    @SerializedName("balance")
    private Number balance;
    
    /**
     * Primitive ints stay 0 when their key is missing from the JSON.
     */
    @SerializedName("cardKey")
    private int cardKey;
    
    @SerializedName("codA")
    private int codA;
    
    @SerializedName("graphicalNumber")
    private String graphicalNumber;
    
    public Number getBalance() {
        return balance;
    }
    
    public void setBalance(final Number balance) {
        this.balance = balance;
    }
    
    public int getCardKey() {
        return cardKey;
    }
    
    public void setCardKey(final int cardKey) {
        this.cardKey = cardKey;
    }
    
    public int getCodA() {
        return codA;
    }
    
    public void setCodA(final int codA) {
        this.codA = codA;
    }
    
    public String getGraphicalNumber() {
        return graphicalNumber;
    }
    
    public void setGraphicalNumber(final String graphicalNumber) {
        this.graphicalNumber = graphicalNumber;
    }
}
