package app.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import functions.NoArgFunction;

public final class OneShotEndListener extends AnimatorListenerAdapter {
    public final NoArgFunction onEnd;

    public final Animator animator;

    public OneShotEndListener(AnimatorSet animatorSet, NoArgFunction onEnd) {
        super();
        this.onEnd = onEnd;
        this.animator = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator endedAnimator) {
        this.onEnd.invoke();
        // Detaches itself after running onEnd, so a restarted animator set does not call it again.
        animator.removeListener(this);
    }
}
