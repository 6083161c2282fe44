package app.auth2

import com.google.android.material.chip.ChipGroup
import io.reactivex.rxjava3.functions.Consumer
import ru.gkgazoil.R

/**
 * Checks the chip for each known code. Unknown codes are ignored. In a single-selection group, the
 * last match wins.
 */
class FuelChipSelector<T>(val chipGroup: ChipGroup) : Consumer<Array<String>> {
    override fun accept(codes: Array<String>) {
        codes.forEach {
            when (it) {
                "98" -> chipGroup.check(R.id.fuel_92)
                "99" -> chipGroup.check(R.id.fuel_95)
                "105" -> chipGroup.check(R.id.fuel_dt)
                "100" -> chipGroup.check(R.id.fuel_98)
                "107" -> chipGroup.check(R.id.fuel_shop)
                "101" -> chipGroup.check(R.id.fuel_gas)
            }
        }
    }

    companion object {
        /** The fuel code of a chip, the other way round from accept; null for another view. */
        fun codeOf(chipId: Int): String? = when (chipId) {
            R.id.fuel_92 -> "98"
            R.id.fuel_95 -> "99"
            R.id.fuel_dt -> "105"
            R.id.fuel_98 -> "100"
            R.id.fuel_shop -> "107"
            R.id.fuel_gas -> "101"
            else -> null
        }

        /**
         * The station markers' URL (relative to the news server's site) for the checked chips: the
         * whole feed with none checked, else the stations selling any of their fuels.
         */
        fun markersUrl(chipIds: List<Int>): String {
            val codes = chipIds.mapNotNull { codeOf(it) }
            return if (codes.isEmpty()) "" else "?fuel=" + codes.joinToString(",")
        }
    }
}
