package app.viewmodel

import androidx.lifecycle.j0_2
import androidx.lifecycle.m0_2

public class InitializerViewModelFactory(
    vararg initializers: ModelInitializer<*>
) : m0_2.b_2 {
    @JvmField
    val initializers: Array<out ModelInitializer<*>> = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : j0_2> b(
        modelClass: Class<T>,
        extras: MutableCreationExtras
    ): T {
        var viewModel: j0_2? = null
        // Every initializer is scanned, so the last exact class match wins; subclasses never
        // match.
        initializers.forEach {
            if (it.clazz == modelClass) {
                // A result that is not a j0_2 becomes null, and requireNotNull then throws
                // IllegalArgumentException.
                viewModel = it.initializer(extras) as? j0_2
            }
        }
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
        return viewModel as T
    }

    /**
     * Only the variant that takes extras can create models.
     */
    override fun <T : j0_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
