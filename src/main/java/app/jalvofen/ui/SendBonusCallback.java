/*
 * Retrofit callback that turns the reply to a transfer request into UI on a
 * SendBonusBetweenSelfFragment. It maps the HTTP status to a dialog, a navigation or a sign-out.
 * It also restores the button and progress indicator it was built with.
 */
package app.jalvofen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.features.Utils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.gkgazoil.R;

public final class SendBonusCallback implements Callback<ResponseBody> {

    public final SendBonusBetweenSelfFragment fragment;
    public final Button button;
    public final LinearProgressIndicator progressIndicator;

    public SendBonusCallback(final SendBonusBetweenSelfFragment fragment, final Button button,
                             final LinearProgressIndicator progressIndicator) {
        this.fragment = fragment;
        this.button = button;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Only 412 and unlisted codes re-enable the button; after 200 or 401 it stays disabled.
        switch (response.code()) {
            case 200:
                // On 200, a cancellable success dialog is shown and the app navigates through the
                // global action to the main screen with empty arguments.
                Utils.showCancellableMessageDialog(this.fragment.getString(R.string.send_bonus_sucessfull),
                        this.fragment.requireActivity(), true);
                final Bundle arguments = new Bundle();
                this.fragment.navController.navigate(R.id.action_global_mainFragment,
                        arguments, null);
                break;
            case 401:
                Log.d("MyLogs", "401 error");
                // A 401 marks the user signed out and starts logout with a callback that does
                // nothing.
                this.fragment.viewModel.updateSignedIn(false);
                this.fragment.viewModel.onLogout(new NoOpFunction());
                break;
            case 412:
                this.button.setEnabled(true);
                Utils.showMessageDialog(this.fragment.getString(R.string.send_bonus_412_error),
                        this.fragment.requireActivity());
                break;
            default:
                this.button.setEnabled(true);
                Utils.showMessageDialog(this.fragment.getString(R.string.error), this.fragment.requireActivity());
                break;
        }
        // Hidden for every status code, including those that leave the button disabled.
        this.progressIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFailure(final Call<ResponseBody> call,
                                final Throwable t) {
        // A cancelled call changes nothing, so the button stays disabled and the indicator stays
        // visible.
        if (!call.isCanceled()) {
            // requireContext throws IllegalStateException when the fragment is no longer attached,
            // so the dialog below is not attempted then; its return value is not needed.
            this.fragment.requireContext();
            Utils.logException(t);
            Utils.showMessageDialog(this.fragment.getString(R.string.error), this.fragment.requireActivity());
            this.button.setEnabled(true);
            this.progressIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
