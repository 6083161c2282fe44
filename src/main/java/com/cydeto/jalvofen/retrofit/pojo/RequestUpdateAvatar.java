/*
 * Carries the profile avatar as the single "avatar" JSON field of a request body; the constructor
 * sets the value once and it cannot change afterwards.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для отправки аватара профиля на сервер.
 */
@Keep
public class RequestUpdateAvatar {
    
    @SerializedName("avatar")
    private final String avatar;
    
    public RequestUpdateAvatar(final String avatar) {
        this.avatar = avatar;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
}
