package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.google.android.material.datepicker.MaterialDatePicker

class ToDateClickListener(private val datePicker: MaterialDatePicker<*>, private val fragment: AllTransactionsFragment) : View.OnClickListener {

	override fun onClick(view: View) {
		// This listener and the focus listener share the same datePicker.isAdded guard and dialog tag.
		if (!datePicker.isAdded) {
			datePicker.show(fragment.parentFragmentManager, "DateRangePickerDialog");
		}
	}
}
