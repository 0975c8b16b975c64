/*
 * Draws an empty rounded surface in 60%-opaque black as a toast background. It has no content or
 * size of its own, so the caller sets its size and placement through modifier.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * @Composable
 *
 * ProToast
 *
 * 顯示一個提示，通常用於顯示一些提示信息。
 *
 * @param modifier Compose UI 修飾符，用於自定義組件的佈局和外觀
 */
@Composable
fun ProToast(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.clip(RoundedCornerShape(12.dp)),
        color = Color.Black.copy(alpha = .6f)
    ) {

    }
}

/**
 * The preview uses the default modifier, so the surface is shown with no size set.
 */
@Preview
@Composable
private fun ProToastPreview() {
    ProToast()
}
