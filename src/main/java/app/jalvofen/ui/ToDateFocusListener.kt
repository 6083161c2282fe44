package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.google.android.material.datepicker.w_2

class ToDateFocusListener(private val mdp: w_2, private val fragment: AllTransactionsFragment) : View.OnFocusChangeListener {


	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		// Only gaining focus opens the picker. Losing focus does nothing.
		if (hasFocus) {
			if (!mdp.t()) {
				mdp.f0(fragment.n(), "DateRangePickerDialog");
			}
		}
	}
}
