/*
 * Starts the recipient lookup on the send-by-phone screen. It clears focus and hides the keyboard,
 * disables the send button and shows progress. It then queues an asynchronous search for the
 * entered phone number with +7 prepended, and RecipientLookupCallback receives the reply.
 */
package app.jalvofen.ui;

import android.view.View;

import app.features.Utils;

public final class RecipientLookupClickListener implements View.OnClickListener {
    public final SendByPhoneFragment fragment;

    public RecipientLookupClickListener(SendByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.phoneInput.clearFocus();
        Utils.hideKeyboard(fragment.rootLayout);
        fragment.sendButton.setEnabled(false);
        fragment.progressIndicator.setVisibility(View.VISIBLE);
        fragment.cardsRepository.findByPhone("+7" + fragment.phoneNumber, 0).enqueue(new RecipientLookupCallback(fragment));
    }
}
