/*
 * Holds the cart screen's navigation argument in a raw map: fromBundle copies an int promotionKey
 * or throws, and equals, hashCode and toString all read it back through getPromotionKey.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments used on displaying of the cart fragment per concrete promotion.
 */
public final class CartFragmentArgs {
    public final HashMap values = new HashMap();

    public int getPromotionKey() {
        // Unboxing the map value throws NullPointerException on an instance built with new, whose
        // map is empty.
        return ((Integer) values.get("promotionKey"));
    }

    public static CartFragmentArgs fromBundle(Bundle bundle) {
        CartFragmentArgs __result = new CartFragmentArgs();
        // Set before reading so the bundle unparcels with this app's class loader.
        bundle.setClassLoader(CartFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("promotionKey")) {
            int promotionKey;
            promotionKey = bundle.getInt("promotionKey");
            __result.values.put("promotionKey", promotionKey);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"promotionKey\" is missing and does not "
                            + "have an android:defaultValue");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CartFragmentArgs that = (CartFragmentArgs) object;
        // Presence is compared first; differing presence means unequal without unboxing.
        if (values.containsKey("promotionKey") != that.values.containsKey("promotionKey")) {
            return false;
        }
        return getPromotionKey() == that.getPromotionKey();
    }

    @Override
    public int hashCode() {
        // Fixed seed 31 plus the key, so promotionKey 5 hashes to 36.
        return 31 + getPromotionKey();
    }

    @Override
    public String toString() {
        return "CartFragmentArgs{"
                + "promotionKey=" + getPromotionKey()
                + "}";
    }
}
