/*
 * Emits a one-shot event asking the screen to open the cosplay flow.
 */
package beauty.makeup.cosmo.app.ui.share

suspend fun ShareViewModel.onContinueWithAiProfileClick() {
    eventFlow.emit(ShareAction.NavigateToCosplayFlow)
}
