/*
 * Adapts a Kotlin function into the date picker's positive-button listener, passing the selected
 * range pair straight through.
 */
package app.jalvofen.ui

import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DateRangeSelectionListener(private val function: (Pair<*, *>) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Pair<*, *>> {
	override fun onPositiveButtonClick(selection: Pair<*, *>) {
		function(selection)
	}
}
