/*
 * Request body with the "typeCar" value as a primitive int, so an object built with the no-arg
 * constructor sends 0 rather than leaving the key out.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления типа машины на сервере.
 */
@Keep
public class RequestUpdateTypeCar {
    
    @SerializedName("typeCar")
    public int typeCar;
    
    public RequestUpdateTypeCar() {
        // no args
    }
    
    public RequestUpdateTypeCar(int typeCar) {
        this.typeCar = typeCar;
    }
    
}
