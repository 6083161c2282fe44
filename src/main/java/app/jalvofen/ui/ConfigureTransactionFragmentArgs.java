/*
 * Reads the transfer screen's navigation arguments from a Bundle into a map and gives them
 * value-based equality. fromBundle needs a non-null Bundle that holds the "senderPhone" key. The
 * getter, equals, hashCode and toString all read the map that fromBundle filled.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class ConfigureTransactionFragmentArgs {
    /**
     * Keyed by argument name. Only fromBundle fills it, so on an instance made with new the map is
     * empty and getSenderPhone returns null.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static ConfigureTransactionFragmentArgs fromBundle(Bundle bundle) {
        ConfigureTransactionFragmentArgs __outArgs = new ConfigureTransactionFragmentArgs();
        // Set before any read, so values in the Bundle are loaded with this class's loader.
        bundle.setClassLoader(ConfigureTransactionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("senderPhone")) {
            String senderPhone;
            // A present key with a null value is accepted, so the stored phone may be null.
            senderPhone = bundle.getString("senderPhone");
            __outArgs.values.put("senderPhone", senderPhone);
        } else {
            throw new IllegalArgumentException("Required argument \"senderPhone\" is missing and does not have an android:defaultValue");
        }

        return __outArgs;
    }

    public String getSenderPhone() {
        return (String) values.get("senderPhone");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConfigureTransactionFragmentArgs that = (ConfigureTransactionFragmentArgs) object;
        if (values.containsKey("senderPhone") != that.values.containsKey("senderPhone")) {
            return false;
        }
        // Null-safe: two null phones count as equal.
        if (getSenderPhone() != null ? !getSenderPhone().equals(that.getSenderPhone()) : that.getSenderPhone() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null phone hashes to 0, giving 31. Any other phone gives 31 plus its string hash, and
        // int overflow wraps.
        result = 31 * result + (getSenderPhone() != null ? getSenderPhone().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigureTransactionFragmentArgs{"
                + "senderPhone=" + getSenderPhone()
                + "}";
    }
}
