package app.jalvofen.ui

import android.content.DialogInterface
import com.cydeto.jalvofen.fragments.CartFragment

class CartNotEnoughDialogListener(private val fragment: CartFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The message has been read: a new view of the cart does not show it again.
        fragment.viewModel.errorMessage.value = null
    }
}
