package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.google.android.material.datepicker.MaterialDatePicker

class DateRangeFocusListener(
        private val picker: MaterialDatePicker<*>,
        private val fragment: AllTransactionsFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Opens only on gaining focus and not while isAdded() is true. The tag matches the one
        // MultiActionClickListener uses.
        if (hasFocus) {
            if (picker.isAdded) {
                return
            }
            picker.show(fragment.parentFragmentManager, "DateRangePickerDialog")
        }
    }
}
