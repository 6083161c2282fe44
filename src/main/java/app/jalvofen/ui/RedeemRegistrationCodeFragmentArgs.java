/*
 * Navigation arguments for the registration-code screen, holding one required, non-null
 * phoneNumber. fromBundle is the only path that fills the map and it validates the key. equals,
 * hashCode and toString all read through getPhoneNumber.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class RedeemRegistrationCodeFragmentArgs {
    /**
     * Only fromBundle puts a value here; an instance made with the bare constructor has an empty
     * map and getPhoneNumber returns null.
     */
    public final HashMap arguments = new HashMap();

    public static RedeemRegistrationCodeFragmentArgs fromBundle(Bundle bundle) {
        String phoneNumber;
        RedeemRegistrationCodeFragmentArgs redeemRegistrationCodeFragmentArgs = new RedeemRegistrationCodeFragmentArgs();
        // Sets the class loader before reading, so the bundle can unpack its values.
        bundle.setClassLoader(RedeemRegistrationCodeFragmentArgs.class.getClassLoader());
        // A missing key and a present-but-null value fail with two different
        // IllegalArgumentException messages; an empty string is accepted.
        if (bundle.containsKey("phoneNumber")) {
            phoneNumber = bundle.getString("phoneNumber");
            if (phoneNumber != null) {
                redeemRegistrationCodeFragmentArgs.arguments.put("phoneNumber", phoneNumber);
                return redeemRegistrationCodeFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RedeemRegistrationCodeFragmentArgs redeemRegistrationCodeFragmentArgs = (RedeemRegistrationCodeFragmentArgs) obj;
        // Both sides must agree on whether the key exists before their phone numbers are compared.
        if (this.arguments.containsKey("phoneNumber") != redeemRegistrationCodeFragmentArgs.arguments.containsKey("phoneNumber")) {
            return false;
        }
        // Two null phone numbers count as equal; a null on only one side does not.
        if (getPhoneNumber() != null) {
            if (!getPhoneNumber().equals(redeemRegistrationCodeFragmentArgs.getPhoneNumber())) {
                return false;
            }
        } else if (redeemRegistrationCodeFragmentArgs.getPhoneNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a null phone number gives 31 + 0 = 31; otherwise the string's hash is added to
        // 31, with int overflow wrapping.
        return 31 + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RedeemRegistrationCodeFragmentArgs{phoneNumber=" + getPhoneNumber() + "}";
    }

    public final String getPhoneNumber() {
        // Returns null when the key is absent; fromBundle never stores null.
        return (String) this.arguments.get("phoneNumber");
    }
}
