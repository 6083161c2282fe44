/*
 * Checks the goods screen after ShopScreens.launch. The cart buttons put goods in and take them
 * out, and the buy button's counter follows how many goods are in the cart. The cart is kept after
 * going back and reopening the same goods.
 */
package com.cydeto.jalvofen.fragments

import android.widget.TextView
import com.andremion.counterfab.CounterFab
import testing.await
import testing.destination
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.gkgazoil.R
import testing.BackendRule

@RunWith(RobolectricTestRunner::class)
class GoodsFragmentTest {
    @get:Rule
    val rule = BackendRule()

    @Test
    fun theCartButtonsSetTheQuantitiesTheFabCountsThemAndOpensTheCart() {
        val activity = ShopScreens.launch(rule.backend)
        val goods = ShopScreens.openGoods(activity)
        // The user's bonus balance heads the screen, shown with two decimals.
        assertEquals("Бонусов: 500.00", activity.findViewById<TextView>(R.id.bonusesCount).text.toString())
        val fab = activity.findViewById<CounterFab>(R.id.buyFab)

        ShopScreens.row(goods, "Кофе").findViewById<android.view.View>(R.id.cartButton).performClick()
        // The counter counts goods in the cart: it goes to 1, then 2, then back to 1 when the
        // coffee is taken out.
        await { fab.takeIf { it.count == 1 } }
        ShopScreens.row(goods, "Круассан").findViewById<android.view.View>(R.id.cartButton).performClick()
        await { fab.takeIf { it.count == 2 } }
        // A good in the cart: its button takes it out again.
        ShopScreens.row(goods, "Кофе").findViewById<android.view.View>(R.id.cartButton).performClick()
        await { fab.takeIf { it.count == 1 } }

        fab.performClick()
        await { activity.destination().takeIf { it == R.id.cartFragment } }
        val cart = await { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cardRecycler)?.takeIf { it.childCount == 1 } }
        // Finding the croissant row is the check; the coffee was taken out, so the one cart row
        // must be the croissant.
        ShopScreens.row(cart, "Круассан")
    }

    @Test
    fun backOnTheSamePromotionsGoodsTheCartIsKept() {
        val activity = ShopScreens.launch(rule.backend)
        ShopScreens.row(ShopScreens.openGoods(activity), "Кофе").findViewById<android.view.View>(R.id.cartButton).performClick()
        await { activity.findViewById<CounterFab>(R.id.buyFab).takeIf { it.count == 1 } }

        activity.onBackPressedDispatcher.onBackPressed()
        // Back leaves the goods screen, and the shop caption card then opens the same promotion's
        // goods again.
        await { activity.findViewById<android.view.View>(R.id.bonusesShopCaptionCard)?.takeIf { it.isShown } }.performClick()

        await { activity.destination().takeIf { it == R.id.goodsFragment } }
        // Still 1, so the cart kept the coffee.
        await { activity.findViewById<CounterFab>(R.id.buyFab)?.takeIf { it.count == 1 } }
    }
}
