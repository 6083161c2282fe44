/*
 * Checks the cart screen against the stub backend. cartWithCoffee signs in through ShopScreens,
 * puts one coffee in the cart from the goods screen and opens the cart. Each test then goes
 * through the checkout dialogs and checks the server's balance or coupons, the navigation
 * destination or the toast.
 */
package com.cydeto.jalvofen.fragments

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cydeto.jalvofen.MainActivity
import testing.await
import testing.destination
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import testing.BackendRule
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {
    @get:Rule
    val rule = BackendRule()

    /** Coffee put in the cart on the goods screen, then the cart. */
    private fun cartWithCoffee(phone: String): Pair<MainActivity, RecyclerView> {
        val activity = ShopScreens.launch(rule.backend, phone)
        val goods = ShopScreens.openGoods(activity)
        ShopScreens.row(goods, "Кофе").findViewById<View>(R.id.cartButton).performClick()
        await { activity.findViewById<View>(R.id.buyFab).takeIf { it.isShown } }.performClick()
        // The helper returns once the cart list has exactly one row, the coffee, so
        // ShopScreens.row can find it.
        return activity to await { activity.findViewById<RecyclerView>(R.id.cardRecycler)?.takeIf { it.childCount == 1 } }
    }

    /**
     * The latest dialog may still be the one just answered, so the wait matches on isShowing and
     * on the title before any button is pressed.
     */
    private fun dialog(title: String) =
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title } }

    @Test
    fun checkoutSpendsTheBonusesAndTheSuccessDialogOpensTheCoupons() {
        val (activity, cart) = cartWithCoffee(ShopScreens.USER)
        ShopScreens.row(cart, "Кофе").findViewById<View>(R.id.actionButton).performClick()
        // The wait ends when the total reads 300; the balance checked below is what is left after
        // these 300 are spent.
        await { activity.findViewById<TextView>(R.id.totalText).takeIf { it.text.toString() == "Итого: 300" } }

        activity.findViewById<View>(R.id.buyFab).performClick()
        dialog("Оформить заказ").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialog("Заказ оформлен").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        await { activity.destination().takeIf { it == R.id.couponsFragment } }
        assertEquals(BigDecimal(200), rule.backend.shop.balance(1, ShopScreens.USER))
        assertEquals(4, rule.backend.shop.coupons(ShopScreens.USER).size)
    }

    @Test
    fun notEnoughBonusesShowsTheServersMessage() {
        // This user holds 40 bonuses, fewer than the 150 the single coffee costs, so the server
        // refuses the order with the message checked below.
        val (activity, _) = cartWithCoffee("+79990000002")

        activity.findViewById<View>(R.id.buyFab).performClick()
        dialog("Оформить заказ").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val notEnough = dialog("Недостаточно бонусов")

        assertEquals("Недостаточно бонусов: заказ на 150, на счёте 40",
            notEnough.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Still 40, so the refused order took nothing from the account.
        assertEquals(BigDecimal(40), rule.backend.shop.balance(1, "+79990000002"))
    }

    @Test
    fun takingTheLastUnitOutZeroesTheTotalAndHidesTheCheckout() {
        val (activity, cart) = cartWithCoffee(ShopScreens.USER)
        // With one unit in the cart, this click leaves none, so the total falls to 0.
        ShopScreens.row(cart, "Кофе").findViewById<View>(R.id.incrementView).performClick()

        await { activity.findViewById<TextView>(R.id.totalText).takeIf { it.text.toString() == "Итого: 0" } }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.buyFab).visibility)
    }

    @Test
    fun checkoutAfterTheSessionIsLostSendsTheUserToLogin() {
        val (activity, _) = cartWithCoffee(ShopScreens.USER)
        // The session is dropped after the cart is filled, so only the checkout request runs
        // without it.
        ShopScreens.loseSession()

        activity.findViewById<View>(R.id.buyFab).performClick()
        dialog("Оформить заказ").getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        await { activity.destination().takeIf { it == R.id.loginFragment } }
        // The move to the login screen comes with this toast text.
        assertEquals(activity.getString(R.string.unauthorized_for_promotions_screen), ShadowToast.getTextOfLatestToast())
    }
}
