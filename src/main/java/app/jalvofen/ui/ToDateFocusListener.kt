/*
 * Opens the date range picker when the field gains focus, unless the picker is already added, so
 * repeated focus events don't show a second dialog.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.google.android.material.datepicker.MaterialDatePicker

class ToDateFocusListener(private val datePicker: MaterialDatePicker<*>, private val fragment: AllTransactionsFragment) : View.OnFocusChangeListener {


	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		if (hasFocus) {
			if (!datePicker.isAdded) {
				datePicker.show(fragment.parentFragmentManager, "DateRangePickerDialog");
			}
		}
	}
}
