package app.jalvofen.ui;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

/**
 * Stores both phone number forms only once fully filled; the send button follows the mask.
 */
public final class PhoneInputListener implements MaskedTextChangedListener.ValueListener
{
	public final SendByPhoneFragment fragment;

	@Override
	public final void onTextChanged(final boolean complete, final String phoneNumber, final String formattedPhone)
	{
		if (complete)
		{
			fragment.phoneNumber = phoneNumber;
			fragment.formattedPhone = formattedPhone;
			fragment.sendButton.setEnabled(true);
		}
		else
		{
			// While the mask stays incomplete the stored number forms are left unchanged.
			fragment.sendButton.setEnabled(false);
		}
	}

	public PhoneInputListener(SendByPhoneFragment fragment)
	{
		this.fragment = fragment;
	}
}
