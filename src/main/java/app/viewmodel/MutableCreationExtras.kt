package app.viewmodel

/**
 * It is an implementation of [CreationExtras] that allows to add values from a different source
 * there by copying data from [CreationExtras] to [MutableCreationExtras] and override values from
 * the source if they match with a key.
 */
class MutableCreationExtras(initialExtras: CreationExtras = Empty) :
    CreationExtras() {
    init {
        // Copies the source entries once. Later sets on this instance do not change the source's
        // map.
        this.map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST") return map[key] as? T
    }

    /**
     * Sets the value associated to the given [key].
     */
    operator fun <T> set(key: Key<T>, t: T) {
        // Setting an existing key replaces its value, including one copied from the initial
        // extras.
        map[key] = t
    }
}
