/*
 * Suspend-style scope for reading pointer input. Each suspending call takes a trailing
 * Continuation and returns an Object. It also gives the current event, the size as a long, the
 * uptime and the view configuration.
 */
package app.pointer;

import androidx.compose.ui.platform.ViewConfiguration;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.unit.Density;

public interface PointerInputScope extends Density {
    Object awaitPass(PointerEventPass pass, Continuation continuation);

    <T> Object withTimeout(long timeMillis, Function2<? super PointerInputScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation);

    Object withTimeoutOrNull(long timeMillis, Function2 block, Continuation continuation);

    PointerEvent getCurrentEvent();

    long getSize();

    long getUptimeMillis();

    ViewConfiguration getViewConfiguration();
}
