package app.pointer;

import androidx.compose.ui.node.PointerInputModifierNode;

/**
 * Extends PointerInputModifierNode with a single reset entry point.
 */
public interface PointerInputReset extends PointerInputModifierNode {

    void resetPointerInput();
}
