/*
 * Key/value pair sent as a nested JSON object with "requisiteKey" and "requisiteValue";
 * RequestUpdateProfileRequisite takes one from its ConfirmRequisite and sends it under
 * "requisite". Setters can change both fields.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Requisite {
    
    @SerializedName("requisiteKey")
    private String requisiteKey;
    
    @SerializedName("requisiteValue")
    private String requisiteValue;
    
    /**
     * Neither argument is checked, so either part may be null.
     */
    public Requisite(String requisiteKey, String requisiteValue) {
        this.requisiteKey = requisiteKey;
        this.requisiteValue = requisiteValue;
    }
    
    @Override
    public String toString() {
        // Prints both parts, e.g. key "a" and value "b" give "ClassPojo [requisiteKey = a,
        // requisiteValue = b]".
        return "ClassPojo [requisiteKey = " + requisiteKey + ", requisiteValue = " + requisiteValue + "]";
    }
    
    public String getRequisiteKey() {
        return requisiteKey;
    }
    
    public void setRequisiteKey(String requisiteKey) {
        this.requisiteKey = requisiteKey;
    }
    
    public String getRequisiteValue() {
        return requisiteValue;
    }
    
    public void setRequisiteValue(String requisiteValue) {
        this.requisiteValue = requisiteValue;
    }
    
}
