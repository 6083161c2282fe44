/*
 * Holds shared constants for a counter floating action button: a saved-state key built from the
 * CounterFab class name, a translucent black scrim color and an overshoot interpolator.
 */
package app.ui;

import android.graphics.Color;
import android.view.animation.OvershootInterpolator;

import com.andremion.counterfab.CounterFab;

public final class FabDefaults {
    public static final String stateKey = CounterFab.class.getName() + ".STATE";

    public static final int scrimColor = Color.parseColor("#33000000");

    public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
}
