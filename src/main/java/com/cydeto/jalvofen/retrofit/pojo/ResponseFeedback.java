/*
 * Response holding an integer code and a message; the fields have no setters and Gson fills them
 * from JSON, so a missing code stays 0.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * {
 * "code": 0,
 * "message": "string"
 * }
 */
@Keep
public class ResponseFeedback {
    
    @SerializedName("code")
    int code;
    
    @SerializedName("message")
    String message;
    
    public int getCode() {
        return code;
    }
    
    public String getMessage() {
        return message;
    }
    
}
