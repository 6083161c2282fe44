/*
 * Request body with the "fuelCar" list of integers, built either from a ready list or by mapping
 * each FuelType through a PromotionCallbacks instance.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import app.jalvofen.ui.PromotionCallbacks;

import fuel.FuelType;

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
    
    /**
     * Runs synchronously: blockingGet waits until every element of fuelTypes has been mapped, and
     * the list keeps the input order. A null iterable makes fromIterable throw.
     */
    public RequestUpdateFuelCar(Iterable<FuelType> fuelTypes) {
        Observable<FuelType> source = Observable.fromIterable(fuelTypes);
        fuelCar = (List<Integer>) (List) source.map(new PromotionCallbacks())
                     .toList()
                     .blockingGet();
    }
    
}
