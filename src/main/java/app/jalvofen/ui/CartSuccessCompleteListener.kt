package app.jalvofen.ui

import android.content.DialogInterface
import com.cydeto.jalvofen.fragments.CartFragment
import navigation.NavHostLookup
import ru.gkgazoil.R

class CartSuccessCompleteListener(private val fragment: CartFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.apply {
            processing.k(false)
            updateItems(emptyList())
        }
        val navController = NavHostLookup.findNavController(fragment.requireActivity())
        // inclusive=true removes promotionsFragment itself too. saveState=false discards the
        // popped screens' state.
        navController.popBackStack(R.id.promotionsFragment, true, false)
    }
}
