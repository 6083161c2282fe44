/*
 * An RxJava Action that hides the edit-profile progress indicator and opens
 * ConfirmPhoneDialogFragment, passing it the fragment's phone number and the given key as
 * arguments.
 */
package app.jalvofen.ui

import android.os.Bundle
import android.view.View

import com.cydeto.jalvofen.fragments.EditProfileFragment

import io.reactivex.rxjava3.functions.Action

class PhoneConfirmRunnable(
    val fragment: EditProfileFragment,
    val phoneKey: String
) : Action {

    override fun run() {
        with(fragment) {
            binding.progressIndicator.visibility = View.INVISIBLE
            val dialog = ConfirmPhoneDialogFragment()
            dialog.arguments = Bundle().apply {
                putString("phone", phoneNumber)
                // Qualified so that the constructor's phoneKey is used, not a same-named member of
                // the fragment or Bundle receivers.
                putString("phoneKey", this@PhoneConfirmRunnable.phoneKey)
            }
            dialog.show(
                requireActivity().supportFragmentManager,
                "ConfirmPhoneDialogFragment"
            )
        }
    }
}
