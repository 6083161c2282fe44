/*
 * Turns one item of one settings group on or off, then runs block and returns its result. Inside
 * the ApiError EffectScope it fetches the settings and finds the group whose key is settingsKey.
 * It copies that group into a SettingsKeyUpdateRequestDto with item itemKey changed and sends it.
 * A failed fetch or update short-circuits the scope, so block never runs. If no group matches,
 * nothing is sent and block still runs.
 */
package com.cydeto.jalvofen.viewmodel

import app.auth.ApiError
import arrow.core.continuations.EffectScope
import jalvofen.common.api.model.SettingsKeyUpdateRequestDto

class SettingsUpdateContinuation(
    private val block: suspend (Unit) -> Any?,
    private val updateRequest: EffectScope<ApiError>,
    private val viewModel: AppViewModel,
    private val enabled: Boolean
) {
    /**
     * The form UpdateUserDataRunner builds: block is a compiled lambda (ToEitherRightContinuation),
     * given without a continuation.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        block: (Any?, Any?) -> Any?,
        updateRequest: EffectScope<ApiError>,
        continuation: Any?,
        viewModel: AppViewModel,
        enabled: Boolean,
    ) : this(block as suspend (Unit) -> Any?, updateRequest, viewModel, enabled)

    private val offValue = 0
    private val onValue = 1
    private val settingsKey = 3
    private val itemKey = 64

    // Sets item [itemKey] of settings group [settingsKey] to the enabled state and saves the group
    suspend operator fun invoke(): Any? {
        with(updateRequest) {
            viewModel.jalvofenClient.getSettings().bind()
                .firstOrNull { it.key == settingsKey }
                ?.let { item ->
                    val request = SettingsKeyUpdateRequestDto(
                        items = item.items.map {
                            // Every item keyed itemKey is changed, so duplicates are all updated.
                            // For example, enabled = true sets 1 and false sets 0, and other items
                            // keep their values.
                            if (it.key == itemKey) {
                                it.copy(value = when (enabled) {
                                    true -> onValue
                                    false -> offValue
                                })
                            } else {
                                it
                            }
                        }.map {
                            // Items are reduced to key, name and value, while the group's own key,
                            // name, type and value pass through unchanged.
                            SettingsKeyUpdateRequestDto.Item(
                                key = it.key,
                                name = it.name,
                                value = it.value
                            )
                        },
                        key = item.key,
                        name = item.name,
                        type = item.type,
                        value = item.value
                    )
                    // The update's successful result is discarded, and only its failure matters
                    // here.
                    viewModel.jalvofenClient.updateSettingsKey(item.key, request).bind()
                }
        }
        return block(Unit)
    }
}
