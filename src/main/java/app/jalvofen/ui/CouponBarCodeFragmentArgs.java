/*
 * Holds the two required navigation arguments of the coupon barcode screen, barcode and itemName,
 * as strings in a map read from a Bundle. It gives them value-based equality, hashing and a text
 * form.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class CouponBarCodeFragmentArgs {
    public final HashMap values = new HashMap();

    /**
     * Both keys must be present and non-null, and barcode is checked first, so a bundle missing
     * both reports barcode. Any failure throws IllegalArgumentException, and no partly filled
     * object is returned.
     */
    public static CouponBarCodeFragmentArgs fromBundle(Bundle bundle) {
        CouponBarCodeFragmentArgs __args = new CouponBarCodeFragmentArgs();
        // The class loader is set before any value is read, so values unparceled from the bundle
        // resolve against this app's classes.
        bundle.setClassLoader(CouponBarCodeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("barcode")) {
            String barcode = bundle.getString("barcode");
            if (barcode != null) {
                __args.values.put("barcode", barcode);
                if (bundle.containsKey("itemName")) {
                    String itemName = bundle.getString("itemName");
                    if (itemName != null) {
                        __args.values.put("itemName", itemName);
                        return __args;
                    }
                    throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"itemName\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"barcode\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"barcode\" is missing and does not have an android:defaultValue");
    }

    public final String getBarcode() {
        return (String) this.values.get("barcode");
    }

    public final String getItemName() {
        return (String) this.values.get("itemName");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CouponBarCodeFragmentArgs that = (CouponBarCodeFragmentArgs) object;
        // Two instances are equal only when each key has the same presence on both sides and
        // equal, null-aware values.
        if (this.values.containsKey("barcode") != that.values.containsKey("barcode")) {
            return false;
        }
        if ((getBarcode() != null) ? !getBarcode().equals(that.getBarcode()) : that.getBarcode() != null) {
            return false;
        }
        if (this.values.containsKey("itemName") != that.values.containsKey("itemName")) {
            return false;
        }
        // XOR with true inverts the mismatch test, so this returns true when the item names match.
        return true ^ (getItemName() != null ? !getItemName().equals(that.getItemName()) : that.getItemName() != null);
    }

    @Override
    public final int hashCode() {
        int result;
        int i = 0;
        int result2 = 31;
        if (getBarcode() != null) {
            result = getBarcode().hashCode();
        } else {
            result = 0;
        }
        // Combines as 31 * (31 + barcode hash) + item-name hash, counting null values as 0. For
        // example, hashes 5 and 7 give 31 * 36 + 7 = 1123.
        int result3 = 31 * (result2 + result);
        if (getItemName() != null) {
            i = getItemName().hashCode();
        }
        return result3 + i;
    }

    @Override
    public final String toString() {
        return "CouponBarCodeFragmentArgs{barcode=" + getBarcode() + ", itemName=" + getItemName() + "}";
    }
}
