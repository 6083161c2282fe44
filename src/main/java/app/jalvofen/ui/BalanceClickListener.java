/*
 * Click handler that fills a balance field with the balance of the card currently selected in the
 * transaction-configuration fragment.
 */
package app.jalvofen.ui;

import android.view.View;
import android.widget.EditText;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;
import com.google.android.material.textfield.TextInputEditText;

public final class BalanceClickListener implements View.OnClickListener {
   public final EditText balanceField;
   public final ConfigureTransactionFragment fragment;

   public BalanceClickListener(ConfigureTransactionFragment fragment, TextInputEditText balanceField) {
      this.fragment = fragment;
      this.balanceField = balanceField;
   }

   @Override
   public final void onClick(View view) {
      // selectedCard is read at click time, not at construction, so a later card change is picked
      // up. The balance goes through floatValue, so a balance of 150 shows as "150.0". A null
      // selectedCard throws here.
      String balance = String.valueOf(this.fragment.selectedCard.getBalance().floatValue());
      this.balanceField.setText(balance);
   }
}
