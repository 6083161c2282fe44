package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/transfer/{cardKey}/bonuses: the receiving card and the amount.
 */
@Keep
public class RequestTransferBonuses {

    @SerializedName("to")
    private final int to;

    @SerializedName("amount")
    private final double amount;

    public RequestTransferBonuses(int to, double amount) {
        this.to = to;
        this.amount = amount;
    }
}
