/*
 * Shows a dialog for entering an SMS code that confirms a new phone. Phone and key come from the
 * arguments in onCreate. onCreateView inflates the layout, styles the dialog window and wires the
 * close and send buttons to listeners that get this fragment. onViewCreated then plays the motion
 * transition. Errors from the confirmation flow go through ConfirmPhoneErrorHandler, and
 * subscriptions held in disposables end when the view is destroyed.
 */
package app.jalvofen.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import app.api.CardsRepository
import com.cydeto.jalvofen.viewmodel.AppViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import ru.gkgazoil.R
import app.features.Utils

class ConfirmPhoneDialogFragment : HiltConfirmPhoneDialogFragmentBase() {

    /**
     * Set in onCreateView, so it is null before that, and the transition call is skipped if the
     * layout lacks the view.
     */
    private var motionLayout: MotionLayout? = null
    /**
     * Public so listeners can add subscriptions; once it is disposed, anything added afterwards is
     * disposed at once.
     */
    val disposables = CompositeDisposable()
    private val viewModel: AppViewModel by activityViewModels()

    private var phone: String? = null
    var phoneKey: String? = null

    /**
     * Reading it, directly or through snkApiClient, before it is assigned throws.
     */
    lateinit var client: CardsRepository

    /** The new phone's ten digits, as the SMS-code listener sends them. */
    val userPhone: String?
        get() = phone

    /** The client FragmentInjector sets, under the name the SMS-code listener reads. */
    val snkApiClient: CardsRepository
        get() = client

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both phone and phoneKey stay null.
        arguments?.run {
            phone = getString("phone")
            phoneKey = getString("phoneKey")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_confirm_phone, container, false)
        val editText = view.findViewById<TextView>(R.id.confirm_code__confirm_phone_dialog_fragment__edit_text)
        motionLayout = view.findViewById(R.id.confirm_phone_dialog_fragment__motion_layout)
        val closeButton = view.findViewById<Button>(R.id.close__confirm_phone_dialog_fragment__button)
        val sendButton = view.findViewById<Button>(R.id.send__confirm_phone_dialog_fragment__button)
        // Skipped when there is no dialog or window; outside touches and the back key then keep
        // their default behaviour.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnKeyListener(ConfirmPhoneBackKeyListener())
        }
        closeButton.setOnClickListener(ConfirmPhoneCloseClickListener(this))
        sendButton.setOnClickListener(ConfirmPhoneClickListener(sendButton, editText, view, this))
        return view
    }

    override fun onDestroyView() {
        // Disposes pending requests before the view is torn down, so their callbacks no longer
        // run.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        motionLayout?.transitionToEnd()
    }

    class ConfirmPhoneErrorHandler(private val fragment: ConfirmPhoneDialogFragment) : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            // A 401 signs the user out, and it also reaches the generic error toast below.
            if (throwable is HttpException && throwable.code() == 401) {
                fragment.viewModel.updateSignedIn(false)
                fragment.viewModel.onLogout { }
            }

            if (throwable is HttpException) {
                if (throwable.code() == 422) {
                    // A 422 shows the wrong-code message, while non-HTTP errors show no toast at
                    // all.
                    Toast.makeText(fragment.requireContext(), R.string.wrong_sms_code, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.error), Toast.LENGTH_LONG).show()
                }
            }
            // Throws if the fragment is no longer attached
            fragment.requireContext()
            Utils.logException(throwable)
            // Every error, of any kind, ends with logging and closing the dialog.
            fragment.dialog?.dismiss()
        }

    }
}
