/*
 * Writes the cart total into the total text through a formatted string resource.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.CartFragment
import ru.gkgazoil.R
import java.math.BigDecimal

class CartTotalUpdater(private val fragment: CartFragment) : (BigDecimal) -> Unit {

    override fun invoke(total: BigDecimal) {
        // toPlainString shows 1E+3 as 1000.
        val text = fragment.resources.getString(R.string.total_for_cart, total.toPlainString())
        fragment.binding.totalText.setText(text)
    }
}
