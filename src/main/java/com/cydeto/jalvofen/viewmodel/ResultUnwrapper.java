package com.cydeto.jalvofen.viewmodel;

import arrow.core.continuations.Suspend;
import app.effect.EffectResultHandler;
import arrow.core.continuations.Token;
import app.effect.ToEitherLeftContinuation;

import arrow.core.Either;
import kotlin.jvm.functions.Function2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

// Unwraps an Either: returns the value on success, raises an EffectException on failure.
public final class ResultUnwrapper implements EffectResultHandler {
    public final Token source;
    public final Function2 fallback;

    public ResultUnwrapper(Token source, ToEitherLeftContinuation fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public final Object emit(Either result, Continuation continuation) {
        if (result instanceof Either.Left) {
            this.fail(((Either.Left) result).getValue());
            // This line is never reached because fail always throws; the throw only ends the
            // branch for the compiler.
            throw (RuntimeException) null;
        } else if (result instanceof Either.Right) {
            return ((Either.Right) result).getValue();
        } else {
            // Any other Either type ends up here, and so does a null result, because instanceof
            // is false for null.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Declared to return Object but always throws, so it can be used where an expression is
     * expected.
     */
    public final Object fail(final Object error) {
        throw new Suspend(this.source, error, this.fallback);
    }
}
