/*
 * Reads a promotion screen's two required navigation arguments, an int id and a non-null title,
 * from a Bundle into a map. It gives them value-based equality and hashing. fromBundle throws
 * IllegalArgumentException when either key is missing or the title is null, so any instance it
 * returns holds both.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class PromotionDetailsFragmentArgs {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static PromotionDetailsFragmentArgs fromBundle(Bundle bundle) {
        PromotionDetailsFragmentArgs __outArgs = new PromotionDetailsFragmentArgs();
        // Set before reading, so Bundle values load with this class's loader.
        bundle.setClassLoader(PromotionDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("newsId")) {
            int newsId;
            // The int is boxed into the map. getNewsId unboxes it, which fails on an instance
            // whose map lacks the key.
            newsId = bundle.getInt("newsId");
            __outArgs.values.put("newsId", newsId);
        } else {
            throw new IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("title")) {
            String title;
            title = bundle.getString("title");
            // A present key with a null value is rejected as well as a missing one.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __outArgs.values.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }

        return __outArgs;
    }

    public int getNewsId() {
        return (int) values.get("newsId");
    }

    public String getTitle() {
        return (String) values.get("title");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PromotionDetailsFragmentArgs that = (PromotionDetailsFragmentArgs) object;
        if (values.containsKey("newsId") != that.values.containsKey("newsId")) {
            return false;
        }
        // The ids are compared as ints once both maps are known to hold the key.
        if (getNewsId() != that.getNewsId()) {
            return false;
        }
        if (values.containsKey("title") != that.values.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: newsId 5 and a null title give 31 * (31 * 1 + 5) + 0 = 1116.
        result = 31 * result + getNewsId();
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PromotionDetailsFragmentArgs{"
                + "newsId=" + getNewsId()
                + ", title=" + getTitle()
                + "}";
    }
}
