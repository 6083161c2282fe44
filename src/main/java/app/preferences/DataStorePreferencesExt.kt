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

/**
 * Runs one of this package's update blocks (NameUpdater(name, null) and the like): each is a
 * compiled `suspend (MutablePreferences) -> Unit` lambda, which edit invokes with the preferences.
 */
@JvmName("editOnIoWithUpdater")
@Suppress("UNCHECKED_CAST")
suspend fun DataStore<Preferences>.editOnIo(block: (Any?, Any?) -> Any?) =
    editOnIo(block as suspend (MutablePreferences) -> Unit)

/** The same with the store as the first argument (AvatarUploadCoroutine, updatePhoneJob). */
@JvmName("editOnIoOf")
suspend fun editOnIo(dataStore: DataStore<Preferences>, block: (Any?, Any?) -> Any?) = dataStore.editOnIo(block)
