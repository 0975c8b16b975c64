/*
 * Wraps the Material 3 outlined button in the app's colour scheme, with a 16 dp rounded shape and
 * a 1 dp border.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * An outlined button in the scheme's primary colour; disabled, border and content fade to 38%.
 */
@Composable
fun BeautyOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    val colors = LocalCosmoColorScheme.current
    // The faded colour goes only to the border and the disabled content; enabled content takes
    // primary directly.
    val color = if (enabled) colors.primary else colors.primary.copy(alpha = 0.38f)
    // Container colours stay at the outlined defaults and only content colours are set, so
    // disabled text gets primary at 38% alpha.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, color),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = colors.primary,
            disabledContentColor = color,
        ),
        content = content,
    )
}
