/*
 * Opens the module requested by a deep link once a sampled image exists.
 */
package beauty.makeup.cosmo.app.ui.supereditor

internal fun SuperEditorViewModel.navigateModuleWithDeeplink() {
    val imagePath = stateFlow.value.sampledImage?.absolutePath
    val moduleToNavigate = initialSeModule
    if (moduleToNavigate != null && imagePath != null) {
        onMenuItemClick(moduleToNavigate)
        // Clearing the request means later calls do nothing.
        initialSeModule = null
    }
}
