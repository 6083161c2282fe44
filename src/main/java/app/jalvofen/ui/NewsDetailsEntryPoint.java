/*
 * Declares the hook through which the news-details screen's injection runs.
 */
package app.jalvofen.ui;

public interface NewsDetailsEntryPoint {
    void injectNewsDetails();
}
