package app.lazy;

import androidx.activity.q_2;

import e0.b2_2;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the starting value as an Item inside state; current reads it back.
 */
public final class LazyValueHolder implements ValueProvider {

    public final Function1<Item, Boolean> predicate;
    public final b2_2 state;

    public LazyValueHolder(final int initial, final ValuePredicate predicate) {
        this.predicate = predicate;

        this.state = q_2.v(new Item(initial));
    }

    @Override
    public final int current() {
        // The cast requires that state holds an Item.
        return ((Item) this.state.getValue()).value;
    }

}
