package app.cards

/**
 * Класс для отсчёта необходимых данных до статуса
 */
object MeasureStatus {

    sealed class MeasureUnit {
        object Rub : MeasureUnit() {
            override fun toString(): String = "RUB"
        }

        object Liters : MeasureUnit() {
            override fun toString(): String = "LITERS"
        }

        object Bonuses : MeasureUnit() {
            override fun toString(): String = "BONUSES"
        }
    }

    sealed class GraphicalStatus(private val label: String) {

        object BronzeStatus : GraphicalStatus("БРОНЗА")

        object GoldStatus : GraphicalStatus("ЗОЛОТО")

        object PlatinumStatus : GraphicalStatus("ПЛАТИНА")

        object SilverStatus : GraphicalStatus("СЕРЕБРО")

        /**
         * This is not a data class, so two custom statuses with the same label are not equal.
         */
        class CustomStatus(label: String) : GraphicalStatus(label = label)

        /**
         * The label is what gets shown, so the Russian tier names surface through toString.
         */
        override fun toString(): String = label
    }

    /** Основная единица, описание для всех статусов */
    data class Description(
        val status: GraphicalStatus,
        val bounds: Bounds,
        val measureUnit: MeasureUnit,
    ) : Comparable<Description> {

        /**
         * Ordering uses only the lower bound, so two descriptions with equal low compare as 0 even
         * when equals is false.
         */
        override fun compareTo(other: Description): Int = bounds.low compareTo other.bounds.low

    }

    /** Границы статуса */
    data class Bounds(
        val low: Float,
        val high: Float
    )

    /** До получения следующего статуса */
    data class CountToNextStatus(
        val valueToNextStatus: Float,
        val unit: MeasureUnit,
        val nextStatus: GraphicalStatus
    )

    /** До возможности начисления на карту */
    data class IsNotEnoughToSaveStatus(
        val valueNeedToSave: Float,
        val unit: MeasureUnit,
    )

    /** Итоговые данные о статусе карты */
    data class Output(
        val currentStatus: Description,
        val isNotEnoughToSaveStatus: IsNotEnoughToSaveStatus?,
        val countToNextStatus: CountToNextStatus?,
        val cardKey: Int,
        val availableBonuses: Float,
        val graphicalNumber: String,
    )

    /** Последний статус, в границы которого попадает значение; если такого нет — первый из списка */
    fun findStatus(descriptions: List<Description>, measureValue: Float): Description? {
        /**
         * Both bounds are inclusive, as the next tier starts at high + 1: with ranges 0–99 and
         * 100–199, the value 99 picks the first. Null is returned only for an empty list.
         */
        return descriptions.fold(descriptions.firstOrNull()) { currentStatus, description ->
            if (measureValue >= description.bounds.low && measureValue <= description.bounds.high) {
                description
            } else {
                currentStatus
            }
        }
    }
}
