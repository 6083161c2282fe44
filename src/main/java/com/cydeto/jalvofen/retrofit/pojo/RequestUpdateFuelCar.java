package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.k_2;

import java.util.List;

import je.f_2;
import je.i_2;

import mapper.FuelCarMapper;

import spinner.SpinnerEntity;

/**
 * Для обновления типов топлива машины на сервере.
 */
@Keep
public class RequestUpdateFuelCar {
    
    @SerializedName("fuelCar")
    public List<Integer> fuelCar;
    
    public RequestUpdateFuelCar() {
        // no args
    }
    
    public RequestUpdateFuelCar(List<Integer> fuelCar) {
        this.fuelCar = fuelCar;
    }
    
    public RequestUpdateFuelCar(Iterable<SpinnerEntity> spinnerEntityIterable) {
        f_2 source = k_2.a(spinnerEntityIterable);
        // The cast checks only that the result is a List. Element types are erased, so a wrong
        // element type fails later, when an element is read as Integer.
        fuelCar = (List<Integer>) new i_2<>(source, new FuelCarMapper())
                     .d()
                     .c();
    }
    
}
