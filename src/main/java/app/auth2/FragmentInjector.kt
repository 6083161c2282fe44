/*
 * Supplies the per-fragment dependencies for the screens that share this component, mostly API
 * clients drawn from the app-wide component. Each named inject method writes directly into the
 * fragment's fields, while the overloaded inject and short-named methods that the fragment bases
 * call just forward to them. Screens with nothing to inject are answered by empty methods, and
 * several screens share one of them. The support screen alone gets a client built on the spot,
 * with its own timeouts, logging and fixed base URL. View-model factories are taken from the
 * activity component.
 */
package app.auth2

import app.api.GkJalvofenClient
import app.jalvofen.ui.AboutAppInjector
import app.jalvofen.ui.AwaitSmsDialogInjector
import app.jalvofen.ui.AllTransactionsEntryPoint
import app.jalvofen.ui.PromoteInjector
import app.jalvofen.ui.CardListInjector
import app.jalvofen.ui.ConfirmPhoneDialogInjector
import app.jalvofen.ui.CouponBarCodeInjector
import app.jalvofen.ui.ConfirmTransactionInjector
import app.jalvofen.ui.CartInjector
import app.jalvofen.ui.MapActionsDialogInjector
import app.jalvofen.ui.QuestionDialogInjector
import app.jalvofen.ui.LostCardInjector
import app.jalvofen.ui.GoodsInjector
import app.jalvofen.ui.NewsTabInjector
import app.jalvofen.ui.EditProfileInjector
import app.jalvofen.ui.HiltCouponsBaseFragment_GeneratedInjector
import app.jalvofen.ui.CompanyEventsFragmentInjector
import app.jalvofen.ui.HiltSupportBaseFragment_GeneratedInjector
import app.jalvofen.ui.GasificationMapFragmentInjector
import app.jalvofen.ui.MainFragmentInjector
import app.jalvofen.ui.MapFragmentInjector
import app.jalvofen.ui.NewsDetailsEntryPoint
import app.jalvofen.ui.NewsEntryPoint
import app.jalvofen.ui.NotificationsEntryPoint
import app.jalvofen.ui.SendByPhoneInjector
import app.jalvofen.ui.OfficesMapInjector
import app.jalvofen.ui.RedeemLoginCodeInjector
import app.jalvofen.ui.RedeemRegistrationCodeInjector
import app.jalvofen.ui.LogInInjector
import app.jalvofen.ui.PromotionsInjector
import app.jalvofen.ui.PromotionsTabInjector
import app.jalvofen.ui.ContactsInjector
import app.jalvofen.ui.AllNewsInjector
import app.jalvofen.ui.SendBonusInjector
import app.jalvofen.ui.ConfigureTransactionInjector
import app.jalvofen.ui.SendBonusBetweenSelfInjector
import app.jalvofen.ui.RegistrationInjector
import app.jalvofen.ui.PromotionDetailsInjector
import app.jalvofen.ui.MessageDialogInjector
import app.jalvofen.ui.SendBonusByCardInjector
import app.jalvofen.ui.QrCodeDialogInjector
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
import app.network.BackendUrl
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Both parents are read at injection time rather than cached, and the class declares no other
 * fields.
 */
class FragmentInjector(
    val component: AppComponent,
    val activityComponent: ActivityComponentImpl
) : FragmentComponent(),
    // The per-screen injectors the Hilt fragment bases cast this component to.
    RedeemLoginCodeInjector, ConfirmPhoneDialogInjector, ConfirmTransactionInjector, CardListInjector,
    SendBonusBetweenSelfInjector, HiltSupportBaseFragment_GeneratedInjector, RedeemRegistrationCodeInjector,
    EditProfileInjector, SendBonusByCardInjector, AllTransactionsEntryPoint, SendByPhoneInjector,
    AboutAppInjector, AwaitSmsDialogInjector, PromoteInjector, CouponBarCodeInjector, CartInjector, MapActionsDialogInjector,
    QuestionDialogInjector, LostCardInjector, GoodsInjector, NewsTabInjector, HiltCouponsBaseFragment_GeneratedInjector,
    CompanyEventsFragmentInjector, GasificationMapFragmentInjector, MainFragmentInjector, MapFragmentInjector,
    NewsDetailsEntryPoint, NewsEntryPoint, NotificationsEntryPoint, OfficesMapInjector, LogInInjector, PromotionsInjector,
    PromotionsTabInjector, ContactsInjector, AllNewsInjector, SendBonusInjector, ConfigureTransactionInjector,
    RegistrationInjector, PromotionDetailsInjector, MessageDialogInjector, QrCodeDialogInjector {
    /**
     * The login-code screen gets two clients: the authenticated one from component and the
     * unauthenticated one from the AppComponent type itself, which doesn't go through this
     * component's instance.
     */
    override fun injectRedeemLoginCodeFragment(fragment: RedeemLoginCodeFragment) {
        fragment.apiClient = component.createAuthApi()
        fragment.noAuthSnkApiClient = AppComponent.createNoAuthApi()
    }

    /**
     * Like the other authenticated screens, this one gets a client that is requested from
     * component on each injection rather than stored here.
     */
    override fun injectConfirmPhoneDialogFragment(fragment: ConfirmPhoneDialogFragment) {
        fragment.client = component.createAuthApi()
    }

    /**
     * The field is named repository but receives the same authenticated API as the client fields
     * elsewhere.
     */
    override fun injectConfirmTransactionFragment(fragment: ConfirmTransactionFragment) {
        fragment.repository = component.createAuthApi()
    }

    override fun injectCardListFragment(fragment: CardListFragment) {
        fragment.repository = component.createAuthApi()
    }

    /**
     * The three transfer screens (this one, by card and by phone) get the authenticated API under
     * differing field names.
     */
    override fun injectSendBonusBetweenSelfFragment(fragment: SendBonusBetweenSelfFragment) {
        fragment.cardsRepository = component.createAuthApi()
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call; nothing here is shared with
     * component's clients, so changes to the app's client setup don't reach this screen.
     */
    override fun injectSupportFragment(fragment: SupportFragment) {
        val logger = HttpLoggingInterceptor()
        // The BODY level logs the headers and the full request and response bodies of every call
        // made through this client.
        logger.level = HttpLoggingInterceptor.Level.BODY

        // newBuilder() starts from a default client's settings, and the three timeouts below
        // replace its defaults.
        val clientBuilder = OkHttpClient().newBuilder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(20L, unit)
        clientBuilder.writeTimeout(20L, unit)
        // Connecting and writing may take 20 seconds each, and reading a response 30 seconds,
        // before the call fails with a timeout.
        clientBuilder.readTimeout(30L, unit)
        // As an application interceptor, the logger sees each call once, before any redirects or
        // retries.
        clientBuilder.interceptors().add(logger)
        val client = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        // The client built above must be assigned before build() makes the instance. Otherwise the
        // timeouts and logger are not used.
        retrofitBuilder.client(client)
        // The base URL is fixed here rather than taken from component.
        retrofitBuilder.baseUrl(BackendUrl.of("https://www.station-network.example"))
        // Gson converts JSON response bodies into the return types declared on GkJalvofenClient.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        // create() returns a proxy that carries out the interface's calls over this Retrofit
        // instance.
        fragment.apiClient = retrofitBuilder.build().create(GkJalvofenClient::class.java)
    }

    /**
     * Unlike the login-code screen, this one receives only the unauthenticated API.
     */
    override fun injectRedeemRegistrationCodeFragment(fragment: RedeemRegistrationCodeFragment) {
        fragment.apiService = AppComponent.createNoAuthApi()
    }

    /**
     * The profile screen whose save button ActionClickListener handles gets its authenticated
     * client here.
     */
    override fun injectEditProfileFragment(fragment: EditProfileFragment) {
        fragment.snkApiClient = component.createAuthApi()
    }

    override fun injectSendBonusByCardFragment(fragment: SendBonusByCardFragment) {
        fragment.networkService = component.createAuthApi()
    }

    override fun injectAllTransactionsFragment(fragment: AllTransactionsFragment) {
        // The transaction list is served by apiClient, not by the Retrofit API.
        fragment.jalvofenClient = component.apiClient.get()
    }

    override fun injectSendByPhoneFragment(fragment: SendByPhoneFragment) {
        fragment.cardsRepository = component.createAuthApi()
    }

    /**
     * The builder comes from activityComponent, not from component.
     */
    override fun internalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // Delegating gives fragments the same view-model factory source as their activity.
        return activityComponent.internalFactoryFactory()
    }

    // Injection points without members to inject
    override fun noOpInjectAboutAppFragment() {

    }

    /**
     * Each of these returns without touching any fragment, and the no-argument injectors further
     * down reach them.
     */
    override fun noOpInjectAwaitSmsDialogFragment() {
    }

    /**
     * Shared by the offices-map and promote injectors below.
     */
    override fun noOpInjectSixth() {
    }

    override fun noOpInjectCouponBarCodeFragment() {
    }

    override fun noOpInjectCartFragment() {
    }

    override fun noOpInjectMapActionsDialogFragment() {
    }

    override fun noOpInjectQuestionDialogFragment() {
    }

    /**
     * Shared by the lost-card, goods and news-tab injectors below.
     */
    override fun noOpInjectTwentyEighth() {
    }

    override fun noOpInjectCouponsFragment() {
    }

    override fun noOpInjectCompanyEventsFragment() {
    }

    override fun noOpInjectGasificationMapFragment() {
    }

    override fun noOpInjectMainFragment() {
    }

    override fun noOpInjectMapFragment() {
    }

    override fun noOpInjectNewsDetailsFragment() {
    }

    override fun noOpInjectNewsFragment() {
    }

    override fun noOpInjectNotificationsFragment() {
    }

    /**
     * Shared by the log-in, promotions and promotions-tab injectors below.
     */
    override fun noOpInjectNineteenth() {
    }

    override fun noOpInjectContactsFragment() {
    }

    /**
     * Shared by the all-news and send-bonus injectors below.
     */
    override fun noOpInjectTwentyNinth() {
    }

    override fun noOpInjectConfigureTransactionFragment() {
    }

    override fun noOpInjectRegistrationFragment() {
    }

    override fun noOpInjectPromotionDetailsFragment() {
    }

    override fun noOpInjectMessageDialogFragment() {
    }

    override fun noOpInjectQrCodeDialogFragment() {
    }

    override fun noOpInjectSeventeenth() {
    }

    override fun noOpInjectFifteenth() {
    }

    override fun noOpInjectSixteenth() {
    }

    override fun noOpInjectThirteenth() {
    }

    override fun noOpInjectThirtieth() {
    }

    override fun noOpInjectSecond() {
    }

    // The injection points under the names the Hilt fragment bases call.
    override fun inject(fragment: RedeemLoginCodeFragment) = injectRedeemLoginCodeFragment(fragment)
    /**
     * Each overload resolves by the fragment's static type and forwards unchanged, so changes
     * belong in the named methods above.
     */
    override fun inject(fragment: ConfirmPhoneDialogFragment) = injectConfirmPhoneDialogFragment(fragment)
    override fun inject(fragment: ConfirmTransactionFragment) = injectConfirmTransactionFragment(fragment)
    override fun inject(fragment: CardListFragment) = injectCardListFragment(fragment)
    override fun inject(fragment: SendBonusBetweenSelfFragment) = injectSendBonusBetweenSelfFragment(fragment)
    override fun inject(fragment: RedeemRegistrationCodeFragment) = injectRedeemRegistrationCodeFragment(fragment)
    override fun inject(fragment: EditProfileFragment) = injectEditProfileFragment(fragment)
    /**
     * These two keep distinct names instead of overloading inject, but they forward the same way.
     */
    override fun injectSendBonusByCard(fragment: SendBonusByCardFragment) = injectSendBonusByCardFragment(fragment)
    override fun injectAllTransactions(fragment: AllTransactionsFragment) = injectAllTransactionsFragment(fragment)
    override fun inject(fragment: SendByPhoneFragment) = injectSendByPhoneFragment(fragment)

    // The no-argument injectors the Hilt bases call, each answered by one of the injection points
    // above.
    override fun injectAboutApp() = noOpInjectAboutAppFragment()
    override fun injectAwaitSmsDialog() = noOpInjectAwaitSmsDialogFragment()
    override fun injectOfficesMap() = noOpInjectSixth()
    /**
     * Two screens share one empty injector, so giving one of them real dependencies needs a method
     * of its own instead of a change to the shared one.
     */
    override fun injectPromote() = noOpInjectSixth()
    override fun injectCouponBarCode() = noOpInjectCouponBarCodeFragment()
    override fun injectCart() = noOpInjectCartFragment()
    override fun injectMapActionsDialog() = noOpInjectMapActionsDialogFragment()
    override fun injectQuestionDialog() = noOpInjectQuestionDialogFragment()
    override fun injectLostCard() = noOpInjectTwentyEighth()
    override fun injectGoods() = noOpInjectTwentyEighth()
    override fun injectNewsTab() = noOpInjectTwentyEighth()
    override fun injectCouponsFragment() = noOpInjectCouponsFragment()
    override fun injectCompanyEventsFragment() = noOpInjectCompanyEventsFragment()
    override fun injectGasificationMapFragment() = noOpInjectGasificationMapFragment()
    override fun injectMainFragment() = noOpInjectMainFragment()
    override fun injectMapFragment() = noOpInjectMapFragment()
    override fun injectNewsDetails() = noOpInjectNewsDetailsFragment()
    override fun injectNews() = noOpInjectNewsFragment()
    override fun injectNotifications() = noOpInjectNotificationsFragment()
    override fun injectLogIn() = noOpInjectNineteenth()
    override fun injectPromotions() = noOpInjectNineteenth()
    override fun injectPromotionsTab() = noOpInjectNineteenth()
    override fun injectContacts() = noOpInjectContactsFragment()
    override fun injectAllNews() = noOpInjectTwentyNinth()
    override fun injectSendBonus() = noOpInjectTwentyNinth()
    override fun injectConfigureTransaction() = noOpInjectConfigureTransactionFragment()
    override fun injectRegistration() = noOpInjectRegistrationFragment()
    override fun injectPromotionDetails() = noOpInjectPromotionDetailsFragment()
    override fun injectMessageDialog() = noOpInjectMessageDialogFragment()
    /**
     * Every no-argument injector ends in an empty method, so none of these screens receives fields
     * from this component.
     */
    override fun injectQrCodeDialog() = noOpInjectQrCodeDialogFragment()
}
