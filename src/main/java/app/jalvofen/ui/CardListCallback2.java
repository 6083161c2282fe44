package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.CardListFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CardListCallback2 implements Function1 {
    /**
     * Always returns null. A non-null value that is not a Continuation fails the cast.
     */
    @Override
    public final Object invoke(Object value) {
        final Continuation input = (Continuation) value;
        return null;
    }
}
