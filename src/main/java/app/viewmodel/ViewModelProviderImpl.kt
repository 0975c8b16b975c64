package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

/**
 * This class contains all the necessary logic to create or retrieve a [ViewModel].
 * It stores and retrieves a [ViewModel] from an existing [ViewModelStore]
 * while also using a [ViewModelProvider.Factory] to create a new [ViewModel]
 * instance when it doesn't already exist in the [ViewModelStore].
 */
class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T {
        val existingViewModel = store[key]

        // isInstance is also false for a missing entry, so a null or wrongly typed stored value
        // leads to creating a new model.
        if (modelClass.isInstance(existingViewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(existingViewModel!!)
            return existingViewModel as T
        } else {
            val modelExtras = MutableCreationExtras(extras)
            // The key is added to a copy, so the shared extras passed to this class stay
            // unchanged.
            modelExtras[n2.e_2.a] = key
            // Falls back to the older factory signatures when a factory does not implement the newer ones.
            return try {
                // Whichever factory signature succeeds, its result is then put in the store under
                // key, replacing any entry already held there.
                factory.create(modelClass, modelExtras)
            } catch (e: AbstractMethodError) {
                try {
                    factory.create(modelClass.java, modelExtras)
                } catch (e: AbstractMethodError) {
                    factory.create(modelClass.java)
                }
            }.also { store.put(key, it) }
        }
    }

}
