/*
 * Runs a callback when an animator set ends, then detaches itself so the callback fires once.
 */
package app.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import kotlin.jvm.functions.Function0;

public final class OneShotEndListener extends AnimatorListenerAdapter {
    public final Function0 onEnd;

    public final Animator animator;

    public OneShotEndListener(AnimatorSet animatorSet, Function0 onEnd) {
        super();
        this.onEnd = onEnd;
        this.animator = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator endedAnimator) {
        this.onEnd.invoke();
        // Removal targets the set given to the constructor, not the animator passed to this call.
        animator.removeListener(this);
    }
}
