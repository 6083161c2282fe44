/*
 * Builds a pointer event from a list of input changes and gives it an int type code. The code
 * comes from the action of the MotionEvent in the tracker's history when there is one. Otherwise
 * it comes from the changes themselves. The one-argument constructor passes no tracker, so it
 * always takes the change-based path.
 */
package app.pointer;

import android.view.MotionEvent;

import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.List;

public final class PointerEvent {

    public final List<PointerInputChange> changes;

    /**
     * The constructor sets it to a value from 0 to 6, but it stays public and writable afterwards.
     */
    public int type;

    public PointerEvent(List<PointerInputChange> changes) {
        this(changes, null);
    }

    public PointerEvent(List<PointerInputChange> changes, PointerPressTracker tracker) {
        super();
        this.changes = changes;
        // The default 3 stays when the list is empty or no change went up or down, and also for
        // ACTION_MOVE and ACTION_HOVER_MOVE.
        int actionType = 3;

        MotionEvent motionEvent;
        if (tracker != null) {
            motionEvent = tracker.history.event;
        } else {
            motionEvent = null;
        }

        if (motionEvent != null) {
            motionEvent.getButtonState();
        }

        MotionEvent motionEvent2;
        if (tracker != null) {
            motionEvent2 = tracker.history.event;
        } else {
            motionEvent2 = null;
        }

        if (motionEvent2 != null) {
            motionEvent2.getMetaState();
        }

        MotionEvent motionEvent3;
        if (tracker != null) {
            motionEvent3 = tracker.history.event;
        } else {
            motionEvent3 = null;
        }

        // Without a motion event the type follows the first change that went up or down.
        if (motionEvent3 == null) {
            // Consumed state is not checked, so a consumed change still counts; for example,
            // changes [moved, released] give 1 and [pressed, released] give 2.
            for (PointerInputChange change : changes) {
                if (PointerEventKt.changedToDownIgnoreConsumed(change)) {
                    actionType = 2;
                } else if (PointerEventKt.changedToUpIgnoreConsumed(change)) {
                    actionType = 1;
                } else {
                    continue;
                }
                break;
            }
        } else {
            int actionMasked = motionEvent3.getActionMasked();
            // ACTION_DOWN gives 1 and ACTION_UP gives 2. ACTION_CANCEL shares the default branch
            // and reaches the inner default, giving 0.
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    actionType = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    actionType = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    // ACTION_POINTER_DOWN gives 1 and ACTION_POINTER_UP gives 2. Scroll, hover
                    // enter and hover exit give 6, 4 and 5, and any other action gives 0.
                    switch (actionMasked) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            actionType = 1;
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            actionType = 2;
                            break;
                        case MotionEvent.ACTION_HOVER_MOVE:
                            break;
                        case MotionEvent.ACTION_SCROLL:
                            actionType = 6;
                            break;
                        case MotionEvent.ACTION_HOVER_ENTER:
                            actionType = 4;
                            break;
                        case MotionEvent.ACTION_HOVER_EXIT:
                            actionType = 5;
                            break;
                        default:
                            actionType = 0;
                            break;
                    }
                    break;
            }
        }

        this.type = actionType;
    }
}
