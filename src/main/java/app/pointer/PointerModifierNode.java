/*
 * A modifier element that exposes its pointer input filter as a channel.
 */
package app.pointer;

public interface PointerModifierNode extends androidx.compose.ui.Modifier.Element {
    androidx.compose.ui.input.pointer.PointerInputFilter getPointerInputChannel();
}
