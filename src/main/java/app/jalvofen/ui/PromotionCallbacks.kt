/*
 * Holds Rx callbacks used around promotions: an error consumer that logs the message, a mapper
 * from fuel type to a numeric code, and a filter on promotion responses. A companion helper builds
 * a Compose layout result from untyped arguments by casting them to the types MeasureScope.layout
 * expects. The instance keeps no state.
 */
package app.jalvofen.ui

import android.util.Log
import fuel.FuelType
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse

class PromotionCallbacks : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {
	override fun accept(throwable: Any?) {
		Log.e("MyLogs", (throwable as Throwable).localizedMessage)
	}

	// Maps the fuel type ordinal to its code; unknown ordinals fall back to 2
	override fun apply(value: Any?): Any {
		// Example: ordinal 5 maps to 8, so no ordinal gives 7, and ordinal 6 or above falls back
		// to 2 like ordinal 0.
		return when ((value as FuelType).ordinal) {
			0 -> 2
			1 -> 3
			2 -> 4
			3 -> 5
			4 -> 6
			5 -> 8
			else -> 2
		}
	}

	/**
	 * A null key is rejected; any other key passes unless it equals -1242.
	 */
	override fun test(value: Any?): Boolean {
		return if ((value as GetPromotionsResponse).getKey() != null) {
			value.getKey() != -1242
		} else {
			false
		}
	}

	companion object {
		@JvmStatic
		@Suppress("UNCHECKED_CAST")
		fun createLayoutResult(width: Int, height: Int, scope: MeasureScope, alignmentLines: Map<*, *>, placementBlock: Function1<*, *>): MeasureResult {
			return scope.layout(width, height, alignmentLines as Map<AlignmentLine, Int>, placementBlock as Placeable.PlacementScope.() -> Unit)
		}
	}
}
