/*
 * Shows a list of coupons that stays in sync with a view model scoped to this fragment.
 * onCreateView inflates the layout and attaches the adapter, layout manager and spacing to the
 * list. onViewCreated then subscribes three helper observers to the view model's unauthorized,
 * loading and coupons streams.
 */
package com.cydeto.jalvofen.fragments

import adapters.CouponAdapter
import adapters.CouponCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydeto.jalvofen.viewmodel.CouponsViewModel
import ru.gkgazoil.databinding.CouponsBinding
import app.features.SpacingItemDecoration
import app.features.Utils
import ru.gkgazoil.R
import app.jalvofen.ui.CouponsListUpdater
import app.jalvofen.ui.CouponsProgressVisibility
import app.jalvofen.ui.HiltCouponsBaseFragment
import app.jalvofen.ui.UnauthorizedPromoRedirect

class CouponsFragment: HiltCouponsBaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreateView, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CouponsBinding

    lateinit var couponsAdapter: CouponAdapter

    /**
     * viewModels() scopes the model to this fragment, so it survives configuration changes but is
     * cleared when the fragment is removed.
     */
    val viewModel: CouponsViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_coupons, group, false)
        binding = CouponsBinding.bind(view)

        val callback = CouponCallback(this@CouponsFragment, 2)

        couponsAdapter = CouponAdapter(callback)

        val layoutManager = LinearLayoutManager(requireContext())

        binding.couponsRecycler.layoutManager = layoutManager

        binding.couponsRecycler.adapter = couponsAdapter

        // Gaps are given in dp and converted to pixels, so they scale with screen density.
        val spacing = Utils.dpToPx(16f, requireContext()).toInt()
        val bottomSpacing = Utils.dpToPx(96f, requireContext()).toInt()

        binding.couponsRecycler.addItemDecoration(SpacingItemDecoration(spacing, bottomSpacing))

        binding.buyFab.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Observing with viewLifecycleOwner rather than the fragment removes these observers when
        // the view is destroyed. This stops a recreated view from stacking duplicates.
        viewModel.unauthorized.observe(viewLifecycleOwner,
            UnauthorizedPromoRedirect(this))

        viewModel.loading.observe(viewLifecycleOwner, CouponsProgressVisibility(this))

        viewModel.coupons.observe(viewLifecycleOwner, CouponsListUpdater(this))
    }
}
