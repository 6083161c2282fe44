package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.CardListFragment;

public final class CardListCallback2 implements hf.l_2 {
    /**
     * Always returns null. A non-null value that is not a ze.d_2 fails the cast.
     */
    @Override
    public final Object invoke(Object value) {
        final ze.d_2 input = (ze.d_2) value;
        int n = CardListFragment.DEFAULT_VALUE;
        return null;
    }
}
