/*
 * Robolectric tests drive the promotions list and details screens against the test backend that
 * BackendRule provides. Each test launches the shop activity through ShopScreens and opens the
 * list. It then waits with await, whose block yields null through takeIf or as? until the expected
 * view or destination appears, and only then asserts. The tests cover these cases: the list and
 * navigation into details, joining a promotion, a rebound card whose promotion has no key, and a
 * join attempted after the session is gone.
 */
package com.cydeto.jalvofen.fragments

import adapters.PromotionsAdapter
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import testing.await
import testing.destination
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import testing.BackendRule

@RunWith(RobolectricTestRunner::class)
class PromotionsFragmentTest {
    @get:Rule
    val rule = BackendRule()

    @Test
    fun listsThePromotionsWithTheirImagesAndATapOpensOne() {
        val activity = ShopScreens.launch(rule.backend)
        val list = ShopScreens.openPromotions(activity)

        val coffee = ShopScreens.row(list, "Кофе за бонусы")
        // The cast gives null while the image view holds no drawable or a drawable that is not a
        // BitmapDrawable, so the wait ends only once a loaded bitmap is shown.
        await { coffee.findViewById<ImageView>(R.id.promotion_image__promotion_card__image_view).drawable as? BitmapDrawable }
        // The count is checked only after the image wait, so the list has been filled from the
        // server's reply by then.
        assertEquals(2, list.adapter!!.itemCount)

        ShopScreens.tapRow(list, "Двойные бонусы на АИ-95")
        // Navigation after the tap is not immediate, so the test waits for the destination before
        // reading the toolbar title.
        await { activity.destination().takeIf { it == R.id.promotionDetailsFragment } }
        assertEquals("Двойные бонусы на АИ-95", activity.findViewById<MaterialToolbar>(R.id.top_app_bar__material_toolbar).title)
    }

    @Test
    fun detailsShowThePromotionAndJoiningItSendsItToTheServer() {
        val activity = ShopScreens.launch(rule.backend)
        ShopScreens.tapRow(ShopScreens.openPromotions(activity), "Двойные бонусы на АИ-95")

        // The button is looked up only once it is visible, and the returned view is kept so the
        // same button can be tapped and watched later.
        val join = await { activity.findViewById<View>(R.id.actionButton)?.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("В выходные бонусы за АИ-95 начисляются вдвойне.", activity.findViewById<TextView>(R.id.descriptionLabel).text.toString().trim())
        // Before joining, the balance line reads zero in the "0.00" format.
        assertEquals("Ваши бонусы по акции: 0.00", activity.findViewById<TextView>(R.id.balanceLabel).text.toString())
        // The promotion's shop is offered only to a holder in a promotion that has one.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bonusesShopCaptionCard).visibility)
        join.performClick()

        // The server's list now has the user in the promotion: the join button goes.
        await { join.takeIf { it.visibility == View.GONE } }
        // After joining, the notice group replaces the join button.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noticeGroup).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bonusesShopCaptionCard).visibility)
    }

    @Test
    fun aCardShownAgainForAPromotionWithoutAKeyOpensNothing() {
        val activity = ShopScreens.launch(rule.backend)
        val list = ShopScreens.openPromotions(activity)
        val adapter = list.adapter as PromotionsAdapter
        // Gson builds a response from JSON that holds only a name, so every other field stays at
        // Gson's default for a missing value. Adding to items sends no change notice to the
        // adapter, so the card is rebound by hand below.
        adapter.items.add(Gson().fromJson("""{"name": "Без ключа"}""", GetPromotionsResponse::class.java))

        // the first card recycled for the promotion without a key
        val card = list.findViewHolderForAdapterPosition(0) as PromotionsAdapter.PromotionViewHolder
        // This binds the appended item, the last index, into the holder already shown at position
        // 0, as recycling would.
        adapter.bindViewHolder(card, adapter.items.size - 1)
        card.itemView.performClick()
        // Idling the main looper runs any navigation posted by the click before the destination is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        // The destination is still the list, so the tap opened nothing.
        assertEquals(R.id.promotionsFragment, activity.destination())
    }

    @Test
    fun joiningAfterTheSessionIsLostSendsTheUserToLogin() {
        val activity = ShopScreens.launch(rule.backend)
        ShopScreens.tapRow(ShopScreens.openPromotions(activity), "Двойные бонусы на АИ-95")
        val join = await { activity.findViewById<View>(R.id.actionButton)?.takeIf { it.visibility == View.VISIBLE } }

        // The session is dropped only after the details screen is shown, so the join request
        // itself is the call made without a session.
        ShopScreens.loseSession()
        join.performClick()

        await { activity.destination().takeIf { it == R.id.loginFragment } }
        // The last toast shown carries the promotions-specific unauthorized text.
        assertEquals(activity.getString(R.string.unauthorized_for_promotions_screen), ShadowToast.getTextOfLatestToast())
    }
}
