/*
 * Keeps retained instances by key until a single destroy call. After that call, every method
 * throws IllegalStateException.
 */
package app.retain

import com.arkivanov.essenty.instancekeeper.InstanceKeeper.Instance
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher

class InstanceKeeperImpl : InstanceKeeperDispatcher {

    val instances = HashMap<Any, Instance>()
    var destroyed = false

    override fun put(key: Any, instance: Instance) {
        checkNotDestroyed()

        // Duplicate keys throw rather than replace, so callers must remove an entry first.
        check(!instances.containsKey(key)) { "Another instance is already associated with the key: $key" }

        instances[key] = instance
    }

    override fun destroy() {
        checkNotDestroyed()

        // The flag is set before the onDestroy callbacks run, so any call back into this keeper
        // from them throws.
        destroyed = true
        instances.values.forEach(Instance::onDestroy)
        instances.clear()
    }

    override fun get(key: Any): Instance? {
        checkNotDestroyed()

        return instances[key]
    }

    /**
     * Removing an entry returns it without calling onDestroy, which leaves disposal to the caller.
     */
    override fun remove(key: Any): Instance? {
        checkNotDestroyed()

        return instances.remove(key)
    }

    fun checkNotDestroyed() {
        check(!destroyed) { "InstanceKeeper is destroyed" }
    }
}
