/*
 * Abstract fragment-level component. The Hilt fragment bases read it as a FragmentEntryPoint to
 * get the view-model factory, which getHiltInternalFactoryFactory forwards from
 * internalFactoryFactory. It also declares one injection method per screen: eleven take the
 * fragment so its members can be filled in, and thirty take no argument at all. A concrete
 * subclass must supply every one of these.
 */
package app.auth2

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import app.jalvofen.ui.ConfirmPhoneDialogFragment
import app.jalvofen.ui.SendBonusBetweenSelfFragment
import app.jalvofen.ui.SendBonusByCardFragment
import app.jalvofen.ui.SendByPhoneFragment
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import com.cydeto.jalvofen.fragments.CardListFragment
import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment
import com.cydeto.jalvofen.fragments.SupportFragment

/**
 * Base of the fragment component (FragmentInjector): the view-model factory entry point the Hilt
 * fragment bases read, answered by internalFactoryFactory().
 */
abstract class FragmentComponent :
    dagger.hilt.android.components.FragmentComponent,
    GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * Each call returns whatever the concrete component builds; nothing here caches it.
     */
    abstract fun internalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory

    /**
     * Only forwards, so a fragment's factory is whatever internalFactoryFactory returns.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = internalFactoryFactory()

    // Injection points of the screens that inject members (FragmentInjector).
    abstract fun injectRedeemLoginCodeFragment(fragment: RedeemLoginCodeFragment)
    /**
     * Each of these needs the fragment instance, so it can run only once the fragment object
     * exists, and it must run before the fragment reads its injected fields.
     */
    abstract fun injectConfirmPhoneDialogFragment(fragment: ConfirmPhoneDialogFragment)
    abstract fun injectConfirmTransactionFragment(fragment: ConfirmTransactionFragment)
    abstract fun injectCardListFragment(fragment: CardListFragment)
    abstract fun injectSendBonusBetweenSelfFragment(fragment: SendBonusBetweenSelfFragment)
    abstract fun injectSupportFragment(fragment: SupportFragment)
    abstract fun injectRedeemRegistrationCodeFragment(fragment: RedeemRegistrationCodeFragment)
    abstract fun injectEditProfileFragment(fragment: EditProfileFragment)
    abstract fun injectSendBonusByCardFragment(fragment: SendBonusByCardFragment)
    abstract fun injectAllTransactionsFragment(fragment: AllTransactionsFragment)
    abstract fun injectSendByPhoneFragment(fragment: SendByPhoneFragment)

    // Injection points of the screens that have no members to inject.
    abstract fun noOpInjectAboutAppFragment()
    /**
     * With no parameter, these calls receive no fragment and so have nothing on the screen to set.
     */
    abstract fun noOpInjectAwaitSmsDialogFragment()
    abstract fun noOpInjectSixth()
    abstract fun noOpInjectCouponBarCodeFragment()
    abstract fun noOpInjectCartFragment()
    abstract fun noOpInjectMapActionsDialogFragment()
    abstract fun noOpInjectQuestionDialogFragment()
    abstract fun noOpInjectTwentyEighth()
    abstract fun noOpInjectCouponsFragment()
    abstract fun noOpInjectCompanyEventsFragment()
    abstract fun noOpInjectGasificationMapFragment()
    abstract fun noOpInjectMainFragment()
    abstract fun noOpInjectMapFragment()
    abstract fun noOpInjectNewsDetailsFragment()
    abstract fun noOpInjectNewsFragment()
    abstract fun noOpInjectNotificationsFragment()
    abstract fun noOpInjectNineteenth()
    abstract fun noOpInjectContactsFragment()
    abstract fun noOpInjectTwentyNinth()
    abstract fun noOpInjectConfigureTransactionFragment()
    abstract fun noOpInjectRegistrationFragment()
    abstract fun noOpInjectPromotionDetailsFragment()
    abstract fun noOpInjectMessageDialogFragment()
    abstract fun noOpInjectQrCodeDialogFragment()
    abstract fun noOpInjectSeventeenth()
    abstract fun noOpInjectFifteenth()
    abstract fun noOpInjectSixteenth()
    abstract fun noOpInjectThirteenth()
    abstract fun noOpInjectThirtieth()
    /**
     * Any concrete subclass must override every abstract member above, so adding a method here
     * forces a matching implementation.
     */
    abstract fun noOpInjectSecond()
}
