/*
 * Signs a user in against the stub backend and calls CardSelectViewModel's suspend actions
 * directly with runBlocking. Each test then compares the resulting uiState with an expected
 * CardSelectState.Ready. The refused-switch test also asks the stub which card it holds as
 * selected, so it checks both the screen state and the server side.
 */
package com.cydeto.jalvofen.viewmodel

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import app.state.CardSelectState
import com.cydeto.jalvofen.JalvofenApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class CardSelectViewModelTest {
    @get:Rule
    val backendRule = BackendRule()

    /** A switch the server refuses keeps the selected card and offers the chosen one again. */
    @Test
    fun aRefusedSwitchKeepsTheSelectedCard() {
        val viewModel = signedInViewModel()

        // The state passed in already lists 70000999, so the view model offers the switch, and the
        // server refuses it.
        runBlocking { viewModel.switchNewCard("70000999", CardSelectState.Ready("70000101", listOf("70000102", "70000999"), false)) }

        // The state is exactly the one passed in: the selected card stays 70000101 and 70000999 is
        // still offered.
        assertEquals(CardSelectState.Ready("70000101", listOf("70000102", "70000999"), false), viewModel.uiState.value)
        // The server also still holds 70000101 as selected, so nothing was switched behind the
        // screen.
        assertEquals("70000101", backendRule.backend.home.selectedCard("+79990000001"))
    }

    /** A number the user has no card for selects the card the server marks as selected. */
    @Test
    fun aNumberNotAmongTheCardsSelectsTheServersSelectedCard() {
        val viewModel = signedInViewModel()

        runBlocking { viewModel.setCardNumber("70000999") }

        // The unknown 70000999 is dropped: the state falls back to the server's selected card
        // 70000101, with the user's cards 70000102 and 70000103 listed.
        assertEquals(CardSelectState.Ready("70000101", listOf("70000102", "70000103"), false), viewModel.uiState.value)
    }

    private fun signedInViewModel(): CardSelectViewModel {
        val component = ApplicationProvider.getApplicationContext<JalvofenApplication>().generatedComponent() as AppComponent
        signIn(backendRule.backend, component, "+79990000001")
        // Uses the component's apiClient, the same client signIn went through.
        return CardSelectViewModel(component.apiClient.get())
    }
}
