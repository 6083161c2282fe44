/*
 * Reads the required integer promotionKey navigation argument from a Bundle and wraps it with
 * value-based equality, hashing and a text form.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class GoodsFragmentArgs {
    public final HashMap values = new HashMap();

    public static GoodsFragmentArgs fromBundle(Bundle bundle) {
        GoodsFragmentArgs __args = new GoodsFragmentArgs();
        bundle.setClassLoader(GoodsFragmentArgs.class.getClassLoader());
        // Only the key's presence is checked. A missing key throws IllegalArgumentException, while
        // a value of another type reads as 0 through getInt.
        if (bundle.containsKey("promotionKey")) {
            int promotionKey = bundle.getInt("promotionKey");
            __args.values.put("promotionKey", Integer.valueOf(promotionKey));
            return __args;
        }
        throw new IllegalArgumentException("Required argument \"promotionKey\" is missing and does not have an android:defaultValue");
    }

    public final int getPromotionKey() {
        // Unboxes the stored Integer. On an instance not built by fromBundle the map is empty, and
        // this throws NullPointerException.
        return ((Integer) this.values.get("promotionKey")).intValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GoodsFragmentArgs that = (GoodsFragmentArgs) object;
        if (this.values.containsKey("promotionKey") != that.values.containsKey("promotionKey") || getPromotionKey() != that.getPromotionKey()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, promotionKey 12 hashes to 43; keys near the int limit wrap around.
        return 31 + getPromotionKey();
    }

    @Override
    public final String toString() {
        return "GoodsFragmentArgs{promotionKey=" + getPromotionKey() + "}";
    }
}
