/*
 * Hides the notifications progress bar each time a new PagingData arrives and passes the data to
 * notificationsAdapter. submitData suspends, so it is launched on the lifecycle scope, and it ends
 * when that scope is cancelled.
 */
package app.jalvofen.ui

import android.view.View
import androidx.paging.PagingData
import com.cydeto.jalvofen.fragments.NotificationsFragment
import androidx.lifecycle.coroutineScope
import jalvofen.common.data.db.entity.NotificationRemoteEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationsDataHandler(private val fragment: NotificationsFragment) : Function1<PagingData<NotificationRemoteEntity>, Unit> {
    override fun invoke(pagingData: PagingData<NotificationRemoteEntity>) {
        val binding = fragment.binding
        // The binding and its linearProgress may each be null, and then hiding the bar is skipped.
        if (binding != null) {
            binding.linearProgress?.setVisibility(View.GONE)
        }
        val lifecycle = fragment.lifecycle
        val adapter = fragment.notificationsAdapter
        val coroutineScope = lifecycle.coroutineScope
        // Hands the new data to the adapter's differ on the lifecycle scope.
        val block: suspend CoroutineScope.() -> Unit = { adapter.submitData(pagingData) }
        coroutineScope.launch(block = block)
    }
}
