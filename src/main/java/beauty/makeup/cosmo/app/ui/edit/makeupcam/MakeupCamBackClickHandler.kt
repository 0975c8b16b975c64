/*
 * Handles a back press in the makeup camera. If effects are applied and no confirmation is
 * showing, it only opens the confirmation dialog. Otherwise it clears all effects, logs the exit
 * and navigates back.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.edit.EditViewState.StateHelper.hasAnyEffect
import kotlinx.coroutines.flow.update

internal class MakeupCamBackClickHandler(
    private val viewModel: MakeupCamViewModel,
    private val analytics: Analytics,
    private val navigateBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // For example, with effects applied and the dialog hidden, the first press shows the
        // dialog. A second press finds it showing, so it skips this branch and exits.
        val shouldShowConfirm = !viewModel.state.value.showConfirmBackDialog &&
            hasAnyEffect(viewModel.state.value)
        if (shouldShowConfirm) {
            viewModel.mutableState.update { it.copy(showConfirmBackDialog = true) }
            return
        }

        viewModel.resetAllEffects()
        analytics.logEvent(
            "editorBack",
            "appModule" to AppModule.MAKEUPCAM.id,
            "exitConfirmation" to viewModel.state.value.showConfirmBackDialog,
        )
        navigateBack()
    }
}
