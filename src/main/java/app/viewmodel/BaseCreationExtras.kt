package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The base of MutableCreationExtras: creation extras kept in a map by key (lifecycle's
 * CreationExtras keeps both its map and its constructor internal).
 */
abstract class BaseCreationExtras {
    val map: MutableMap<CreationExtras.Key<*>, Any?> = mutableMapOf()

    object Empty : BaseCreationExtras()
}
