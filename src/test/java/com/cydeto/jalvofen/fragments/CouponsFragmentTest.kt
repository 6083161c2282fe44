/*
 * Opens the coupons screen from the drawer after ShopScreens.launch and checks the state and
 * validity each coupon row shows. It then taps the coffee coupon and checks the barcode sheet that
 * opens.
 */
package com.cydeto.jalvofen.fragments

import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import testing.await
import testing.destination
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.gkgazoil.R
import testing.BackendRule

@RunWith(RobolectricTestRunner::class)
class CouponsFragmentTest {
    @get:Rule
    val rule = BackendRule()

    @Test
    fun couponsShowStateAndValidityAndABarcodeOpensItsSheet() {
        val activity = ShopScreens.launch(rule.backend)
        val drawer = activity.findViewById<NavigationView>(R.id.drawer_navigation_view)
        // The drawer menu may not hold the coupons item at first, so the wait comes before the
        // tap.
        await { drawer.menu.findItem(R.id.couponsFragment) }
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        drawer.menu.performIdentifierAction(R.id.couponsFragment, 0)

        // The user has two coupons: coffee, active until 01.01.2030, and croissant, expired.
        val list = await { activity.findViewById<RecyclerView>(R.id.couponsRecycler)?.takeIf { it.childCount == 2 } }
        val coffee = ShopScreens.row(list, "Кофе")
        assertEquals("Активен", coffee.findViewById<TextView>(R.id.couponState).text.toString())
        assertEquals("01.01.2030", coffee.findViewById<TextView>(R.id.validityDate).text.toString())
        assertEquals("Просрочен", ShopScreens.row(list, "Круассан").findViewById<TextView>(R.id.couponState).text.toString())

        coffee.performClick()
        await { activity.destination().takeIf { it == R.id.couponBarCodeFragment } }
        val sheet = await {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!
                .childFragmentManager.fragments.filterIsInstance<CouponBarCodeFragment>().firstOrNull()
        }
        assertEquals("200000000501", sheet.binding.barcodeText.text.toString())
        assertEquals("Кофе (0,3 л)", sheet.binding.itemText.text.toString())
        // The barcode image appears later than the texts; the wait ends once it is a
        // BitmapDrawable.
        await { sheet.binding.barcodeImageView.drawable as? BitmapDrawable }
    }
}
