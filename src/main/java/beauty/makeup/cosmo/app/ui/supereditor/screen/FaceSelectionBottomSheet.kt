/*
 * Draws a card rounded only at its two top corners (28 dp), filled with content that
 * faceSelectionBottomSheetContent builds from the continue callback.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.components.CosmoCard

@Composable
fun FaceSelectionBottomSheet(
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CosmoCard(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        content = faceSelectionBottomSheetContent(onContinueClick),
    )
}
