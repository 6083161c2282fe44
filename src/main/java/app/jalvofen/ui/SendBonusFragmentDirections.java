/*
 * Builds the navigation action from the send-bonus screen to the transaction setup screen,
 * carrying an optional sender phone. The static factory makes the action object, which keeps the
 * phone in a map; getArguments copies it into a new Bundle, and getActionId names the action.
 */
package app.jalvofen.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.gkgazoil.R;

/**
 * Safe-Args directions from sendBonusFragment.
 */
public class SendBonusFragmentDirections {
  /**
   * Has only static members, so it is never instantiated.
   */
  private SendBonusFragmentDirections() {
  }

  @NonNull
  public static ActionSendBonusFragmentToConfigureTransactionFragment actionSendBonusFragmentToConfigureTransactionFragment(
      @Nullable String senderPhone) {
    return new ActionSendBonusFragmentToConfigureTransactionFragment(senderPhone);
  }

  public static class ActionSendBonusFragmentToConfigureTransactionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSendBonusFragmentToConfigureTransactionFragment(@Nullable String senderPhone) {
      this.arguments.put("senderPhone", senderPhone);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts the key, even with a null phone, so this check always passes
      // and the Bundle always holds senderPhone.
      if (arguments.containsKey("senderPhone")) {
        __result.putString("senderPhone", (String) arguments.get("senderPhone"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_sendBonusFragment_to_configureTransactionFragment;
    }
  }
}
