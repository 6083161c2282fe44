/*
 * Request body holding one public "brandCar" string; the no-arg constructor leaves it null, so it
 * can be assigned later or filled by Gson.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления марки машины на сервере.
 */
@Keep
public class RequestUpdateBrandCar {
    
    @SerializedName("brandCar")
    public String brandCar;
    
    public RequestUpdateBrandCar() {
        // no args
    }
    
    public RequestUpdateBrandCar(String brandCar) {
        this.brandCar = brandCar;
    }
    
}
