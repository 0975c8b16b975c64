/*
 * Binds the enabled flag, click handler and modifier to ContinueButton, so the button can be
 * passed on as a parameterless composable slot. Each call renders it with those stored values.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ContinueButtonLambda(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContinueButton(
            modifier = modifier,
            onClick = onClick,
            enabled = enabled,
        )
    }
}
