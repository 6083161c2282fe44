/*
 * Dismisses the hosting dialog on click, and throws if the fragment has no dialog.
 */
package app.jalvofen.ui

import android.view.View

class ConfirmPhoneCloseClickListener(val fragment: ConfirmPhoneDialogFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.dialog!!.dismiss()
    }

}
