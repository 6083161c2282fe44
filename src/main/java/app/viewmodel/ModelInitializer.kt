package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A view-model class and the function that creates it from the creation extras;
 * InitializerViewModelFactory picks the one whose class matches (lifecycle's ViewModelInitializer
 * keeps both internal).
 */
class ModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: CreationExtras.() -> T
)
