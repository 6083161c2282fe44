/*
 * Handles clicks for two separate forms, chosen by mode. Mode 0 checks and saves the car fields of
 * the edit-profile form; any other mode swaps the source and target cards of a bonus card form. In
 * mode 0 the year, tank volume and car type are all checked before any early exit, so every field
 * error shows at once. The checked fuel boxes then become a FuelType set, and the non-empty fields
 * are sent as one chain of update requests. The chain runs on the IO scheduler, reports on the
 * main thread to CarSavedAction or EditProfileSaveErrorHandler, and its subscription is kept in
 * the fragment's disposables.
 */
package app.jalvofen.ui

import android.view.View
import android.widget.Toast

import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateBrandCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateFuelCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateModelCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateReleaseCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateTypeCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateVolumeCar

import fuel.FuelType

import ru.gkgazoil.R

import io.reactivex.rxjava3.core.Completable

import actions.CarSavedAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * target is cast according to mode: EditProfileFragment for 0 and BonusCardsCallback for anything
 * else. A mismatch throws ClassCastException on click.
 */
class CarEditClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {
    /** The car form's save button (EditProfileViewCreatedCoroutine). */
    constructor(fragment: EditProfileFragment) : this(fragment, 0)


    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val frag = target as EditProfileFragment
                val binding = frag.binding
                // The trim predicate drops every character up to and including space, so control
                // characters go too. A field holding only blanks becomes empty and counts as not
                // entered.
                val brand = binding.brandInput.text.toString().trim { it <= ' ' }
                val model = binding.modelInput.text.toString().trim { it <= ' ' }
                val year = binding.releaseYearInput.text.toString().trim { it <= ' ' }
                val type = binding.carTypeInput.text.toString().trim { it <= ' ' }
                val volume = binding.tankVolumeInput.text.toString().trim { it <= ' ' }

                val hasAi80 = binding.fuelAi80.isChecked
                val hasAi92 = binding.fuelAi92.isChecked
                val hasAi95 = binding.fuelAi95.isChecked
                val hasAi98 = binding.fuelAi98.isChecked
                val hasDiesel = binding.fuelDiesel.isChecked
                val hasGas = binding.fuelGas.isChecked
                var hasError = false

                // Empty counts as valid and is later sent as nothing. Only non-empty text that
                // parseInt rejects, such as "12a" or "99999999999" beyond Int range, marks the
                // field invalid.
                val yearInvalid = try {
                    if (year.isNotEmpty()) Integer.parseInt(year)
                    false
                } catch (e: Exception) {
                    true
                }
                if (yearInvalid) {
                    binding.releaseYearInput.error = "Введине год выпуска машины"
                    hasError = true
                } else {
                    binding.releaseYearInput.error = null
                }

                val volumeInvalid = try {
                    if (volume.isNotEmpty()) Integer.parseInt(volume)
                    false
                } catch (e: Exception) {
                    true
                }
                if (volumeInvalid) {
                    binding.tankVolumeInput.error = "Введине объём бака машины"
                    hasError = true
                } else {
                    binding.tankVolumeInput.error = null
                }

                // 0 = not selected, 1 = passenger car, 2 = truck
                val carType = when (type) {
                    // The input must match one of these localized strings exactly. Any other text,
                    // including empty, leaves carType at 0.
                    frag.getString(R.string.car_type_passenger) -> 1
                    frag.getString(R.string.car_type_truck) -> 2
                    else -> 0
                }

                // Car type is required, unlike year and volume, which may be left empty.
                if (carType == 0) {
                    hasError = true
                    binding.carTypeInput.error = "Выберите тип машины"
                } else {
                    binding.carTypeInput.error = null
                }

                // Fuel selection is checked only once the field errors are clear, so the toast
                // never appears together with them.
                if (!hasError) {

                    val fuels = HashSet<FuelType>()
                    if (hasAi80) fuels.add(FuelType.AI80)
                    if (hasAi92) fuels.add(FuelType.AI92)
                    if (hasAi95) fuels.add(FuelType.AI95)
                    if (hasAi98) fuels.add(FuelType.AI98)
                    if (hasDiesel) fuels.add(FuelType.DT)
                    if (hasGas) fuels.add(FuelType.Gaz)

                    // At least one fuel is required; otherwise nothing is sent and no progress is
                    // shown.
                    if (fuels.isEmpty()) {
                        Toast.makeText(
                            frag.requireContext(),
                            R.string.check_at_least_one_fuel_type,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {

                        // toInt cannot fail here, because these same strings already passed
                        // parseInt above.
                        val releaseValue = if (year.isEmpty()) null else year.toInt()
                        val carTypeValue = carType
                        val volumeValue = if (volume.isEmpty()) null else volume.toInt()
                        val brandValue = if (brand.isEmpty()) null else brand
                        val modelValue = if (model.isEmpty()) null else model

                        binding.saveProgress.visibility = View.VISIBLE

                        // Empty values are skipped; the fuel list is always sent
                        val items: Completable = (brandValue?.let {
                            frag.snkApiClient.updateBrandCar(RequestUpdateBrandCar(it))
                        } ?: Completable.complete()).andThen(
                            (modelValue?.let {
                                frag.snkApiClient.updateModelCar(RequestUpdateModelCar(it))
                            } ?: Completable.complete())
                        ).andThen(
                            releaseValue?.let {
                                frag.snkApiClient.updateReleaseCar(

                                    RequestUpdateReleaseCar(it.toString())
                                )
                            } ?: Completable.complete()
                        ).andThen(
                            if (carTypeValue == 0) Completable.complete()
                            else frag.snkApiClient.updateTypeCar(

                                RequestUpdateTypeCar(if (carTypeValue == 2) 2 else 1)
                            )
                        ).andThen(
                            volumeValue?.let {
                                frag.snkApiClient.updateVolumeCar(

                                    RequestUpdateVolumeCar(it.toString())
                                )
                            } ?: Completable.complete()
                        ).andThen(

                            frag.snkApiClient.updateFuelCar(RequestUpdateFuelCar(fuels))
                        )

                        // The requests are subscribed on the IO scheduler, and their outcome is
                        // delivered on the Android main thread, so both handlers run there.
                        val scheduled = CompletableObserveOn(
                            items.subscribeOn(Schedulers.io()),
                            AndroidSchedulers.mainThread()
                        )
                        // CarSavedAction runs once the whole chain completes;
                        // EditProfileSaveErrorHandler receives the first error.
                        val observer = scheduled.subscribe(
                            CarSavedAction(frag),
                            EditProfileSaveErrorHandler(frag)
                        )
                        // Keeping the Disposable in the fragment's disposables lets the fragment
                        // cancel a save that is still in flight.
                        frag.disposables.add(observer)
                    }
                }
            }
            else -> {
                // Swaps the source and target cards, both in the fragment's fields and in the two
                // selectors' text, then redraws the card views. The old source text is saved first
                // because fromSelect is overwritten before toSelect is set.
                val frag = (target as BonusCardsCallback).fragment
                val source = frag.fromSelect.text.toString()
                val temp = frag.sourceCard
                frag.sourceCard = frag.targetCard
                frag.targetCard = temp
                // The false argument sets the text without filtering.
                frag.fromSelect.setText(frag.toSelect.text.toString(), false)
                frag.toSelect.setText(source, false)
                frag.refreshCardViews()
            }
        }
    }
}
