package ui

import android.widget.Toast
import androidx.lifecycle.Observer
import com.cydeto.jalvofen.findNavController
import com.cydeto.jalvofen.fragments.GoodsFragment
import ru.gkgazoil.R

class GoodsAvailableObserver(private val fragment: GoodsFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        // The store is not available without a session (401): a long toast, then the login screen.
        if (!value) {
            Toast.makeText(fragment.requireContext(), R.string.unauthorized_for_promotions_screen, Toast.LENGTH_LONG).show()
            fragment.requireActivity().findNavController().navigate(R.id.action_global_loginFragment)
        }
    }
}
