package app.jalvofen.ui;

/**
 * Single-method callback. What release frees is up to the implementer.
 */
public interface Releasable {
    void release();
}
