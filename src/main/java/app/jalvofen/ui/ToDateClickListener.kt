package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.google.android.material.datepicker.w_2

class ToDateClickListener(private val mdp: w_2, private val fragment: AllTransactionsFragment) : View.OnClickListener {

	override fun onClick(view: View) {
		// This listener and the focus listener share the same mdp.t() guard and dialog tag.
		if (!mdp.t()) {
			mdp.f0(fragment.n(), "DateRangePickerDialog");
		}
	}
}
