/*
 * Orders transactions by datetime, newest first.
 */
package com.cydeto.jalvofen.viewmodel

import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem

class DatetimeComparator : Comparator<ReportsTransactionsResponseDtoItem> {
    override fun compare(
        transaction1: ReportsTransactionsResponseDtoItem,
        transaction2: ReportsTransactionsResponseDtoItem,
    ): Int {
        // Arguments are swapped to reverse the natural order, and compareValues puts any null
        // datetime last.
        return compareValues(transaction2.datetime, transaction1.datetime)
    }
}
