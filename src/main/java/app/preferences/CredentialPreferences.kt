package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import arrow.core.Option
import arrow.core.continuations.option
import arrow.core.getOrElse
import arrow.core.toOption
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

/**
 * Keeps the bearer and refresh tokens, the time of their last update and an optional sms value
 * in a Preferences DataStore. Writes run on IO.
 */
class CredentialPreferences(private val dataStore: DataStore<Preferences>) {

    /** getAll under the name the authenticator reads the stored credentials by. */
    suspend fun read() = getAll()

    /** Reads all stored values; returns `null` if the bearer or refresh token is missing. */
    suspend fun getAll(): AllCredentials? {
        // Takes only the first emission, so this is a one-time snapshot and does not follow later
        // writes.
        return dataStore.data.map { prefs ->
            option.eager {
                // bind() ends the block with None if either token is missing, so callers never get
                // partial credentials.
                val bearer = prefs[bearerKey].toOption().bind()
                val refresh = prefs[refreshKey].toOption().bind()
                // A missing or unparsable timestamp falls back to the epoch.
                val updateDt: LocalDateTime = prefs[updatedDtKey].toOption()
                    .flatMap { dt -> Option.catch { LocalDateTime.parse(dt) } }
                    .getOrElse { LocalDateTime(0L) }
                // sms stays optional: credentials without it are still returned.
                AllCredentials(bearer, refresh, updateDt, prefs[smsKey])
            }.orNull()
        }.first()
    }

    /** Replaces both the bearer token and refresh token. Stamps `updated_dt` with the current UTC time. */
    suspend fun updateBoth(bearer: String, refresh: String) = dataStore.editOnIo { prefs ->
        prefs[bearerKey] = listOf("Bearer", bearer).joinToString(" ")
        // sms is not touched here, so a stored sms value survives a token update.
        prefs[refreshKey] = refresh
        // The zone is not stored. The value is a UTC wall time that getAll reads back with
        // LocalDateTime.parse.
        prefs[updatedDtKey] = DateTime.now(DateTimeZone.UTC).toLocalDateTime().toString()
    }

    /** Stores the SMS code, or removes it when null (the body is SmsUpdater). */
    suspend fun updateSms(sms: String?) =
        dataStore.editOnIo(SmsUpdater(sms, null) as suspend (MutablePreferences) -> Unit)

    /** Removes every stored credential (the body is CredentialClearer). */
    suspend fun clearCredentials() =
        dataStore.editOnIo(CredentialClearer(null) as suspend (MutablePreferences) -> Unit)

    companion object {
        data class AllCredentials(
            val bearer: String,
            val refresh: String,
            val updateDt: LocalDateTime,
            val sms: String?
        )

        /**
         * These names are the on-disk keys; renaming one orphans values already stored.
         */
        private val bearerKey = stringPreferencesKey("bearer")
        private val refreshKey = stringPreferencesKey("refresh")
        private val updatedDtKey = stringPreferencesKey("updated_dt")
        @JvmField val smsKey = stringPreferencesKey("sms")

        /**
         * Renaming the store file opens an empty store, and any saved tokens are lost.
         */
        val Context.credentialsDataStore by preferencesDataStore(name = "parooley")
    }
}
