/*
 * Carries one shared holder instance as the interface constant defaults.
 */
package app.pointer;

public interface PointerInputDefaults {
    PointerInputDefaultsHolder defaults = PointerInputDefaultsHolder.instance;

    final class PointerInputDefaultsHolder {
        public static final PointerInputDefaultsHolder instance = new PointerInputDefaultsHolder();
    }
}
