package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.ResetAllEffectsButton
import beauty.makeup.cosmo.app.ui.edit.dialog.ResetAllConfirmDialog
import beauty.makeup.cosmo.app.utils.ext.clickableWithEnabled

/**
 * The AppBar for the photo editing screen.
 *
 * Contains buttons for backing out, resetting all changes, and saving the result.
 *
 * @param modifier - additional Modifiers to apply to the UI.
 * @param isSaveButtonEnabled - whether the save button should be enabled or greyed out
 * @param onBackClick - callback invoked when the back button is pressed.
 * @param isResetEnabled - whether the reset button should be enabled or greyed out
 * @param resetAllEffects - callback invoked when resetting all effects is confirmed.
 * @param onSaveClick - callback invoked when the save button is pressed.
 */
@Composable
public fun PhotoEditAppBar(
    isSaveButtonEnabled: Boolean,
    onSaveClick: () -> Unit,
    resetAllEffects: () -> Unit,
    onBackClick: () -> Unit,
    isResetEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Dialog visibility is local UI state. It survives recomposition but resets to hidden if the
    // app bar leaves composition.
    var showConfirmDialog by remember { mutableStateOf(false) }

    // Only the label dims when saving is disabled; the pill background keeps its color.
    val saveTextAlpha = if (isSaveButtonEnabled) {
        1f
    } else {
        ContentAlpha.disabled
    }

    Row(
        modifier = modifier
            .background(color = MaterialTheme.colors.surface)
            .fillMaxWidth()
            .padding(top = 36.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            modifier = Modifier.padding(start = 8.dp),
            onClick = onBackClick,
            content = {
                Icon(
                    tint = MaterialTheme.colors.onSurface,
                    painter = painterResource(R.drawable.ic_appbar_back),
                    contentDescription = null,
                )
            },
        )

        // Opens the confirmation dialog instead of resetting directly.
        ResetAllEffectsButton(
            color = MaterialTheme.colors.onSurface,
            isResetEnabled = isResetEnabled,
            onClick = { showConfirmDialog = true },
        )
        // Takes all remaining width, pushing the Save label to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        if (showConfirmDialog) {
            // Every choice hides the dialog; only onClickAll calls resetAllEffects.
            ResetAllConfirmDialog(
                onCancel = {
                    showConfirmDialog = false
                },
                onClickAll = {
                    showConfirmDialog = false
                    resetAllEffects()
                },
                onClickCurrent = {
                    showConfirmDialog = false
                },
            )
        }

        // Modifier order matters. Clickable sits outside the 8dp padding, so the touch area is
        // larger than the pill. Clip comes before background so the fill is rounded, and
        // RoundedCornerShape(50) is a percent, giving a full pill.
        Text(
            text = stringResource(id = R.string.save),
            modifier = Modifier
                .clickableWithEnabled(enabled = isSaveButtonEnabled) {
                    onSaveClick()
                }
                .padding(8.dp)
                .clip(RoundedCornerShape(50))
                .background(
                    if (MaterialTheme.colors.isLight) {
                        // ARGB literals: 0x80 is about 50% opaque grey on light themes, and 0x33
                        // is about 20% white on dark ones.
                        Color(0x80565656)
                    } else {
                        Color(0x33FFFFFF)
                    },
                )
                .padding(horizontal = 16.dp, vertical = 4.dp),
            color = Color.White.copy(alpha = saveTextAlpha),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button,
        )
    }

}
