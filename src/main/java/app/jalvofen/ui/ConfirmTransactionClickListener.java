/*
 * Starts a bonus transfer with the card keys and amount held by a ConfirmTransactionFragment. It
 * locks the button and shows progress while the asynchronous call runs. The reply goes to a
 * TransactionCallback built from the same fragment, button and indicator.
 */
package app.jalvofen.ui;

import android.view.View;
import android.widget.Button;

import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment;
import com.cydeto.jalvofen.retrofit.pojo.RequestTransferBonuses;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ConfirmTransactionClickListener implements View.OnClickListener {

    public final com.cydeto.jalvofen.fragments.ConfirmTransactionFragment fragment;
    public final Button button;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator;

    public ConfirmTransactionClickListener(final com.cydeto.jalvofen.fragments.ConfirmTransactionFragment fragment, final Button button, final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator) {
        super();
        this.fragment = fragment;
        this.button = button;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final void onClick(View v) {
        // Disabled before the request is queued, so repeated taps cannot queue a second transfer.
        // The button and indicator are passed on to TransactionCallback.
        button.setEnabled(false);
        progressIndicator.setVisibility(View.VISIBLE);
        // The fragment fields are read at tap time, so the sender key, recipient key and amount
        // are whatever the fragment holds then. The sender key is passed as its own argument, and
        // the other two travel in the request body.
        fragment.repository.transferBonuses(fragment.senderCardKey,
                new RequestTransferBonuses(fragment.recipientCardKey, fragment.amount))
                .enqueue(new TransactionCallback(fragment, button, progressIndicator));
    }
}
