/*
 * Saves the profile values read from a profile response into the preference data store, one
 * editOnIo call per value in the order written. A null value is skipped, so its stored entry is
 * left as it was. An exception from any call stops the writes after it. It runs in a job that
 * TotalUpdateSinglesContinuation launches with the view model's exceptionHandler.
 */
package com.cydeto.jalvofen.viewmodel

import app.preferences.CellularTelephoneUpdater
import app.preferences.EmailUpdater
import app.preferences.FamilyPersonUpdater
import app.preferences.FuelCarUpdater
import app.preferences.GraphicalNumberUpdater
import app.preferences.ModelCarUpdater
import app.preferences.UpdateAvatarSuspend
import app.preferences.UpdateBirthdaySuspend
import app.preferences.UpdateCarBrandSuspend
import app.preferences.UpdateCarNumberSuspend
import app.preferences.UpdateCarReleaseSuspend
import app.preferences.UpdateCarTypeSuspend
import app.preferences.UpdatePatronymicSuspend
import app.preferences.UpdatePersonNameSuspend
import app.preferences.UpdateSexSuspend
import app.preferences.VolumeCarUpdater
import app.preferences.editOnIo

/**
 * All sixteen values after model are nullable strings passed by position. The caller's argument
 * order must therefore match this parameter list exactly, and a swap still compiles while writing
 * values under the wrong updaters.
 */
suspend fun ProfileUpdater(
    model: MainViewModel,
    carBrand: String?,
    modelCar: String?,
    graphicalNumber: String?,
    fuelCar: String?,
    avatar: String?,
    carNumber: String?,
    carType: String?,
    volumeCar: String?,
    carRelease: String?,
    cellularTelephone: String?,
    personName: String?,
    patronymic: String?,
    familyPerson: String?,
    email: String?,
    birthday: String?,
    sex: String?,
) {
    // Each block writes only when its value is non-null and passes the value on unchanged, without
    // trimming or checking it.
    carBrand?.let {
        model.preferences.dataStore.editOnIo(
            UpdateCarBrandSuspend(it)
        )
    }
    modelCar?.let {
        model.preferences.dataStore.editOnIo(
            ModelCarUpdater(it)
        )
    }
    graphicalNumber?.let {
        model.preferences.dataStore.editOnIo(
            GraphicalNumberUpdater(it)
        )
    }
    fuelCar?.let {
        model.preferences.dataStore.editOnIo(
            FuelCarUpdater(it)
        )
    }
    avatar?.let {
        model.preferences.dataStore.editOnIo(
            UpdateAvatarSuspend(it)
        )
    }
    // carNumber is written through UpdateCarNumberSuspend.
    carNumber?.let {
        model.preferences.dataStore.editOnIo(
            UpdateCarNumberSuspend(it)
        )
    }
    carType?.let {
        model.preferences.dataStore.editOnIo(
            UpdateCarTypeSuspend(it)
        )
    }
    volumeCar?.let {
        model.preferences.dataStore.editOnIo(
            VolumeCarUpdater(it)
        )
    }
    carRelease?.let {
        model.preferences.dataStore.editOnIo(
            UpdateCarReleaseSuspend(it)
        )
    }
    cellularTelephone?.let {
        model.preferences.dataStore.editOnIo(
            CellularTelephoneUpdater(it)
        )
    }
    // personName, patronymic and familyPerson are the same values that MainViewModel also puts
    // into userUiState and the card page owner.
    personName?.let {
        model.preferences.dataStore.editOnIo(
            UpdatePersonNameSuspend(it)
        )
    }
    patronymic?.let {
        model.preferences.dataStore.editOnIo(
            UpdatePatronymicSuspend(it)
        )
    }
    familyPerson?.let {
        model.preferences.dataStore.editOnIo(
            FamilyPersonUpdater(it)
        )
    }
    email?.let {
        model.preferences.dataStore.editOnIo(
            EmailUpdater(it)
        )
    }
    birthday?.let {
        model.preferences.dataStore.editOnIo(
            UpdateBirthdaySuspend(it)
        )
    }
    sex?.let {
        model.preferences.dataStore.editOnIo(
            UpdateSexSuspend(it)
        )
    }
}
