/*
 * Draws a full-width, 56dp-tall top bar for the makeup camera with a back button at the start and
 * a flip-camera button at the end. Both clicks go straight to the caller's callbacks, and the bar
 * holds no state.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.button.SuperEditorActionButton

@Composable
fun MakeupCamAppBar(
    onFlipCameraClick: () -> Unit,
    onTopMenuBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SuperEditorActionButton(
            icon = R.drawable.ic_appbar_back,
            onClick = onTopMenuBackClick,
        )
        // The weight-1 spacer takes all leftover width and pushes the flip button against the end
        // padding; without it the two buttons would sit side by side.
        Spacer(modifier = Modifier.weight(1f))
        SuperEditorActionButton(
            icon = R.drawable.ic_flip_camera,
            onClick = onFlipCameraClick,
        )
    }
}
