/*
 * Mask listener that keeps the fragment's amount, and whether its next button is enabled, in step
 * with the amount being typed.
 */
package app.jalvofen.ui;

import android.widget.Button;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class ConfigureTransactionCallback implements MaskedTextChangedListener.ValueListener {
   public final ConfigureTransactionFragment fragment;

   public ConfigureTransactionCallback(ConfigureTransactionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onTextChanged(boolean complete, String rawText, String formattedText) {
      // Only a complete mask is parsed. Incomplete input disables the button and leaves
      // fragment.amount at its previous value.
      if(complete) {
         // Parses formattedText, not rawText. Text that Float.parseFloat cannot read throws
         // NumberFormatException out of the listener.
         float amount = Float.parseFloat(formattedText);
         fragment.amount = amount;
         Button nextButton = fragment.nextButton;
         boolean enabled;
         // Zero or a negative amount is still stored but keeps the button disabled. For example,
         // "0.00" gives 0.0 and a disabled button, while "12.5" enables it.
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
