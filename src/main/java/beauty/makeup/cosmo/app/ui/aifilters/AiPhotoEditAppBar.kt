/*
 * Draws the top bar for the AI photo edit screen: a back icon at the start and a pill-shaped Save
 * label at the end, with a centered title drawn over the row. A disabled button stays on screen
 * but is dimmed to ContentAlpha.disabled, and its clicks are turned off. The caller decides when
 * each button is enabled and supplies the click handlers. The caller's modifier applies to the
 * row, not to the outer box.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.ext.clickableSingle

@Composable
fun AiPhotoEditAppBar(
    isSaveButtonEnabled: Boolean,
    onSaveClick: () -> Unit,
    isBackButtonEnabled: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Alpha 1 when enabled, otherwise the disabled level, for example when saving is not yet
    // possible.
    val saveButtonTextAlpha = if (isSaveButtonEnabled) {
        1f
    } else {
        ContentAlpha.disabled
    }
    val backButtonAlpha = if (isBackButtonEnabled) {
        1f
    } else {
        ContentAlpha.disabled
    }

    // The Box stacks the title on top of the row, so the title centers across the full width no
    // matter how wide the buttons are.
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(
                    top = 36.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Setting enabled blocks clicks, and the tint alpha shows that state visually.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.padding(start = 8.dp),
                enabled = isBackButtonEnabled
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_appbar_back),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = MaterialTheme.colors.onSurface.copy(alpha = backButtonAlpha)
                )
            }

            // The weighted spacer takes up the leftover width and pushes Save to the end.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(id = R.string.save),
                modifier = Modifier
                    .clickableSingle(
                        isEnabled = isSaveButtonEnabled,
                        onClick = onSaveClick
                    )
                    .padding(8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(
                        when (MaterialTheme.colors.isLight) {
                            true -> Color(0x80565656)
                            false -> Color(0x33FFFFFF)
                        }
                    )
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.i(),
                color = Color.White.copy(alpha = saveButtonTextAlpha)
            )
        }

        // The 50dp top padding places the title below the row's 36dp top inset, level with the
        // buttons.
        Text(
            text = stringResource(id = R.string.onboarding_ai_filter_edit_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            style = MaterialTheme.typography.h(),
            textAlign = TextAlign.Center,
        )
    }
}
