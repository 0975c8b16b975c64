package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A ViewModelProvider.Factory that uses initializers to create instances for different classes.
 *
 * When creating a new instance of a ViewModel, it executes the provided initializer associated
 * with the requested class through the `create` method.
 *
 * If an `initializer` for the specified class is not found,
 * it throws an [IllegalArgumentException].
 *
 * @property initializers Initializers to be used for creating ViewModel instances.
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        // The first initializer whose class equals the requested class is used. A later
        // initializer for the same class is never reached.
        val instance =
            initializers.firstOrNull { it.clazz == modelClass.kotlin }
                ?.initializer
                ?.invoke(extras)
        if (instance != null) {
            return instance as VM
        } else {
            // Reached when no initializer's class matches the requested class, so the instance
            // stayed null.
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.kotlin.qualifiedName}"
            )
        }
    }
}
