/*
 * Deprecated request body holding one final graphicalNumber that only the constructor sets;
 * because of @Since(1.0), a Gson instance configured with a version below 1.0 skips this class.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

@Keep
@Since(1.0)
@Deprecated
public class _RequestDoSwitch {
    
    @SerializedName("graphicalNumber")
    private final String graphicalNumber;
    
    public _RequestDoSwitch(String graphicalNumber) {
        this.graphicalNumber = graphicalNumber;
    }
    
    public String getGraphicalNumber() {
        return graphicalNumber;
    }
    
}
