/*
 * When clicked, shows the progress indicator, hides the keyboard and sends a confirmation request
 * for a phone requisite. The request runs on the io scheduler and its result is delivered on the
 * main thread. Completion goes to PhoneConfirmRunnable and errors go to PhoneConfirmErrorHandler.
 */
package app.jalvofen.ui

import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.cydeto.jalvofen.retrofit.pojo.ConfirmRequisite
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateProfileRequisite as RequestConfirmUpdateProfileRequisite
import com.cydeto.jalvofen.retrofit.pojo.Requisite
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfirmPhoneClick(private val fragment: EditProfileFragment, private val phoneKey: String) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding
        binding.progressIndicator.setVisibility(View.VISIBLE)
        Utils.hideKeyboard(binding.rootLayout)
        val client = fragment.snkApiClient
        // The phone value is the fragment's phoneNumber with +7 put in front, and phoneKey is the
        // requisite key.
        val request = RequestConfirmUpdateProfileRequisite(
            ConfirmRequisite(
                Requisite(phoneKey, "+7" + fragment.phoneNumber),
                ""
            )
        )
        val confirmRequest = client.confirmUpdateProfileRequisite(request)
        val subscribedOn = confirmRequest.subscribeOn(Schedulers.io())
        val observableObserveOn = CompletableObserveOn(
            subscribedOn,
            AndroidSchedulers.mainThread()
        )
        val onComplete = PhoneConfirmRunnable(fragment, phoneKey)
        val onError = PhoneConfirmErrorHandler<Throwable>(fragment)
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second.
        val observer = CallbackCompletableObserver(onError, onComplete)
        observableObserveOn.subscribe(observer)
        // Keeping the observer in the fragment's disposables lets it be disposed together with the
        // fragment's other subscriptions.
        fragment.disposables.add(observer)
    }
}
