package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [onForeground] each time the observed lifecycle starts (for the process: the app comes to the foreground). */
class AppLifecycleObserver(private val onForeground: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        onForeground()
    }
}
