package app.ui

import android.util.Property
import com.andremion.counterfab.CounterFab

class CounterFabAnimator(
    val counterFab: CounterFab,
    type: Class<Float>
) : Property<CounterFab, Float>(type, "animation") {

    override fun get(fab: CounterFab) = 0f

    override fun set(fab: CounterFab, value: Float) {
        // CounterFab keeps its animation factor private, so it is set through reflection.
        CounterFab::class.java.getDeclaredField("animationFactor").apply { isAccessible = true }.setFloat(counterFab, value)
        // Requests a redraw on the next animation frame so the value shows.
        counterFab.postInvalidateOnAnimation()
    }
}
