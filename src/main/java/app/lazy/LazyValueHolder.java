/*
 * Compose-backed ValueProvider: the initial int is wrapped in an Item inside a structurally
 * compared MutableState, and current() reads Item.value from it; the predicate is only stored.
 */
package app.lazy;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

public final class LazyValueHolder implements ValueProvider {

    public final Function1<Item, Boolean> predicate;
    public final MutableState state;

    public LazyValueHolder(final int initial, final Function1<Item, Boolean> predicate) {
        this.predicate = predicate;

        this.state = SnapshotStateKt.mutableStateOf(new Item(initial), SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int current() {
        return ((Item) this.state.getValue()).value;
    }

}
