/*
 * Passes an AI video result to the view model's onVideoSave, which does the saving.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult

internal class OnVideoSaveReference(private val receiver: GenerationHistoryViewModel) : (AiVideoResult) -> Unit {
    override fun invoke(aiVideoResult: AiVideoResult) {
        receiver.onVideoSave(aiVideoResult)
    }
}
