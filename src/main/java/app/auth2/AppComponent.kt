package app.auth2

import android.accounts.AccountManager
import app.api.AuthApi
import app.api.CardsRepository
import app.auth.ApiClient
import app.auth.KtorRefresher
import app.di.DataModule
import app.interceptors.AuthHeaderInterceptor
import app.interceptors.NoAuthHeaderInterceptor
import app.network.HttpClientFactory
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import com.google.gson.Gson
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Every binding is reached through a provider field, and each provider's get() builds the value
 * through SwitchingProvider. The integer passed in picks the case there.
 */
class AppComponent(val appModule: gd.a_2, val dataModule: DataModule) : ComponentBase() {
    val self: AppComponent = this

    var credentialPreferences: te.a_2<CredentialPreferences>
    var allPreferences: te.a_2<AllPreferences>
    var accountManager: te.a_2<AccountManager>
    var credentialsMigrator: te.a_2<CredentialsMigrator>
    var notificationRepository: te.a_2<ApiClient>

    init {
        credentialPreferences = jd.a_2.a(SwitchingProvider<CredentialPreferences>(this, 0))
        allPreferences = jd.a_2.a(SwitchingProvider<AllPreferences>(this, 1))
        // Provider ids do not follow field order. Id 2 (the migrator) reads the fields for ids 3
        // and 0, so both are assigned before credentialsMigrator.
        accountManager = jd.a_2.a(SwitchingProvider<AccountManager>(this, 3))
        credentialsMigrator = jd.a_2.a(SwitchingProvider<CredentialsMigrator>(this, 2))
        notificationRepository = jd.a_2.a(SwitchingProvider<ApiClient>(this, 4))
    }

    override fun injectMembers(): Unit {
    }

    override fun getUnusedKeys(): Set<Boolean> {
        return Collections.emptySet<Boolean>()
    }

    override fun builder(): ComponentBuilder {
        return ComponentBuilder(self)
    }

    /**
     * A single provider class serves all five bindings, chosen by providerId. Only ids 0 to 4 are
     * handled, and any other id throws AssertionError.
     */
    class SwitchingProvider<T : Any>(val component: AppComponent, val providerId: Int) : te.a_2<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            when (providerId) {
                0 -> {
                    val application = z5.a_2.a(component.appModule)
                    return CredentialPreferences(
                        CredentialPreferences.credentialsDataStore.getValue(
                            application,
                            CredentialPreferences.Keys.properties[0]
                        )
                    ) as T
                }
                1 -> {
                    val application = z5.a_2.a(component.appModule)
                    return AllPreferences(
                        AllPreferences.legacyPreferencesDataStore.getValue(
                            application,
                            AllPreferences.Keys.properties[0]
                        )
                    ) as T
                }
                2 -> {
                    val manager = component.accountManager.get()
                    val prefs = component.credentialPreferences.get()
                    // The migrator gets its own no-auth API from createNoAuthApi(), which builds a
                    // fresh client on every call.
                    val api = createNoAuthApi()
                    return CredentialsMigrator(manager, prefs, api) as T
                }
                3 -> {
                    val application = z5.a_2.a(component.appModule)
                    val manager = AccountManager.get(application)
                    return manager as T
                }
                4 -> {
                    val prefs = component.credentialPreferences.get()
                    val application = component.allPreferences.get()
                    val ktorRetrofit = HttpClientFactory.createKtorClient(
                        KtorRefresher(),
                        application,
                        prefs
                    )
                    return ApiClient(ktorRetrofit) as T
                }
                else -> throw AssertionError(providerId)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createAuthApi(component: AppComponent): CardsRepository {
            val retryInterceptor = og.b_2(0)
            retryInterceptor.b = 4

            val migrator = component.credentialsMigrator.get()
            val migrationInterceptor = CredentialsMigrationInterceptor(migrator)

            val authMigrator = component.credentialsMigrator.get()
            val credentialPreferences = component.credentialPreferences.get()
            // The authenticator is given the no-auth API, whose client never sets builder.g. Its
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

            // Timeouts here are 20, 20 and 40 seconds. The no-auth client uses 30 for all three,
            // so keep the two in step only on purpose.
            val builder = cg.x_2.a_2()
            val unit = TimeUnit.SECONDS
            builder.a(20L, unit)
            builder.c(20L, unit)
            builder.b(40L, unit)

            // Interceptors are appended in this order: auth header, migration, common header,
            // retry. The config and authenticator assignments in between do not touch this list.
            builder.c.add(AuthHeaderInterceptor)

            val clientConfig = cg.m_2()
            clientConfig.f()
            builder.a = clientConfig
            builder.g = authenticator
            builder.c.add(migrationInterceptor)
            builder.c.add(HeaderInterceptor())
            builder.c.add(retryInterceptor)
            val client = cg.x_2(builder)

            val gsonBuilder = com.google.gson.d_2()
            gsonBuilder.j = true
            val gson: Gson = gsonBuilder.a()

            val retrofitBuilder = dh.g0_2.b_2()
            retrofitBuilder.b = client
            // This base URL is repeated in createNoAuthApi(), so both must change together.
            retrofitBuilder.b("https://api.service.example:8080")
            retrofitBuilder.e.add(eh.h_2())
            retrofitBuilder.a(fh.a_2(gson))
            return retrofitBuilder.c().b(CardsRepository::class.java)
        }

        @JvmStatic
        fun createNoAuthApi(): AuthApi {
            val gsonBuilder = com.google.gson.d_2()
            gsonBuilder.j = true
            val gson: Gson = gsonBuilder.a()

            val retryInterceptor = og.b_2(0)
            retryInterceptor.b = 4

            val builder = cg.x_2.a_2()
            val unit = TimeUnit.SECONDS
            builder.a(30L, unit)
            builder.c(30L, unit)
            builder.b(30L, unit)
            builder.c.add(NoAuthHeaderInterceptor)
            val clientConfig = cg.m_2()
            clientConfig.f()
            builder.a = clientConfig
            builder.c.add(HeaderInterceptor())
            builder.c.add(retryInterceptor)
            val client = cg.x_2(builder)

            val retrofitBuilder = dh.g0_2.b_2()
            retrofitBuilder.b = client
            retrofitBuilder.b("https://api.service.example:8080")
            retrofitBuilder.a(fh.a_2(gson))
            retrofitBuilder.e.add(eh.h_2())
            return retrofitBuilder.c().b(AuthApi::class.java)
        }
    }
}
