/*
 * ViewModelProvider factory that builds a ViewModel by finding the ModelInitializer registered for
 * the exact requested class and calling it with the CreationExtras. Only the create overload that
 * takes extras is supported.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

public class InitializerViewModelFactory(
    vararg initializers: ModelInitializer<*>
) : ViewModelProvider.Factory {
    @JvmField
    val initializers: Array<out ModelInitializer<*>> = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewModel: ViewModel? = null
        // The loop visits every initializer without stopping, so if two share the requested class
        // both run and the last result wins. A subclass or superclass of modelClass does not
        // match.
        initializers.forEach {
            if (it.clazz == modelClass) {
                // A result that is not a ViewModel becomes null, and requireNotNull then throws
                // IllegalArgumentException.
                viewModel = it.initializer(extras) as? ViewModel
            }
        }
        // Throws IllegalArgumentException with the class name when no initializer matched.
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
        return viewModel as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
