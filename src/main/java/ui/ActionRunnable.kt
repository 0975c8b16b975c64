package ui

import com.facebook.appevents.suggestedevents.ViewObserver
import com.elvalia.cosplaylib.databinding.DialogResultDetailBinding
import com.elvalia.cosplaylib.uimodule.extensions.showSnackbarAction

// kind 0 acts on a ViewObserver, any other kind on a result detail binding.
internal class ActionRunnable(private val target: Any?, private val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The target must be a ViewObserver here, or the cast throws.
                ViewObserver.a(target as ViewObserver)
            }

            else -> {
                // Every non-zero kind casts to the binding; a null or other target makes the cast
                // throw.
                with(target as DialogResultDetailBinding) {
                    snackbarAction.showSnackbarAction()
                }
            }
        }
    }
}
