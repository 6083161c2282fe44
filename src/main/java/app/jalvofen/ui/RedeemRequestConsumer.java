package app.jalvofen.ui;

import android.util.Log;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin;

import app.http.client.ResponseEvent;
import mapping.ResponseMapper;
import observers.RxConsumerObserver;
import rx.ReactiveConsumer;
import rxops.ObservedSingle;
import rxops.SubscribedSingle;
import schedulers.RxSchedulers;

/**
 * Runs the login call after a response event and routes the result to the activation or error
 * consumer.
 */
public final class RedeemRequestConsumer implements ReactiveConsumer {
   public final String code;
   public final RedeemRegistrationCodeFragment fragment;

   public RedeemRequestConsumer(RedeemRegistrationCodeFragment fragment, String code) {
      this.fragment = fragment;
      this.code = code;
   }

   @Override
   public final void accept(Object value) {
      ResponseEvent event = (ResponseEvent)value;
      RedeemRegistrationCodeFragment fragment = this.fragment;
      Log.d("MyLogs", event.toString());
      String phoneNumber = fragment.phoneNumber;
      String code = this.code;
      // The phone number is read from the fragment at call time, not when this consumer was built.
      SubscribedSingle request = fragment.apiService.login(new RequestLogin(phoneNumber, code)).e(ResponseMapper.DEFAULT);
      io.reactivex.rxjava3.core.p_2 scheduler = RxSchedulers.main();
      // Results are delivered on the main scheduler, so both consumers may touch views.
      io.reactivex.rxjava3.core.q_2 single = new ObservedSingle<>(request, scheduler);
      RedeemActivationConsumer onSuccess = new RedeemActivationConsumer(fragment, code);
      RedeemErrorConsumer onError = new RedeemErrorConsumer(fragment);
      RxConsumerObserver observer = new RxConsumerObserver<>(onSuccess, onError);
      single.a(observer);
      // The observer is added to the fragment's disposables so it can be disposed along with the
      // fragment.
      fragment.disposables.add(observer);
   }
}
