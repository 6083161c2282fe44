/*
 * An immutable one-field body. Gson writes the token given to the constructor as refreshToken, and
 * the getter reads it back.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/auth/refresh.
 */
@Keep
public class RequestRefresh {

    @SerializedName("refreshToken")
    private final String refreshToken;

    public RequestRefresh(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
