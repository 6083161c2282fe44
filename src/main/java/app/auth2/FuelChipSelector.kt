package app.auth2

import com.google.android.material.chip.ChipGroup
import io.reactivex.rxjava3.functions.Consumer
import ru.gkgazoil.R

/**
 * Checks the chip for each known code. Unknown codes are ignored. In a single-selection group, the
 * last match wins.
 */
class FuelChipSelector<T>(val chipGroup: ChipGroup) : Consumer<Array<String>> {
    override fun accept(arr: Array<String>) {
        arr.forEach {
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
}
