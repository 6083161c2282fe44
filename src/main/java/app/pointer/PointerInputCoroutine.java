/*
 * Density-aware entry that runs a block inside a PointerInputScope through a continuation and
 * reports uptime.
 */
package app.pointer;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.unit.Density;

public interface PointerInputCoroutine extends Density {
    <R> Object awaitPointerEventScope(Function2<? super PointerInputScope, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation);

    long getUptimeMillis();
}
