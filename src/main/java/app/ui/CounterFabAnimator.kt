package app.ui

import android.util.Property
import com.andremion.counterfab.CounterFab

class CounterFabAnimator(
    val counterFab: CounterFab,
    c: Class<Float>
) : Property<CounterFab, Float>(c, "animation") {

    override fun get(fab: CounterFab) = 0f

    override fun set(fab: CounterFab, value: Float) {
        counterFab.S = value
        // Requests a redraw on the next animation frame so the value shows.
        counterFab.postInvalidateOnAnimation()
    }
}
