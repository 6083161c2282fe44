/*
 * A read-only Gson model. Fields are filled by their serialized names, and @Keep stops shrinking
 * from renaming or removing them. Only getters are exposed.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One coupon of GET /api/coupons. The validity end is in seconds.
 */
@Keep
public class GetCouponItem {

    @SerializedName("couponKey")
    private Integer couponKey;

    @SerializedName("couponState")
    private Integer couponState;

    @SerializedName("resourceName")
    private String resourceName;

    @SerializedName("resourceNominal")
    private String resourceNominal;

    @SerializedName("barCode")
    private String barCode;

    /**
     * A boxed Long, so a missing field reads as null rather than 0. The value is in seconds, so 90
     * means 90,000 milliseconds for APIs that take milliseconds.
     */
    @SerializedName("validityEndDatetime")
    private Long validityEndDatetime;

    public Integer getCouponKey() {
        return couponKey;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceNominal() {
        return resourceNominal;
    }

    public String getBarCode() {
        return barCode;
    }

    public Long getValidityEndDatetime() {
        return validityEndDatetime;
    }
}
