package com.cydeto.jalvofen.viewmodel

import app.auth.ApiError
import arrow.core.Either
import app.effect.c_2
import app.effect.d_2
import app.effect.f_2
import app.effect.k_2
import app.effect.l_2
import jalvofen.common.api.model.ProfileBirthdayRequestDto
import jalvofen.common.api.model.ProfileEmailRequestDto
import jalvofen.common.api.model.ProfileNameRequestDto
import jalvofen.common.api.model.ProfileSexpersonRequestDto
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.update
import app.preferences.EmailReceiptAllowedUpdater
import app.preferences.EmailUpdater
import app.preferences.FamilyPersonUpdater
import app.preferences.UpdateBirthdaySuspend
import app.preferences.UpdatePatronymicSuspend
import app.preferences.UpdatePersonNameSuspend
import app.preferences.UpdateSexSuspend
import app.preferences.UpdateShowEmailReceiptSuspend
import preferences.editOnIo

class UpdateUserDataCoroutine
(
    private val model: AppViewModel,
    private val firstName: String,
    private val middleName: String,
    private val lastName: String,
    private val email: String,
    private val birthday: String,
    private val sex: Int,
    private val enabled: Boolean,
) {
    suspend fun run() {
        // The four profile requests run one after another and every result is kept, so a failed
        // request does not stop the later ones or the settings update.
        val profileNameResult = model.jalvofenClient.updateProfileName(
            ProfileNameRequestDto(
                firstName,
                middleName,
                lastName,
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
        val dataStore = model.preferences

        // Preferences are written only for parts whose request returned Right; a Left leaves the
        // stored values as they were.
        if (profileNameResult is Either.Right) {
            dataStore.dataStore.editOnIo(UpdatePersonNameSuspend(middleName))
            dataStore.dataStore.editOnIo(FamilyPersonUpdater(firstName))
            dataStore.dataStore.editOnIo(UpdatePatronymicSuspend(lastName))
        }

        // These three writes depend only on the settings result.
        if (settingsResult is Either.Right) {
            dataStore.dataStore.editOnIo(UpdateShowEmailReceiptSuspend(false))
            dataStore.dataStore.editOnIo(EmailReceiptAllowedUpdater(enabled))
            dataStore.dataStore.editOnIo(EmailUpdater(email))
        }

        if (profileBdayResult is Either.Right) {
            dataStore.dataStore.editOnIo(UpdateBirthdaySuspend(birthday))
        }

        if (profileSexResult is Either.Right) {
            // The sex code is stored as its decimal string, so 2 becomes "2".
            dataStore.dataStore.editOnIo(UpdateSexSuspend(sex.toString()))
        }

        // All five results, Right or Left, are published in one update after every preference
        // write has finished.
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
        suspend fun run(): Either<ApiError, Unit> {
            return runCollecting(
                c_2(null),
                d_2(null),
            ) as Either<ApiError, Unit>
        }

        // Runs the settings update block; a shift raised with this call's token is
        // handed to the recover block instead of propagating.
        suspend fun runCollecting(
            resultHandler: c_2,
            effectResultHandler: d_2,
        ): Any? = suspendCoroutineUninterceptedOrReturn { frame ->
            val baseEffect = l_2()
            // The same l_2 instance is the token compared against a caught shift's e.
            val updateEffect = ResultUnwrapper(baseEffect, resultHandler)
            try {
                val block: suspend () -> Any? = SettingsUpdateContinuation(
                    effectResultHandler,
                    updateEffect,
                    null,
                    viewModel,
                    enabled,
                )
                // The block starts in the caller's frame without dispatch. A synchronous finish
                // returns its value directly; otherwise the suspension marker goes back and the
                // f_2 continuation resumes the caller.
                block.startCoroutineUninterceptedOrReturn(f_2(baseEffect, frame.context, frame))
            } catch (shift: k_2) {
                // A shift whose token is not this call's l_2 belongs to an enclosing scope, so it
                // is rethrown unchanged instead of being recovered here.
                if (baseEffect != shift.e) {
                    throw shift
                }
                val recover: suspend () -> Any? = RecoverContinuation(shift, null)
                recover.startCoroutineUninterceptedOrReturn(frame)
            }
        }
    }
}
