package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * edit applies the block as one atomic read-modify-write and returns after the write is committed.
 */
suspend fun DataStore<Preferences>.editOnIo(block: suspend (MutablePreferences) -> Unit) {
    withContext(Dispatchers.IO) { edit(block) }
}
