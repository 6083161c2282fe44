package app.jalvofen.ui;

/**
 * Single no-argument callback signalling that data changed.
 */
public interface DataChangeListener {
    void onDataChanged();
}
