/*
 * Pushes an edited user profile to the server and mirrors each accepted part into local
 * preferences. run sends the name, email, birthday and sex requests in turn through the view
 * model's client, then the settings update through the nested runner. Each call finishes before
 * the next starts, and a Left from one does not stop the later ones. Afterwards each part whose
 * result is Either.Right is written to the data store, and all five results are published together
 * in the view model's saveResult flow.
 */
package com.cydeto.jalvofen.viewmodel

import app.auth.ApiError
import arrow.core.Either
import app.effect.ToEitherLeftContinuation
import app.effect.ToEitherRightContinuation
import arrow.core.continuations.effect
import jalvofen.common.api.model.ProfileBirthdayRequestDto
import jalvofen.common.api.model.ProfileEmailRequestDto
import jalvofen.common.api.model.ProfileNameRequestDto
import jalvofen.common.api.model.ProfileSexpersonRequestDto
import kotlinx.coroutines.flow.update
import app.preferences.EmailReceiptAllowedUpdater
import app.preferences.EmailUpdater
import app.preferences.FamilyPersonUpdater
import app.preferences.UpdateBirthdaySuspend
import app.preferences.UpdatePatronymicSuspend
import app.preferences.UpdatePersonNameSuspend
import app.preferences.UpdateSexSuspend
import app.preferences.UpdateShowEmailReceiptSuspend
import app.preferences.editOnIo

class UpdateUserDataCoroutine
(
    private val model: AppViewModel,
    private val familyName: String,
    private val firstName: String,
    private val patronymic: String,
    private val email: String,
    private val birthday: String,
    private val sex: Int,
    private val enabled: Boolean,
) {
    suspend fun run() {
        val profileNameResult = model.jalvofenClient.updateProfileName(
            ProfileNameRequestDto(
                familyName,
                firstName,
                patronymic,
            ),
        )
        val profileEmailResult = model.jalvofenClient.updateProfileEmail(
            ProfileEmailRequestDto(
                email,
            ),
        )
        val profileBdayResult = model.jalvofenClient.updateProfileBirthday(
            ProfileBirthdayRequestDto(
                birthday,
            ),
        )
        val profileSexResult = model.jalvofenClient.updateProfileSexperson(
            ProfileSexpersonRequestDto(
                sex,
            ),
        )
        val settingsResult = UpdateUserDataRunner(
            model,
            enabled,
        ).run()
        val preferences = model.preferences

        // Local writes follow the server. If the name request returns Right but email returns
        // Left, the three name fields are saved, the stored email stays unchanged, and saveResult
        // still carries the email Left.
        if (profileNameResult is Either.Right) {
            preferences.dataStore.editOnIo(UpdatePersonNameSuspend(firstName))
            preferences.dataStore.editOnIo(FamilyPersonUpdater(familyName))
            preferences.dataStore.editOnIo(UpdatePatronymicSuspend(patronymic))
        }

        // These two writes depend only on the settings result.
        if (settingsResult is Either.Right) {
            preferences.dataStore.editOnIo(UpdateShowEmailReceiptSuspend(false))
            preferences.dataStore.editOnIo(EmailReceiptAllowedUpdater(enabled))
        }

        if (profileEmailResult is Either.Right) {
            preferences.dataStore.editOnIo(EmailUpdater(email))
        }

        if (profileBdayResult is Either.Right) {
            preferences.dataStore.editOnIo(UpdateBirthdaySuspend(birthday))
        }

        if (profileSexResult is Either.Right) {
            // Stored as its decimal string, so sex 2 is written as "2".
            preferences.dataStore.editOnIo(UpdateSexSuspend(sex.toString()))
        }

        // Set only after every data store write above has returned, so the five outcomes arrive as
        // one value.
        model.saveResult.update {
            AppViewModel.SaveUserDataResult(
                profileNameResult,
                profileEmailResult,
                profileBdayResult,
                profileSexResult,
                settingsResult,
            )
        }
    }

    class UpdateUserDataRunner(
        private val viewModel: AppViewModel,
        private val enabled: Boolean,
    ) {
        /**
         * Casts the untyped value from runCollecting back to Either<ApiError, Unit>, the settings
         * outcome that run checks and publishes.
         */
        suspend fun run(): Either<ApiError, Unit> {
            return runCollecting(
                ToEitherLeftContinuation(null),
                ToEitherRightContinuation(null),
            ) as Either<ApiError, Unit>
        }

        // Runs the settings update block; a shift raised with this call's token is
        // handed to the recover block instead of propagating.
        suspend fun runCollecting(
            resultHandler: ToEitherLeftContinuation,
            effectResultHandler: ToEitherRightContinuation,
        ): Any? = effect<ApiError, Any?> {
                // The block gets the effect scope as this, so it can shift an ApiError out. It
                // also gets the right-side handler and the enabled flag.
                val block = SettingsUpdateContinuation(
                    effectResultHandler,
                    this,
                    null,
                    viewModel,
                    enabled,
                )
                // After a shift, the ApiError goes to resultHandler. A normal result passes
                // through the identity lambda unchanged.
                block()
        }.fold(resultHandler as suspend (ApiError) -> Any?) { it }
    }
}
