/*
 * One shared cancellation exception for pointer input, built without a stack trace.
 */
package app.pointer;

import java.util.concurrent.CancellationException;

public final class PointerCancellationException extends CancellationException {
    public static final PointerCancellationException instance = new PointerCancellationException();

    @Override
    public final Throwable fillInStackTrace() {
        // Runs from the Throwable constructor, so even the shared instance records no frames.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
