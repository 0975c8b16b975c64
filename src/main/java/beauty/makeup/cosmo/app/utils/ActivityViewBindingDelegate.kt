/*
 * Creates an activity's view binding lazily on first read, sets its root as the activity's content
 * view, and returns the cached binding on every later read. The binding comes from calling the
 * static inflate(LayoutInflater) of ActivityPaywallBinding by reflection and casting it to T.
 */
package beauty.makeup.cosmo.app.utils

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import beauty.makeup.cosmo.app.databinding.ActivityPaywallBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T: ViewBinding>() : ReadOnlyProperty<AppCompatActivity, T> {

    private var cachedBinding: T? = null

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {

        cachedBinding?.let {
            return it
        }

        val bindingClass = ActivityPaywallBinding::class.java

        val bindMethod =
            bindingClass.getMethod("inflate", LayoutInflater::class.java)

        @Suppress("UNCHECKED_CAST")
        val binding = bindMethod.invoke(null, thisRef.layoutInflater) as T

        // This only runs on the first read, so that first access is what sets the layout.
        thisRef.setContentView(binding.root)

        cachedBinding = binding

        return binding
    }
}
