package app.jalvofen.ui;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

/**
 * Stores the code and phone number only on success; the send button follows the result.
 */
public final class CodeResultListener implements MaskedTextChangedListener.ValueListener
{
	public final SendByPhoneFragment dialog;

	@Override
	public final void onTextChanged(final boolean result, final String phoneNumber, final String code)
	{
		if (result)
		{
			dialog.phoneNumber = phoneNumber;
			dialog.rawPhone = code;
			dialog.sendButton.setEnabled(true);
		}
		else
		{
			// On failure the previously stored code and number are left unchanged.
			dialog.sendButton.setEnabled(false);
		}
	}

	public CodeResultListener(SendByPhoneFragment dialog)
	{
		this.dialog = dialog;
	}
}
