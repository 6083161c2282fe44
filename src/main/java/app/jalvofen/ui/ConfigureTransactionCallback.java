package app.jalvofen.ui;

import android.widget.Button;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;

import inputmask.MaskedTextWatcher;

public final class ConfigureTransactionCallback implements MaskedTextWatcher.ValueListener {
   public final ConfigureTransactionFragment fragment;

   public ConfigureTransactionCallback(ConfigureTransactionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onBalanceChanged(String formattedText, String rawText, boolean complete) {
      ConfigureTransactionFragment fragment = this.fragment;
      // An incomplete mask always disables the button. A complete value enables it only above
      // zero, so "0" disables and "150" enables. Non-numeric text throws NumberFormatException.
      if(complete) {
         float amount = Float.parseFloat(rawText);
         fragment.balance = amount;
         Button nextButton = fragment.nextButton;
         boolean enabled;
         if(amount > 0.0F) {
            enabled = true;
         } else {
            enabled = false;
         }

         nextButton.setEnabled(enabled);
      } else {
         fragment.nextButton.setEnabled(false);
      }
   }
}
