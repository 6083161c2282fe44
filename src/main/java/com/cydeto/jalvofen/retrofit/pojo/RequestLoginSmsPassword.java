package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/auth/sms-password: asks for a login SMS code for the phone.
 */
@Keep
public class RequestLoginSmsPassword {

    @SerializedName("phoneNumber")
    private final String phoneNumber;

    public RequestLoginSmsPassword(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
