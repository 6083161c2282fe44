package app.effect;

import kotlin.jvm.functions.Function1;

/**
 * Arrow's Suspend (internal to arrow-core): a shift out of the scope of token, carrying the shifted
 * value and the handler that recovers it.
 */
public final class ShortCircuit extends ShiftedContinuationException {

    public final EffectToken token;

    public final Object value;

    public final Function1 handler;

    public ShortCircuit(EffectToken token, Object value, Function1 handler) {
        this.token = token;
        this.value = value;
        this.handler = handler;
    }

}
