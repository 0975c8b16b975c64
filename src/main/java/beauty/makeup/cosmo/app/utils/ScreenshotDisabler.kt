/*
 * Marks a window as secure while this composable is in the composition, keeping its content out of
 * screenshots and off non-secure displays. The default window is chosen at the call site: a
 * dialog's own window when the view sits in a dialog, otherwise the window of the Activity found
 * by unwrapping the view's context.
 */
package beauty.makeup.cosmo.app.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.delay

@Composable
fun ScreenshotDisabler(
    window: Window? = run {
        val view = LocalView.current
        // The dialog is checked first because window flags apply per window, so flagging only the
        // Activity would leave a dialog's content uncovered.
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window
        if (dialogWindow != null) {
            dialogWindow
        } else {
            var context = view.context
            // If the chain ends at a context that is neither an Activity nor a wrapper, the cast
            // below yields null and no flag is ever set.
            while (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            }
            (context as? Activity)?.window
        }
    }
) {
    val enableScreenShotDisabler = remember { mutableStateOf(false) }

    // The secure flag is only applied one second after the first composition
    LaunchedEffect(Unit) {
        delay(1000L)
        enableScreenShotDisabler.value = true
    }

    if(enableScreenShotDisabler.value) {
        // Keyed on window, so a new window first clears the flag on the old one and then sets it
        // on the new one.
        DisposableEffect(window) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            onDispose {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
