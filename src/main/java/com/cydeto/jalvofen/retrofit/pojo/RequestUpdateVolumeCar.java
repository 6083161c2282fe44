package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления объёма бака машины на сервере.
 */
@Keep
public class RequestUpdateVolumeCar {
    
    /**
     * The tank volume goes out as a JSON string, so its formatting is whatever the caller
     * supplies.
     */
    @SerializedName("volumeCar")
    public String volumeCar;
    
    public RequestUpdateVolumeCar() {
        // no args
    }
    
    public RequestUpdateVolumeCar(String volumeCar) {
        this.volumeCar = volumeCar;
    }
    
}
