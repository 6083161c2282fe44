/*
 * Carries the seven arguments of the transaction confirmation screen in a raw map keyed by bundle
 * name. fromBundle checks them one by one in a fixed order and throws IllegalArgumentException at
 * the first that is absent or, for a string, null, so a built instance holds every key. Getters
 * cast and unbox from the map, and equals, hashCode and toString are all built on the getters.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the confirm transaction fragment.
 */
public final class ConfirmTransactionFragmentArgs {
    /**
     * Public and mutable; fromBundle stores String, Integer and Float values, and any other type
     * put here makes the matching getter throw ClassCastException.
     */
    public final HashMap values = new HashMap();

    public String getRecipientName() {
        // String getters return null for a missing key instead of throwing.
        return ((String) values.get("recipient_name"));
    }

    public String getRecipientPhone() {
        return ((String) values.get("recipient_phone"));
    }

    public String getRecipientCard() {
        return ((String) values.get("recipient_card"));
    }

    public int getRecipientCardKey() {
        // Unboxing a missing key throws NullPointerException, as on an instance made with new
        // rather than fromBundle.
        return ((Integer) values.get("recipient_card_key"));
    }

    public String getSenderCard() {
        return ((String) values.get("sender_card"));
    }

    public int getSenderCardKey() {
        return ((Integer) values.get("sender_card_key"));
    }

    public float getAmount() {
        // Same unboxing rule as the int getters: a missing amount throws NullPointerException.
        return ((Float) values.get("amount"));
    }

    public static ConfirmTransactionFragmentArgs fromBundle(Bundle bundle) {
        // Filled in only through the checks below; a thrown exception discards the partial result.
        ConfirmTransactionFragmentArgs __result = new ConfirmTransactionFragmentArgs();
        // Set before any read so values unparcel with this app's class loader.
        bundle.setClassLoader(ConfirmTransactionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("recipient_name")) {
            String recipientName;
            recipientName = bundle.getString("recipient_name");
            // A present key holding null is a separate error from an absent key, and both stop
            // parsing.
            if (recipientName == null) {
                throw new IllegalArgumentException(
                        "Argument \"recipient_name\" is marked as non-null but was passed a null value.");
            } else {
                __result.values.put("recipient_name", recipientName);
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"recipient_name\" is missing and does not have an android:defaultValue");
        }
        // Phone and card follow the same absent-or-null rule as the name.
        if (bundle.containsKey("recipient_phone")) {
            String recipientPhone;
            recipientPhone = bundle.getString("recipient_phone");
            if (recipientPhone == null) {
                throw new IllegalArgumentException(
                        "Argument \"recipient_phone\" is marked as non-null but was passed a null value.");
            } else {
                __result.values.put("recipient_phone", recipientPhone);
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"recipient_phone\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("recipient_card")) {
            String recipientCard;
            recipientCard = bundle.getString("recipient_card");
            if (recipientCard == null) {
                throw new IllegalArgumentException(
                        "Argument \"recipient_card\" is marked as non-null but was passed a null value.");
            } else {
                __result.values.put("recipient_card", recipientCard);
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"recipient_card\" is missing and does not have an android:defaultValue");
        }
        // getInt cannot return null, so only presence is checked; a value of another type under
        // this key comes back as 0.
        if (bundle.containsKey("recipient_card_key")) {
            int recipientCardKey;
            recipientCardKey = bundle.getInt("recipient_card_key");
            __result.values.put("recipient_card_key", recipientCardKey);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"recipient_card_key\" is missing and does not have an android:defaultValue");
        }
        // sender_card is checked only after both recipient keys, so an earlier failure stops
        // parsing before it is read.
        if (bundle.containsKey("sender_card")) {
            String senderCard;
            senderCard = bundle.getString("sender_card");
            if (senderCard == null) {
                throw new IllegalArgumentException(
                        "Argument \"sender_card\" is marked as non-null but was passed a null value.");
            } else {
                __result.values.put("sender_card", senderCard);
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"sender_card\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sender_card_key")) {
            int senderCardKey;
            senderCardKey = bundle.getInt("sender_card_key");
            __result.values.put("sender_card_key", senderCardKey);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"sender_card_key\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("amount")) {
            float amount;
            // getFloat likewise yields 0.0f for a value of the wrong type instead of failing.
            amount = bundle.getFloat("amount");
            __result.values.put("amount", amount);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"amount\" is missing and does not have an android:defaultValue");
        }
        // Reached only when all seven keys passed their checks.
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
        ConfirmTransactionFragmentArgs that = (ConfirmTransactionFragmentArgs) object;
        // Each field compares presence first, then value; on instances from fromBundle every
        // presence check matches and only the values decide.
        if (values.containsKey("recipient_name") !=
                that.values.containsKey("recipient_name")) {
            return false;
        }
        // Null-safe compare: two null names are equal, one null is not.
        if (getRecipientName() != null ? !getRecipientName().equals(that.getRecipientName())
                : that.getRecipientName() != null) {
            return false;
        }
        if (values.containsKey("recipient_phone") !=
                that.values.containsKey("recipient_phone")) {
            return false;
        }
        if (getRecipientPhone() != null ? !getRecipientPhone().equals(that.getRecipientPhone())
                : that.getRecipientPhone() != null) {
            return false;
        }
        if (values.containsKey("recipient_card") !=
                that.values.containsKey("recipient_card")) {
            return false;
        }
        if (getRecipientCard() != null ? !getRecipientCard().equals(that.getRecipientCard())
                : that.getRecipientCard() != null) {
            return false;
        }
        if (values.containsKey("recipient_card_key") !=
                that.values.containsKey("recipient_card_key")) {
            return false;
        }
        // Both sides unbox here, so a key missing from both maps throws NullPointerException
        // rather than comparing equal.
        if (getRecipientCardKey() != that.getRecipientCardKey()) {
            return false;
        }
        if (values.containsKey("sender_card") != that.values.containsKey("sender_card")) {
            return false;
        }
        if (getSenderCard() != null ? !getSenderCard().equals(that.getSenderCard())
                : that.getSenderCard() != null) {
            return false;
        }
        if (values.containsKey("sender_card_key") !=
                that.values.containsKey("sender_card_key")) {
            return false;
        }
        if (getSenderCardKey() != that.getSenderCardKey()) {
            return false;
        }
        if (values.containsKey("amount") != that.values.containsKey("amount")) {
            return false;
        }
        // Float.compare rather than ==, so NaN equals NaN and 0.0f differs from -0.0f, matching
        // floatToIntBits in hashCode.
        return (Float.compare(that.getAmount(), getAmount()) == 0);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // 31-multiplier fold over the fields in declaration order, with null strings counting as
        // 0; after this first step result is 31 plus the name's hash.
        result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
        result = 31 * result + (getRecipientPhone() != null ? getRecipientPhone().hashCode() : 0);
        result = 31 * result + (getRecipientCard() != null ? getRecipientCard().hashCode() : 0);
        // Int keys are added as they are, with no hashing.
        result = 31 * result + (getRecipientCardKey());
        result = 31 * result + (getSenderCard() != null ? getSenderCard().hashCode() : 0);
        result = 31 * result + (getSenderCardKey());
        // Bit pattern of the float, so values that equals treats as the same hash the same.
        result = 31 * result + Float.floatToIntBits(getAmount());
        return result;
    }

    @Override
    public String toString() {
        // Calls every getter, so an instance missing any int or float key throws here instead of
        // printing.
        return "ConfirmTransactionFragmentArgs{"
                + "recipientName=" + getRecipientName()
                + ", recipientPhone=" + getRecipientPhone()
                + ", recipientCard=" + getRecipientCard()
                + ", recipientCardKey=" + getRecipientCardKey()
                + ", senderCard=" + getSenderCard()
                + ", senderCardKey=" + getSenderCardKey()
                + ", amount=" + getAmount()
                + "}";
    }
}
