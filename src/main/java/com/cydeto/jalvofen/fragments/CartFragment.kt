/*
 * Shows the cart screen and the customer's bonus balance. onCreateView inflates the layout and
 * sets up the list and buy button, and it must run before onViewCreated because binding and
 * cartAdapter are lateinit. onViewCreated then reads one snapshot of the promotions and goods held
 * by activity-scoped view models, which this screen shares with others. It seeds the
 * fragment-scoped cart view model with the goods marked inCart. Observers then push auth,
 * checkout, total, list, success and error changes back into the views.
 */
package com.cydeto.jalvofen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.jalvofen.ui.CartTotalUpdater
import app.jalvofen.ui.CartListUpdater
import app.jalvofen.ui.CartSuccessDialogShower
import app.jalvofen.ui.CartFragmentArgs
import app.jalvofen.ui.CartFragmentBase
import app.jalvofen.ui.FragmentClickListener2
import app.jalvofen.ui.CartItemActionListener
import app.jalvofen.ui.CartAuthObserver
import app.jalvofen.ui.CartVisibilityListener
import app.jalvofen.ui.CartMessageObserver

import com.cydeto.jalvofen.viewmodel.CartViewModel
import com.cydeto.jalvofen.viewmodel.GoodsViewModel
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel

import io.reactivex.rxjava3.core.Observable

import app.features.Utils
import app.features.SpacingItemDecoration

import adapters.CartAdapter

import ru.gkgazoil.databinding.CartBinding

import ru.gkgazoil.R

import java.math.BigDecimal
import java.math.RoundingMode

class CartFragment : CartFragmentBase() {
    companion object {
        const val INITIAL = 0
    }

    lateinit var binding: CartBinding
    lateinit var cartAdapter: CartAdapter

    val viewModel: CartViewModel by viewModels()

    /**
     * This is kept as a Lazy rather than delegated with by, so each read goes through .value.
     */
    val goodsViewModel: Lazy<GoodsViewModel> = activityViewModels()

    private val promotionsViewModel: PromotionsViewModel by activityViewModels()

    override fun onStart() {
        // Parses the navigation arguments; the result is not used here
        CartFragmentArgs.fromBundle(requireArguments())
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CartBinding.inflate(inflater, container, false)

        cartAdapter = CartAdapter(requireActivity(), CartItemActionListener(this))

        binding.buyFab.visibility = View.INVISIBLE

        binding.cardRecycler.setup(cartAdapter)
        initListeners()

        return binding.root
    }

    private fun initListeners() {
        binding.buyFab.setOnClickListener(FragmentClickListener2(0, this))
    }

    private fun RecyclerView.setup(adapter: CartAdapter) {
        this.adapter = adapter
        this.layoutManager = LinearLayoutManager(requireContext())
        // toInt truncates the converted sizes, so fractional pixels are dropped.
        val padding = Utils.dpToPx(16F, requireContext()).toInt()
        val bottomPadding = Utils.dpToPx(96F, requireContext()).toInt()
        this.addItemDecoration(SpacingItemDecoration(padding, bottomPadding))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val promotionKey = CartFragmentArgs.fromBundle(requireArguments()).promotionKey
        // This reads a one-time snapshot of the promotions, with no observer. If the value is
        // null, the list is empty and the lookup below finds nothing.
        val promotions = promotionsViewModel.promotionsLiveData.value

        // Null when no promotion matches the key
        val promoEntry = Observable.fromIterable(promotions ?: emptyList())
            .filter { it.key == promotionKey }
            .firstElement().blockingGet()

        // When no promotion matches, the balance is 0.0 and the label shows "0.00". Otherwise it
        // is rounded half-up, so a balance of 12.345 shows "12.35". toPlainString keeps exponent
        // notation out of the label.
        val bonuses = BigDecimal.valueOf(promoEntry?.balance ?: 0.0)
            .setScale(2, RoundingMode.HALF_UP).toPlainString()
        binding.bonusesCount.text = resources.getString(R.string.bonuses_n, bonuses)

        // Every observer is bound to viewLifecycleOwner, so updates stop when the view is
        // destroyed and never reach a binding from an earlier view.
        viewModel.unauthorized.observe(viewLifecycleOwner, CartAuthObserver(this))
        viewModel.checkingOut.observe(viewLifecycleOwner, CartVisibilityListener(this))
        viewModel.totalPrice.observe(viewLifecycleOwner, CartTotalUpdater(this))

        // If goods is null this becomes an empty list, and the cart is seeded empty.
        val items = goodsViewModel.value.goods.value

        val goods = Observable.fromIterable(items ?: emptyList())
            .filter { it.inCart }
            .toList()
            .blockingGet()

        // The cart is seeded only when the view is created. Goods marked inCart later are not
        // picked up until the view is created again.
        viewModel.updateItems(goods)
        viewModel.cartItems.observe(viewLifecycleOwner, CartListUpdater(this))
        viewModel.purchaseSucceeded.observe(viewLifecycleOwner, CartSuccessDialogShower(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, CartMessageObserver(this))
    }
}
