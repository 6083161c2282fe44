/*
 * A Gson model that is both read from the server and written back. Image and value have setters,
 * so a promotion can be changed before it is sent, while the other fields go back as received.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One promotion of GET /api/promotions; sent back to PUT /api/promotions/{key}/update.
 */
@Keep
public class GetPromotionsResponse {

    @SerializedName("key")
    private Integer key;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    /**
     * A primitive int, so an absent value reads as 0. Balance, disable and hasStore are boxed and
     * read as null when absent.
     */
    @SerializedName("value")
    private int value;

    @SerializedName("balance")
    private Double balance;

    @SerializedName("disable")
    private Boolean disable;

    @SerializedName("hasStore")
    private Boolean hasStore;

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

    public void setImage(String image) {
        this.image = image;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Double getBalance() {
        return balance;
    }

    public Boolean getDisable() {
        return disable;
    }

    public Boolean getHasStore() {
        return hasStore;
    }
}
