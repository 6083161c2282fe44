/*
 * An Rx predicate that keeps only transactions whose date falls on the same day of the year as
 * filterDate.
 */
package app.jalvofen.ui

import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import io.reactivex.rxjava3.functions.Predicate
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class SameDayFilter<T>(private val filterDate: DateTime) : Predicate<T> {
    override fun test(t: T): Boolean {
        // Items must be ReportsTransactionsResponseDtoItem or the cast throws, and a date the ISO
        // parser cannot read throws from parseDateTime.
        val item = t as ReportsTransactionsResponseDtoItem
        val date = item.date
        val transactionDate = ISODateTimeFormat.dateTimeParser().parseDateTime(date)

        val transactionDateOfYear = transactionDate.chronology.dayOfYear().get(transactionDate.millis)

        val filterDateOfYear = filterDate.chronology.dayOfYear().get(filterDate.millis)

         // Only the day-of-year numbers are compared, so a transaction on 10 January of any year
         // (day 10) passes for a filterDate of 10 January.
         return transactionDateOfYear == filterDateOfYear
    }
}
