/*
 * Pairs a map of pointer changes with a pointer history, and answers whether an id is pressed from
 * the history's states.
 */
package app.pointer;

import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PointerPressTracker {

    public final Map<PointerId, PointerInputChange> pointerStates;
    public final PointerHistory history;

    public PointerPressTracker(LinkedHashMap pointerStates, PointerHistory history) {
        this.pointerStates = pointerStates;
        this.history = history;
    }

    public final boolean isPressed(long id) {
        // The first state with a matching id decides; an id that is absent reads as not pressed.
        for (PointerState state : history.states) {
            if (PointerId.sameId(state.id, id)) {
                return state.pressed;
            }
        }

        return false;
    }
}
