/*
 * Shortcut that creates a SavedStateProperty delegate backed by this handle.
 */
package beauty.makeup.cosmo.app.utils

import androidx.lifecycle.SavedStateHandle

fun <T> SavedStateHandle.savedStateProperty(): SavedStateProperty<T> {
    return SavedStateProperty(this)
}
