/*
 * Embeds a fragment in Compose. The AndroidView factory either reuses the view of a fragment
 * already registered under the saved container id, or creates a FragmentContainerView and runs the
 * caller's lambda in a transaction aimed at that id. On disposal, the fragment under that id is
 * removed unless the manager has already saved its state.
 */
package beauty.makeup.cosmo.app.ui.components

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import beauty.makeup.cosmo.app.core.ErrorLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/*
 * Composable that embeds a Fragment inside the Compose hierarchy
 *
 * @param fragmentManager FragmentManager to operate on
 * @param commitFragment Lambda to commit fragment transaction
 * @param modifier Modifier for container
 */
@Composable
fun FragmentContainer(
    fragmentManager: FragmentManager,
    commitFragment: (FragmentTransaction, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The id survives recreation, so findFragmentById can find a fragment the manager restored.
    val containerId = rememberSaveable { mutableIntStateOf(View.generateViewId()) }
    // The factory runs once, so it reads the latest lambda through this state.
    val currentCommit by rememberUpdatedState(commitFragment)
    val context = LocalContext.current

    AndroidView(
        factory = { ctx ->
            val existingFragment = fragmentManager.findFragmentById(containerId.intValue)
            val fragmentView = existingFragment?.view

            if (fragmentView != null) {
                (fragmentView.parent as? ViewGroup)?.removeView(fragmentView)
                // A view can have only one parent, so it was first detached from its old one.
                fragmentView // Return existing fragment's view
            } else {
                val container = FragmentContainerView(ctx)
                container.id = containerId.intValue

                try {
                    fragmentManager.beginTransaction().apply {
                        currentCommit(this, container.id)
                    }.commit()
                } catch (e: TimeoutCancellationException) {
                    ErrorLogger.logException(e)
                } catch (e: CancellationException) {
                    // TimeoutCancellationException extends CancellationException, so timeouts are
                    // caught first and logged, while other cancellations propagate.
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }

                container
            }
        },
        modifier = modifier,
        update = { }
    )

    val view = LocalView.current
    // A change of view or context disposes this effect and so removes the fragment.
    DisposableEffect(view, context) {
        onDispose {
            val fragment = fragmentManager.findFragmentById(containerId.intValue)
            // Committing after the state is saved throws IllegalStateException, so removal is
            // skipped then.
            if (fragment != null && !fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }
}
