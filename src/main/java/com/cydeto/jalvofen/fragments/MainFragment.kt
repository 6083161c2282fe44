/*
 * Runs a fuel-card home screen with three parts: a Compose card-info area, a swipe-to-refresh
 * transaction list, and a monthly stats card. onCreateView inflates the binding and wires the
 * adapter and click listeners. onStart asks the activity-wide view model to load data and attaches
 * the card-selection listener. onViewCreated starts a coroutine tied to the view's lifecycle.
 * showTransactions folds a list of transactions into money, bonus and per-resource volume totals
 * and renders them into the stats card, so binding must already be set by onCreateView.
 */
package com.cydeto.jalvofen.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.jalvofen.ui.HiltMainFragmentBase
import app.jalvofen.ui.CardNumberClickListener
import app.jalvofen.ui.FragmentActionClickListener
import app.jalvofen.ui.RefreshAndPurgeListener
import app.jalvofen.ui.LoginNavigationClick
import app.jalvofen.ui.MainFragmentLaunch
import app.jalvofen.ui.RegistrationOrClearClick
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import com.cydeto.jalvofen.viewmodel.MainViewModel
import com.google.android.material.navigation.NavigationView
import app.features.Utils
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.launch
import theme.AppTheme
import adapters.TransactionHistoryAdapter
import ru.gkgazoil.databinding.MainFragmentBinding
import stats.FuelStat
import stats.FuelUnit
import stats.FuelTotal
import ru.gkgazoil.R

class MainFragment : HiltMainFragmentBase() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainFragmentBinding

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance;
     * the two below are scoped to this fragment only.
     */
    val appViewModel: AppViewModel by activityViewModels()
    val mainViewModel: MainViewModel by viewModels()
    val cardSelectViewModel: CardSelectViewModel by viewModels()

    lateinit var fuelTransactionsRVAdapter: TransactionHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = MainFragmentBinding.inflate(inflater, parent, false)

        // Compose
        binding.cardInfoUiComposeView.setContent {
            // Dark theme follows the current configuration's night-mode bits, so the Compose area
            // switches with the system setting.
            AppTheme(
                darkTheme = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
            ){
                MainFragmentContent(mainFragment = this)
            }
        }

        // The refresh spinner cycles through these three colours in order.
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.blue_700, R.color.orange_400, R.color.blue_700)

        // The stats card stays hidden until showTransactions receives a non-empty list.
        binding.statsCard.visibility = View.GONE
        Utils.hideKeyboard(binding.root)

        binding.recyclerView.setHasFixedSize(false)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager

        // The adapter starts with an empty list, with its footer and empty-item flags on and the
        // no-transactions-for-month text as its placeholder.
        fuelTransactionsRVAdapter = TransactionHistoryAdapter(requireActivity())
        fuelTransactionsRVAdapter.setItems(ArrayList())
        fuelTransactionsRVAdapter.showFooter = true
        fuelTransactionsRVAdapter.showEmptyItem = true
        fuelTransactionsRVAdapter.placeholderText = this.getString(R.string.no_transactions_for_month)


        binding.recyclerView.adapter = fuelTransactionsRVAdapter

        // Each listener receives this fragment, so it can call back into its public members; the 0
        // arguments are passed as they are.
        binding.transaction.setOnClickListener(FragmentActionClickListener(0, this))
        binding.swipeRefreshLayout.setOnRefreshListener(RefreshAndPurgeListener(this))
        binding.loginPlugMainFragmentButton.setOnClickListener(LoginNavigationClick(this));
        binding.registerPlug.setOnClickListener(RegistrationOrClearClick(0, this));

        // Show current month name in fuel stat card
        var name: String? = null
        // The "LLLL" pattern gives the standalone month name in Russian, so in March this yields
        // "За март"; if formatting throws, name stays null and the text view is left empty.
        try{
            val localeRu = Locale("ru")
            val sdf = SimpleDateFormat("LLLL", localeRu)

            name = String.format("За %s", sdf.format(Calendar.getInstance().time))
        }catch (ex:Exception){
            Log.e("MainFragment", "Error show current month", ex)
        }
        binding.fuelMonthly.text = name

        binding.logoutPlug.visibility = View.GONE
        binding.swipeRefreshLayout.visibility = View.VISIBLE

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the fragment becomes visible, so data is requested again on every
        // return to this screen.
        appViewModel.loadData()
        appViewModel.collectUpdatesOnce()

        // Set here rather than in onCreateView; binding already exists by this point.
        binding.selectCardAutoCompleteTextView.onItemClickListener = CardNumberClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A coroutine launched in viewLifecycleOwner's scope is cancelled when the view is
        // destroyed, even if the fragment itself survives.
        viewLifecycleOwner.lifecycleScope.launch {
            MainFragmentLaunch(this@MainFragment).launch()
        }
    }

    fun setCardNumber(cardNumber: String?) {
        try {

            // Each lookup in the drawer header is null-safe, and any exception is caught and
            // ignored, so without a drawer the call simply does nothing.
            val header = requireActivity().findViewById<NavigationView>(R.id.drawer_navigation_view)
                ?.getHeaderView(DEFAULT_STATE)

            val cardNumberText = header?.findViewById<TextView>(
                R.id.card_number__navigation_drawer__text_view
            )
            cardNumberText?.setText(cardNumber)
        } catch (ex: Exception) {
        }
    }


    fun showTransactions(transactions: List<ReportsTransactionsResponseDtoItem>?) {

        // On null or empty input the card is hidden and the previous totals are left untouched.
        if (transactions == null || transactions.isEmpty()) {

            binding.statsCard.visibility = View.GONE
            return
        } else {
            binding.statsCard.visibility = View.VISIBLE
        }

        // Values are converted through Double.toString so that, for example, 0.1 becomes exactly
        // 0.1 rather than the long binary expansion of the double.
        var money: BigDecimal = BigDecimal("0")
        var bonus: BigDecimal = BigDecimal("0")
        val unitMap: MutableMap<String?, FuelTotal> = HashMap()


        for (transaction in transactions) {
            // The !! operators here throw NullPointerException if cost, bonusIn or volume is
            // missing on any transaction.
            val value: Double = transaction.cost!!
            money = money.add(BigDecimal(value.toString()))

            val bonusInValue: Double = transaction.bonusIn!!
            var bonusIn: BigDecimal = BigDecimal(bonusInValue.toString())
            // Only positive incoming bonuses are summed; zero or negative values are skipped.
            if (bonusIn > BigDecimal.ZERO) {
                bonus = bonus.add(bonusIn)
            }

            // HashMap accepts a null key, so all transactions without a resource name are grouped
            // under one entry.
            val key: String? = transaction.resourceName

            val volume: Double = transaction.volume!!
            var volumeDecimal: BigDecimal = BigDecimal(volume.toString())

            val existingMapEntry: FuelTotal? = unitMap[key]
            // The unit comes from the first transaction seen for each key: collectionKey 1 or 9
            // gives GRAND, 10 gives KILOWATT_PER_HOUR, and anything else gives LITERS. Later
            // transactions only add to the volume and keep that unit.
            unitMap[key] = if (existingMapEntry == null) {
                val fuelUnit =
                    when (transaction.collectionKey) {
                        1, 9 -> FuelUnit.GRAND
                        10 -> FuelUnit.KILOWATT_PER_HOUR
                        else -> FuelUnit.LITERS
                    }

                FuelTotal(
                    volumeDecimal,
                    fuelUnit
                )
            } else {
                FuelTotal(
                    existingMapEntry.volume.add(volumeDecimal),
                    existingMapEntry.unit
                )
            }
        }


        // HashMap iteration order is unspecified, so the order of rows in the stats list may
        // change from one call to the next.
        val fuelStats: MutableList<FuelStat> = LinkedList<FuelStat>()
        for ((key, fuelTotal) in unitMap) {
            fuelStats.add(
                FuelStat(
                    key,
                    fuelTotal.volume,
                    fuelTotal.unit
                )
            )
        }


        val moneySpentText = binding.moneySpent

        // Rounded half-up to two places, so 12.345 shows as "12.35"; toPlainString keeps the
        // number out of exponent notation.
        moneySpentText.setText(
            requireContext().getString(
                R.string.fuel_money_spent,
                money.setScale(2, RoundingMode.HALF_UP).toPlainString()
            )
        )

        val bonusesText = binding.bonuses

        bonusesText.setText(
            requireContext().getString(
                R.string.fuel_bonuses_earned,
                bonus.setScale(2, RoundingMode.HALF_UP).toPlainString()
            )
        )


        run {
            val fuelList = binding.statsMainFragmentFuelListView
            // Old rows are cleared first so that repeated calls do not stack duplicate entries.
            fuelList.removeAllViews()

            for (fuelStat in fuelStats) {
                val item = layoutInflater.inflate(
                    R.layout.layout_fuel_stats,
                    fuelList,
                    false
                )

                // A layout missing any of the three views fails fast, with the resource name in
                // the message.
                val count = item.findViewById<AppCompatTextView>(R.id.fuel_stats__count_text_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                item.resources.getResourceName(R.id.fuel_stats__count_text_view)
                    )
                val fuel = item.findViewById<AppCompatTextView>(R.id.fuel_stats__fuel_text_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                item.resources.getResourceName(R.id.fuel_stats__fuel_text_view)
                    )
                val separator =
                    item.findViewById<AppCompatTextView>(R.id.fuel_stats__separator_text_view)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                    item.resources.getResourceName(R.id.fuel_stats__separator_text_view)
                        )

                val unitText = when (fuelStat.unit) {
                    // A null unit is shown as litres.
                    FuelUnit.LITERS, null -> "Л."
                    FuelUnit.KILOWATT_PER_HOUR -> "кВт/ч"
                    FuelUnit.GRAND -> "шт."
                    else -> throw NoWhenBranchMatchedException()
                }

                // 40.5 becomes 40.500 and then "40.5"; 50 becomes 50.000, which stripTrailingZeros
                // turns into 5E+1, and toPlainString prints that as "50".
                val volume = fuelStat.volume.setScale(3, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString()
                // This produces a row such as "name - 40.5 Л.".
                val name = String.format("%s - %s %s", fuelStat.name, volume, unitText)
                fuel.text = name

                // Only the fuel text is shown; the count and separator views in the row layout are
                // hidden.
                count.visibility = View.GONE
                separator.visibility = View.GONE

                fuelList.addView(
                    item, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Used as the header index, so setCardNumber reads the navigation view's first header.
         */
        const val DEFAULT_STATE = 0
    }
}
