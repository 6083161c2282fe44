/*
 * One profile field from the server, held as requisiteKey, requisiteValue and required strings;
 * SexPerson, TypeCar and VolumeCar extend it without adding members, so they parse the same JSON
 * keys.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Информация об одном поле профиля пользователя с сервера.
 */
@Keep
public class ResponseProfileFieldEntity {
    
    @SerializedName("requisiteKey")
    private String requisiteKey;
    
    @SerializedName("requisiteValue")
    private String requisiteValue;
    
    /**
     * Kept as the raw string from the server, and nothing here converts it to a boolean.
     */
    @SerializedName("required")
    private String required;
    
    @Override
    public String toString() {
        // Null fields print as "null", e.g. "ClassPojo [requisiteKey = k, requisiteValue = null,
        // required = true]".
        return "ClassPojo [requisiteKey = " + requisiteKey + ", requisiteValue = " + requisiteValue + ", required = " + required + "]";
    }
    
    public String getRequired() {
        return required;
    }
    
    public String getRequisiteKey() {
        return requisiteKey;
    }
    
    public String getRequisiteValue() {
        return requisiteValue;
    }
    
    public void setRequired(final String required) {
        this.required = required;
    }
    
    public void setRequisiteKey(final String requisiteKey) {
        this.requisiteKey = requisiteKey;
    }
    
    public void setRequisiteValue(final String requisiteValue) {
        this.requisiteValue = requisiteValue;
    }
}
