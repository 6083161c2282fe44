package app.pointer;

import androidx.compose.ui.platform.ViewConfiguration;

import continuations.PreferenceKeys;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import gesture.SuspendBlock;

import unit.Density;

/**
 * Event-reading scope: awaitPass waits for one PointerEventPass, while getCurrentEvent, getSize
 * and getUptimeMillis report state alongside it.
 */
public interface PointerInputScope extends Density {
    Object awaitPass(PointerEventPass pass, PreferenceKeys continuation);

    <T> Object withTimeout(long timeMillis, Function2<? super PointerInputScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation);

    Object withTimeoutOrNull(long timeMillis, SuspendBlock block, Continuation continuation);

    PointerEvent getCurrentEvent();

    long getSize();

    long getUptimeMillis();

    ViewConfiguration getViewConfiguration();
}
