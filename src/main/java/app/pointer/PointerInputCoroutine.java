package app.pointer;

import coroutines.Continuation;

import functions.TwoArgFunction;

import unit.Density;

/**
 * Runs a block inside a PointerInputScope and reports the current uptime.
 */
public interface PointerInputCoroutine extends Density {
    <R> Object awaitPointerEventScope(TwoArgFunction<? super PointerInputScope, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation);

    long getUptimeMillis();
}
