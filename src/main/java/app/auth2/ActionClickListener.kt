/*
 * Handles three unrelated clicks, chosen by kind: opening the login screen from the drawer,
 * opening the full transaction list, and submitting the profile form. The form branch trims every
 * field, marks each bad input with an error message and converts the birthday to the server's
 * date-time format. Only when all checks pass does it show progress, hide the keyboard and hand
 * the values to the fragment's view model.
 */
package app.auth2

import android.util.Patterns
import android.view.View
import app.features.Utils
import arrow.core.None
import arrow.core.Some
import arrow.core.nonFatalOrThrow
import androidx.navigation.NavController
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import com.cydeto.jalvofen.fragments.EditProfileFragment
import ru.gkgazoil.R

/**
 * kind picks the branch and fixes the type target must have: 0 needs a MainActivity, 1 a NavController,
 * anything else an EditProfileFragment. A mismatch throws ClassCastException.
 */
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /** The profile form's save button (EditProfileViewCreatedCoroutine). */
    constructor(fragment: EditProfileFragment) : this(fragment, 2)

    /**
     * Runs on the UI thread for each click; the target is cast here, so a target of the wrong type
     * fails only when the view is clicked.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                activity.findNavController().navigate(R.id.loginFragment, null, null)
                // The drawer closes after navigating; the !! throws NullPointerException if the
                // binding has no drawer layout.
                activity.binding.drawerLayout!!.close()
            }
            1 -> (target as NavController).navigate(R.id.allTransactionsFragment, null, null)
            else -> with(target as EditProfileFragment) {
                // The trim predicate drops spaces and every control character below them, so a
                // field holding only tabs or newlines counts as empty.
                val lastName = binding.lastNameInput.text.toString().trim { it <= ' ' }
                val firstName = binding.firstNameInput.text.toString().trim { it <= ' ' }
                val middleName = binding.middleNameInput.text.toString().trim { it <= ' ' }
                val email = binding.emailInput.text.toString().trim { it <= ' ' }
                val birthday = binding.birthdayInput.text.toString().trim { it <= ' ' }
                val sex = selectedIndex

                binding.lastNameInput.error = when (lastName.isEmpty()) {
                    true -> "Поле обязательно для заполнения"
                    false -> null
                }

                binding.firstNameInput.error = when (firstName.isEmpty()) {
                    true -> "Поле обязательно для заполнения"
                    false -> null
                }

                // An empty email gets the required-field message; a non-empty one that fails the
                // platform email pattern gets the second message.
                binding.emailInput.error = when {
                    email.isEmpty() -> "Поле обязательно для заполнения"
                    !(email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) -> "Невалидное значение"
                    else -> null
                }

                // Converts the entered date to the server format; null when it can't be parsed
                val dateResult = try {
                    // Any Throwable from parsing or formatting, including for empty input, becomes
                    // None, which turns into a null date below.
                    val inputFormat = DateTimeFormat.forPattern("dd.MM.yyyy")
                    val outputFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    val parsed = inputFormat.parseDateTime(birthday)
                    // Example: 05.03.1990 parses at midnight in the default time zone and prints
                    // as 1990-03-05 00:00:00.
                    Some(outputFormat.print(LocalDate(parsed.millis, parsed.chronology).toDateTimeAtStartOfDay(null)))
                } catch (error: Throwable) {
                    // Fatal throwables are rethrown here, so only non-fatal parse or format
                    // failures reach None.
                    error.nonFatalOrThrow()
                    None
                }
                val convertedDate = when (dateResult) {
                    is None -> null
                    is Some -> dateResult.value
                }

                // Only the converted value is checked, so a non-empty but unparseable date also
                // gets the required-field message.
                binding.birthdayInput.error = when {
                    convertedDate.isNullOrBlank() -> "Поле обязательно для заполнения"
                    else -> null
                }

                when {
                    // Every field has already been marked above, so all errors show at once; any
                    // empty required field or a missing converted date ends the click here without
                    // a request.
                    lastName.isEmpty() -> {}
                    firstName.isEmpty() -> {}
                    email.isEmpty() -> {}
                    birthday.isEmpty() -> {}
                    convertedDate.isNullOrBlank() -> {}
                    else -> {
                        // Nothing in this listener hides the indicator again.
                        binding.progressIndicator.visibility = View.VISIBLE
                        val marketingAgreement =
                            binding.emailReceiptSwitch.isChecked

                        Utils.hideKeyboard(binding.root)

                        // A blank middle name is sent as null rather than an empty string, and
                        // birthday is the converted server string, not the typed one.
                        viewModel.updateUserData(
                            firstName = firstName,
                            lastName = lastName,
                            middleName = middleName.takeIf { it.isNotBlank() },
                            email = email,
                            birthday = convertedDate,
                            sex = sex,
                            marketingAgreement = marketingAgreement,
                        )
                    }
                }

            }
        }
    }
}
