package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.NotificationsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationsDataHandler(private val fragment: NotificationsFragment) : Function1<d4.l1_2<*>, Unit> {
    override fun invoke(pagingData: d4.l1_2<*>) {
        val binding = fragment.binding
        // The loader is hidden as soon as any paging data arrives.
        if (binding != null) {
            binding.loadingView?.setVisibility(View.GONE)
        }
        val lifecycle = fragment.lifecycle
        val adapter = fragment.notificationsAdapter
        val differ = adapter.e
        // Increments the differ's counter atomically and passes the new value with this data to
        // the launched block.
        val startCollection = differ.g.incrementAndGet()
        val coroutineScope = c0.y1_2.j(lifecycle)
        // Hands the new data to the adapter's differ on the lifecycle scope.
        @Suppress("UNCHECKED_CAST")
        val block = d4.g_2(
            differ,
            startCollection,
            pagingData,
            null
        ) as suspend CoroutineScope.() -> Unit
        coroutineScope.launch(block = block)
    }
}
