/*
 * Builds the app's long-lived objects and its two Retrofit API stacks. Five providers, each a
 * SwitchingProvider wrapped in DoubleCheck, build the preference stores, the AccountManager, the
 * CredentialsMigrator and the Ktor-based client on the first get() and return that same instance
 * afterwards. createNoAuthApi builds a client with no authenticator, which the migrator and the
 * authenticator call. createAuthApi builds a new authenticated OkHttp client and Retrofit service
 * on every call, and wires in the shared migrator and preferences.
 */
package app.auth2

import android.accounts.AccountManager
import app.api.AuthApi
import app.api.CardsRepository
import app.auth.JalvofenClient
import app.auth.KtorRefresher
import app.di.DataModule
import app.interceptors.AuthHeaderInterceptor
import app.interceptors.CredentialsMigrationInterceptor
import app.interceptors.HeaderInterceptor
import app.interceptors.NoAuthHeaderInterceptor
import app.network.BackendUrl
import app.network.HttpClientFactory
import app.preferences.AllPreferences
import app.preferences.AllPreferences.Companion.legacyPreferencesDataStore
import app.preferences.CredentialPreferences
import app.preferences.CredentialPreferences.Companion.credentialsDataStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import javax.inject.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

class AppComponent(val appModule: ApplicationContextModule, val dataModule: DataModule) : ComponentBase() {
    val self: AppComponent = this

    var credentialPreferences: Provider<CredentialPreferences>
    var allPreferences: Provider<AllPreferences>
    var accountManager: Provider<AccountManager>
    var credentialsMigrator: Provider<CredentialsMigrator>
    var apiClient: Provider<JalvofenClient>

    /**
     * Each field gets a memoizing provider whose id picks a branch in SwitchingProvider.get. The
     * ids do not follow field order: accountManager is 3 and credentialsMigrator is 2. Nothing is
     * built here, so branch 2 can read accountManager and credentialPreferences as long as get()
     * runs after construction.
     */
    init {
        credentialPreferences = DoubleCheck.provider(SwitchingProvider<CredentialPreferences>(this, 0))
        allPreferences = DoubleCheck.provider(SwitchingProvider<AllPreferences>(this, 1))
        accountManager = DoubleCheck.provider(SwitchingProvider<AccountManager>(this, 3))
        credentialsMigrator = DoubleCheck.provider(SwitchingProvider<CredentialsMigrator>(this, 2))
        apiClient = DoubleCheck.provider(SwitchingProvider<JalvofenClient>(this, 4))
    }

    override fun injectMembers(): Unit {
    }

    override fun disableFragmentGetContextFixFlags(): Set<Boolean> {
        return Collections.emptySet<Boolean>()
    }

    override fun builder(): RetainedComponentBuilder {
        return RetainedComponentBuilder(self)
    }

    /** The authenticated API for the fragment component's injections. */
    fun createAuthApi(): CardsRepository = createAuthApi(this)

    /**
     * DoubleCheck in the owning component calls get() at most once per provider, so each branch
     * normally runs once per component.
     */
    class SwitchingProvider<T : Any>(val component: AppComponent, val providerId: Int) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            when (providerId) {
                0 -> {
                    // Branches 0 and 1 wrap two different DataStore properties of the Application,
                    // one for credentials and one for the legacy preferences.
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return CredentialPreferences(
                        application.credentialsDataStore
                    ) as T
                }
                1 -> {
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    return AllPreferences(
                        application.legacyPreferencesDataStore
                    ) as T
                }
                2 -> {
                    // Uses the memoized AccountManager and CredentialPreferences, so the migrator
                    // shares them with every other user of this component. Its API is a new
                    // no-auth client.
                    val manager = component.accountManager.get()
                    val prefs = component.credentialPreferences.get()
                    val api = createNoAuthApi()
                    return CredentialsMigrator(manager, prefs, api) as T
                }
                3 -> {
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
                    val manager = AccountManager.get(application)
                    return manager as T
                }
                4 -> {
                    val credentialPreferences = component.credentialPreferences.get()
                    val allPreferences = component.allPreferences.get()
                    // The Ktor client is built from both preference stores and a new
                    // KtorRefresher. Because this branch is memoized, one client serves the whole
                    // component.
                    val ktorClient = HttpClientFactory.createKtorClient(
                        KtorRefresher(),
                        allPreferences,
                        credentialPreferences
                    )
                    return JalvofenClient(ktorClient) as T
                }
                else -> throw AssertionError(providerId)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createAuthApi(component: AppComponent): CardsRepository {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            val migrator = component.credentialsMigrator.get()
            val migrationInterceptor = CredentialsMigrationInterceptor(migrator)

            // This is the same instance as migrator, because credentialsMigrator is memoized. The
            // interceptor and the authenticator therefore share one CredentialsMigrator.
            val authMigrator = component.credentialsMigrator.get()
            val credentialPreferences = component.credentialPreferences.get()
            // The authenticator is given the no-auth API, whose client never sets builder.authenticator. Its
            // requests therefore never pass back through this authenticator or the migration
            // interceptor.
            val noAuthApi = createNoAuthApi()
            val allPreferences = component.allPreferences.get()
            val authenticator = RefreshingAuthenticator(
                authMigrator,
                noAuthApi,
                allPreferences,
                credentialPreferences,
            )

            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(20L, unit)
            builder.writeTimeout(20L, unit)
            builder.readTimeout(40L, unit)

            // Interceptors are appended in this order: auth header, migration, common header,
            // logging. The config and authenticator assignments in between do not touch this list.
            builder.addInterceptor(AuthHeaderInterceptor)

            val dispatcher = Dispatcher()
            // With maxRequests = 1 this client runs at most one enqueued (asynchronous) call at a
            // time, and the others wait in the dispatcher's queue. Calls run through execute() are
            // not held back by this limit.
            dispatcher.maxRequests = 1
            builder.dispatcher(dispatcher)
            // OkHttp calls the authenticator when a response comes back with status 401.
            builder.authenticator(authenticator)
            builder.addInterceptor(migrationInterceptor)
            builder.addInterceptor(HeaderInterceptor())
            // Logging is the last application interceptor, so on the way out it sees the headers
            // that the three earlier interceptors added, such as the auth header.
            builder.addInterceptor(loggingInterceptor)
            val client = builder.build()

            val gsonBuilder = GsonBuilder()
            gsonBuilder.setLenient()
            val gson: Gson = gsonBuilder.create()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(client)
            retrofitBuilder.baseUrl(BackendUrl.of("https://api.service.example:8080"))
            retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            return retrofitBuilder.build().create(CardsRepository::class.java)
        }

        @JvmStatic
        fun createNoAuthApi(): AuthApi {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setLenient()
            val gson: Gson = gsonBuilder.create()

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(30L, unit)
            builder.writeTimeout(30L, unit)
            builder.readTimeout(30L, unit)
            builder.addInterceptor(NoAuthHeaderInterceptor)
            val dispatcher = Dispatcher()
            dispatcher.maxRequests = 1
            builder.dispatcher(dispatcher)
            builder.addInterceptor(HeaderInterceptor())
            builder.addInterceptor(loggingInterceptor)
            val client = builder.build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(client)
            retrofitBuilder.baseUrl(BackendUrl.of("https://api.service.example:8080"))
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            // Retrofit keeps call adapter factories and converter factories in separate lists, so
            // adding them in the opposite order from createAuthApi changes nothing.
            retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            return retrofitBuilder.build().create(AuthApi::class.java)
        }
    }
}
