/*
 * Handles a ResponseGetRecipient for an RxJava subscriber. It shows the recipient's graphical
 * number and name, and then binds the fragment's next button to a ConfirmTransferClickListener
 * holding that recipient and the amount field.
 */
package app.jalvofen.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.functions.Consumer;

public final class RecipientConsumer implements Consumer
{
	public final ConfigureTransactionFragment fragment;
	public final EditText                     numberField;
	public final TextView                     nameView;
	public final EditText                     amountField;

	@Override
	public final void accept(Object o)
	{
		// Unchecked cast: the consumer must only receive ResponseGetRecipient values.
		final ResponseGetRecipient recipient = (ResponseGetRecipient) o;
		this.numberField.setText(recipient.getGraphicalNumber());
		this.nameView.setText(recipient.getName());
		// Replaces any earlier listener, so after several results the button uses the latest
		// recipient.
		this.fragment.nextButton
		             .setOnClickListener(new ConfirmTransferClickListener(this.fragment, amountField, recipient));
	}

	public RecipientConsumer(ConfigureTransactionFragment fragment, TextInputEditText numberField, TextView nameView, TextInputEditText amountField)
	{
		this.fragment = fragment;
		this.numberField = numberField;
		this.nameView = nameView;
		this.amountField = amountField;
	}
}
