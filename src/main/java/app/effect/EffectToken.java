package app.effect;

/**
 * Arrow's Token (internal to arrow-core): one effect scope, told apart from others by identity.
 */
public class EffectToken {

}
