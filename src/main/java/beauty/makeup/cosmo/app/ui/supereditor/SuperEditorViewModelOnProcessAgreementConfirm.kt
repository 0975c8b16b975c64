/*
 * Records cloud-processing consent, then reruns the module picked before agreeing.
 */
package beauty.makeup.cosmo.app.ui.supereditor

suspend fun SuperEditorViewModel.onProcessAgreementConfirm() {
    userRepository.setCloudProcessDialogAgreed()
    selectedModule?.let {
        onMenuItemClick(it)
    }
    // Cleared afterwards so a later confirmation cannot replay the same module.
    selectedModule = null
}
