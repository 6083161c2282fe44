/*
 * Feeds a RecyclerView with a transaction history built from ReportsTransactionsResponseDtoItem
 * values. setItems wraps each DTO in a HistoryItem and may append a single EmptyItem or
 * GoToAllItem row. getItemViewType reads each row's viewType, onCreateViewHolder inflates a card
 * layout for it, and onBindViewHolder fills the card according to the holder's class. The loading,
 * placeholderText and showEmptyItem fields are read during binding, so a change to them appears
 * only after the affected rows are rebound. Each transaction is drawn either as a fuel purchase or
 * as a bonus transfer, chosen by comparing the DTO's resourceName with a string resource.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.auth2.ActionClickListener
import app.features.Utils
import com.google.android.material.card.MaterialCardView
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import java.util.Locale
import ru.gkgazoil.R
import org.joda.time.format.DateTimeFormat as DateFormats

class TransactionHistoryAdapter(
    activity: FragmentActivity
) : RecyclerView.Adapter<TransactionHistoryAdapter.HistoryHolder>() {

    /**
     * Used for string, drawable and color lookups and to find the navigation controller; it is
     * typed as a plain Activity even though the constructor takes a FragmentActivity.
     */
    @JvmField
    val activity: Activity = activity
    /**
     * Rows in display order; setItems rebuilds it, and getItemViewType and onBindViewHolder read
     * it by position.
     */
    @JvmField
    var items = ArrayList<HistoryItem>()
    /**
     * Text shown on the no-operation card while loading is false.
     */
    @JvmField
    var placeholderText = ""
    /**
     * Controls two things: setItems adds the EmptyItem row only when this is true, and binding
     * shows the button on that card only when it is true.
     */
    @JvmField
    var showEmptyItem = false
    /**
     * When true, setItems appends the GoToAllItem footer after a non-empty list.
     */
    @JvmField
    var showFooter = true
    /**
     * While true, the no-operation card shows the loading string and hides its button instead of
     * showing placeholderText.
     */
    @JvmField
    var loading = false

    /**
     * Picks the layout from the view type. TYPE_TRANSACTION and GoToAllItem.VIEW_TYPE have their
     * own layouts, and every other value, TYPE_NO_OPERATION included, gets the no-operation
     * layout. Each layout's root must be a MaterialCardView, or the cast throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HistoryHolder {
        return when(viewType) {
            HistoryItem.TYPE_TRANSACTION -> {
                HistoryHolder.TransactionHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.layout_transaction_history_operation,
                        viewGroup,
                        false
                    ) as MaterialCardView
                )
            }
            HistoryItem.GoToAllItem.VIEW_TYPE -> {
                HistoryHolder.GoToAllHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.layout_go_to_all_transactions,
                        viewGroup,
                        false
                    ) as MaterialCardView
                )
            }
            else -> {
                HistoryHolder.NoOperationHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.layout_transaction_history_no_operation,
                        viewGroup,
                        false
                    ) as MaterialCardView
                )
            }
        }
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        // A position past the end of the list gives null, and the row is left unbound.
        val item = items.getOrNull(position)
        if (item != null) {
            when (holder) {
                is HistoryHolder.NoOperationHolder -> {
                    val card = holder.card
                    val noOperationText = card.findViewById<TextView>(R.id.no_transaction__text__main_fragment__text_view)
                    val noOperationButton = card.findViewById<Button>(R.id.go_to_all_transactions__main_fragment__button)
                    // Navigation.findNavController throws IllegalStateException if no controller
                    // is attached to that view id in the activity.
                    val navController = Navigation.findNavController(activity, R.id.nav_host__fragment)
                    if (loading) {
                        noOperationText.setText(R.string.loading)
                        noOperationButton.visibility = View.GONE
                    } else {
                        noOperationText.text = placeholderText
                        if (showEmptyItem) {
                            noOperationButton.visibility = View.VISIBLE
                            noOperationButton.setOnClickListener(
                                ActionClickListener(navController, 1)
                            )
                        }
                    }
                }
                is HistoryHolder.GoToAllHolder -> {
                    // The whole footer card is clickable and gets the same ActionClickListener
                    // action, 1, as the no-operation button.
                    val navController = Navigation.findNavController(activity, R.id.nav_host__fragment)
                    holder.card.setOnClickListener(
                        ActionClickListener(navController, 1)
                    )
                }
                is HistoryHolder.TransactionHolder -> {
                    val card = holder.card
                    val image = card.findViewById<ImageView>(R.id.transaction__main_fragment__image_view)
                    val date = card.findViewById<TextView>(R.id.transaction__date__main_fragment__text_view)
                    val actionText = card.findViewById<TextView>(R.id.transaction__refuel_cost__main_fragment__text_view)
                    val volume = card.findViewById<TextView>(R.id.transaction__current_fuel_value__main_fragment__text_view)
                    val address = card.findViewById<TextView>(R.id.transaction__current_sum__main_fragment__text_view2)
                    val sumView = card.findViewById<TextView>(R.id.transaction__current_bonus__main_fragment__text_view)
                    // If a TransactionHolder receives an item that is not a TransactionItem, the
                    // card keeps whatever its views showed from inflation or an earlier bind.
                    if (item is HistoryItem.TransactionItem) {
                        val transaction = item.item
                        //imageView
                        val resourceName = transaction.resourceName
                        val transactionSendBonus = activity.getString(R.string.transaction_send_bonus)
                        // resourceName is matched by exact text against the transaction_send_bonus
                        // resource for the current configuration. A match selects the
                        // bonus-transfer presentation, and any other value is shown as a fuel
                        // purchase.
                        if (resourceName != transactionSendBonus) {
                            image.setImageDrawable(
                                AppCompatResources.getDrawable(activity, R.drawable.ic_local_gas_station_24px)
                            )
                        } else {
                            image.setImageDrawable(
                                AppCompatResources.getDrawable(activity, R.drawable.ic_payments_24px)
                            )
                        }
                        //time
                        val sourceDate = transaction.date
                        // The source pattern has no zone and no fractional seconds, and the output
                        // is day.month.year hours:minutes.
                        val sourceFormatter = DateFormats.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                        val destinationFormatter = DateFormats.forPattern("dd.MM.yyyy HH:mm")
                        // Joda's parseDateTime throws IllegalArgumentException for text that does
                        // not match the source pattern exactly, which ends this bind.
                        val dateTransaction = sourceFormatter.parseDateTime(sourceDate)
                        date.text = destinationFormatter.print(dateTransaction)
                        //cost refuel
                        val cost = transaction.cost.toFloat()
                        if (resourceName != transactionSendBonus) {
                            // Two decimals with the default locale's separator, so 12.5 prints as
                            // 12.50 or 12,50.
                            actionText.text = String.format(Locale.getDefault(), "%.2f руб.", cost)
                        } else {
                            actionText.setText(R.string.transaction_send)
                        }
                        //volumeFuel
                        val volumeFuel = transaction.volume.toFloat()
                        if (resourceName != transactionSendBonus) {
                            volume.text = String.format(Locale.getDefault(), "%.2f Л",  volumeFuel)
                        } else {
                            // Cleared explicitly because holders are recycled and could still show
                            // a fuel volume from an earlier row.
                            volume.text = ""
                        }
                        //costFuel
                        val costFuel = transaction.price.toFloat()
                        if (resourceName != transactionSendBonus) {
                            address.text = String.format(Locale.getDefault(),"%.2f руб/литр", costFuel)
                        } else {
                            val nameAz = transaction.nameAzs
                            // A null or empty nameAzs falls back to the masked placeholder text.
                            address.text = if (nameAz != null && nameAz != "")
                                transaction.nameAzs
                            else
                                "**** ****"
                        }
                        //sum
                        val bonus = (transaction.bonusIn.toFloat()
                                - transaction.bonusOut.toFloat())
                        // The bonus is bonusIn minus bonusOut. Only a strictly positive result
                        // gets the positive color, so zero is styled like a loss, and each case
                        // takes a light or dark variant depending on Utils.isDarkTheme.
                        val colorRes: Int
                        if (bonus > 0) {
                            colorRes = if (!Utils.isDarkTheme(activity))
                                R.color.positive_bonus
                            else
                                R.color.positive_bonus_dark_theme
                        } else {
                            colorRes = if (!Utils.isDarkTheme(activity))
                                R.color.negative_bonus
                            else
                                R.color.negative_bonus_dark_theme
                        }
                        val bonusSign = if (bonus > 0) "+" else ""
                        // Example: bonusIn 10 and bonusOut 3.5 give +6.50 Б; bonusIn 0 and
                        // bonusOut 2 give -2.00 Б, where the minus comes from the number itself;
                        // equal values give 0.00 Б with no sign.
                        val bonusText = String.format(Locale.getDefault(), "%s%.2f Б", bonusSign, bonus)
                        sumView.text = bonusText
                        val color = AppCompatResources.getColorStateList(activity, colorRes)
                        // The color tints the sum view's background, not its text.
                        sumView.backgroundTintList = color
                    }
                }
                else -> {}
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions outside the list report TYPE_TRANSACTION, so onCreateViewHolder still receives a
     * value it handles.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return item?.viewType ?: HistoryItem.TYPE_TRANSACTION
    }

    /**
     * Replaces the whole list but does not notify the RecyclerView; the caller has to notify the
     * adapter afterwards. Example: three DTOs with showFooter true give four rows, three
     * transactions and then the footer. No DTOs with showEmptyItem true give one EmptyItem row,
     * and no DTOs with showEmptyItem false give zero rows, so neither the placeholder nor the
     * loading text appears.
     */
    fun setItems(newItems: List<ReportsTransactionsResponseDtoItem>) {
        items.clear()
        items.addAll(
            newItems.map { HistoryItem.TransactionItem(it) }
        )
        if (newItems.isEmpty() && showEmptyItem) {
            items.add(HistoryItem.EmptyItem.instance)
        }
        if (newItems.isNotEmpty() && showFooter) {
            items.add(HistoryItem.GoToAllItem.instance)
        }
    }

    /**
     * The holder subclasses differ only by type, and onBindViewHolder dispatches on the holder's
     * class, so a new row kind needs its own subclass.
     */
    abstract class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        class TransactionHolder(@JvmField val card: MaterialCardView) : HistoryHolder(card)
        class NoOperationHolder(@JvmField val card: MaterialCardView) : HistoryHolder(card)
        class GoToAllHolder(@JvmField val card: MaterialCardView) : HistoryHolder(card)
    }

    /**
     * Row model whose viewType is returned by getItemViewType and selects both the layout and the
     * holder class.
     */
    abstract class HistoryItem(
        @JvmField val viewType: Int
    ) {
        class TransactionItem(
            @JvmField val item: ReportsTransactionsResponseDtoItem
        ) : HistoryItem(TYPE_TRANSACTION)

        /**
         * EmptyItem and GoToAllItem carry no data, so setItems reuses a single shared instance of
         * each.
         */
        class EmptyItem : HistoryItem(TYPE_NO_OPERATION) {
            companion object {
                @JvmField
                val instance = EmptyItem()
            }
        }

        class GoToAllItem : HistoryItem(VIEW_TYPE) {
            companion object {
                /**
                 * Must differ from TYPE_TRANSACTION and TYPE_NO_OPERATION, since onCreateViewHolder picks
                 * the layout by this value.
                 */
                const val VIEW_TYPE = 3
                @JvmField
                val instance = GoToAllItem()
            }
        }

        companion object {
            const val TYPE_TRANSACTION = 1
            const val TYPE_NO_OPERATION = 2
        }

    }
}
