/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers of one lambda count as the same observer.
 */
package com.cydeto.jalvofen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val func: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        func

    override fun onChanged(value: T?) {
        func(value)
    }

    override fun equals(other: Any?) =
        if (other is Observer<*> && other is FunctionAdapter) {
            func == other.functionDelegate
        } else {
            false
        }

    override fun hashCode() = func.hashCode()
}
