/*
 * Reads the required integer newsId navigation argument from a Bundle and gives it value-based
 * equality, hashing and a text form.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class NewsDetailsFragmentArgs {
    public final HashMap values = new HashMap();

    public static NewsDetailsFragmentArgs fromBundle(Bundle bundle) {
        NewsDetailsFragmentArgs __args = new NewsDetailsFragmentArgs();
        bundle.setClassLoader(NewsDetailsFragmentArgs.class.getClassLoader());
        // Only the key's presence is checked. A missing key throws IllegalArgumentException, and a
        // value of another type reads as 0 through getInt.
        if (bundle.containsKey("newsId")) {
            int newsId = bundle.getInt("newsId");
            __args.values.put("newsId", Integer.valueOf(newsId));
            return __args;
        }
        throw new IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue");
    }

    public final int getNewsId() {
        // Unboxing throws NullPointerException on an instance whose map fromBundle never filled.
        return ((Integer) this.values.get("newsId")).intValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NewsDetailsFragmentArgs that = (NewsDetailsFragmentArgs) object;
        if (this.values.containsKey("newsId") != that.values.containsKey("newsId") || getNewsId() != that.getNewsId()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, newsId 5 hashes to 36; large ids wrap around on overflow.
        return 31 + getNewsId();
    }

    @Override
    public final String toString() {
        return "NewsDetailsFragmentArgs{newsId=" + getNewsId() + "}";
    }
}
