package models

import com.cydeto.jalvofen.retrofit.pojo.GetGoodsItem

/**
 * A good of a promotion's store with the quantity of it put in the cart (0: not in the cart).
 */
data class GoodEntry(@JvmField val good: GetGoodsItem, @JvmField val quantity: Int) {
    val inCart: Boolean
        get() = quantity > 0

    /** The quantity, as the goods counter reads it. */
    val count: Int
        get() = quantity
}
