/*
 * Supplies view models by class name. getViewModelProviders maps each view model's fully qualified
 * class name to a provider, and each provider builds a new view model on every get(). The
 * providers take memoized preferences, the migrator, the API client and the Application from
 * AppComponent. They call createAuthApi or createNoAuthApi on each get(), so every view model gets
 * its own Retrofit service and OkHttp client.
 */
package app.auth2

import androidx.lifecycle.ViewModel
import androidx.room.Room
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import javax.inject.Provider
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import com.cydeto.jalvofen.viewmodel.CartViewModel
import com.cydeto.jalvofen.viewmodel.CouponsViewModel
import com.cydeto.jalvofen.viewmodel.GoodsViewModel
import com.cydeto.jalvofen.viewmodel.MainViewModel
import com.cydeto.jalvofen.viewmodel.NotificationsViewModel
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel
import jalvofen.common.data.db.NotificationsDb
import java.util.Collections

class ViewModelComponent(component: AppComponent, retainedComponent: RetainedComponent) :
    ViewModelComponentBase() {
    /**
     * These providers are not wrapped in DoubleCheck, so nothing is cached. Ids 0 to 7 follow the
     * order of the map below.
     */
    var appViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 0)
    var cardSelectViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 1)
    var cartViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 2)
    var couponsViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 3)
    var goodsViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 4)
    var mainViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 5)
    var notificationsViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 6)
    var promotionsViewModelProvider: ViewModelSwitchingProvider<ViewModel> =
        ViewModelSwitchingProvider<ViewModel>(component, 7)

    @Suppress("UNCHECKED_CAST")
    override fun getViewModelProviders(): Map<String, Provider<ViewModel>> {
        // LinkedHashMap keeps insertion order, so the map iterates in the same order as the ids.
        val builder = LinkedHashMap<String, Provider<ViewModel>>()
        // The keys are literal strings, so renaming a view model class does not update its key.
        builder.put("com.cydeto.jalvofen.viewmodel.AppViewModel", appViewModelProvider)
        builder.put(
            "com.cydeto.jalvofen.viewmodel.CardSelectViewModel",
                cardSelectViewModelProvider,
        )
        builder.put("com.cydeto.jalvofen.viewmodel.CartViewModel", cartViewModelProvider)
        builder.put(
            "com.cydeto.jalvofen.viewmodel.CouponsViewModel",
            couponsViewModelProvider,
        )
        builder.put("com.cydeto.jalvofen.viewmodel.GoodsViewModel", goodsViewModelProvider)
        builder.put("com.cydeto.jalvofen.viewmodel.MainViewModel", mainViewModelProvider)
        builder.put(
            "com.cydeto.jalvofen.viewmodel.NotificationsViewModel",
                notificationsViewModelProvider,
        )
        builder.put(
            "com.cydeto.jalvofen.viewmodel.PromotionsViewModel",
            promotionsViewModelProvider,
        )
        // After eight puts the map is never empty here. The returned view is read-only, so a put
        // on it throws UnsupportedOperationException.
        return if (builder.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(builder)
    }

    /**
     * The init block at the end of the class stores viewModelId as providerId. It runs at
     * construction, before any get().
     */
    class ViewModelSwitchingProvider<T>(component: AppComponent, viewModelId: Int) : Provider<T> {
        val component: AppComponent
        val providerId: Int

        @Suppress("unchecked_cast")
        override fun get(): T {
            // Only ids 0 to 7 are created above. Any other id throws AssertionError.
            when (providerId) {
                0 -> {
                    // AppViewModel is the only branch that takes both a new authenticated API and
                    // the shared API client, along with both preference stores.
                    val repository = AppComponent.createAuthApi(component)
                    val allPreferences = component.allPreferences.get()
                    val credentialPreferences = component.credentialPreferences.get()
                    val apiClient = component.apiClient.get()
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return AppViewModel(repository, allPreferences, credentialPreferences, apiClient, application) as T
                }

                // CardSelectViewModel is built on the shared API client alone, with no Retrofit
                // service.
                1 -> {
                    val apiClient = component.apiClient.get()
                    return CardSelectViewModel(apiClient) as T
                }

                2 -> {
                    val repository = AppComponent.createAuthApi(component)
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return CartViewModel(repository, application) as T
                }

                3 -> {
                    val repository = AppComponent.createAuthApi(component)
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return CouponsViewModel(repository, application) as T
                }

                4 -> {
                    val repository = AppComponent.createAuthApi(component)
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return GoodsViewModel(repository, application) as T
                }

                5 -> {
                    // MainViewModel is the only view model here built on the no-auth API. It
                    // shares the memoized migrator and API client.
                    val authApi = AppComponent.createNoAuthApi()
                    val allPreferences = component.allPreferences.get()
                    val credentialPreferences = component.credentialPreferences.get()
                    val credentialsMigrator = component.credentialsMigrator.get()
                    val apiClient = component.apiClient.get()
                    return MainViewModel(authApi, allPreferences, credentialPreferences, credentialsMigrator, apiClient) as T
                }

                6 -> {
                    val context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    // Each get() builds a new database object for the file named notifications.
                    // enableMultiInstanceInvalidation lets instances opened on the same file,
                    // including in other processes, tell each other about table changes.
                    // addMigrations registers createTableMigration for Room to use when it
                    // upgrades an existing file.
                    val db = Room.databaseBuilder(context, NotificationsDb::class.java, "notifications")
                        .enableMultiInstanceInvalidation()
                        .addMigrations(NotificationsDb.createTableMigration)
                        .build()
                    val repository = AppComponent.createAuthApi(component)
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return NotificationsViewModel(db, repository, application) as T
                }

                7 -> {
                    val repository = AppComponent.createAuthApi(component)
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return PromotionsViewModel(repository, application) as T
                }

                else -> throw AssertionError(providerId)
            }
        }

        init {
            this.component = component
            providerId = viewModelId
        }
    }
}
