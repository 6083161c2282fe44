/*
 * Cart line made of a key and an amount, both boxed Long, so either can be null.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Keep
public class CartItem {

    @SerializedName("key")
    private Long key;

    @SerializedName("amount")
    private Long amount;

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    /**
     * Items are equal when their classes match exactly and both key and amount match;
     * Objects.equals counts two nulls as equal, so two empty items compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CartItem cartItem = (CartItem) obj;
        if (Objects.equals(getKey(), cartItem.getKey()) && Objects.equals(getAmount(), cartItem.getAmount())) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal items hash alike, as HashMap and
        // HashSet need.
        return Objects.hash(getKey(), getAmount());
    }

}
