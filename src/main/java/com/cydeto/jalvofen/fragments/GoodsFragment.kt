/*
 * Lists the goods for one promotion, chosen by the promotionKey navigation argument, along with
 * that promotion's bonus balance. Both view models are scoped to the activity, so goods and
 * loadedPromotionKey outlive this fragment while the user switches promotions. For that reason
 * onResume compares keys and clears goods that belong to another promotion. onViewCreated reads
 * the balance from promotions already held in memory, starts loading for the key and wires the
 * observers. It also posts a task that runs 500 ms later.
 */
package com.cydeto.jalvofen.fragments

import adapters.GoodsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import com.cydeto.jalvofen.viewmodel.GoodsViewModel
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel
import ru.gkgazoil.databinding.GoodsBinding
import app.features.SpacingItemDecoration
import app.features.Utils
import io.reactivex.rxjava3.core.Observable
import ru.gkgazoil.R
import app.jalvofen.ui.GoodActionCallbacks
import ui.GoodsAvailableObserver
import app.jalvofen.ui.GoodsFragmentArgs
import app.jalvofen.ui.GoodsLoadingVisibilityLambda
import app.jalvofen.ui.GoodsToCartClickListener
import app.jalvofen.ui.HiltGoodsFragmentBase
import app.jalvofen.ui.PromotionKeyFilter
import app.jalvofen.ui.GoodsObserverTask
import models.GoodEntry
import java.math.BigDecimal
import java.math.RoundingMode

class GoodsFragment : HiltGoodsFragmentBase() {

    lateinit var binding: GoodsBinding

    /**
     * activityViewModels() shares this instance with every fragment of the same activity.
     */
    val viewModel: GoodsViewModel by activityViewModels()

    val promotionsViewModel: PromotionsViewModel by activityViewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var goodsAdapter: GoodsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_goods, group, false)

        binding = GoodsBinding.bind(view)

        goodsAdapter = GoodsAdapter(requireActivity(), GoodActionCallbacks(this@GoodsFragment))

        binding.buyFab.hide()

        binding.cardRecycler.adapter = goodsAdapter

        binding.cardRecycler.layoutManager = LinearLayoutManager(requireContext())

        val spacing = Utils.dpToPx(16f, requireContext()).toInt()

        val bottomSpacing = Utils.dpToPx(96f, requireContext()).toInt()

        binding.cardRecycler.addItemDecoration(SpacingItemDecoration(spacing, bottomSpacing))

        return binding.root
    }

    override fun onResume() {
        val promotionKey = GoodsFragmentArgs.fromBundle(requireArguments()).promotionKey

        // Goods loaded for another promotion are dropped
        if (viewModel.loadedPromotionKey == null || promotionKey != viewModel.loadedPromotionKey) {
            viewModel.goods.value = null
        }

        // The base resume runs only after stale goods are cleared.
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val promotionKey = GoodsFragmentArgs.fromBundle(requireArguments()).promotionKey

        // First promotion matching the key; null when there is none
        val promotions = promotionsViewModel.promotionsLiveData.value
        // A null promotions value is treated as an empty list and ends the same way.
        val source = Observable.fromIterable(promotions ?: emptyList())
        val filter = PromotionKeyFilter<GetPromotionsResponse>(promotionKey)
        val filtered = source.filter(filter)

        // The source is an in-memory list, so blockingGet returns at once. firstElement yields an
        // empty Maybe when nothing matches, which gives null here.
        val promotion: GetPromotionsResponse? = filtered.firstElement().blockingGet()
        // A missing promotion shows as a zero balance.
        val bonuses = promotion?.balance ?: 0.0
        // BigDecimal.valueOf works from the double's decimal string. For example, 12.345 rounds
        // HALF_UP to "12.35" and 5.0 becomes "5.00". toPlainString keeps large values such as
        // 1.0E7 from printing as "1.0E+7", giving "10000000.00" instead.
        val balanceDecimal = BigDecimal.valueOf(bonuses)
        val balanceText = balanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()
        binding.bonusesCount.text = getString(R.string.bonuses_n, balanceText)

        binding.buyFab.setOnClickListener(GoodsToCartClickListener(this, promotionKey))

        // Loading starts for this key before the observers are attached. LiveData still hands the
        // latest value to a new observer.
        viewModel.start(promotionKey)

        viewModel.available.observe(viewLifecycleOwner, GoodsAvailableObserver(this))
        viewModel.busy.observe(viewLifecycleOwner, GoodsLoadingVisibilityLambda(this))

        // The task is queued through the recycler's handler and runs on the main thread 500 ms
        // after view creation.
        binding.cardRecycler.postDelayed(GoodsObserverTask(this), 500)
    }

    // Hands each goods list to the given updater.
    class GoodsObserver(private val update: (List<GoodEntry>?) -> Unit) : Observer<List<GoodEntry>> {
        /**
         * The updater accepts null, but this override is only ever given a non-null list.
         */
        override fun onChanged(value: List<GoodEntry>) {
            update(value)
        }
    }
}
