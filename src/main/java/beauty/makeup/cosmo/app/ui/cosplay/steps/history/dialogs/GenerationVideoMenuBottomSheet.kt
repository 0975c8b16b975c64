/*
 * Builds the action menu for a generated video inside a bottom sheet, choosing its buttons from
 * whether generation is still running and whether notification permission is granted. The outer
 * composable only wraps the content in BottomSheet and passes the callbacks through. The content
 * composable stacks two groups: the state-dependent actions first, then a separate group holding
 * only Cancel. Nothing is stored here; the choice of buttons is made again from the two Boolean
 * parameters on each recomposition.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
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
fun GenerationVideoMenuBottomSheet(
    isNotifPermGranted: Boolean,
    isGenerating: Boolean,
    onDismissRequest: () -> Unit,
    onNotifyMe: () -> Unit,
    onDelete: () -> Unit,
    onDiscard: () -> Unit,
    onSave: () -> Unit,
) {
    // Cancel is wired to onDismissRequest as well, so pressing Cancel and dismissing the sheet run
    // the same callback and the caller cannot tell them apart.
    BottomSheet(
        onDismissRequest = onDismissRequest,
        content = {
            GenerationVideoMenuContent(
                isNotifPermGranted = isNotifPermGranted,
                isGenerating = isGenerating,
                onNotifyMe = onNotifyMe,
                onSave = onSave,
                onDelete = onDelete,
                onCancel = onDismissRequest,
                onDiscard = onDiscard,
            )
        }
    )
}

/**
 * Has no sheet of its own, so it can be shown in other containers; the caller's modifier is
 * applied first and fillMaxWidth is then added after it.
 */
@Composable
fun GenerationVideoMenuContent(
    isNotifPermGranted: Boolean,
    isGenerating: Boolean,
    onNotifyMe: () -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    onDiscard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        ButtonsGroup {
            // While generating, only Discard and possibly Notify me are offered; once finished,
            // Save and Delete replace them. For example, isGenerating true with isNotifPermGranted
            // true shows Discard alone.
            if (isGenerating) {
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    ActionButton(
                        text = stringResource(id = R.string.acicreation_discard),
                        onClick = onDiscard,
                    )

                    // Notify me only appears while permission is missing, and its divider sits
                    // inside the same branch, so no divider is left under Discard when it is the
                    // only button.
                    if (!isNotifPermGranted) {
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = LocalCosmoColorScheme.current.surface
                        )
                        ActionButton(
                            text = stringResource(id = R.string.ai_creation_notify_me),
                            onClick = onNotifyMe,
                        )
                    }
                }

            } else {
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    ActionButton(
                        text = stringResource(id = R.string.saved_to_your_gallery),
                        onClick = onSave,
                    )
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = LocalCosmoColorScheme.current.surface
                    )
                    // Delete takes the scheme's error color, unlike Save, which keeps the default
                    // text color.
                    ActionButton(
                        textColor = LocalCosmoColorScheme.current.error,
                        text = stringResource(id = R.string.aicreation_delete),
                        onClick = onDelete,
                    )
                }
            }

        }
        // Separates the state-dependent group from the Cancel group, which is drawn in every
        // state.
        HeightSpacer(16f)
        ButtonsGroup {
            ActionButton(
                text = stringResource(id = R.string.cancel),
                onClick = onCancel,
            )
        }
    }
}
