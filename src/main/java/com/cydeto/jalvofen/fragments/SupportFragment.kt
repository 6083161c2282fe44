/*
 * Builds the support form, fills its name, email and phone fields from stored preferences, and
 * masks phone input. The root and six views go into SupportBinding, which the send button's
 * MultiActionClickListener receives together with the fragment. The companion callbacks then
 * update the UI after a send succeeds or fails. binding exists only between onCreateView and
 * onDestroyView, so the callbacks reach views through safe calls. apiClient must be assigned
 * before gkJalvofenClient is read.
 */
package com.cydeto.jalvofen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.api.GkJalvofenClient
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.gkgazoil.databinding.SupportBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.gkgazoil.R
import androidx.lifecycle.lifecycleScope
import app.jalvofen.ui.HiltSupportBaseFragment
import app.jalvofen.ui.MessageDialogFragment
import app.jalvofen.ui.MultiActionClickListener
import androidx.viewbinding.ViewBindings
import app.features.Utils

class SupportFragment : HiltSupportBaseFragment() {

    private val viewModel: AppViewModel by activityViewModels()

    /**
     * Overwritten by each preferences emission with graphicalNumber, or an empty string when that
     * preference is null.
     */
    var cardNumber: String = ""

    /**
     * Null outside the view's lifetime, so callbacks that arrive after onDestroyView skip their
     * view updates.
     */
    private var binding: SupportBinding? = null

    /**
     * Stays null until assigned from outside, and reading gkJalvofenClient before then throws
     * NullPointerException.
     */
    var apiClient: GkJalvofenClient? = null

    /** The client FragmentInjector sets, under the name the send listener reads. */
    val gkJalvofenClient: GkJalvofenClient get() = apiClient!!

    /**
     * phoneNumber keeps the last complete number even after the text is edited into an incomplete
     * state, while phoneComplete reflects only the current text.
     */
    var phoneNumber: String? = null
    var phoneComplete = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        val view = inflater.inflate(R.layout.fragment_support, container, false)

        // Every required child view must be present; the first missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // These lookups only check that a view exists, and their results are discarded; the
        // binding keeps the root and six views.
        findRequired<View>(R.id.divider)
        findRequired<View>(R.id.divider3)
        val emailEditText = findRequired<TextInputEditText>(R.id.email__support_fragment__edit_text)
        findRequired<TextInputLayout>(R.id.email__support_fragment__text_input_layout)
        findRequired<TextView>(R.id.feedback_description__support_fragment__Text_view)
        val feedbackEditText = findRequired<TextInputEditText>(R.id.feedback__support_fragment__edit_text)
        findRequired<TextInputLayout>(R.id.feedback__support_fragment__text_input_layout)
        findRequired<TextView>(R.id.feedback__support_fragment__text_view)
        val nameEditText = findRequired<TextInputEditText>(R.id.name__support_fragment__edit_text)
        findRequired<TextInputLayout>(R.id.name__support_fragment__text_input_layout)
        val phoneEditText = findRequired<TextInputEditText>(R.id.phone__support_fragment__edit_text)
        findRequired<TextInputLayout>(R.id.phone__support_fragment__text_input_layout)
        val sendButton = findRequired<Button>(R.id.send_feedback__support_fragment__button)
        val progressIndicator = findRequired<LinearProgressIndicator>(R.id.support_fragment__linear_progress)
        findRequired<TextView>(R.id.support_header)
        findRequired<TextView>(R.id.support_subtitle)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        val binding = SupportBinding(
            layout,
            emailEditText,
            feedbackEditText,
            nameEditText,
            phoneEditText,
            sendButton,
            progressIndicator
        )
        this.binding = binding

        // Typed digits fill the bracketed slots after the fixed +7 prefix. For example, 9161234567
        // shows as +7 (916) 123-45-67 and is reported as complete with the extracted value
        // 9161234567.
        MaskedTextChangedListener.installOn(
            phoneEditText,
            "+7 ([000]) [000]-[00]-[00]",
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(complete: Boolean, extractedValue: String, formattedValue: String) {
                    if (complete) {
                        phoneNumber = extractedValue
                    }
                    phoneComplete = complete
                }
            }
        )

        // The collection starts each time the view reaches STARTED and is cancelled when it stops,
        // so the fields are only written while the view is at least started.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission replaces whatever the user has typed into the name, email and
                // phone fields.
                viewModel.preferences.all.onEach {
                    val personName: String = it.namePerson ?: ""
                    val personPatronymic: String = it.patronymicPerson ?: ""
                    val personFamily: String = it.familyPerson ?: ""
                    val phone = it.cellularTelephone ?: ""
                    val email = it.email ?: ""
                    val graphicalNumber = it.graphicalNumber ?: ""

                    cardNumber = graphicalNumber

                    // Missing parts leave their spaces behind: family "A", name "B" and no
                    // patronymic give "A B " with a trailing space.
                    val fullName = String.format("%s %s %s", personFamily, personName, personPatronymic)
                    binding.nameEditText.setText(fullName)
                    binding.emailEditText.setText(email)
                    // This text passes through the mask listener just like typing, so phoneNumber
                    // and phoneComplete are updated from the stored phone.
                    binding.phoneEditText.setText(phone)

                }.launchIn(this)
            }
        }

        // The listener gets action code 1, this fragment and the binding, from which it can read
        // the field values and gkJalvofenClient.
        sendButton.setOnClickListener(
            MultiActionClickListener(
                1, this, binding
            )
        )

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Collection above stops on its own because it is tied to
        // viewLifecycleOwner.
        binding = null
    }

    companion object {
        /**
         * Shows a success dialog on the activity's fragment manager under the tag "messageDialog".
         * requireActivity throws IllegalStateException if the fragment is no longer attached.
         */
        fun onFeedbackSent(fragment: SupportFragment) {

            val message = fragment.getString(R.string.feedback_succesfull_send)
            val activity = fragment.requireActivity()
            val dialog = MessageDialogFragment(message)
            dialog.showSuccessIcon = true
            dialog.show(activity.supportFragmentManager, "messageDialog")
            // Focus is cleared from all four fields, but only the feedback text is emptied, so the
            // name, email and phone stay filled for the next message.
            fragment.binding?.nameEditText?.clearFocus()
            fragment.binding?.emailEditText?.clearFocus()
            fragment.binding?.phoneEditText?.clearFocus()
            fragment.binding?.feedbackEditText?.clearFocus()
            fragment.binding?.feedbackEditText?.setText("")
            // INVISIBLE rather than GONE keeps the bar's space, so the form does not shift when it
            // hides.
            fragment.binding?.progressIndicator?.visibility = View.INVISIBLE
        }

        /** A send that failed or was refused: the error dialog; the typed feedback stays for another try. */
        fun onFeedbackFailed(fragment: SupportFragment) {
            Utils.showMessageDialog(fragment.getString(R.string.request_error), fragment.requireActivity())
            fragment.binding?.progressIndicator?.visibility = View.INVISIBLE
        }
    }
}
