package app.jalvofen.ui

import io.reactivex.rxjava3.functions.Function
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * For the month statistics: a transaction of another month than currentDate's counts with no
 * cost, bonus or volume; one of the same month is kept as it is.
 */
class ReportsTransactionsMapper(private val currentDate: DateTime) :
    Function<ReportsTransactionsResponseDtoItem, ReportsTransactionsResponseDtoItem> {
    override fun apply(item: ReportsTransactionsResponseDtoItem): ReportsTransactionsResponseDtoItem {
        val date = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(item.date)
        return if (date.year == currentDate.year && date.monthOfYear == currentDate.monthOfYear) {
            item
        } else {
            item.copy(cost = 0.0, bonusIn = 0.0, volume = 0.0)
        }
    }
}
