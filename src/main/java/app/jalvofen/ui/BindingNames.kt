package app.jalvofen.ui

import ru.gkgazoil.databinding.CartBinding
import ru.gkgazoil.databinding.FragmentRedeemLoginCodeBinding
import ru.gkgazoil.databinding.GoodsBinding
import ru.gkgazoil.databinding.MainFragmentBinding
import ru.gkgazoil.databinding.NotificationsBinding
import ru.gkgazoil.databinding.PromotionDetailsBinding

// Views of these bindings (one view per concept in each layout) under the other names the screens'
// files read them by.
val FragmentRedeemLoginCodeBinding.progressBar get() = progressIndicator
val NotificationsBinding.loadingView get() = linearProgress
val PromotionDetailsBinding.addButton get() = actionButton
val CartBinding.checkoutView get() = buyFab
val GoodsBinding.counterFab get() = buyFab
val MainFragmentBinding.swipeRefresh get() = swipeRefreshLayout
val MainFragmentBinding.select get() = selectCardAutoCompleteTextView
