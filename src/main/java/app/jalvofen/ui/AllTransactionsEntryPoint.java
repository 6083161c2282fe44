/*
 * Declares the one injection hook, which receives an AllTransactionsFragment instance.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.AllTransactionsFragment;

public interface AllTransactionsEntryPoint {
    void injectAllTransactions(final AllTransactionsFragment allTransactionsFragment);
}
