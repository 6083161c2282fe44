/*
 * Login response holding the access token, the refresh token and a list of Message objects, each
 * mapped from its JSON key and exposed through getters and setters.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jalvofen.common.api.model.LoginResponseDto.Message;

@Keep
public class ResponseLogin {
    
    @SerializedName("accessToken")
    private String accessToken;
    
    /**
     * Stays null, not empty, when the response has no "messages" key.
     */
    @SerializedName("messages")
    private List<Message> messages;
    
    @SerializedName("refreshToken")
    private String refreshToken;
    
    public String getAccessToken() {
        return accessToken;
    }
    
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    public List<Message> getMessages() {
        return messages;
    }
    
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
    
    public String getRefreshToken() {
        return refreshToken;
    }
    
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
    
    @Override
    public String toString() {
        // Puts the messages first and then both tokens, so the whole string shows the token
        // values.
        return "ClassPojo [messages = " + messages + ", accessToken = " + accessToken + ", refreshToken = " + refreshToken + "]";
    }
}
