/*
 * Shows Compose content as a modal bottom sheet laid over an activity's root content frame.
 * addContentToView creates a ComposeView, adds it to the android.R.id.content frame and hosts
 * BottomSheetWrapper inside it. The wrapper starts hidden and opens the sheet once. When the sheet
 * later settles at Hidden, it removes that ComposeView from the frame. The sheet can be closed by
 * the content's onDismiss callback, by back press or by a swipe.
 */
package beauty.makeup.cosmo.app.utils.ext

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetWrapper(
    rootFrame: ViewGroup,
    composeView: ComposeView,
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // confirmValueChange rejects moves to HalfExpanded, so the sheet settles only at Hidden or
    // Expanded.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
    )
    // Set once the sheet has been shown, so the initial hidden state does not remove the view
    val wasShown = remember { mutableStateOf(false) }

    // The host content is empty, so only the scrim and the transparent-backed sheet are drawn over
    // the activity.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContent = {
            content { scope.launch { sheetState.hide() } }
        },
        content = {},
    )

    BackHandler {
        scope.launch { sheetState.hide() }
    }

    // Runs on first composition and again whenever the settled value changes. The first run opens
    // the sheet. After that, a return to Hidden detaches the host view, so each addContentToView
    // call lives through exactly one dismissal.
    LaunchedEffect(sheetState.currentValue) {
        if (!wasShown.value) {
            wasShown.value = true
            sheetState.show()
        } else if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            rootFrame.removeView(composeView)
        }
    }
}

fun AppCompatActivity.addContentToView(content: @Composable (onDismiss: () -> Unit) -> Unit) {
    val rootFrame = this.findViewById<View>(android.R.id.content) as ViewGroup
    ComposeView(rootFrame.context).apply {
        setContent {
            BottomSheetWrapper(rootFrame, this, content)
        }
    }.also {
        rootFrame.addView(it)
    }
}
