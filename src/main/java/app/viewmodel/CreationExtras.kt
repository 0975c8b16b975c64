package app.viewmodel

/**
 * CreateExtras stores additional information for [ViewModelProvider.Factory.create] calls
 */
abstract class CreationExtras {
    /**
     * Subclasses read and write this shared map directly. MutableCreationExtras copies another
     * instance's entries from it.
     */
    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for the elements of the [CreationExtras].
     *
     * @param T Type of the element associated with this key.
     */
    interface Key<T>

    /**
     * Returns the element associated with the given [key] or `null`, if no element is associated
     * with it.
     *
     * @param key the key whose associated value is to be returned
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Empty creation extras without any values assigned.
     */
    object Empty : CreationExtras() {
        // Returns null for every key, so a lookup on Empty never throws.
        override fun <T> get(key: Key<T>): T? = null
    }
}
