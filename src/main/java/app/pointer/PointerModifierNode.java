package app.pointer;

/**
 * A modifier node that exposes its pointer input channel to callers.
 */
public interface PointerModifierNode extends androidx.compose.ui.e_2.b_2 {
    androidx.activity.result.c_2 getPointerInputChannel();
}
