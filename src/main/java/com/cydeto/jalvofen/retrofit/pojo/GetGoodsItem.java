/*
 * A read-only Gson model. Each private field is filled from the JSON key of the same name and read
 * through a getter. There are no setters.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One good of GET /api/promotions/{key}/store-goods: its price in bonuses and how many of it one
 * order may take.
 */
@Keep
public class GetGoodsItem {

    @SerializedName("key")
    private Integer key;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    /**
     * BigDecimal keeps bonus prices exact, so adding them avoids binary rounding errors of the
     * kind double gives for 0.1 + 0.2.
     */
    @SerializedName("price")
    private BigDecimal price;

    @SerializedName("count")
    private Integer count;

    public Integer getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getCount() {
        return count;
    }
}
