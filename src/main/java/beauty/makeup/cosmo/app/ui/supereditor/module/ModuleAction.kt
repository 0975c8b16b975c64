/*
 * Lists what a module screen can report: apply with its result data, cancel, or open the paywall
 * with a source, a type and an optional module.
 */
package beauty.makeup.cosmo.app.ui.supereditor.module

import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData

sealed interface ModuleAction {
    data class Apply(val moduleResultData: ModuleResultData) : ModuleAction

    data object Cancel : ModuleAction
    data class NavigateToPaywall(
        val source: String,
        val type: String,
        val module: String? = null
    ) : ModuleAction
}
