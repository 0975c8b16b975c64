/*
 * Dismisses the active dialog through the view model, then calls whatever callback the State holds
 * at the moment of the click.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.runtime.State

internal class DismissAction(
    private val viewModel: GoldenRatioViewModel,
    private val onDismissClick: State<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissActiveDialog()
        onDismissClick.value.invoke()
    }
}
