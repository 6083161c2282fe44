package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

/**
 * ClassPojo [requisiteKey = string, requisiteValue = string]
 */
@Keep
public class TypeCar extends ResponseProfileFieldEntity {
    
}
