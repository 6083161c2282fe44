/*
 * Shows the details of one promotion. onCreateView inflates the layout and colours and underlines
 * a fixed character range of the gift shop caption. onViewCreated reads the promotion id from the
 * navigation arguments and passes updates from the activity-scoped PromotionsViewModel to an auth
 * redirect and a load handler. If the arguments cannot be read, the error is logged and the screen
 * navigates up without observing anything. showBonusesShop reveals the bonus cards and wires the
 * caption click for a given id, so it may only be called once binding is set.
 */
package com.cydeto.jalvofen.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel
import ru.gkgazoil.databinding.PromotionDetailsBinding
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R
import app.jalvofen.ui.HiltPromotionDetailsFragmentBase
import app.jalvofen.ui.PromotionDetailsFragmentArgs
import app.jalvofen.ui.PromotionGoodsClick
import app.jalvofen.ui.PromotionLoadHandler
import app.jalvofen.ui.PromotionsAuthRedirect

class PromotionDetailsFragment : HiltPromotionDetailsFragmentBase() {

    /**
     * lateinit and never cleared: it throws if read before onCreateView and keeps the last
     * inflated views after onDestroyView.
     */
    lateinit var binding: PromotionDetailsBinding

    /**
     * Scoped to the host activity, so any fragment of that activity using activityViewModels, as
     * PromotionsFragment does, gets this same instance.
     */
    val viewModel: PromotionsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = PromotionDetailsBinding.inflate(inflater, container, false)

        val shopColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary
            )
        )

        val shopText = getString(R.string.gift_shop)
        val spannableValue = SpannableString(shopText)
        // Character offsets into the gift_shop string. The span covers indices 50 to 68 (end is
        // exclusive), 19 characters. setSpan throws if the text is shorter than 69 characters.
        val start = 50
        val end = 69

        // Both spans share one range, and with EXCLUSIVE_EXCLUSIVE any text inserted at either
        // boundary stays unstyled.
        spannableValue.setSpan(shopColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableValue.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.shopText.text = spannableValue

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val navController = requireActivity().findNavController()

        // try is used as an expression: on success it yields newsId, while the catch leaves
        // onViewCreated early through return.
        val promotionId: Int = try {
            val argsBundle: Bundle = requireArguments()
            val args = PromotionDetailsFragmentArgs.fromBundle(argsBundle)
            args.newsId

        } catch (error: Exception) {
            Log.e("MyLogs", "Error on parsing arguments for PromotionDetailsFragment", error)
            // Without an id there is nothing to load, so the screen is left and the return skips
            // all observer setup.
            navController.navigateUp()
            return
        }

        val authRedirect = PromotionsAuthRedirect(this)
        val loadHandler = PromotionLoadHandler(
            promotionId, navController, this
        )

        viewModel.unauthorizedLiveData.observe(viewLifecycleOwner) {
            authRedirect.invoke(it)
        }
        viewModel.promotionsLiveData.observe(viewLifecycleOwner) {
            loadHandler.invoke(it)
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun showBonusesShop(fragment: PromotionDetailsFragment, promotionId: Int) {
            fragment.binding.bonusesCard.visibility = View.VISIBLE
            fragment.binding.bonusesShopCaptionCard.visibility = View.VISIBLE
            fragment.binding.bonusesShopCaptionCard.setOnClickListener(
                PromotionGoodsClick(fragment, promotionId)
            )
        }
    }
}
