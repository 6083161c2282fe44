package app.jalvofen.ui

import android.util.Log
import app.jalvofen.model.SectionType
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse

/**
 * One stateless object acts as the error consumer, the section mapper and the promotion filter.
 */
class PromotionCallbacks : be.d_2<Any?>, be.e_2<Any?, Any?>, be.f_2<Any?> {
	override fun accept(throwable: Any?) {
		// Any value that is not a Throwable fails this cast.
		Log.e("MyLogs", (throwable as Throwable).localizedMessage)
	}

	// Maps the section ordinal to its numeric value; unknown ordinals fall back to 2
	override fun apply(value: Any?): Any {
		return when ((value as SectionType).ordinal) {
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
	 * Responses whose key is null or equal to -1242 are filtered out.
	 */
	override fun test(value: Any?): Boolean {
		return if ((value as GetPromotionsResponse).getKey() != null) {
			(value as GetPromotionsResponse).getKey() != -1242
		} else {
			false
		}
	}

	companion object {
		@JvmStatic
		fun createLayoutResult(width: Int, height: Int, scope: h1.d0_2, alignmentLines: Map<*, *>, placementBlock: Function1<*, *>): h1.c0_2 {
			return h1.c0_2(width, height, scope, alignmentLines, placementBlock)
		}
	}
}
