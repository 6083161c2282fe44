package app.jalvofen.ui;

import android.view.View;
import android.widget.EditText;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;
import com.cydeto.jalvofen.retrofit.pojo.RequestConfirmRegistration;

import io.reactivex.rxjava3.core.Scheduler;

import rxobserver.RxConsumerObserver;
import rxscheduler.ResponseMapper;
import rxsingle.RxObserveOn;
import rxsingle.RxSubscribeOn;
import rxthreads.RxSchedulers;

import ru.gkgazoil.R;

/**
 * One listener for two buttons. kind selects the action and fixes the type that target must have.
 */
public final class RegistrationClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 needs an EditText target and replaces its text with the preset amount string.
            case 0:
                ((EditText) this.target).setText(R.string.bonus_count_10);
                return;
            // Any other kind needs a RedeemRegistrationCodeFragment target and sends the entered
            // code with the fragment's phone number for confirmation.
            default:
                final RedeemRegistrationCodeFragment fragment = (RedeemRegistrationCodeFragment) this.target;
                fragment.binding.progressBar.setVisibility(View.VISIBLE);
                fragment.binding.codeInput.clearFocus();
                final String code = fragment.binding.codeInput.getText().toString();
                RxSubscribeOn request = fragment.apiService
                        .confirmRegistration(
                                new RequestConfirmRegistration(
                                        fragment.phoneNumber,
                                        "",
                                        code
                                )
                        )
                        .e(ResponseMapper.scheduler);
                // Results are delivered on the main thread so the consumers can update views.
                Scheduler mainScheduler = RxSchedulers.mainThread();
                io.reactivex.rxjava3.core.q_2 response = new RxObserveOn<>(request, mainScheduler);
                RedeemRequestConsumer onSuccess = new RedeemRequestConsumer(fragment, code);
                FragmentEventConsumer onError = new FragmentEventConsumer(1, fragment);
                RxConsumerObserver observer = new RxConsumerObserver<>(onSuccess, onError);
                response.a(observer);
                fragment.disposables.b(observer);
                return;
        }
    }

    public RegistrationClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
