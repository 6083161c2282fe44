/*
 * Continuation that resumes a suspended withTimeoutOrNull call on its outer scope. It keeps the
 * resumed value and a label between suspensions.
 */
package app.pointer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

/**
 * @see androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine
 */
@DebugMetadata(c = "androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine", f = "SuspendingPointerInputFilter.kt", l = {699}, m = "withTimeoutOrNull")
public final class TimeoutOrNullContinuation<T> extends ContinuationImpl {

    // Each resume sets the sign bit and leaves the lower bits unchanged.
    public int label;

    public Object result;

    public final PointerInputScope outer;

    public TimeoutOrNullContinuation(PointerInputScope outer, Continuation<? super TimeoutOrNullContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Re-enters outer.withTimeoutOrNull with this object as the continuation, passing 0 for
        // the time and null for the block.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.withTimeoutOrNull(0, null, this);
    }
}
