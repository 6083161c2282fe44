/*
 * Builds the coupons and goods view models straight on the application, without signing in, so
 * their first requests go out with no stored tokens, because BackendRule empties the credential
 * store before each test. Each test polls the view model's LiveData until the outcome for a
 * refused request appears, then checks that the progress flag has been switched off.
 */
package com.cydeto.jalvofen.fragments

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import com.cydeto.jalvofen.JalvofenApplication
import testing.await
import com.cydeto.jalvofen.viewmodel.CouponsViewModel
import com.cydeto.jalvofen.viewmodel.GoodsViewModel
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule

/** The shop's view models without a session: the 401 each screen turns into the way to login. */
@RunWith(RobolectricTestRunner::class)
class ShopViewModelsTest {
    @get:Rule
    val rule = BackendRule()

    private val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    /**
     * A getter, so each read builds a fresh auth API from the component; each test reads it once.
     */
    private val api get() = (application.generatedComponent() as AppComponent).createAuthApi()

    @Test
    fun couponsEndTheProgressAndMarkTheSessionUnauthorized() {
        val viewModel = CouponsViewModel(api, application)

        // takeIf turns false into null, so await keeps polling until unauthorized is true; a
        // missing or false value never ends the wait early.
        await { viewModel.unauthorized.value?.takeIf { it } }
        // The !! requires loading to have been set by the time unauthorized is true.
        assertFalse(viewModel.loading.value!!)
    }

    @Test
    fun goodsEndTheProgressAndMarkTheStoreNotAvailable() {
        val viewModel = GoodsViewModel(api, application)
        viewModel.start(1)

        // Here only false ends the wait, because a store that is available is the success case.
        await { viewModel.available.value?.takeIf { !it } }
        assertFalse(viewModel.busy.value!!)
    }
}
