package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST /api/promotions/{key}/store-coupons: the goods bought and their amounts.
 */
@Keep
public class PostCouponsBody {

    @SerializedName("cart")
    private List<CartItem> cart;

    public void setCart(List<CartItem> cart) {
        this.cart = cart;
    }
}
