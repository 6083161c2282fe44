/*
 * Records a State's value at construction; hasChanged reports whether this state or any parent's
 * has since changed by identity.
 */
package app.text

import androidx.compose.runtime.State

class ResolveChain(
    @JvmField val resolveResult: State<Any>,
    @JvmField val parent: ResolveChain?
) {
    @JvmField
    val initialValue: Any = resolveResult.value

    fun hasChanged(): Boolean {
        return resolveResult.value !== initialValue || (parent != null && parent.hasChanged())
    }
}
