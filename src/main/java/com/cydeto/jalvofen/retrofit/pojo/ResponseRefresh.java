/*
 * Gson fills both tokens from the refresh response, and a token the response lacks stays null. The
 * setters let a caller replace either token after parsing.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens returned by POST /api/auth/refresh.
 */
@Keep
public class ResponseRefresh {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("refreshToken")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
