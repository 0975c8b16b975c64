/*
 * No-argument click handler that binds one AiVideoResult, so a tap calls the menu callback with
 * that result.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult

internal class AiVideoMenuItemClick(
    private val onMenuItemClick: (AiVideoResult) -> Unit,
    private val aiVideoResult: AiVideoResult
): () -> Unit {
    override fun invoke() {
        onMenuItemClick(aiVideoResult)
    }

}
