package app.pointer;

import android.view.MotionEvent;

import java.util.List;

/**
 * The input event a PointerPressTracker was built from: the platform motion event, if any, and the
 * state of each pointer in it (Compose keeps its own such class internal).
 */
public final class PointerHistory {

    public final MotionEvent event;
    public final List<PointerState> states;

    public PointerHistory(MotionEvent event, List<PointerState> states) {
        this.event = event;
        this.states = states;
    }
}
