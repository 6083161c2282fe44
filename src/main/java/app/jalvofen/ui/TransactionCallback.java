package app.jalvofen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.features.Utils;
import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.gkgazoil.R;

/**
 * Handles the result of the send bonus request of {@link ConfirmTransactionFragment}.
 */
public final class TransactionCallback implements dh.d_2<cg.f0_2> {

    public final ConfirmTransactionFragment fragment;
    public final Button sendButton;
    public final LinearProgressIndicator progressBar;

    /**
     * Initializes the transaction callback with required dependencies.
     *
     * @param fragment       the fragment to show the results in.
     * @param sendButton     the button that sent the request.
     * @param progressBar    the progress indicator hidden when the request finishes.
     */
    public TransactionCallback(ConfirmTransactionFragment fragment,
                               Button sendButton, LinearProgressIndicator progressBar) {
        this.fragment = fragment;
        this.sendButton = sendButton;
        this.progressBar = progressBar;
    }

    /**
     * On 200, a success dialog is shown and the app navigates to the main fragment with an empty
     * bundle. The button stays disabled. On 401, only viewModel state is changed and the button
     * also stays disabled. On 412 and every other code, the button is re-enabled and an error
     * dialog is shown.
     */
    @Override
    public final void a(dh.b_2<cg.f0_2> call,
                        final dh.f0_2<cg.f0_2> response) {
        int statusCode = response.a.w;
        switch (statusCode) {
            case 200: {
                Utils.showCancellableMessageDialog(
                        fragment.p(R.string.send_bonus_sucessfull), fragment.P(), true);
                Bundle bundle = new Bundle();
                fragment.navController.l(R.id.action_global_mainFragment, bundle, null);
                break;
            }
            case 401: {
                Log.d("MyLogs", "401 error");
                fragment.viewModel.g(false);
                fragment.viewModel.f(new NoOpFunction());
                break;
            }
            case 412: {
                sendButton.setEnabled(true);
                Utils.showMessageDialog(fragment.p(R.string.send_bonus_412_error), fragment.P());
                break;
            }
            default: {
                sendButton.setEnabled(true);
                Utils.showMessageDialog(fragment.p(R.string.error), fragment.P());
                break;
            }
        }
        // This runs after every branch, so the indicator is hidden whatever the status code.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void b(dh.b_2<cg.f0_2> call, Throwable t) {
        // When call.e() is true nothing happens. The button stays disabled and the indicator stays
        // visible.
        if (!call.e()) {
            fragment.S();
            Utils.logException(t);
            Utils.showMessageDialog(fragment.p(R.string.error), fragment.P());
            sendButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

}
