/*
 * Three passes, declared in order: Initial, Main, then Final.
 */
package app.pointer;

public enum PointerEventPass {
    Initial,
    Main,
    Final
}
