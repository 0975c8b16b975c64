/*
 * Passes a cosplay result to the view model's onSaveAll, which does the saving.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

internal class OnSaveAllReference(private val receiver: GenerationHistoryViewModel) : (CosplayResult) -> Unit {
    override fun invoke(result: CosplayResult) {
        receiver.onSaveAll(result)
    }
}
