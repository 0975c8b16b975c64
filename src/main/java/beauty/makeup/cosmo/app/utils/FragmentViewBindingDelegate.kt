/*
 * Binds a fragment's already created view to a ViewBinding of the given class on first read and
 * caches the result. When that view is destroyed the cache is cleared, so the next read binds the
 * new view. The static bind(View) method is looked up by reflection once, at construction, and
 * throws there if the class lacks it.
 */
package beauty.makeup.cosmo.app.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {

    private var cachedBinding: T? = null
    private val bindMethod: Method =
        bindingClass.getMethod("bind", View::class.java)

    /**
     * Each new view lifecycle owner gets its own destroy observer, so the cache resets once per
     * view rather than once per fragment.
     */
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Drop the cached binding once the fragment's view is destroyed
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            cachedBinding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {

        cachedBinding?.let {
            return it
        }

        val lifecycle: Lifecycle = fragment.viewLifecycleOwner.lifecycle
        // viewLifecycleOwner throws when the fragment has no view; past that,
        // isAtLeast(INITIALIZED) rejects only a DESTROYED view lifecycle.
        check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
        }

        @Suppress("UNCHECKED_CAST")
        val binding = bindMethod.invoke(null, thisRef.requireView()) as T

        cachedBinding = binding

        return binding
    }
}
