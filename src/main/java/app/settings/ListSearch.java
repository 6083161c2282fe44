package app.settings;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Predicate;

public final class ListSearch {
    // Returns the first element matching the predicate, or null when nothing matches.
    public static <T> T findFirst(Iterable<T> iterable, Predicate<? super T> predicate){
        Object item = null;
        try {
            item = Observable.fromIterable(iterable).filter(predicate).blockingFirst();
        } catch (Exception e) {
            return null;
        }
        return (T) item;
    }
}
