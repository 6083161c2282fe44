/*
 * Fetches final-only transactions in a window around now, in the device's local time.
 */
package com.cydeto.jalvofen.viewmodel

import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class TransactionsContinuation(private val model: MainViewModel) {
    // Requests the transactions from 31 days ago up to one day ahead
    suspend operator fun invoke() = Clock.System.now()
        .let { now ->
            val timeZone = TimeZone.currentSystemDefault()
            // Offsets apply to the Instant before conversion, so across a daylight-saving change
            // the local end times can differ by an hour.
            model.jalvofenClient.getTransactions(
                onlyFinalTransaction = true,
                startDate = (now - 31.days).toLocalDateTime(timeZone),
                endDate = (now + 1.days).toLocalDateTime(timeZone)
            )
        }
}
