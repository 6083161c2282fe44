package app.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import functions.NoArgFunction;

public final class StartEndListener extends AnimatorListenerAdapter {
    public final NoArgFunction onStart;

    public final NoArgFunction onEnd;

    /**
     * Takes onEnd before onStart, and swapping the arguments swaps which callback fires at start
     * and end.
     */
    public StartEndListener(NoArgFunction onEnd, NoArgFunction onStart) {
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
