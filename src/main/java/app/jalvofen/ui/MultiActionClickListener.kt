/*
 * Serves two click actions chosen by type: 0 opens a date-range picker for transactions, and any
 * other value validates and sends the support form. Host and payload are cast to the types that
 * action needs, so a mismatched pair throws ClassCastException on click. Sending Base64-encodes
 * the form fields together with the fragment's phone and card values, shows progress and hands the
 * result to SupportCallback.
 */
package app.jalvofen.ui

import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.Fragment
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.cydeto.jalvofen.fragments.SupportFragment
import com.google.android.material.datepicker.MaterialDatePicker
import ru.gkgazoil.databinding.SupportBinding
import ru.gkgazoil.R
import app.features.Utils
import java.util.Locale

class MultiActionClickListener(
        private val type: Int,
        private val host: Fragment?,
        private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            DATE_RANGE -> handleDateRange(payload as MaterialDatePicker<*>, host as AllTransactionsFragment)
            else -> handleSupportFormSending(payload as SupportBinding, host as SupportFragment)
        }
    }

    private fun handleDateRange(datePicker: MaterialDatePicker<*>, fragment: AllTransactionsFragment) {
        // While isAdded is true the picker is not shown again.
        if (datePicker.isAdded) {
            return
        }
        // Same tag that DateRangeFocusListener uses.
        datePicker.show(fragment.parentFragmentManager, "DateRangePickerDialog")
    }

    private fun handleSupportFormSending(binding: SupportBinding, supportFragment: SupportFragment) {
        // Checks run in the order email, phone, feedback; the first failure focuses its field,
        // shows a toast and stops, and an empty name is allowed.
        if (binding.emailEditText.text.toString() == ""){
            binding.emailEditText.requestFocus()
            Utils.showToast(supportFragment.requireContext(), "Поле 'email' пустое")
            return
        }
        // The phone is judged by the fragment's phoneComplete flag, not by the field's text.
        if (!supportFragment.phoneComplete){
            binding.phoneEditText.requestFocus()
            Utils.showToast(supportFragment.requireContext(), "Поле 'телефон' пустое")
            return
        }
        if (binding.feedbackEditText.text.toString() == ""){
            binding.feedbackEditText.requestFocus()
            Utils.showToast(supportFragment.requireContext(), "Поле 'отзыв' пустое")
            return
        }
        // Stays empty if the package is not found, so the message is still sent.
        var version = ""
        try {
            version = supportFragment.requireContext().packageManager.getPackageInfo(supportFragment.requireContext().packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // %n gives the platform line separator, so feedback X with version Y becomes X, a space, a
        // new line, then the label and Y.
        val message = String.format(Locale.getDefault(), "%s %nВерсия: %s", binding.feedbackEditText.text.toString(), version)
        val name = Utils.encodeBase64(binding.nameEditText.text.toString())
        val email = Utils.encodeBase64(binding.emailEditText.text.toString())
        val phone = Utils.encodeBase64(supportFragment.phoneNumber)
        val graphicalNumber = Utils.encodeBase64(supportFragment.cardNumber)
        val feedback = Utils.encodeBase64(message)
        binding.progressIndicator.visibility = View.VISIBLE
        // enqueue returns at once, and the outcome goes to SupportCallback, which receives the
        // fragment.
        supportFragment
                .gkJalvofenClient
                .sendFeedback(name, email, phone, graphicalNumber, feedback, supportFragment.getString(R.string.app_key_for_feedback))
                .enqueue(SupportCallback(supportFragment))
    }

    companion object {
        private const val DATE_RANGE = 0
    }
}
