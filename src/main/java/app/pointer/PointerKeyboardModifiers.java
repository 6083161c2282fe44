/*
 * Holds keyboard modifier state as one packed int, and bases equality, hashing and text on that
 * int alone.
 */
package app.pointer;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (other instanceof PointerKeyboardModifiers) {
            int value = this.packedValue;
            if (value == ((PointerKeyboardModifiers)other).packedValue) {
                equal = true;
                return equal;
            }
        }

        equal = false;
        return equal;
    }

    @Override
    public final String toString() {
        // For a value of 3 this prints PointerKeyboardModifiers(packedValue=3).
        return new StringBuilder("PointerKeyboardModifiers(packedValue=").append(this.packedValue).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // The packed int itself is the hash, so equal values hash alike without any mixing.
        return this.packedValue;
    }

}
