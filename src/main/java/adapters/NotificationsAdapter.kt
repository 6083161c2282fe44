/*
 * Shows paged notifications as cards and reports unread ones as read when they are bound while the
 * notifications screen is resumed. Paging supplies items through getItem, and
 * NotificationDiffCallback matches items by messageKey and compares their contents by equality.
 * Binding a state-1 item checks the view model's set of read keys. If the key is not in it, a
 * markNotificationRead request runs on the IO scheduler and delivers its result to
 * ReadNotificationConsumer on the main thread, with the subscription kept in the view model's
 * disposables.
 */
package adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import errors.RxErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import consumers.ReadNotificationConsumer
import com.cydeto.jalvofen.fragments.NotificationsFragment
import com.google.android.material.card.MaterialCardView
import jalvofen.common.data.db.entity.NotificationRemoteEntity
import ru.gkgazoil.R
import ru.gkgazoil.databinding.NotificationCardItemBinding

 class NotificationsAdapter(clickListener: NotificationsFragmentListener) :
    PagingDataAdapter<NotificationRemoteEntity, NotificationsAdapter.NotificationViewHolder>(
        NotificationDiffCallback()
    ) {
     /**
      * The card is inflated without being attached, and binding.root is passed on, so the layout
      * root must be a MaterialCardView. The holder then binds that root again.
      */
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = NotificationCardItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_notification_card_item, parent, false)
        )
        return NotificationViewHolder(binding.root)
    }

     override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        (try {
            // Calling getItem also tells paging which position is being accessed. An index outside
            // the list is logged, and a null placeholder item returns too; in both cases the row
            // keeps whatever it showed before.
            getItem(position)
        } catch (ex: IndexOutOfBoundsException) {
            Log.e("NotificationsAdapter", ex.message, ex)
            return
        } ?: return).apply {
            if (state == 1) {
                // state 1: report the notification as read while the fragment is resumed
                val fragment: NotificationsFragment =
                    (listener as NotificationsFragmentListener).fragment as NotificationsFragment
                // A bind that happens while the fragment is not resumed marks nothing. The item is
                // only marked on a later bind once the fragment is resumed.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    fragment.appViewModel?.let { viewModel ->
                        val key = messageKey
                        val readKeys = viewModel.readNotificationKeys.value
                        // If the read-keys value has not been set yet, nothing is marked. A key
                        // already in the set sends no second request.
                        if (readKeys != null && key !in readKeys) {
                            Log.d("MainViewModel", String.format("Read notification %s", key.toString()))
                            // Adding the subscription to the view model's disposables lets the
                            // view model dispose of it. Errors go to RxErrorHandler.ON_ERROR.
                            viewModel.disposables.add(
                                viewModel.repository.markNotificationRead(key)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ReadNotificationConsumer(viewModel), RxErrorHandler.ON_ERROR)
                            )
                        }
                    }
                }
            }
            // When an item is present, the text fields are set on every bind whatever the state,
            // so a recycled card does not keep the previous notification's text.
            holder.binding.run {
                header.text = this@apply.header
                createdDt.text = this@apply.createdDt
                text.text = this@apply.text
            }
        }

    }

    interface NotificationClickListener {
    }

    /**
     * Stored as NotificationClickListener but cast to NotificationsFragmentListener in
     * onBindViewHolder. Any other implementation therefore fails with ClassCastException as soon
     * as a state-1 item is bound.
     */
    val listener: NotificationClickListener

     /**
      * The holder binds the root itself rather than reusing the binding from onCreateViewHolder,
      * so its views are looked up once per holder.
      */
     class NotificationViewHolder(root: MaterialCardView) : RecyclerView.ViewHolder(root) {
        val binding: NotificationCardItemBinding

        init {
            binding = NotificationCardItemBinding.bind(root)
        }
    }

     class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationRemoteEntity>() {
        override fun areItemsTheSame(
            oldItem: NotificationRemoteEntity,
            newItem: NotificationRemoteEntity
        ): Boolean {
            // Identity depends on messageKey alone, so two entities with the same key are treated
            // as the same item.
            return (oldItem.messageKey == newItem.messageKey)
        }

        override fun areContentsTheSame(
            oldItem: NotificationRemoteEntity,
            newItem: NotificationRemoteEntity
        ): Boolean {
            // Only asked for pairs that share a messageKey. A false result rebinds the row, which
            // runs the read check again for a state-1 item.
            return oldItem == newItem
        }
    }

    init {
        listener = clickListener
    }
}
