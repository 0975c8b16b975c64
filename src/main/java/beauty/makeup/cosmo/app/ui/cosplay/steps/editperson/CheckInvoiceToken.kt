/*
 * Checks the current purchase before uploading the cosplay selections, syncing subscriptions first
 * when the purchase is not status-verified.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun EditPersonViewModel.checkInvoiceToken(
    cosplay: List<GalbeRioSelectionLocal>?,
    modelId: String?,
    gender: String?
) {
    // Only the first value of the flow is read; with no purchase the function returns without an
    // upload or an error dialog.
    val activePurchaseData = PayBoxInstance.subscriptionFlow.firstOrNull()
    if (activePurchaseData != null) {
        val token = activePurchaseData.invoiceToken() ?: ""
        val isValid = activePurchaseData is SubscriptionData.SubscriptionStatusData

        // A status-verified purchase goes straight to upload; any other purchase needs the SUBS sync first.
        if (isValid.not()) {
            // Any sync result other than Success ends with an upload error
            if (PayBoxInstance.sync(SyncType.SUBS) !is SyncResult.Success) {
                // The failure is shown as the could-not-upload dialog, and the early return stops
                // the upload from being launched.
                uiState.update { state ->
                    state.copy(activeDialog = UploadState.CouldNotUploadError.INSTANCE)
                }
                return
            }
        }

        // The upload runs in its own coroutine, so this function returns without waiting for
        // postGalbeRioConfHelper to finish.
        viewModelScope.launch {
            postGalbeRioConfHelper(token, cosplay, modelId, gender)
        }
    }
}
