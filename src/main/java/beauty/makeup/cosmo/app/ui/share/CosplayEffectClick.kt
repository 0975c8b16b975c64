package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.Effect2

/**
 * Forwards the effect unchanged; eventFlow collectors apply it.
 */
suspend fun ShareViewModel.onCosplayEffectClick(effect: Effect2) {
    eventFlow.emit(ShareAction.ApplyEffect(effect))
}
