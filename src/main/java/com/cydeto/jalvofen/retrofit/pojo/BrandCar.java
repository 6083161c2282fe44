/*
 * Only a named ResponseProfileFieldEntity type; @Keep protects it from shrinking.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

@Keep
public class BrandCar extends ResponseProfileFieldEntity {}
