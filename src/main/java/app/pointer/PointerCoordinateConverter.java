/*
 * Maps a long position into global or into local coordinates.
 */
package app.pointer;

public interface PointerCoordinateConverter {

    long toGlobal(long position);

    long toLocal(long position);
}
