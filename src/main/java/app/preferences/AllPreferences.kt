/*
 * Exposes one Preferences DataStore as typed Kotlin flows plus a few suspend writers. Small Flow
 * classes collect dataStore.data and, for each emitted snapshot, look keys up in the companion's
 * key table. They emit either one value or a whole All record, and profileFlow then narrows that
 * record to a Profile. Writes hand an updater object to editOnIo. The companion also declares a
 * Context-scoped store that migrates a SharedPreferences file into itself before its data is first
 * read.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Holds no state beyond dataStore. Every flow below is cold, so each collector starts its own
 * collection of dataStore.data and receives the current snapshot first.
 */
class AllPreferences(
    val dataStore: DataStore<Preferences>,
) {
    /**
     * Builds an All from each snapshot by position. The 37 lookups must stay in the same order as
     * All's constructor parameters, because neighbouring fields share types and a swap would still
     * compile. A key absent from the store yields null for its field, so an empty store produces
     * an All with every field null.
     */
    inner class AllPreferencesFlow(private val flow: Flow<Preferences>) : Flow<All> {
        override suspend fun collect(collector: FlowCollector<All>) {
            flow.collect {
                // Emits once per upstream snapshot and never compares it with the previous record,
                // so collectors that need distinct values must filter for themselves.
                collector.emit(
                    All(
                        it[sexPersonKey],
                        it[namePersonKey],
                        it[patronymicPersonKey],
                        it[familyPersonKey],
                        it[birthdayDatetimeKey],
                        it[emailKey],
                        it[cellularTelephoneKeyKey],
                        it[cellularTelephoneKey],
                        it[brandCarKey],
                        it[modelCarKey],
                        it[graphicalNumberKey],
                        it[fuelCarKey],
                        it[avatarKey],
                        it[numberCarKey],
                        it[typeCarKey],
                        it[volumeCarKey],
                        it[releaseCarKey],
                        it[cardListKey],
                        it[transactionsListKey],
                        it[nameKey],
                        it[cardTypeKey],
                        it[cardStateKey],
                        it[bonusSumKey],
                        it[bonusSumRegimKey],
                        it[bonusDiscountKey],
                        it[bonusCurrentKey],
                        it[discountVolumeKey],
                        it[cardKeyKey],
                        it[stateKey],
                        it[mifareDiscountApplicationKey],
                        it[mifareSNCApplicationKey],
                        it[periodOfValidityKey],
                        it[dateBalanceKey],
                        it[collectionSetKey],
                        it[discountTypeKey],
                        it[shouldUserSeeEmailReceiptDialogKey],
                        it[emailReceiptAllowedKey],
                    )
                )
            }
        }
    }

    /**
     * Emits only the dialog flag from each snapshot. The flag is null when the key was never
     * written, which leaves the default to the caller. It still emits on every snapshot, including
     * edits to unrelated keys.
     */
    private inner class ShouldSeeEmailDialogFlow(private val flow: Flow<Preferences>) :
        Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect {
                collector.emit(it[shouldUserSeeEmailReceiptDialogKey])
            }
        }
    }

    /**
     * Same pattern as ShouldSeeEmailDialogFlow, but for emailReceiptAllowedKey. Null here means
     * never set, not false.
     */
    private inner class EmailReceiptAllowedFlow(private val flow: Flow<Preferences>) :
        Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect {
                collector.emit(it[emailReceiptAllowedKey])
            }
        }
    }

    /**
     * Built once per instance. Because the wrapper is cold, collecting it twice reads
     * dataStore.data twice rather than sharing one upstream.
     */
    val all: Flow<All> =
        AllPreferencesFlow(dataStore.data)

    /**
     * Callers see only the Flow<Boolean?> type; the wrapper class stays private.
     */
    val shouldShowEmailReceiptDialog: Flow<Boolean?> =
        ShouldSeeEmailDialogFlow(dataStore.data)

    /** shouldShowEmailReceiptDialog under the name the email-receipt dialog flow reads. */
    val shouldSeeEmailDialog get() = shouldShowEmailReceiptDialog

    val emailReceiptAllowed: Flow<Boolean?> =
        EmailReceiptAllowedFlow(dataStore.data)

    /** The stored owner as the drawer header shows it; phone is the stored cellular telephone. */
    val profileFlow: Flow<Profile> = all.map {
        // Arguments are positional: familyPerson goes to secondName, patronymicPerson to
        // middleName and graphicalNumber to cardNumber. Renaming All's fields must keep this
        // mapping. A new Profile is emitted for every All, even when none of these six values
        // changed.
        Profile(it.namePerson, it.familyPerson, it.patronymicPerson, it.graphicalNumber, it.avatar, it.cellularTelephone)
    }

    /** Empties the store (the body is ClearPreferencesSuspend). */
    suspend fun clearPreferences() =
        dataStore.editOnIo(ClearPreferencesSuspend(null) as suspend (MutablePreferences) -> Unit)

    /**
     * Suspends until editOnIo returns. The flag travels inside the UpdateShowEmailReceiptSuspend
     * object, and that object is what editOnIo runs against MutablePreferences.
     */
    suspend fun updateShowEmailReceipt(show: Boolean) =
        dataStore.editOnIo(UpdateShowEmailReceiptSuspend(show, null) as suspend (MutablePreferences) -> Unit)

    /**
     * Works like updateShowEmailReceipt, but the value is carried by an
     * EmailReceiptAllowedUpdater.
     */
    suspend fun updateEmailReceiptAllowed(allowed: Boolean) =
        dataStore.editOnIo(EmailReceiptAllowedUpdater(allowed, null) as suspend (MutablePreferences) -> Unit)

    /**
     * Display subset of All. Every field is nullable because each one comes straight from an
     * optional preference.
     */
    data class Profile(
        val firstName: String?,
        val secondName: String?,
        val middleName: String?,
        val cardNumber: String?,
        val avatar: String?,
        val phone: String?,
    )

    companion object {
        // Nullable mirror of the key table, with one field per key, and its parameter order is the
        // contract AllPreferencesFlow fills positionally. Field types follow the key types: string
        // keys give String?, int keys Int?, bonusSumKey Float?, and the two email-receipt keys
        // Boolean?.
        data class All(
            val sexPerson: String?,
            val namePerson: String?,
            val patronymicPerson: String?,
            val familyPerson: String?,
            val birthdayDatetime: String?,
            val email: String?,
            val cellularTelephoneKey: String?,
            val cellularTelephone: String?,
            val brandCar: String?,
            val modelCar: String?,
            val graphicalNumber: String?,
            val fuelCar: String?,
            val avatar: String?,
            val numberCar: String?,
            val typeCar: String?,
            val volumeCar: String?,
            val releaseCar: String?,
            val cardListBase64: String?,
            val transactionsListBase64: String?,
            val name: String?,
            val cardtype: Int?,
            val cardstatekey: Int?,
            val bonussum: Float?,
            val bonussumregim: Int?,
            val bonusdiscount: Int?,
            val bonuscurrent: Int?,
            val discountvolume: Int?,
            val cardkey: Int?,
            val state: Int?,
            val mifarediscountapplicationkey: Int?,
            val mifaresncapplicationkey: Int?,
            val periodofvalidity: Int?,
            val datebalance: Int?,
            val collectionset: String?,
            val discounttype: String?,
            val shouldUserSeeEmailReceiptDialog: Boolean?,
            val emailReceiptAllowed: Boolean?,
        )

        // The preferencesDataStore delegate keeps one DataStore per process for this file name, so
        // a second delegate for the same name would conflict. produceMigrations supplies a
        // SharedPreferencesMigration, which copies that SharedPreferences file's entries in before
        // the store's data is first read.
        val Context.legacyPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
            name = "legacy_preferences",
            produceMigrations = { context ->
                // Since we're migrating from SharedPreferences, add a migration based on the
                // SharedPreferences name
                listOf(
                    SharedPreferencesMigration(
                        context,
                        "com.cydeto.jalvofen.PREFERENCE_FILE_KEY"
                    )
                )
            }
        )

        // @JvmField lets Java callers read each key as a static field of AllPreferences instead of
        // going through Companion getters.
        @JvmField
        val sexPersonKey = stringPreferencesKey("sexPerson")
        @JvmField
        val namePersonKey = stringPreferencesKey("namePerson")
        @JvmField
        val patronymicPersonKey = stringPreferencesKey("patronymicPerson")
        @JvmField
        val familyPersonKey = stringPreferencesKey("familyPerson")
        @JvmField
        val birthdayDatetimeKey = stringPreferencesKey("birthdayDatetime")
        @JvmField
        val emailKey = stringPreferencesKey("email")
        // These two keys are easy to confuse. This one is stored under "cellularTelephoneKey" and
        // fills All.cellularTelephoneKey. The next one, cellularTelephoneKey, is stored under
        // "cellularTelephone" and fills All.cellularTelephone, which profileFlow reports as phone.
        @JvmField
        val cellularTelephoneKeyKey = stringPreferencesKey("cellularTelephoneKey")
        @JvmField
        val cellularTelephoneKey = stringPreferencesKey("cellularTelephone")
        @JvmField
        val brandCarKey = stringPreferencesKey("brandCar")
        @JvmField
        val modelCarKey = stringPreferencesKey("modelCar")
        @JvmField
        val graphicalNumberKey = stringPreferencesKey("graphicalNumber")
        @JvmField
        val fuelCarKey = stringPreferencesKey("fuelCar")
        @JvmField
        val avatarKey = stringPreferencesKey("avatar")
        @JvmField
        val numberCarKey = stringPreferencesKey("numberCar")
        @JvmField
        val typeCarKey = stringPreferencesKey("typeCar")
        @JvmField
        val volumeCarKey = stringPreferencesKey("volumeCar")
        @JvmField
        val releaseCarKey = stringPreferencesKey("releaseCar")
        @JvmField
        val cardListKey = stringPreferencesKey("cardList")
        @JvmField
        val transactionsListKey = stringPreferencesKey("transactionsList")
        @JvmField
        val nameKey = stringPreferencesKey("name")
        // From here on the keys are Int, except bonusSumKey (Float), the String keys
        // collectionSetKey and discountTypeKey, and the two Boolean keys at the end.
        @JvmField
        val cardTypeKey = intPreferencesKey("cardType")
        // Unlike most names here, this stored name keeps the Key suffix, as do the two mifare
        // keys. Changing any stored name would orphan the values already on disk.
        @JvmField
        val cardStateKey = intPreferencesKey("cardStateKey")
        @JvmField
        val bonusSumKey = floatPreferencesKey("bonusSum")
        @JvmField
        val bonusSumRegimKey = intPreferencesKey("bonusSumRegim")
        @JvmField
        val bonusDiscountKey = intPreferencesKey("bonusDiscount")
        @JvmField
        val bonusCurrentKey = intPreferencesKey("bonusCurrent")
        @JvmField
        val discountVolumeKey = intPreferencesKey("discountVolume")
        @JvmField
        val cardKeyKey = intPreferencesKey("cardKey")
        @JvmField
        val stateKey = intPreferencesKey("state")
        @JvmField
        val mifareDiscountApplicationKey = intPreferencesKey("mifareDiscountApplicationKey")
        @JvmField
        val mifareSNCApplicationKey = intPreferencesKey("mifareSNCApplicationKey")
        @JvmField
        val periodOfValidityKey = intPreferencesKey("periodOfValidity")
        @JvmField
        val dateBalanceKey = intPreferencesKey("dateBalance")
        @JvmField
        val collectionSetKey = stringPreferencesKey("collectionSet")
        @JvmField
        val discountTypeKey = stringPreferencesKey("discountType")
        // Read by shouldShowEmailReceiptDialog and emailReceiptAllowed respectively; both yield
        // null until first written.
        @JvmField
        val shouldUserSeeEmailReceiptDialogKey = booleanPreferencesKey("shouldUserSeeEmailReceiptDialog")
        @JvmField
        val emailReceiptAllowedKey = booleanPreferencesKey("emailReceiptAllowed")
    }
}
