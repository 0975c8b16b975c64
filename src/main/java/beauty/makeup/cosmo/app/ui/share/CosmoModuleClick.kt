/*
 * Forwards the tapped module to the screen as an open-module event.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.Module

suspend fun ShareViewModel.onCosmoModuleClick(module: Module) {
    eventFlow.emit(ShareAction.OpenModule(module))
}
