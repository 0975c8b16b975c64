/*
 * Binds a click handler and modifier to PartialPermissionGrantedButton, so it can be passed as a
 * parameterless composable. Each call renders the button with them.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PartialPermissionGrantedButtonLambda(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PartialPermissionGrantedButton(
            modifier = modifier,
            onClick = onClick,
        )
    }
}
