package app.jalvofen.ui

import com.google.android.material.datepicker.z_2

class DateRangeSelectionListener(private val function: (Any?) -> Any?) : z_2<Any?> {
	override fun a(selection: Any?) {
		// Forwards the selection unchanged and discards the function's result.
		function(selection)
	}
}
