/*
 * Wraps a Material 3 modal bottom sheet that is never left half open, picks a gray container color
 * from the system dark theme setting, and pads the caller's content so it ends above the
 * navigation bar.
 */
package beauty.makeup.cosmo.app.ui.components.bottomsheet

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CosmoBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    content: @Composable () -> Unit
) {
    // skipPartiallyExpanded removes the half state, and confirmValueChange also rejects any move
    // to PartiallyExpanded, so the sheet settles only as expanded or hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue ->
            sheetValue != SheetValue.PartiallyExpanded
        }
    )

    val containerColor = if (isSystemInDarkTheme()) {
        Color(0xFF3C3C3C)
    } else {
        Color(0xFFDEDEDE)
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = containerColor,
        dragHandle = dragHandle
    ) {
        content()
        // This empty spacer is sized by the navigation bar insets, so the last content stays clear
        // of the system bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
