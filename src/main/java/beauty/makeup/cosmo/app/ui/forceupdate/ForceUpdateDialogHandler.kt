/*
 * Shows a dialog that cannot be dismissed whenever the view model's state is true, and its only
 * button sends the user to the app's store listing. A press first tries the market link; if that
 * throws anything but a plain cancellation, the error is logged and the web listing is tried,
 * whose own failures are only logged.
 */
package beauty.makeup.cosmo.app.ui.forceupdate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

@Composable
fun ForceUpdateDialogHandler(
    viewModel: ForceUpdateViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so a change to the flow recomposes this and shows or
    // hides the dialog.
    val forceUpdate by viewModel.state.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current

    if (forceUpdate) {
        // The empty dismiss callback and the disabled back press and outside click keep the dialog
        // up until the state turns false.
        CosmoDialog(
            title = R.string.force_update_title,
            message = R.string.force_update_message,
            positiveButtonText = R.string.update_text,
            onPositiveClick = {
                val marketSuccess = try {
                    uriHandler.openUri("market://details?id=beauty.makeup.cosmo.app")
                    true
                } catch (e: TimeoutCancellationException) {
                    // This branch must come before the CancellationException one:
                    // TimeoutCancellationException is a subclass of it, so listed later a timeout
                    // would be rethrown instead of falling back to the web link.
                    ErrorLogger.logException(e)
                    false
                } catch (e: CancellationException) {
                    // Other cancellations are rethrown rather than logged, so they skip the
                    // fallback.
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    false
                }

                // No store app handled the market link, so open the store web page instead.
                if (!marketSuccess) {
                    try {
                        uriHandler.openUri("https://play.google.com/store/apps/details?id=beauty.makeup.cosmo.app")
                    } catch (e: TimeoutCancellationException) {
                        ErrorLogger.logException(e)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                }
            },
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        )
    }
}
