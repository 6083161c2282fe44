/*
 * Holds the arguments of the navigation action whose id getActionId returns: recipient name, phone
 * and card, recipient card key, sender card and key, and amount. The constructor checks the four
 * strings for null and stores all seven values in a HashMap under their Bundle key names.
 * getArguments copies that map into a Bundle for the navigation library, and each getter reads one
 * key back with a cast. equals, hashCode and toString are all built from the getters, so two
 * actions with equal values are equal and hash alike.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.gkgazoil.R;

public final class ConfigureTransactionToConfirmAction implements NavDirections {
  /**
   * Raw map keyed by Bundle key names; the two ints and the float are stored boxed and unboxed
   * again by the getters.
   */
  public final HashMap arguments = new HashMap();

  /**
   * A null string stops construction with an IllegalArgumentException naming its Bundle key; the
   * int and float values need no check.
   */
  public ConfigureTransactionToConfirmAction(@NonNull String recipientName, @NonNull String recipientPhone, @NonNull String recipientCard, int recipientCardKey, @NonNull String senderCard, int senderCardKey, float amount) {
    if (recipientName == null) {
      throw new IllegalArgumentException("Argument \"recipient_name\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("recipient_name", recipientName);
    if (recipientPhone == null) {
      throw new IllegalArgumentException("Argument \"recipient_phone\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("recipient_phone", recipientPhone);
    if (recipientCard == null) {
      throw new IllegalArgumentException("Argument \"recipient_card\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("recipient_card", recipientCard);
    this.arguments.put("recipient_card_key", recipientCardKey);
    if (senderCard == null) {
      throw new IllegalArgumentException("Argument \"sender_card\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("sender_card", senderCard);
    this.arguments.put("sender_card_key", senderCardKey);
    this.arguments.put("amount", amount);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    // The constructor puts every key, so each containsKey test passes and the Bundle gets all
    // seven entries: four strings, two ints and one float.
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("recipient_name")) {
      String recipientName = (String) arguments.get("recipient_name");
      __outBundle.putString("recipient_name", recipientName);
    }
    if (arguments.containsKey("recipient_phone")) {
      String recipientPhone = (String) arguments.get("recipient_phone");
      __outBundle.putString("recipient_phone", recipientPhone);
    }
    if (arguments.containsKey("recipient_card")) {
      String recipientCard = (String) arguments.get("recipient_card");
      __outBundle.putString("recipient_card", recipientCard);
    }
    if (arguments.containsKey("recipient_card_key")) {
      int recipientCardKey = (int) arguments.get("recipient_card_key");
      __outBundle.putInt("recipient_card_key", recipientCardKey);
    }
    if (arguments.containsKey("sender_card")) {
      String senderCard = (String) arguments.get("sender_card");
      __outBundle.putString("sender_card", senderCard);
    }
    if (arguments.containsKey("sender_card_key")) {
      int senderCardKey = (int) arguments.get("sender_card_key");
      __outBundle.putInt("sender_card_key", senderCardKey);
    }
    if (arguments.containsKey("amount")) {
      float amount = (float) arguments.get("amount");
      __outBundle.putFloat("amount", amount);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ConfigureTransactionToConfirmAction that = (ConfigureTransactionToConfirmAction) object;
    // Each value is compared in two steps: first whether both maps have the key, then the value
    // itself, null-safe for strings.
    if (arguments.containsKey("recipient_name") != that.arguments.containsKey("recipient_name")) {
      return false;
    }
    if (getRecipientName() != null ? !getRecipientName().equals(that.getRecipientName()) : that.getRecipientName() != null) {
      return false;
    }
    if (arguments.containsKey("recipient_phone") != that.arguments.containsKey("recipient_phone")) {
      return false;
    }
    if (getRecipientPhone() != null ? !getRecipientPhone().equals(that.getRecipientPhone()) : that.getRecipientPhone() != null) {
      return false;
    }
    if (arguments.containsKey("recipient_card") != that.arguments.containsKey("recipient_card")) {
      return false;
    }
    if (getRecipientCard() != null ? !getRecipientCard().equals(that.getRecipientCard()) : that.getRecipientCard() != null) {
      return false;
    }
    if (arguments.containsKey("recipient_card_key") != that.arguments.containsKey("recipient_card_key")) {
      return false;
    }
    if (getRecipientCardKey() != that.getRecipientCardKey()) {
      return false;
    }
    if (arguments.containsKey("sender_card") != that.arguments.containsKey("sender_card")) {
      return false;
    }
    if (getSenderCard() != null ? !getSenderCard().equals(that.getSenderCard()) : that.getSenderCard() != null) {
      return false;
    }
    if (arguments.containsKey("sender_card_key") != that.arguments.containsKey("sender_card_key")) {
      return false;
    }
    if (getSenderCardKey() != that.getSenderCardKey()) {
      return false;
    }
    if (arguments.containsKey("amount") != that.arguments.containsKey("amount")) {
      return false;
    }
    // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which agrees with the
    // floatToIntBits hash.
    if (Float.compare(that.getAmount(), getAmount()) != 0) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each value into result with multiplier 31, in field order, then the action id; a null
    // string adds 0. The id is the same for every instance, so equal actions still hash alike.
    int result = 1;
    result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
    result = 31 * result + (getRecipientPhone() != null ? getRecipientPhone().hashCode() : 0);
    result = 31 * result + (getRecipientCard() != null ? getRecipientCard().hashCode() : 0);
    result = 31 * result + getRecipientCardKey();
    result = 31 * result + (getSenderCard() != null ? getSenderCard().hashCode() : 0);
    result = 31 * result + getSenderCardKey();
    result = 31 * result + Float.floatToIntBits(getAmount());
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Prints every argument through its getter; the action id in the text is a fixed literal.
    return "ActionConfigureTransactionFragmentToConfirmTransactionFragment(actionId=2131296323){"
        + "recipientName=" + getRecipientName()
        + ", recipientPhone=" + getRecipientPhone()
        + ", recipientCard=" + getRecipientCard()
        + ", recipientCardKey=" + getRecipientCardKey()
        + ", senderCard=" + getSenderCard()
        + ", senderCardKey=" + getSenderCardKey()
        + ", amount=" + getAmount()
        + "}";
  }

  @Override
  public int getActionId() {
    return R.id.action_configureTransactionFragment_to_confirmTransactionFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRecipientName() {
    return (String) arguments.get("recipient_name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRecipientPhone() {
    return (String) arguments.get("recipient_phone");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRecipientCard() {
    return (String) arguments.get("recipient_card");
  }

  @SuppressWarnings("unchecked")
  public int getRecipientCardKey() {
    // Unboxes the stored Integer; this would throw NullPointerException only if the key were
    // missing, and the constructor always puts it.
    return (int) arguments.get("recipient_card_key");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSenderCard() {
    return (String) arguments.get("sender_card");
  }

  @SuppressWarnings("unchecked")
  public int getSenderCardKey() {
    return (int) arguments.get("sender_card_key");
  }

  @SuppressWarnings("unchecked")
  public float getAmount() {
    // Unboxes the Float stored by the constructor; equals compares this value with Float.compare,
    // and hashCode hashes it with floatToIntBits.
    return (float) arguments.get("amount");
  }

}
