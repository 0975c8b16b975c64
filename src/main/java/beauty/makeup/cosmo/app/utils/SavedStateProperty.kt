/*
 * Property delegate that keeps its value in a SavedStateHandle, keyed by the property's own name.
 * Renaming the property changes the key, and two delegated properties with the same name on one
 * handle share a value. A read returns null when the key is absent.
 */
package beauty.makeup.cosmo.app.utils

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateProperty<T>(private val savedStateHandle: SavedStateHandle) : ReadWriteProperty<Any?, T?> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return savedStateHandle.get<T>(property.name)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        savedStateHandle[property.name] = value
    }
}
