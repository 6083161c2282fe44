// Stand-in for the value model of Play services measurement (play-services-measurement-base),
// which Maven Central does not serve: only the members app.jalvofen.ui.CodecUtils calls, holding
// the values it converts.
package com.google.android.gms.internal.measurement

/** A value of the measurement rules; the constants stand for no value. */
interface MeasurementValue {
    companion object {
        @JvmField val NULL: MeasurementValue = StringValue("null")
        @JvmField val UNDEFINED: MeasurementValue = StringValue("undefined")
        @JvmField val EMPTY_STRING: MeasurementValue = StringValue("")
    }
}

data class StringValue(val value: String?) : MeasurementValue
data class DoubleValue(val value: Double?) : MeasurementValue
data class BooleanValue(val value: Boolean?) : MeasurementValue

/** A call of the named function with its arguments. */
data class CallValue(val name: String, val arguments: List<MeasurementValue>) : MeasurementValue

/** An entity as the rules' data carries it: type 1 string, 2 number, 3 boolean, 4 call. */
class MeasurementEntity(
    val type: Int,
    val string: String? = null,
    val number: Double? = null,
    val bool: Boolean? = null,
    val name: String = "",
    val children: List<MeasurementEntity> = emptyList(),
) {
    fun hasString() = string != null
    fun hasNumber() = number != null
    fun hasBool() = bool != null
}

/** The measurement service's server-side flags; without that service every flag keeps its default, off. */
object MeasurementFlags {
    @JvmStatic fun enabled(): Boolean = false
}
