package app.jalvofen.ui

import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.cydeto.jalvofen.retrofit.pojo.ConfirmRequisite
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateProfileRequisite as RequestConfirmUpdateProfileRequisite
import com.cydeto.jalvofen.retrofit.pojo.Requisite

class ConfirmPhoneClick(private val fragment: EditProfileFragment, private val phoneKey: String) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding
        // Shown before the request; nothing in this listener hides it again.
        binding.progressBar.setVisibility(View.VISIBLE)
        val binding2 = fragment.binding
        Utils.hideKeyboard(binding2.rootLayout)
        val client = fragment.snkApiClient
        val request = RequestConfirmUpdateProfileRequisite(
            ConfirmRequisite(
                Requisite(phoneKey, "+7" + fragment.phoneNumber),
                ""
            )
        )
        val confirmRequest = client.confirmUpdateProfileRequisite(request)
        val scheduler = se.a_2.a
        val observeOn = confirmRequest.e(scheduler)
        val postExecution = yd.b_2.a()
        val observableObserveOn = ge.d_2(
            observeOn,
            postExecution
        )
        val onNext = PhoneConfirmRunnable(fragment, phoneKey)
        val onError = PhoneConfirmErrorHandler<Throwable>(fragment)
        val observer = fe.f_2(onNext, onError)
        observableObserveOn.a(observer)
        val selectedDisposables = fragment.disposables
        // Adding the observer to the fragment's disposables lets it be disposed together with
        // them.
        selectedDisposables.b(observer)
    }
}
