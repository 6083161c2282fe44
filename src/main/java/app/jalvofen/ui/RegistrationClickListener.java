/*
 * Serves two click actions chosen by kind. Kind 0 fills an EditText with the bonus_count_10
 * string. Any other kind confirms registration: it shows progress, reads the entered code, sends
 * it with the fragment's phone number on the io scheduler, and delivers the result on the main
 * thread to RedeemRequestConsumer or FragmentEventConsumer.
 */
package app.jalvofen.ui;

import android.view.View;
import android.widget.EditText;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;
import com.cydeto.jalvofen.retrofit.pojo.RequestConfirmRegistration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ru.gkgazoil.R;

public final class RegistrationClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((EditText) this.target).setText(R.string.bonus_count_10);
                return;
            default:
                final RedeemRegistrationCodeFragment fragment = (RedeemRegistrationCodeFragment) this.target;
                fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.VISIBLE);
                // Focus is cleared before the text is read and the request sent.
                fragment.binding.registrationCodeRedeemRegistrationCodeFragmentEditText.clearFocus();
                // The code is taken as typed; no length or format check runs before the request.
                final String code = fragment.binding.registrationCodeRedeemRegistrationCodeFragmentEditText.getText().toString();
                // The request carries the phone number, an empty second field and the typed code;
                // subscribeOn(io) moves the network call off the main thread.
                Single request = fragment.apiService
                        .confirmRegistration(
                                new RequestConfirmRegistration(
                                        fragment.phoneNumber,
                                        "",
                                        code
                                )
                        )
                        .subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                // Results are observed on the main thread, since both consumers touch the
                // fragment's views.
                Single response = request.observeOn(mainScheduler);
                RedeemRequestConsumer onSuccess = new RedeemRequestConsumer(fragment, code);
                FragmentEventConsumer onError = new FragmentEventConsumer(1, fragment);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                response.subscribe(observer);
                // The observer is added to the fragment's disposables, so clearing them cancels
                // the in-flight request.
                fragment.disposables.add(observer);
                return;
        }
    }

    public RegistrationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
