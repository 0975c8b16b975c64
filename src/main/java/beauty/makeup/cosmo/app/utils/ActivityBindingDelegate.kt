package beauty.makeup.cosmo.app.utils

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that inflates [bindingClass] through its static inflate(LayoutInflater) on first
 * read, sets it as the activity's content view, and returns that same instance on every later
 * read.
 */
class ActivityBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
) : ReadOnlyProperty<Activity, T> {

    private var cachedBinding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        cachedBinding?.let {
            return it
        }

        val bindMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)

        @Suppress("UNCHECKED_CAST")
        val binding = bindMethod.invoke(null, thisRef.layoutInflater) as T

        thisRef.setContentView(binding.root)

        cachedBinding = binding

        return binding
    }
}
