/*
 * Declares no methods or constants; implementers take on no obligations.
 */
package logging;

public abstract interface MDCAdapter
{
}
