package app.jalvofen.ui;

import kotlin.jvm.functions.Function1;

/**
 * Заглушка: игнорирует аргумент и возвращает null.
 */
public final class NoOpFunction implements Function1 {
    /**
     * Used where a callback is required but no follow-up is wanted, such as logout after a 401.
     */
    @Override
    public final Object invoke(Object o) {
        return null;
    }
}
