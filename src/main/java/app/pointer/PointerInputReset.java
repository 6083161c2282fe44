package app.pointer;

import node.PointerInputNode;

/**
 * Extends PointerInputNode with a single reset entry point.
 */
public interface PointerInputReset extends PointerInputNode {

    void resetPointerInput();
}
