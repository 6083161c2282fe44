package com.cydeto.jalvofen.viewmodel;

import effect.EffectException;
import app.effect.EffectResultHandler;
import effect.EffectSource;
import app.effect.ToEitherLeftContinuation;

import api.ApiResult;
import kotlin.jvm.functions.Function2;
import errors.UnreachableStateException;
import kotlin.coroutines.Continuation;

// Unwraps an ApiResult: returns the value on success, raises an EffectException on failure.
public final class ResultUnwrapper implements EffectResultHandler {
    public final EffectSource source;
    public final Function2 fallback;

    public ResultUnwrapper(EffectSource source, ToEitherLeftContinuation fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public final Object emit(ApiResult result, Continuation continuation) {
        if (result instanceof ApiResult.Failure) {
            this.fail(((ApiResult.Failure) result).error);
            // This line is never reached because fail always throws; the throw only ends the
            // branch for the compiler.
            throw (RuntimeException) null;
        } else if (result instanceof ApiResult.Success) {
            return ((ApiResult.Success) result).value;
        } else {
            // Any other ApiResult type ends up here, and so does a null result, because instanceof
            // is false for null.
            throw new UnreachableStateException();
        }
    }

    /**
     * Declared to return Object but always throws, so it can be used where an expression is
     * expected.
     */
    public final Object fail(final Object error) {
        throw new EffectException(this.source, error, this.fallback);
    }
}
