package app.auth2

import app.api.GkJalvofenClient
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
import java.util.concurrent.TimeUnit

/**
 * Sets each fragment's dependencies by direct field assignment. Each inject method must run before
 * the fragment first uses those fields.
 */
class FragmentInjector(
    val component: AppComponent,
    val module: ActivityModule
) : FragmentComponent() {
    /**
     * This screen is the only one here that receives both the authenticated and the
     * non-authenticated client.
     */
    override fun injectRedeemLoginCodeFragment(fragment: RedeemLoginCodeFragment) {
        fragment.apiClient = component.createAuthApi()
        fragment.noAuthApiClient = component.createNoAuthApi()
    }

    override fun injectConfirmPhoneDialogFragment(fragment: ConfirmPhoneDialogFragment) {
        fragment.client = component.createAuthApi()
    }

    override fun injectConfirmTransactionFragment(fragment: ConfirmTransactionFragment) {
        fragment.repository = component.createAuthApi()
    }

    override fun injectCardListFragment(fragment: CardListFragment) {
        fragment.repository = component.createAuthApi()
    }

    override fun injectSendBonusBetweenSelfFragment(fragment: SendBonusBetweenSelfFragment) {
        fragment.cardsRepository = component.createAuthApi()
    }

    /**
     * The support screen builds its own client and API instance instead of taking one from
     * component. The settings below apply only here, and each injection builds a new instance.
     */
    override fun injectSupportFragment(fragment: SupportFragment) {
        val logger = og.b_2(0)
        logger.b = 4

        val clientBuilder = cg.x_2.a_2(cg.x_2())
        val unit = TimeUnit.SECONDS
        // The timeouts are 20, 20 and 30 seconds. They must be set on the builder before the
        // client is built.
        clientBuilder.a(20L, unit)
        clientBuilder.c(20L, unit)
        clientBuilder.b(30L, unit)
        // The logger has to be added before the client is built, because the client is created
        // from this builder.
        clientBuilder.c.add(logger)
        val client = cg.x_2(clientBuilder)

        val retrofitBuilder = dh.g0_2.b_2()
        // The client built above must be assigned before c() builds the instance. Otherwise the
        // timeouts and logger are not used.
        retrofitBuilder.b = client
        retrofitBuilder.b("https://www.station-network.example")
        retrofitBuilder.a(fh.a_2.c())
        val api = retrofitBuilder.c().b(GkJalvofenClient::class.java)

        fragment.apiClient = api
    }

    override fun injectRedeemRegistrationCodeFragment(fragment: RedeemRegistrationCodeFragment) {
        fragment.apiService = component.createNoAuthApi()
    }

    override fun injectEditProfileFragment(fragment: EditProfileFragment) {
        fragment.snkApiClient = component.createAuthApi()
    }

    override fun injectSendBonusByCardFragment(fragment: SendBonusByCardFragment) {
        fragment.networkService = component.createAuthApi()
    }

    override fun injectAllTransactionsFragment(fragment: AllTransactionsFragment) {
        // The transaction list is served by notificationRepository, not by an API client.
        fragment.transactionSource = component.notificationRepository.get()
    }

    override fun injectSendByPhoneFragment(fragment: SendByPhoneFragment) {
        fragment.networkService = component.createAuthApi()
    }

    /**
     * The builder comes from module, not from component.
     */
    override fun getComponentBuilder(): fd.a_2.c_2 {
        return module.provideComponentBuilder()
    }

    // Injection points without members to inject
    override fun noOpInjectFourth() {

    }

    override fun noOpInjectTenth() {
    }

    override fun noOpInjectSixth() {
    }

    override fun noOpInjectFirst() {
    }

    override fun noOpInjectThird() {
    }

    override fun noOpInjectNinth() {
    }

    override fun noOpInjectTwentyFirst() {
    }

    override fun noOpInjectTwentyEighth() {
    }

    override fun noOpInjectFourteenth() {
    }

    override fun noOpInjectTwentySixth() {
    }

    override fun noOpInjectTwelfth() {
    }

    override fun noOpInjectTwentyThird() {
    }

    override fun noOpInjectSeventh() {
    }

    override fun noOpInjectFifth() {
    }

    override fun noOpInjectEighteenth() {
    }

    override fun noOpInjectTwentyFourth() {
    }

    override fun noOpInjectNineteenth() {
    }

    override fun noOpInjectTwentySecond() {
    }

    override fun noOpInjectTwentyNinth() {
    }

    override fun noOpInjectTwentyFifth() {
    }

    override fun noOpInjectTwentieth() {
    }

    override fun noOpInjectEighth() {
    }

    override fun noOpInjectEleventh() {
    }

    override fun noOpInjectTwentySeventh() {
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
}
