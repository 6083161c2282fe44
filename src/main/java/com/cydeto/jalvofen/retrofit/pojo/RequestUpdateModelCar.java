/*
 * Request body holding one public "modelCar" string, sent under that JSON key; the no-arg
 * constructor leaves the field null until it is assigned.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления модели машины на сервере.
 */
@Keep
public class RequestUpdateModelCar {
    
    @SerializedName("modelCar")
    public String modelCar;
    
    public RequestUpdateModelCar() {
        // no args
    }
    
    public RequestUpdateModelCar(String modelCar) {
        this.modelCar = modelCar;
    }
    
}
