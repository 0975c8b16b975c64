/*
 * Forwards the tapped effect to the screen as an apply-effect event.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.Effect

suspend fun ShareViewModel.onCosplayEffectClick(effect: Effect) {
    eventFlow.emit(ShareAction.ApplyEffect(effect))
}
