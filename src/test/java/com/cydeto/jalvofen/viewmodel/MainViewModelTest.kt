/*
 * Signs a user in against the stub backend, builds MainViewModel from the application component's
 * preferences and clients, and waits up to 20 s on its state flows for the first value that has
 * the part under test. The tier test edits the stub's seeded card JSON before the view model is
 * built, so the very first load already sees the changed bonuses.
 */
package com.cydeto.jalvofen.viewmodel

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import app.cards.MeasureStatus.CountToNextStatus
import app.cards.MeasureStatus.GraphicalStatus
import app.cards.MeasureStatus.MeasureUnit
import com.cydeto.jalvofen.JalvofenApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule
    val backendRule = BackendRule()

    /** The tier ranges meet at high + 1 (0–4999, 5000–14999, 15000–...): both bounds belong to the tier. */
    @Test
    fun bonusesOnATiersUpperBoundKeepThatTierAndCountToTheNext() {
        // The first discount application of the signed-in user's card 70000101. It has to be
        // edited here, before load(), because the view model reads the card only while it loads.
        val app = backendRule.backend.home.cards.getValue("70000101").getAsJsonArray("discountApps")[0].asJsonObject
        app.addProperty("bonusDiscount", 14999)
        // 14999 is the last value of the silver range: one less would be further inside silver,
        // one more would already be gold.
        app.addProperty("bonusCurrent", 14999)

        val info = load().cardStatus!!

        assertEquals(GraphicalStatus.SilverStatus, info.currentStatus.status)
        // No warning about keeping the tier is shown at this value.
        assertNull(info.isNotEnoughToSaveStatus)
        // 1 ruble to gold: 15000, the gold lower bound, minus the 14999 set above.
        assertEquals(CountToNextStatus(1f, MeasureUnit.Rub, GraphicalStatus.GoldStatus), info.countToNextStatus)
    }

    /** The recent list: the selected card's finished transactions of the last month, newest first. */
    @Test
    fun recentTransactionsAreTheLastMonthsFinishedOnesNewestFirst() {
        val viewModel = signedInViewModel()
        // first suspends until a state with transactions arrives, and withTimeout fails the test
        // after 20 s instead of hanging.
        val state = runBlocking { withTimeout(20_000) { viewModel.userUiState.first { it.transactions != null } } }

        // Only the keys are compared, so the check covers which transactions are listed and their
        // order, not their fields.
        assertEquals(listOf(1001, 1002), state.transactions!!.map { it.transactionKey })
    }

    private fun load(): app.card.component.CardPageState.CardContentState {
        val viewModel = signedInViewModel()
        return runBlocking { withTimeout(20_000) { viewModel.uiState.first { it.cardStatus != null } } }
    }

    private fun signedInViewModel(): MainViewModel {
        val component = ApplicationProvider.getApplicationContext<JalvofenApplication>().generatedComponent() as AppComponent
        signIn(backendRule.backend, component, "+79990000001")
        // Apart from the no-auth API, which comes from the companion, every dependency comes from
        // the same component that signIn has just filled.
        return MainViewModel(
            AppComponent.createNoAuthApi(),
            component.allPreferences.get(),
            component.credentialPreferences.get(),
            component.credentialsMigrator.get(),
            component.apiClient.get(),
        )
    }
}
