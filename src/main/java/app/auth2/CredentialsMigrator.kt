/*
 * Moves login credentials from Android AccountManager accounts into CredentialPreferences. A mutex
 * makes concurrent calls run one at a time. If the preferences already hold credentials, they are
 * returned with false. Otherwise each account's refresh token is sent to AuthApi until one refresh
 * succeeds; the new tokens are then saved and returned with true. If every refresh fails, the call
 * returns null and reports the failures to Sentry when at least one account was tried.
 */
package app.auth2

import android.accounts.AccountManager
import android.util.Log
import app.api.AuthApi
import app.preferences.CredentialPreferences
import com.cydeto.jalvofen.retrofit.pojo.RequestRefresh
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID

class CredentialsMigrator(val accountManager: AccountManager, val store: CredentialPreferences, val authApi: AuthApi) {
    /**
     * Held for the whole migration, so a second caller waits and then finds the saved credentials,
     * getting false instead of refreshing again.
     */
    val lock = Mutex()

    /**
     * Returns null - if authenticator and application cannot fix session,
     * otherwise migration result
     */
    /** MainViewModel runs the migrator as a function. */
    suspend operator fun invoke() = migrate()

    /**
     * The Boolean is true only when this call did the migration itself.
     */
    suspend fun migrate(): Pair<CredentialPreferences.Companion.AllCredentials, Boolean>? {
        lock.withLock {
            // Tags every log line of one run so that runs can be told apart in the log.
            val uuid = UUID.randomUUID()
            log(uuid, "Begin migrate creds")

            val creds = store.getAll()
            if (creds != null) {
                log(uuid, "Creds was already migrated")
                return Pair(creds, false)
            }

            val jalvofenAccounts = accountManager.getAccountsByType("com.cydeto.jalvofen.account.JALVOFEN_ACCOUNTS")
            val accounts = jalvofenAccounts.toList()
            log(uuid, "Found ${accounts.size} accounts")

            // Built before the loop and filled with one extra per failed attempt. It is sent only
            // if no account succeeds.
            val accountMigrationEvent =
                SentryEvent().apply {
                    level = SentryLevel.ERROR

                    message = Message().apply {
                        message = "Unsuccessful creds migration"
                    }
                }


            var bearer = ""
            var refresh = ""
            var succeeded = false
            // Counts failed tries only: two failing accounts give the extras attempt_1_http_code
            // and attempt_2_http_code.
            var attempt = 1
            for (account in accounts) {
                val token = accountManager.getUserData(account, "refreshToken")
                log(uuid, "Trying to refresh tokens with token ${redact(token)}")
                // execute() runs the request on the calling thread while the lock is held.
                val response = authApi.doRefresh(RequestRefresh(token)).execute()
                val result = response.body()
                // A non-2xx status and an empty body both count as failure and record the status
                // code.
                if (!response.isSuccessful || result == null) {
                    val code = response.code()
                    accountMigrationEvent.setExtra("attempt_${attempt}_http_code", code)

                    log(uuid, "Got $code HTTP code from refresh response. Cannot extract tokens. Trying another account if available")
                    attempt++
                } else {
                    refresh = result.refreshToken
                    bearer = result.accessToken
                    log(uuid, "Successful refresh")
                    log(uuid, "Bearer: ${redact(bearer)}")
                    log(uuid, "Refresh: ${redact(refresh)}")

                    succeeded = true

                    // Saved before the break, so the first account that refreshes wins and later
                    // accounts are never tried.
                    store.updateBoth(bearer, refresh)
                    break
                }
            }
            if (!succeeded) {
                log(uuid, "No successful refresh with all of ${accounts.size} account(s). Assuming session is outdated, or there is no account to use.")
                // With zero accounts, nothing is sent to Sentry and null is still returned.
                if (accounts.isNotEmpty()) {
                    log(uuid, "Telling Sentry about unsuccessful migration with ${accounts.size} account(s)")
                    Sentry.captureEvent(accountMigrationEvent)
                }

                return null
            } else {
                log(uuid, "Credentials has been saved")
            }
            // Read back only to log the saved values beside the received ones. The result below
            // uses the in-memory tokens.
            val stored = store.getAll()
            log(uuid, "Tracing bearers for check successful saving")
            log(uuid, "Received bearer: ${redact(bearer)}")
            log(uuid, "Saved    bearer: ${redact(stored?.bearer)}")
            log(uuid, "Received refresh: ${redact(refresh)}")
            log(uuid, "Saved    refresh: ${redact(stored?.refresh)}")
            log(uuid, "Telling Sentry that creds was migrated")
            Sentry.getCurrentHub().captureMessage("Successful migrated creds from accountmanager", SentryLevel.INFO)
            log(uuid, "Returning credentials")
            // The third value is the current UTC time as a LocalDateTime.
            return Pair(CredentialPreferences.Companion.AllCredentials(bearer, refresh, DateTime.now(DateTimeZone.UTC).toLocalDateTime(), null), true)
        }
    }

    /**
     * All output uses the single tag MIGRATE_CREDS at debug level.
     */
    private fun log(uuid: UUID, string: String) {
        Log.d("MIGRATE_CREDS", "$uuid >> $string")
    }

    // Keeps token values out of the log, only shows whether one is present and its length
    private fun redact(secret: String?): String =
        if (secret == null) "null" else "***(${secret.length})"
}
