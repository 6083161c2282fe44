/*
 * Gathers unrelated static helpers: bracket mirroring, a QR-code run-length penalty, close and
 * okio socket wrappers, Compose node and locale shims, measurement-value conversion and hex and
 * UTF-8 byte checks. The singleton also implements four callback interfaces, so one instance can
 * act as an Rx reducer, a Gson list constructor, a Provider of the measurement flag and a Task
 * continuation that filters bundles. No mutable state is kept; apart from get, which reads
 * MeasurementFlags, each member works only on its arguments and the fixed arrays.
 */
package app.jalvofen.ui

import android.os.Bundle
import models.GoodEntry
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.invalidateLayer
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.qrcode.encoder.ByteMatrix
import io.reactivex.rxjava3.functions.BiFunction
import okio.Sink
import okio.Source
import okio.sink
import okio.source
import com.google.android.gms.internal.measurement.BooleanValue
import com.google.android.gms.internal.measurement.CallValue
import com.google.android.gms.internal.measurement.DoubleValue
import com.google.android.gms.internal.measurement.MeasurementEntity
import com.google.android.gms.internal.measurement.MeasurementFlags
import com.google.android.gms.internal.measurement.MeasurementValue
import com.google.android.gms.internal.measurement.StringValue
import javax.inject.Provider
import java.io.Closeable
import java.io.IOException
import java.net.Socket
import java.util.Locale

object CodecUtils : BiFunction<Any?, Any?, Any?>, ObjectConstructor<Any>, Provider<Any?>, SuccessContinuation<Any?, Any?> {

	/**
	 * Lower-case hex table indexed by nibble value, the inverse of hexDigitValue for 0..15.
	 */
	@JvmField
	val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
	@JvmField
	val ATTRS_NAME_ID_TAG = intArrayOf(
			android.R.attr.name,
			android.R.attr.id,
			android.R.attr.tag
	)
	@JvmField
	val ATTRS_NAME_TAG = intArrayOf(
			android.R.attr.name,
			android.R.attr.tag
	)

	@JvmStatic
	fun mirrorBrackets(input: String?): String {
		// A null input throws at the cast. After trimming, a backslash that follows a bracket is
		// moved in front of it with the bracket swapped, so the per-character flip below restores
		// it: "[\x" becomes "\]x" and then "\[x", while a bare "[x]" becomes "]x[".
		return (input as CharSequence).trim().toString()
				.replace("[\\", "\\]")
				.replace("]\\", "\\[")
				.replace("{\\", "\\}")
				.replace("}\\", "\\{")
				.map {
					when (it) {
						'[' -> ']'
						']' -> '['
						'}' -> '{'
						'{' -> '}'
						else -> it
					}
				}.joinToString("")
	}

	/** Sums the penalty for every run of five or more equal cells, row by row or column by column. */
	@JvmStatic
	fun runLengthPenalty(matrix: ByteMatrix, horizontal: Boolean): Int {
		val outerLimit = if (horizontal) matrix.height else matrix.width
		val innerLimit = if (horizontal) matrix.width else matrix.height
		var penalty = 0
		for (i in 0 until outerLimit) {
			// Starting with -1 and a length of 0 means a leading -1 cell still counts as a run of
			// one.
			var previous: Byte = -1
			var runLength = 0
			for (j in 0 until innerLimit) {
				val cell = if (horizontal) matrix.array[i][j] else matrix.array[j][i]
				if (cell == previous) {
					runLength++
				} else {
					if (runLength >= 5) {
						// A run is scored when it ends: 5 equal cells add 3, and 7 add 3 + 2 = 5.
						penalty += (runLength - 5) + 3
					}
					previous = cell
					runLength = 1
				}
			}
			// The run that reaches the end of the line has no following change to score it, so it
			// is scored here.
			if (runLength >= 5) {
				penalty += (runLength - 5) + 3
			}
		}
		return penalty
	}

	/**
	 * With no pending cause, a failure from close propagates to the caller; a null closeable does
	 * nothing.
	 */
	@JvmStatic
	fun closeFinally(closeable: Closeable?, cause: Throwable?) {
		if (closeable != null) {
			if (cause == null) {
				closeable.close()
			} else {
				// With a pending cause, a close failure goes to cause.addSuppressed together with that cause
				// instead of being thrown.
				try {
					closeable.close()
				} catch (closeException: Throwable) {
					cause.addSuppressed(closeException)
				}
			}
		}
	}

	@JvmStatic
	fun LayoutModifierNode.invalidateNodeLayer() {
		invalidateLayer()
	}

	@JvmStatic
	fun LayoutModifierNode.invalidateNodeMeasurement() {
		invalidateMeasurement()
	}

	/**
	 * Invokes the lambda as a composable taking the composer and an Int, always passing 1 for the
	 * Int.
	 */
	@JvmStatic
	@Suppress("UNCHECKED_CAST")
	fun runComposable(composer: Composer, composable: Function2<*, *, *>) {
		(composable as (Composer, Int) -> Unit).invoke(composer, 1)
	}

	@JvmStatic
	fun isSocketNameFailure(e: AssertionError): Boolean {
		// True only when the error has a cause and its message contains "getsockname failed"; a
		// null message gives false.
		return e.cause != null && e.message?.contains("getsockname failed") ?: false
	}

	@JvmStatic
	@Throws(IOException::class)
	fun socketSink(socket: Socket): Sink {
		// okio's own: a sink over the socket's output stream under a socket timeout.
		return socket.sink()
	}

	@JvmStatic
	@Throws(IOException::class)
	fun socketSource(socket: Socket): Source {
		return socket.source()
	}

	/** Converts the MPP Locale to the backed Java Locale instance. */
	@JvmStatic
	fun ComposeLocale.toJavaLocale(): Locale {
		return this.platformLocale
	}

	/**
	 * Returns a human-readable name for the specified keyboard type,
	 * or `Invalid` if the value is unknown.
	 */
	@JvmStatic
	fun keyboardTypeName(type: Int): String = when (type) {
		1 -> "Text"
		2 -> "Ascii"
		3 -> "Number"
		4 -> "Phone"
		5 -> "Uri"
		6 -> "Email"
		7 -> "Password"
		8 -> "NumberPassword"
		9 -> "Decimal"
		else -> "Invalid"
	}

	@JvmStatic
	fun wrapValue(value: Any?): MeasurementValue {
		// Only null, String, Double, Long, Int and Boolean are accepted; Long and Int are widened,
		// so 3L and 3 both become DoubleValue(3.0), and a Float throws.
		if (value == null) return MeasurementValue.NULL
		if (value is String) return StringValue(value)
		if (value is Double) return DoubleValue(value)
		if (value is Long) return DoubleValue(value.toDouble())
		if (value is Int) return DoubleValue(value.toDouble())
		if (value !is Boolean) throw IllegalArgumentException("Invalid value type")
		return BooleanValue(value)
	}

	@JvmStatic
	fun convertEntity(entity: MeasurementEntity?): MeasurementValue {
		if (entity == null) return MeasurementValue.UNDEFINED
		val type = entity.type
		if (type == 0) throw IllegalArgumentException("Unknown type found. Cannot convert entity")

		return when (type) {
			1 -> if (entity.hasString()) StringValue(entity.string) else MeasurementValue.EMPTY_STRING
			2 -> if (entity.hasNumber()) DoubleValue(entity.number) else DoubleValue(null)
			3 -> if (entity.hasBool()) BooleanValue(entity.bool) else BooleanValue(null)
			4 -> {
				val converted = ArrayList<MeasurementValue>()
				for (child in entity.children) {
					converted.add(convertEntity(child))
				}
				CallValue(entity.name, converted)
			}
			else -> throw IllegalStateException("Invalid entity: $entity")
		}
	}

	/**
	 * Accepts both cases, so 'b' gives 11 and 'F' gives 15.
	 */
	@JvmStatic
	fun hexDigitValue(c: Char) = when (c) {
		in '0'..'9' -> c.code - '0'.code
		in 'a'..'f' -> c.code - 'a'.code + 10
		in 'A'..'F' -> c.code - 'A'.code + 10
		else -> throw IllegalArgumentException("Unexpected hex digit: " + c)
	}

	@JvmStatic
	fun isNotUtf8Continuation(b: Byte): Boolean {
		val v = b.toInt()
		// Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so 0xBF (-65) gives false
		// and 0xC0 (-64) gives true.
		return v > -65 // Equivalent to `value & 0b1100_0000 != 0b1000_0000` without sign problems.
	}

	override fun get(): Any? {
		return MeasurementFlags.enabled()
	}

	// Counts the items that have a positive quantity
	override fun apply(count: Any?, item: Any?): Any? {
		// Example: a running count of 2 with an item of quantity 3 gives 3, while quantity 0 or
		// less keeps 2.
		return (count as Number).toInt() + (if ((item as GoodEntry).quantity > 0) 1 else 0)
	}

	override fun construct(): Any {
		return ArrayList<Any?>()
	}

	/**
	 * A bundle holding the key "google.messenger" resolves to null; any other bundle, including
	 * null, passes through unchanged.
	 */
	override fun then(o: Any?): Task<Any?> {
		val bundle = o as Bundle?
		return if (bundle != null && bundle.containsKey("google.messenger")) Tasks.forResult(null) else Tasks.forResult(bundle)
	}


}
