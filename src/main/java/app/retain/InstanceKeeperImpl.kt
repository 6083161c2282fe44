package app.retain

import app.retain.InstanceKeeperApi.RetainedInstance

class InstanceKeeperImpl : InstanceKeeper {

    val instances = HashMap<Any, RetainedInstance>()
    var destroyed = false

    override fun put(key: String, instance: RetainedInstance) {
        checkNotDestroyed()

        // A duplicate key throws instead of overwriting, so a retained instance is never dropped
        // without its destroy being called.
        check(!instances.containsKey(key)) { "Another instance is already associated with the key: $key" }

        instances[key] = instance
    }

    override fun destroy() {
        checkNotDestroyed()

        // The flag is set before instances are destroyed, so any call back into this keeper from
        // an instance's destroy fails the check.
        destroyed = true
        instances.values.forEach(RetainedInstance::destroy)
        instances.clear()
    }

    override fun get(key: String): RetainedInstance? {
        checkNotDestroyed()

        return instances[key]
    }

    fun checkNotDestroyed() {
        check(!destroyed) { "InstanceKeeper is destroyed" }
    }
}
