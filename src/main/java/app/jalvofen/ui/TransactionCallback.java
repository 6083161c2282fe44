package app.jalvofen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.features.Utils;
import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.gkgazoil.R;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the result of the send bonus request of {@link ConfirmTransactionFragment}.
 */
public final class TransactionCallback implements Callback<ResponseBody> {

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
    public final void onResponse(Call<ResponseBody> call,
                        final Response<ResponseBody> response) {
        int statusCode = response.code();
        switch (statusCode) {
            case 200: {
                Utils.showCancellableMessageDialog(
                        fragment.getString(R.string.send_bonus_sucessfull), fragment.requireActivity(), true);
                Bundle bundle = new Bundle();
                fragment.navController.navigate(R.id.action_global_mainFragment, bundle, null);
                break;
            }
            case 401: {
                Log.d("MyLogs", "401 error");
                fragment.viewModel.updateSignedIn(false);
                fragment.viewModel.onLogout(new NoOpFunction());
                break;
            }
            case 412: {
                sendButton.setEnabled(true);
                Utils.showMessageDialog(fragment.getString(R.string.send_bonus_412_error), fragment.requireActivity());
                break;
            }
            default: {
                sendButton.setEnabled(true);
                Utils.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity());
                break;
            }
        }
        // This runs after every branch, so the indicator is hidden whatever the status code.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // When call.isCanceled() is true nothing happens. The button stays disabled and the indicator stays
        // visible.
        if (!call.isCanceled()) {
            fragment.requireContext();
            Utils.logException(t);
            Utils.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity());
            sendButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

}
