package app.jalvofen.ui;

import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem;

import java.util.Comparator;

public final class TransactionDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // The dates are passed swapped, which reverses the order of compareValues. Non-item arguments throw
        // ClassCastException.
        Integer date2 = ((ReportsTransactionsResponseDtoItem) o2).getDatetime();
        Integer date1 = ((ReportsTransactionsResponseDtoItem) o1).getDatetime();
        return kotlin.comparisons.ComparisonsKt.compareValues(date2, date1);
    }
}
