package stats

import java.math.BigDecimal

/** The units of the month statistics' fuel rows: litres, kWh (charging) and pieces (goods). */
enum class FuelUnit { LITERS, KILOWATT_PER_HOUR, GRAND }

/** The running total of one fuel in the month statistics. */
data class FuelTotal(val volume: BigDecimal, val unit: FuelUnit)

/** One row of the month statistics: fuel name, volume and unit. */
data class FuelStat(val name: String?, val volume: BigDecimal, val unit: FuelUnit?)
