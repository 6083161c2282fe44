package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления года выпуска машины на сервере.
 */
@Keep
public class RequestUpdateReleaseCar {
    
    /**
     * The release year goes out as a JSON string, not a number.
     */
    @SerializedName("releaseCar")
    public String releaseCar;
    
    public RequestUpdateReleaseCar() {
        // no args
    }
    
    public RequestUpdateReleaseCar(String releaseCar) {
        this.releaseCar = releaseCar;
    }
    
}
