/*
 * A cancellation for an expired timeout, with a message naming the timeout in milliseconds.
 */
package app.pointer;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
    public TimeoutCancellationException(long timeoutMillis) {
        super("Timed out waiting for " + timeoutMillis + " ms");
    }

    @Override
    public final Throwable fillInStackTrace() {
        // An empty stack trace avoids capturing frames each time this is created.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
