package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

/**
 * ClassPojo [requisiteKey = string, requisiteValue = string, required = string]
 */
@Keep
public class VolumeCar extends ResponseProfileFieldEntity {
    
}
