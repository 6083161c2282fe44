/*
 * Animator listener that runs one callback when an animation starts and another when it ends.
 */
package app.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

public final class StartEndListener extends AnimatorListenerAdapter {
    public final Function0 onStart;

    public final Function0 onEnd;

    /**
     * The end callback comes before the start callback, so swapping the arguments swaps when each
     * one runs.
     */
    public StartEndListener(Function0 onEnd, Function0 onStart) {
        super();
        this.onEnd = onEnd;
        this.onStart = onStart;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.onEnd.invoke();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.onStart.invoke();
    }
}
