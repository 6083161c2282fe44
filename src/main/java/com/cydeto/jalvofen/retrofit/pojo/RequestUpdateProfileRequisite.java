package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления полей-реквизитов профиля на сервере.
 */
@Keep
public class RequestUpdateProfileRequisite {
    
    /**
     * The constructor does not set code, so it stays null unless setCode runs before the request
     * is serialized.
     */
    @SerializedName("code")
    private String code;
    
    @SerializedName("confirmRequisite")
    private ConfirmRequisite confirmRequisite;
    
    public RequestUpdateProfileRequisite(ConfirmRequisite confirmRequisite) {
        this.confirmRequisite = confirmRequisite;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public ConfirmRequisite getConfirmRequisite() {
        return confirmRequisite;
    }
    
    public void setConfirmRequisite(ConfirmRequisite confirmRequisite) {
        this.confirmRequisite = confirmRequisite;
    }
    
    @Override
    public String toString() {
        // Only confirmRequisite is printed, and code is left out.
        return "ClassPojo [confirmRequisite = " + confirmRequisite + "]";
    }
    
}
