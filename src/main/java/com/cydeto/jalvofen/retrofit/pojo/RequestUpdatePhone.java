/*
 * Request body carrying the phone number under the JSON key "cellularTelephone"; unlike the car
 * requests, the field is private and its setter can change it after construction.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Для обновления телефона на сервере.
 */
@Keep
public class RequestUpdatePhone {
    
    @SerializedName("cellularTelephone")
    private String cellularTelephone;
    
    public RequestUpdatePhone(String cellularTelephone) {
        this.cellularTelephone = cellularTelephone;
    }
    
    @Override
    public String toString() {
        // Prints the number as it is, and a null number prints as "null".
        return "ClassPojo [cellularTelephone = " + cellularTelephone + "]";
    }
    
    public String getCellularTelephone() {
        return cellularTelephone;
    }
    
    public void setCellularTelephone(String cellularTelephone) {
        this.cellularTelephone = cellularTelephone;
    }
    
}
