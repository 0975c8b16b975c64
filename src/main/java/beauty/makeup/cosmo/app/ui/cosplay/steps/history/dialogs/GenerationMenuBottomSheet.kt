/*
 * Builds a bottom-sheet menu with two rounded button groups: a pair of actions for a generation,
 * and a separate Cancel group. GenerationMenuBottomSheet places GenerationMenuContent inside
 * BottomSheet and passes onDismissRequest through as the cancel action, so Cancel and dismissal
 * run the same lambda. The isGenerating flag drives the first group: it disables save-all and
 * changes what the second button is and does. ActionButton and ButtonsGroup share the surface36
 * color, so each button blends into the rounded block behind it.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.BottomSheet
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.ext.alphaFor

@Composable
fun GenerationMenuBottomSheet(
    isGenerating: Boolean,
    onDismissRequest: () -> Unit,
    onSaveAll: () -> Unit,
    onDelete: () -> Unit,
    onDiscard: () -> Unit
) {
    BottomSheet(
        onDismissRequest = onDismissRequest
    ) {
        // The Cancel button is wired to onDismissRequest, the same callback BottomSheet receives
        // for dismissal.
        GenerationMenuContent(
            isGenerating = isGenerating,
            onSaveAll = onSaveAll,
            onDelete = onDelete,
            onCancel = onDismissRequest,
            onDiscard = onDiscard
        )
    }
}

@Composable
fun GenerationMenuContent(
    isGenerating: Boolean,
    onSaveAll: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    onDiscard: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        ButtonsGroup {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Save-all is disabled while isGenerating is true, and ActionButton then dims its
                // label.
                ActionButton(
                    text = stringResource(id = R.string.aicreation_save_all),
                    onClick = onSaveAll,
                    enabled = isGenerating.not()
                )

                // A thin divider in the surface color splits the two actions inside one shared
                // rounded group.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = LocalCosmoColorScheme.current.surface
                )

                // While generating, the second action discards the generation instead of deleting it
                ActionButton(
                    text = stringResource(id = if (isGenerating) R.string.acicreation_discard else R.string.aicreation_delete),
                    onClick = if (isGenerating) onDiscard else onDelete,
                    textColor = if (isGenerating) LocalCosmoColorScheme.current.onSurface
                    else LocalCosmoColorScheme.current.error
                )
            }
        }

        // This gap keeps the Cancel group visually apart from the action group.
        HeightSpacer(height = 16.dp)

        ButtonsGroup {
            ActionButton(
                text = stringResource(id = R.string.cancel),
                onClick = onCancel
            )
        }
    }
}


/**
 * The button has square corners and fills the width, so stacked buttons rely on the enclosing
 * ButtonsGroup clip for rounding. disabledContainerColor matches containerColor, so a disabled
 * button keeps the group background.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textColor: Color = LocalCosmoColorScheme.current.onSurface
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = LocalCosmoColorScheme.current.surface36,
            disabledContainerColor = LocalCosmoColorScheme.current.surface36
        )
    ) {
        // The text color stays textColor whether or not the button is enabled, so the alpha from
        // enabled.alphaFor() is the only visual cue that it is disabled.
        Text(
            text = text,
            modifier = Modifier
                .padding(12.dp)
                .alpha(enabled.alphaFor()),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
fun ButtonsGroup(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Padding comes before clip, so the 16dp inset falls outside the rounded shape. Background
    // comes after clip, so it fills only the rounded area.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = LocalCosmoColorScheme.current.surface36
            )
    ) {
        // Content is drawn inside the clipped Box, so the children's square corners are cut to the
        // 16dp radius.
        content.invoke()
    }
}
