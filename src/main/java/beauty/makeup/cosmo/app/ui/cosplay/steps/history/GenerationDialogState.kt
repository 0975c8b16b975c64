/*
 * Names the one dialog the history screen shows at a time; the menu, delete and discard variants
 * carry the result item they act on.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import results.ResultItem

sealed class GenerationDialogState {
    data object None : GenerationDialogState()
    data class GenerationMenu<out T: ResultItem>(val result: T) : GenerationDialogState()
    data class DeleteContent<out T: ResultItem>(val result: T) : GenerationDialogState()
    data object Saving: GenerationDialogState()
    data class DiscardGeneration<out T: ResultItem>(val result: T) : GenerationDialogState()
}
