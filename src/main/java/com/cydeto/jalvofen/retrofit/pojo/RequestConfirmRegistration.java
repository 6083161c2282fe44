/*
 * An immutable request body. The constructor sets all three final fields, and Gson writes them as
 * phone, password and code. It has no getters, so it is only sent.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/register-card/confirm: the registration SMS code for the phone.
 */
@Keep
public class RequestConfirmRegistration {

    @SerializedName("phone")
    private final String phone;

    @SerializedName("password")
    private final String password;

    @SerializedName("code")
    private final String code;

    public RequestConfirmRegistration(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
