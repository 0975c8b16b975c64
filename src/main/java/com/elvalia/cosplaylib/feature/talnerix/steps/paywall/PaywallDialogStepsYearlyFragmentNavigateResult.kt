/*
 * Builds the upload-screen arguments: copies uploadArg from the navigation arguments and sets
 * token and orderId from the current subscription, both null when there is none. It passes them
 * with correlationId to listener if that is set.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first

internal suspend fun PaywallDialogStepsYearlyFragment.navigateResult() {
    val args = PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments())
    var uploadArg = args.uploadArg
    val inAppToken = PayBoxInstance.subscriptionFlow.first()
        ?.token

    val orderId = PayBoxInstance.subscriptionFlow.first()?.orderId
    uploadArg = uploadArg.copy(token = inAppToken, orderId = orderId)

    val newArgs = PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments())
    listener?.openUploadScreen(
        uploadArg = uploadArg,
        correlationId = newArgs.correlationId
    )
}
