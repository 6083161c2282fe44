/*
 * Key is the field the group lookup matches, and items is the list then searched for a single
 * entry. SetItems replaces that list before the whole group is sent back. An absent items field
 * leaves the list null.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One settings group of GET /api/settings; sent back whole to PUT /api/settings/{key}/update.
 */
@Keep
public class GetSettingsResponse {

    @SerializedName("key")
    private Integer key;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private Integer type;

    @SerializedName("value")
    private Integer value;

    @SerializedName("items")
    private List<SettingsItem> items;

    public Integer getKey() {
        return key;
    }

    public List<SettingsItem> getItems() {
        return items;
    }

    public void setItems(List<SettingsItem> items) {
        this.items = items;
    }
}
