/*
 * Sends the typed confirmation code for the fragment's phone key and number, running on the IO
 * scheduler and delivering results on the main thread. Completion goes to
 * ConfirmPhoneSuccessConsumer, errors go to the dialog's ConfirmPhoneErrorHandler, and the
 * observer is kept in the fragment's disposables.
 */
package app.jalvofen.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.features.Utils
import callbacks.ConfirmPhoneSuccessConsumer
import com.cydeto.jalvofen.retrofit.pojo.ConfirmRequisite
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateProfileRequisite as RequestConfirmUpdateProfileRequisite
import com.cydeto.jalvofen.retrofit.pojo.Requisite
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfirmPhoneClickListener(val button: Button,
                                val input: TextView,
                                val view: View,
                                val fragment: ConfirmPhoneDialogFragment) :
    View.OnClickListener {

    override fun onClick(clickedView: View?) {
        // The button is disabled to block repeat taps. It is enabled again only for an empty code;
        // a sent code ends with the dialog dismissed by either callback.
        button.isEnabled = false
        val confirmationCode = input.text.toString()
        // Only an exactly empty string is rejected, so input made only of spaces is still sent.
        if (confirmationCode != "") {
            // The keyboard is hidden only when a code is about to be sent.
            Utils.hideKeyboard(this.view)
            val client = fragment.snkApiClient
            val phoneKey = fragment.phoneKey
            // The requisite pairs the phone key with the stored phone after a "+7" prefix; for
            // example, 9990000000 becomes +79990000000.
            val confirmCompletable = client.postConfirmCode(
                RequestConfirmUpdateProfileRequisite(
                    ConfirmRequisite(Requisite(phoneKey, "+7" + fragment.userPhone), confirmationCode)
                )
            )
            // CallbackCompletableObserver takes the error handler first and the completion action
            // second.
            val confirmObserver = CallbackCompletableObserver(ConfirmPhoneDialogFragment.ConfirmPhoneErrorHandler(fragment),
                ConfirmPhoneSuccessConsumer(fragment))
            confirmCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confirmObserver)
            fragment.disposables.add(confirmObserver)
        } else {
            // Focus returns to the code field so the user can type again.
            input.requestFocus()
            button.isEnabled = true
        }
    }

}
