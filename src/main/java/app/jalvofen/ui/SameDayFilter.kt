package app.jalvofen.ui

import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem

class SameDayFilter<T>(private val filterDate: rg.b_2) : be.f_2<T> {
    override fun test(t: T): Boolean {
        // Any element that is not a ReportsTransactionsResponseDtoItem makes the cast throw
        // ClassCastException.
        val item = t as ReportsTransactionsResponseDtoItem
        val date = item.date
        val transactionDate = wg.h_2.g0.c(date)

        val transactionDateOfYear = transactionDate.s.y().c(transactionDate.e)

        val filterDateOfYear = filterDate.s.y().c(filterDate.e)

         return transactionDateOfYear == filterDateOfYear
    }
}
