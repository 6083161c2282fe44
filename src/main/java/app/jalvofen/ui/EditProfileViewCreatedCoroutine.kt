/*
 * Binds the profile editing screen to view-model state once the view lifecycle reaches STARTED.
 * ProfileObserveCoroutine starts three collectors. Every preferences snapshot goes to
 * ProfileBindCoroutine, which fills the fields, sets which ones are enabled and installs click and
 * camera listeners. Each non-null save result goes to ProfileUpdateResultCoroutine, which shows a
 * success or error dialog and then clears saveResult. The first email-receipt flag, mapped to a
 * non-null value by MappedProfileFlow, sets the switch. Because binding repeats on every
 * preferences emission, the bind step replaces listeners rather than adding more.
 */
package app.jalvofen.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.cydeto.jalvofen.viewmodel.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import app.auth2.ActionClickListener
import listeners.PhotoClickListener
import app.preferences.AllPreferences
import org.joda.time.format.DateTimeFormat
import arrow.core.Either
import ru.gkgazoil.R

/** A save part succeeded (its request returned Right). */
private fun Either<*, *>.isSuccess() = isRight()

/**
 * Implements a suspend function type that takes a CoroutineScope, so an instance can be passed
 * straight to APIs expecting such a block; the scope it is given is not used.
 */
class EditProfileViewCreatedCoroutine(private val fragment: EditProfileFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // whenStarted runs the block only while the view lifecycle is at least STARTED, and this
        // inside it is the scope the collectors are launched in, so they run as children of that
        // block.
        fragment.viewLifecycleOwner.whenStarted {
            ProfileObserveCoroutine(fragment).invokeSuspend(this)
        }
    }

    // Cold flow: nothing is read from source until collect is called, and each collect subscribes
    // to source again through a new MappedProfileCollector.
    class MappedProfileFlow(
        private val source: Flow<Boolean?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(MappedProfileCollector(collector))
        }

        class MappedProfileCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // Отсутствующее значение считаем как false
                collector.emit(value ?: false)
            }
        }
    }

    class ProfileObserveCoroutine(private val fragment: EditProfileFragment) {

        fun invokeSuspend(scope: CoroutineScope) {
            // Each emitted snapshot rebinds the whole screen, so the fields are overwritten on
            // every preferences change, including text the user has typed but not saved.
            fragment.viewModel.preferences.all
                .onEach { ProfileBindCoroutine(fragment).invoke(it) }
                .launchIn(scope)

            // Collected in the view's scope, one collector per view; a result that arrives while
            // the view is gone stays in saveResult until the next view collects it.
            fragment.viewModel.saveResult
                .filterNotNull()
                .onEach { ProfileUpdateResultCoroutine(fragment).invoke(it) }
                .launchIn(scope)

            // take(1) applies only the first value, so later flag changes don't reset a switch the
            // user has toggled. This collector runs in the view lifecycle scope rather than the
            // whenStarted scope, so it is not tied to the STARTED state.
            MappedProfileFlow(fragment.viewModel.preferences.emailReceiptAllowed)
                .take(1)
                .onEach { ProfileCheckedCoroutine(fragment).invoke(it) }
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }

        class ProfileBindCoroutine(private val fragment: EditProfileFragment) {

            /**
             * Null fields show the localized loading text instead of staying blank. Birthday and
             * sex fall back to an empty string instead, so their emptiness can decide whether they
             * stay editable.
             */
            suspend fun invoke(all: AllPreferences.Companion.All) {
                val loading = fragment.requireContext().getString(R.string.loading)
                val avatar = all.avatar ?: loading
                val familyPerson = all.familyPerson ?: loading
                val namePerson = all.namePerson ?: loading
                val patronymicPerson = all.patronymicPerson ?: loading
                val emailPerson = all.email ?: loading
                val cellularTelephone = all.cellularTelephone ?: loading
                val keyCellularTelephone = all.cellularTelephoneKey ?: loading
                //прочитываем корректно дату рождения и пол из профиля для отображения
                var birthdayBlank = all.birthdayDatetime ?: ""
                val sexPersonBlank = all.sexPerson ?: ""
                // Maps the stored code to its label: "1" gives Мужской, "2" gives Женский, and
                // anything else, including an empty string, gives Не указан.
                val sexPerson = when (sexPersonBlank) {
                    "1" -> "Мужской"
                    "2" -> "Женский"
                    else -> "Не указан"
                }

                with(fragment.binding) {
                    //устанавливаем слушатели на дропдаунмэню
                    sexInput.onItemClickListener = EditProfileItemSelected(fragment)

                    // A birthday that is already set is locked, and only an empty one can be
                    // entered by the user.
                    if(birthdayBlank == "") {
                        birthdayLayout.isEnabled     = true
                        birthdayInput.isEnabled                 = true
                    } else {
                        birthdayLayout.isEnabled                 = false
                        birthdayInput.isEnabled                 = false
                    }

                    // In the same way, sex stays editable only while it is Не указан.
                    if(sexPerson == "Не указан") {
                        fragment.binding.sexLayout.isEnabled             = true
                        fragment.binding.sexInput.isEnabled                 = true
                    } else {
                        fragment.binding.sexInput.isEnabled                 = false
                        fragment.binding.sexLayout.isEnabled                 = false
                    }

                    fun base64ToBitmap(base64: String): Bitmap? {
                        val byteArray = Base64.decode(base64, Base64.DEFAULT)
                        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    }

                    // If BitmapFactory cannot decode the bytes it returns null, and the avatar
                    // image currently shown is left as it is.
                    val bitmap = base64ToBitmap(avatar)
                    if (bitmap != null) {
                        avatarImage.setImageBitmap(bitmap)
                    }

                    lastNameInput.setText(familyPerson)
                    firstNameInput.setText(namePerson)
                    middleNameInput.setText(patronymicPerson)
                    emailInput.setText(emailPerson)
                    phoneInput.setText(cellularTelephone)
                    // The false argument sets the text without filtering, so the dropdown list
                    // does not open during binding.
                    sexInput.setText(sexPerson, false)

                    val formatDatetime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    val formatPure = DateTimeFormat.forPattern("yyyy-MM-dd")
                    val desiredFormat = DateTimeFormat.forPattern("dd.MM.yyyy")

                    // Tries the full datetime pattern first and falls back to the date-only
                    // pattern on any exception; for example "1990-05-03 14:00:00" and "1990-05-03"
                    // both end up shown as "03.05.1990".
                    if(birthdayBlank != "") {
                        try {
                            val date = formatDatetime.parseLocalDateTime(birthdayBlank)
                            // Преобразуем дату в новый формат
                            birthdayBlank = desiredFormat.print(date)
                            birthdayInput.setText(birthdayBlank)
                        } catch (theException: Exception) {
                            val date = formatPure.parseLocalDateTime(birthdayBlank)
                            // Преобразуем дату в новый формат
                            birthdayBlank = desiredFormat.print(date)
                            birthdayInput.setText(birthdayBlank)
                        }
                    }

                    avatarImage.setOnClickListener(PhotoClickListener(fragment))
                    // Binding runs on every preferences emission, so the old camera listeners are
                    // cleared first; otherwise each run would add another PhotoCaptureCallback.
                    fragment.cameraView?.clearCameraListeners()
                    fragment.cameraView?.addCameraListener(PhotoCaptureCallback(fragment))
                    // The confirm click gets the phone key read above, which is the loading text
                    // when the key is null.
                    phoneConfirmButton.setOnClickListener(ConfirmPhoneClick(fragment, keyCellularTelephone))

                    //Заполняем машину
                    var brand = all.brandCar ?: ""
                    brandInput.setText(brand)
                    var model = all.modelCar ?: ""
                    modelInput.setText(model)
                    var iYearRelease = all.releaseCar ?: ""
                    releaseYearInput.setText(iYearRelease)
                    var iTypeTS = all.typeCar ?: ""
                    //Ставим тип ТС по сохраненному значению
                    if(iTypeTS.contains("1")) {
                        val type = fragment.requireContext().getString(R.string.car_type_passenger)
                        carTypeInput.setText(type, false)
                        carTypeInput.setListSelection(0)
                    }
                    if(iTypeTS.contains("2")) {
                        val type =  fragment.requireContext().getString(R.string.car_type_truck)
                        carTypeInput.setText(type, false)
                        carTypeInput.setListSelection(1)
                    }
                    val volumeOrig = all.volumeCar ?: ""
                    tankVolumeInput.setText(volumeOrig)
                    val fuelTypeOrig = all.fuelCar ?: ""

                    // Each box is set by a substring check, so a value such as "3,6" checks
                    // fuelAi92 and fuelDiesel and unchecks the other four.
                    fuelAi80.isChecked = fuelTypeOrig.contains("2")
                    fuelAi92.isChecked = fuelTypeOrig.contains("3")
                    fuelAi95.isChecked = fuelTypeOrig.contains("4")
                    fuelAi98.isChecked = fuelTypeOrig.contains("5")
                    fuelDiesel.isChecked = fuelTypeOrig.contains("6")
                    fuelGas.isChecked = fuelTypeOrig.contains("8")

                    actionButton.setOnClickListener(ActionClickListener(fragment))
                    carEditButton.setOnClickListener(CarEditClickListener(fragment))
                }
            }
        }

        class ProfileUpdateResultCoroutine(private val fragment: EditProfileFragment) {

            /**
             * The save counts as successful only when the name, email and birthday parts all
             * returned Right. Any Left shows Ошибка without the success icon.
             */
            suspend fun invoke(result: AppViewModel.SaveUserDataResult) {
                Log.d("UpdateProfile", result.toString())
                fragment.binding.progressIndicator.visibility = View.INVISIBLE
                val ok =
                    result.saveFioResult.isSuccess() && result.saveEmailResult.isSuccess() && result.saveBirthdayResult.isSuccess()
                val message = if (ok) "Успешно" else "Ошибка"
                MessageDialogFragment(message).run {
                    showSuccessIcon = ok
                    show(fragment.parentFragmentManager, "messageDialog")
                }
                // Сбрасываем результат сохранения
                with(fragment.viewModel.saveResult) {
                    var oldValue: AppViewModel.SaveUserDataResult?
                    do {
                        oldValue = value
                    } while (!compareAndSet(oldValue, null))
                }
            }
        }

        class ProfileCheckedCoroutine(private val fragment: EditProfileFragment) {

            /**
             * Called at most once per view, from the take(1) collector above.
             */
            suspend fun invoke(allowed: Boolean) {
                fragment.binding.emailReceiptSwitch.isChecked = allowed
            }
        }
    }
}
