package app.jalvofen.ui

import android.os.Bundle
import app.jalvofen.model.GoodEntry
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r4
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.tc_2
import java.io.Closeable
import java.io.IOException
import java.net.Socket
import java.util.Locale

object CodecUtils : be.b_2<Any?, Any?, Any?>, com.google.gson.internal.n<Any>, x7.d1_2, b8.h_2<Any?, Any?> {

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
		// A null input fails this cast. Escaped pairs are rewritten first, then every bracket is
		// swapped, so "[a]" becomes "]a[".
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
	fun runLengthPenalty(matrix: rb.b_2, horizontal: Boolean): Int {
		val outerLimit = if (horizontal) matrix.c else matrix.b
		val innerLimit = if (horizontal) matrix.b else matrix.c
		var penalty = 0
		for (i in 0 until outerLimit) {
			var previous: Byte = -1
			var runLength = 0
			for (j in 0 until innerLimit) {
				val cell = if (horizontal) matrix.a[i][j] else matrix.a[j][i]
				if (cell == previous) {
					runLength++
				} else {
					if (runLength >= 5) {
						// A run of 5 scores 3 and each extra cell adds 1, so a run of 7 scores 5.
						penalty += (runLength - 5) + 3
					}
					previous = cell
					runLength = 1
				}
			}
			// A run that reaches the end of the line has no differing cell to close it, so it is
			// scored here.
			if (runLength >= 5) {
				penalty += (runLength - 5) + 3
			}
		}
		return penalty
	}

	@JvmStatic
	fun closeFinally(closeable: Closeable?, cause: Throwable?) {
		if (closeable != null) {
			if (cause == null) {
				// Without a pending cause, a close failure propagates to the caller.
				closeable.close()
			} else {
				// With a pending cause, a close failure goes to a5.e_2.b together with that cause
				// instead of being thrown.
				try {
					closeable.close()
				} catch (closeException: Throwable) {
					a5.e_2.b(cause, closeException)
				}
			}
		}
	}

	@JvmStatic
	fun j1.a0_2.triggerPrimaryAction() {
		j1.k_2.c(this, 2).g1()
	}

	@JvmStatic
	fun j1.a0_2.triggerSecondaryAction() {
		j1.k_2.d(this).D()
	}

	@JvmStatic
	@Suppress("UNCHECKED_CAST")
	fun runComposable(composer: e0.l_2, composable: Function2<*, *, *>) {
		(composable as (e0.l_2, Int) -> Unit).invoke(composer, 1)
	}

	@JvmStatic
	fun isSocketNameFailure(e: AssertionError): Boolean {
		// Both a cause and a message containing "getsockname failed" are required. A null message
		// gives false.
		return e.cause != null && e.message?.contains("getsockname failed") ?: false
	}

	@JvmStatic
	@Throws(IOException::class)
	fun socketSink(socket: Socket): pg.c_2 {
		val timeout = pg.y_2(socket)
		val sink = pg.r_2(socket.outputStream, timeout)
		return pg.c_2(timeout, sink)
	}

	@JvmStatic
	@Throws(IOException::class)
	fun socketSource(socket: Socket): pg.d_2 {
		val timeout = pg.y_2(socket)
		val source= pg.o_2(socket.inputStream, timeout)
		return pg.d_2(timeout, source)
	}

	/** Converts the MPP Locale to the backed Java Locale instance. */
	@JvmStatic
	fun w1.c_2.toJavaLocale(): Locale {
		return (this.a as w1.a_2).a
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
	fun wrapValue(value: Any?): p_2 {
		if (value == null) return p_2.f
		if (value is String) return t_2(value)
		if (value is Double) return i_2(value)
		// Long and Int are widened to Double, so a Long above 2^53 can lose precision.
		if (value is Long) return i_2(value.toDouble())
		if (value is Int) return i_2(value.toDouble())
		// Any non-null value other than String, Double, Long, Int or Boolean is rejected.
		if (value !is Boolean) throw IllegalArgumentException("Invalid value type")
		return g_2(value)
	}

	@JvmStatic
	fun convertEntity(entity: r4?): p_2 {
		if (entity == null) return p_2.d
		val type = r.h_2.c(entity.r())
		// Type 0 is rejected here. Other unhandled types fail in the else branch below.
		if (type == 0) throw IllegalArgumentException("Unknown type found. Cannot convert entity")

		return when (type) {
			1 -> if (entity.u()) t_2(entity.v()) else p_2.l
			2 -> if (entity.y()) i_2(entity.z()) else i_2(null)
			3 -> if (entity.w()) g_2(entity.x()) else g_2(null)
			4 -> {
				val converted = ArrayList<p_2>()
				for (child in entity.s()) {
					converted.add(convertEntity(child))
				}
				q_2(entity.t(), converted)
			}
			else -> throw IllegalStateException("Invalid entity: $entity")
		}
	}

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
		// Continuation bytes 0x80..0xBF are -128..-65 as a signed Byte, so only those return
		// false.
		return v > -65 // Equivalent to `value & 0b1100_0000 != 0b1000_0000` without sign problems.
	}

	override fun a(): Any? {
		return tc_2.s.e.a().a()
	}

	// Counts the items that have a positive quantity
	override fun apply(count: Any?, item: Any?): Any? {
		// As a fold step starting from 0, quantities 2, 0 and 5 give a count of 2.
		return (count as Number).toInt() + (if ((item as GoodEntry).quantity > 0) 1 else 0)
	}

	override fun e(): Any {
		return ArrayList<Any?>()
	}

	override fun b(o: Any?): b8.a0_2<Any?> {
		// A bundle holding a "google.messenger" key is replaced by null. Any other bundle,
		// including null, passes through unchanged.
		val bundle = o as Bundle?
		return if (bundle != null && bundle.containsKey("google.messenger")) b8.l_2.d(null) else b8.l_2.d(bundle)
	}


}
