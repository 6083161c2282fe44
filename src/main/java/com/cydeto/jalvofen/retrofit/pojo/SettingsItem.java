/*
 * Service setting made of a name, an Integer value and an Integer key, with value-based equals and
 * hashCode over all three fields so settings can be compared or kept in hash collections.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Настройка сервиса.
 */
@Keep
public class SettingsItem {
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("value")
    private Integer value;
    
    @SerializedName("key")
    private Integer key;
    
    @Override
    public boolean equals(Object other) {
        // The same reference returns at once; instanceof also rejects null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof SettingsItem)) {
            return false;
        }
        SettingsItem rhs = (SettingsItem) other;
        // Each field matches if both are the same reference, including both null, or if equals
        // says so; == alone on boxed Integers would miss equal values outside the cached range.
        return (name == rhs.name || (name != null && name.equals(rhs.name)))
                && (value == rhs.value || (value != null && value.equals(rhs.value)))
                && (key == rhs.key || (key != null && key.equals(rhs.key)));
    }
    
    @Override
    public int hashCode() {
        int result = 1;
        // Null fields count as 0; e.g. name null, value 2 and key 5 give 31, then 963, then 29858.
        // Changing a field after storing the item in a hash set changes this result.
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (value == null ? 0 : value.hashCode());
        result = result * 31 + (key == null ? 0 : key.hashCode());
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(SettingsItem.class.getName());
        builder.append('@');
        // The identity hash makes two equal items print differently.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append("[key=");
        builder.append(key == null ? "<null>" : key);
        builder.append(",name=");
        builder.append(name == null ? "<null>" : name);
        builder.append(",value=");
        builder.append(value == null ? "<null>" : value);
        builder.append(',');
        // Replace the trailing separator with the closing bracket
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
    
    public String getName() {
        return name;
    }
    
    public Integer getValue() {
        return value;
    }
    
    public Integer getKey() {
        return key;
    }
    
    public void setKey(final Integer key) {
        this.key = key;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setValue(final Integer value) {
        this.value = value;
    }
    
}
