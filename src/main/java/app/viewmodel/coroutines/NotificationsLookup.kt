/*
 * Supplier that returns every notification row from the view model's notifications database DAO.
 */
package app.viewmodel.coroutines

import com.cydeto.jalvofen.viewmodel.NotificationsViewModel

internal class NotificationsLookup(
    private val viewModel: NotificationsViewModel
): () -> Any? {
    override fun invoke(): Any? {
        return viewModel.notificationsDb.notificationDao().getAll()
    }
}
