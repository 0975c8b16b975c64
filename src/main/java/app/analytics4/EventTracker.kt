/*
 * Keeps one EventTracker per instance name, created on first lookup and reused afterwards; each
 * tracker owns its own EventStore.
 */
package app.analytics4

class EventTracker {
    @JvmField
    val store: EventStore = EventStore()

    @Suppress("MemberVisibilityCanBePrivate")
    internal object InstanceProvider {
        @JvmStatic
        operator fun get(instanceName: String): EventTracker {
            // Lookup and insert share one lock, so two threads asking for a new name cannot create
            // two trackers.
            return synchronized(LOCK) {
                var instance = INSTANCES[instanceName]
                if (instance == null) {
                    instance = EventTracker()
                    INSTANCES[instanceName] = instance
                }
                instance
            }
        }
    }

    companion object {
        private val LOCK = Any()
        private val INSTANCES = LinkedHashMap<String?, EventTracker?>()
    }
}
