package app.settings;

import checks.Preconditions;

import io.reactivex.rxjava3.core.k_2;

import observables.BlockingIterator;
import observables.FilterObservable;
import observables.IterableObservable;

import rx.Predicate;

public final class ListSearch {
    // Returns the first element matching the predicate, or null when nothing matches.
    public static <T> T findFirst(Iterable<T> iterable, Predicate<? super T> predicate){
        Object item = null;
        try {
            IterableObservable source = k_2.a(iterable);
            k_2 filter = new FilterObservable<>(source, predicate);
            // The buffer capacity comes from the library default and is checked to be positive
            // before use.
            int limit = io.reactivex.rxjava3.core.e_2.e;
            Preconditions.verifyPositive(limit, "capacityHint");
            BlockingIterator subscriber = new BlockingIterator<>(limit);
            filter.b(subscriber);
            item = subscriber.next();
        } catch (Exception e) {
            return null;
        }
        return (T) item;
    }
}
