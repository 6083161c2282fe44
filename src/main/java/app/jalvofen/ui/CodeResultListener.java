package app.jalvofen.ui;

/**
 * Stores the code and phone number only on success; the send button follows the result.
 */
public final class CodeResultListener implements wc.a_2.b_2
{
	public final SendByPhoneFragment dialog;

	@Override
	public final void a(final String code, final String phoneNumber, final boolean result)
	{
		if (result)
		{
			dialog.phoneNumber = phoneNumber;
			dialog.code = code;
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
