/*
 * Defines the closed set of actions for the share screen, so a when over ShareAction can cover
 * every case without an else branch.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.Effect
import beauty.makeup.cosmo.app.data.share.Module
import beauty.makeup.cosmo.app.utils.PackageIdentity

sealed interface ShareAction {
    class OpenModule(val module: Module) : ShareAction
    class ApplyEffect(val effect: Effect) : ShareAction
    class SourceSelected(val source: String) : ShareAction
    data object NavigateToHome : ShareAction
    data object RequestWritePermission : ShareAction
    data object ContinueToEdit : ShareAction
    /**
     * As a plain class, each Idle() instance is unequal to every other, unlike the data objects
     * here.
     */
    class Idle : ShareAction
    data object FeedbackSentSuccess : ShareAction
    class ExternalAppShare(val externalApp: PackageIdentity) : ShareAction
    data object NavigateToCosplayFlow : ShareAction
}
