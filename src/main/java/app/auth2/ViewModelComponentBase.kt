package app.auth2

import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * Base of the view-model component (ViewModelComponent): Hilt's view-model factory looks the
 * providers up by class; they are kept by class name.
 */
abstract class ViewModelComponentBase :
    dagger.hilt.android.components.ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    abstract fun getViewModelProviders(): Map<String, Provider<ViewModel>>

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(getViewModelProviders())

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
