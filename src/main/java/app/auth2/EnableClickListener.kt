/*
 * Dialog button listener that reports a positive answer, true, to the activity's view model.
 */
package app.auth2

import android.content.DialogInterface
import com.cydeto.jalvofen.MainActivity

class EnableClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.onDialogAnswer(true)
    }
}
