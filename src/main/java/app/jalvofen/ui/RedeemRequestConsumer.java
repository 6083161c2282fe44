/*
 * Second step of code redemption. The incoming ResponseBody is only logged, and the fragment's
 * current phone number plus the code given at construction form a new login request. The reply
 * goes to RedeemActivationConsumer, and any failure goes to RedeemErrorConsumer.
 */
package app.jalvofen.ui;

import android.util.Log;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Runs the login call once the registration is confirmed and routes the result to the activation or error
 * consumer.
 */
public final class RedeemRequestConsumer implements Consumer {
   public final String code;
   public final RedeemRegistrationCodeFragment fragment;

   public RedeemRequestConsumer(RedeemRegistrationCodeFragment fragment, String code) {
      this.fragment = fragment;
      this.code = code;
   }

   @Override
   public final void accept(Object value) {
      ResponseBody body = (ResponseBody)value;
      Log.d("MyLogs", body.toString());
      // The phone number is read when this runs, not when the consumer was created.
      String phoneNumber = fragment.phoneNumber;
      // The request runs on the io scheduler, and observeOn moves both callbacks to the main
      // thread, where they show toasts and dialogs and change views.
      Single request = fragment.apiService.login(new RequestLogin(phoneNumber, code)).subscribeOn(Schedulers.io());
      Scheduler scheduler = AndroidSchedulers.mainThread();
      Single single = request.observeOn(scheduler);
      RedeemActivationConsumer onSuccess = new RedeemActivationConsumer(fragment, code);
      RedeemErrorConsumer onError = new RedeemErrorConsumer(fragment);
      // One observer joins both consumers. It is a Disposable, so adding it to
      // fragment.disposables lets whoever clears that container cancel the pending login.
      ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
      single.subscribe(observer);
      fragment.disposables.add(observer);
   }
}
