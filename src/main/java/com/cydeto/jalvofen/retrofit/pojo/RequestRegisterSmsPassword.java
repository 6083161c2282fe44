package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/register-card: asks for the SMS code that confirms a card registration.
 */
@Keep
public class RequestRegisterSmsPassword {

    @SerializedName("phone")
    private final String phone;

    @SerializedName("password")
    private final String password;

    public RequestRegisterSmsPassword(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
