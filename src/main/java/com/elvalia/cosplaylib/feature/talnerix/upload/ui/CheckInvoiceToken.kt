/*
 * Posts a GalbeRio configuration with an invoice token once subscription data is known. It reads
 * the current subscription value once and posts at once when it is status data; otherwise it syncs
 * subscriptions first, posting on success or setting processState to a configuration error on
 * failure.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Context
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun UploadViewModel.checkInvoiceToken(
    context: Context,
    invoiceToken: String,
    size: Int?,
    cosplay: List<GalbeRioSelectionLocal?>?
) {
    // first() takes only the current emission, and a null value ends the call without posting or
    // changing any state.
    val subsFlow = (PayBoxInstance.getSubscriptionFlow().first() ?: return)
    if (subsFlow is SubscriptionData.SubscriptionStatusData) {
        postGalbeRioConfHelper(
            invoice_token = invoiceToken,
            cosplay = cosplay,
            size = size,
            context = context
        )
    } else {
        when (PayBoxInstance.sync(SyncType.SUBS)) {
            is SyncResult.Failure -> {
                // Empty is set 500 ms before the error, so the error always follows a different
                // value and observers that ignore equal consecutive values still react to it.
                processState.value = UploadProcess.Empty
                delay(500)
                processState.value = UploadProcess.ProcessConfError
            }

            is SyncResult.Success -> {
                postGalbeRioConfHelper(
                    invoice_token = invoiceToken,
                    cosplay = cosplay,
                    size = size,
                    context = context
                )
            }
        }
    }
}
