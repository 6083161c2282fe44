/*
 * Navigation arguments for the send-bonus screen, holding one required boolean,
 * showSendBetweenFragment. fromBundle checks the key and stores the value boxed. equals, hashCode
 * and toString read it through getShowSendBetweenFragment.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class SendBonusFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static SendBonusFragmentArgs fromBundle(Bundle bundle) {
        SendBonusFragmentArgs sendBonusFragmentArgs = new SendBonusFragmentArgs();
        bundle.setClassLoader(SendBonusFragmentArgs.class.getClassLoader());
        // Only presence is checked; being a primitive, the value cannot be null.
        if (!bundle.containsKey("showSendBetweenFragment")) {
            throw new IllegalArgumentException("Required argument \"showSendBetweenFragment\" is missing and does not have an android:defaultValue");
        }
        // getBoolean returns false if the stored value is not a boolean.
        boolean showSendBetweenFragment = bundle.getBoolean("showSendBetweenFragment");
        sendBonusFragmentArgs.arguments.put("showSendBetweenFragment", Boolean.valueOf(showSendBetweenFragment));
        return sendBonusFragmentArgs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendBonusFragmentArgs sendBonusFragmentArgs = (SendBonusFragmentArgs) obj;
        // Key presence is compared before the values are.
        if (this.arguments.containsKey("showSendBetweenFragment") != sendBonusFragmentArgs.arguments.containsKey("showSendBetweenFragment") || getShowSendBetweenFragment() != sendBonusFragmentArgs.getShowSendBetweenFragment()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: true gives 1 + 31 = 32 and false gives 31.
        return (getShowSendBetweenFragment() ? 1 : 0) + 31;
    }

    @Override
    public final String toString() {
        return "SendBonusFragmentArgs{showSendBetweenFragment=" + getShowSendBetweenFragment() + "}";
    }

    public final boolean getShowSendBetweenFragment() {
        // Unboxing throws NullPointerException when the key is absent, as on an instance created
        // without fromBundle.
        return ((Boolean) this.arguments.get("showSendBetweenFragment")).booleanValue();
    }
}
