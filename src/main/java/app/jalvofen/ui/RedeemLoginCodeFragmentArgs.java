/*
 * Holds two navigation arguments read from a Bundle. fromBundle requires a non-null phoneNumber
 * string and a haveCode boolean, throws IllegalArgumentException when either is missing or the
 * phone is null, and stores both in a map. The getters, equals, hashCode and toString all read
 * that map.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class RedeemLoginCodeFragmentArgs
{
    /**
     * Raw map keyed by argument name; fromBundle stores a String under "phoneNumber" and a Boolean
     * under "haveCode".
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection") public final HashMap arguments = new HashMap();

    @NonNull
    public static RedeemLoginCodeFragmentArgs fromBundle(@NonNull Bundle bundle)
    {
        RedeemLoginCodeFragmentArgs __result = new RedeemLoginCodeFragmentArgs();
        // The bundle gets this class's loader before any value is read from it.
        bundle.setClassLoader(RedeemLoginCodeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("phoneNumber"))
        {
            String phoneNumber;
            phoneNumber = bundle.getString("phoneNumber");
            // A key that is present but holds null is rejected just like a missing key.
            if (phoneNumber == null)
            {
                throw new IllegalArgumentException(
                        "Argument \"phoneNumber\" is marked as non-null but was passed a null value."
                );
            }
            __result.arguments.put("phoneNumber", phoneNumber);
        }
        else
        {
            throw new IllegalArgumentException(
                    "Required argument \"phoneNumber\" is missing and does not have an android:defaultValue"
            );
        }
        if (bundle.containsKey("haveCode"))
        {
            boolean haveCode;
            haveCode = bundle.getBoolean("haveCode");
            __result.arguments.put("haveCode", haveCode);
        }
        else
        {
            throw new IllegalArgumentException(
                    "Required argument \"haveCode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Nullable
    @SuppressWarnings("unused")
    public final String getPhoneNumber()
    {
        return(String)arguments.get("phoneNumber");
    }

    @SuppressWarnings("unused")
    public final boolean getHaveCode()
    {
        // Unboxes the stored Boolean. On an instance not filled by fromBundle the key is absent,
        // and this throws NullPointerException.
        return(Boolean)arguments.get("haveCode");
    }

    @SuppressWarnings("unused")
    @Override
    public final boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (object == null)
        {
            return false;
        }
        if (getClass() != object.getClass())
        {
            return false;
        }
        RedeemLoginCodeFragmentArgs that = (RedeemLoginCodeFragmentArgs)object;
        // Presence of each key is compared first, then its value. The phone number comparison
        // treats two nulls as equal.
        if(arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber"))
        {
            return false;
        }
        if(getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null)
        {
            return false;
        }
        if(arguments.containsKey("haveCode") != that.arguments.containsKey("haveCode"))
        {
            return false;
        }
        return getHaveCode() == that.getHaveCode();
    }

    @SuppressWarnings("unused")
    @Override
    public final int hashCode()
    {
        int result = 1;
        // Standard 31-based combination: a null phone with haveCode true gives 31 * (31 * 1 + 0) +
        // 1 = 962.
        result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
        result = 31 * result + (getHaveCode()?1:0);
        return result;
    }

    @SuppressWarnings("unused")
    @Override
    public final String toString()
    {
        // Produces, for example, RedeemLoginCodeFragmentArgs{phoneNumber=null, haveCode=false}.
        return "RedeemLoginCodeFragmentArgs{" +
                "phoneNumber=" + getPhoneNumber() +
                ", haveCode=" + getHaveCode() +
                "}";
    }
}
