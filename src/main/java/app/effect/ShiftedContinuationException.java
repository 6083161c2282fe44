/*
 * Abstract CancellationException subclass whose only constructor fixes the message to "Shifted
 * Continuation".
 */
package app.effect;

import java.util.concurrent.CancellationException;

public abstract class ShiftedContinuationException extends CancellationException {

    public ShiftedContinuationException() {
        super("Shifted Continuation");
    }

}
