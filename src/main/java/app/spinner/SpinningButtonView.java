/*
 * Contract for a button view that draws a background and a spinning bar, reacts to drawable
 * invalidation and lifecycle events, and moves between spinning, success, failure and reset
 * states. Getters and setters expose the bar's color and width, padding progress, corner radii and
 * final size.
 */
package app.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface SpinningButtonView extends Drawable.Callback, androidx.lifecycle.LifecycleObserver {
    Context getContext();

    Drawable getDrawableBackground();

    float getPaddingProgress();

    int getSpinningBarColor();

    float getSpinningBarWidth();

    int getFinalWidth();

    int getFinalHeight();

    void reset();

    void startSpinning();
    void stopSpinning();
    void showSuccess();
    void showFailure();

    /**
     * The background and the spinner are painted by separate calls, each on the given canvas.
     */
    void drawBackground(Canvas canvas);

    void invalidate();

    void drawSpinner(Canvas canvas);

    void setBackground(Drawable background);

    void setClickable(boolean clickable);

    void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom);

    void setDrawableBackground(Drawable drawableBackground);

    void setFinalCorner(float finalCorner);

    void setInitialCorner(float initialCorner);

    void setPaddingProgress(float paddingProgress);

    void setSpinningBarColor(int spinningBarColor);

    void setSpinningBarWidth(float spinningBarWidth);
}
