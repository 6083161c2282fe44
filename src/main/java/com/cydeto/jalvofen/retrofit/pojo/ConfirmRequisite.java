/*
 * Request body pairing a Requisite with a code; the code is fixed at construction, while the
 * requisite can be replaced.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ConfirmRequisite {

    @SerializedName("requisite")
    private Requisite requisite;

    @SerializedName("code")
    private final String code;

    public ConfirmRequisite(Requisite requisite, String code) {
        this.requisite = requisite;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public Requisite getRequisite() {
        return requisite;
    }

    public void setRequisite(Requisite requisite) {
        this.requisite = requisite;
    }

    @Override
    public String toString() {
        // Only the requisite is printed; the code does not appear.
        return "ClassPojo [requisite = " + requisite +"]";
    }
}
