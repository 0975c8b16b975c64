package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Creates the view model of class [clazz] from the creation extras; InitializerViewModelFactory picks
 * the initializer whose class is the one asked for.
 */
class ViewModelInitializer<T : ViewModel>(
    internal val clazz: KClass<T>,
    internal val initializer: CreationExtras.() -> T,
) {
    constructor(clazz: Class<T>, initializer: CreationExtras.() -> T) : this(clazz.kotlin, initializer)
}
