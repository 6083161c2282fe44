package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления полей-реквизитов профиля на сервере.
 */
@Keep
public class RequestUpdateProfileRequisite {
    
    /**
     * The constructor takes code and the requisite from the ConfirmRequisite: the server reads
     * both at the top level of the body (ProfileConfirmRequestDto).
     */
    @SerializedName("code")
    private String code;
    
    @SerializedName("confirmRequisite")
    private transient ConfirmRequisite confirmRequisite;

    @SerializedName("requisite")
    private Requisite requisite;
    
    public RequestUpdateProfileRequisite(ConfirmRequisite confirmRequisite) {
        this.confirmRequisite = confirmRequisite;
        this.code = confirmRequisite.getCode();
        this.requisite = confirmRequisite.getRequisite();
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
