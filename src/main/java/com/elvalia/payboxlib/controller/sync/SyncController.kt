/*
 * Runs the subscription and in-app product sync controllers and folds their separate results into
 * one SyncResult. The combined path calls both controllers in turn and reports success only when
 * neither failed. The single-sided paths call one controller and fill the other half of a success
 * with not-verified data. Each controller is passed in per call, so the class keeps no state of
 * its own.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

internal class SyncController {

    /**
     * Syncs subscriptions first, then in-app products. The first error and fail reason
     * found (subscription before in-app) is reported when either sync fails.
     */
    suspend fun syncAll(
        inAppController: InAppProductSyncController,
        subscriptionController: SubscriptionSyncController
    ): SyncResult {

        val subsResult = subscriptionController.sync()

        val subsError: Throwable?
        val subsFailReason: SyncFailReason?
        val subsData: SubscriptionData

        when (subsResult) {
            is SubscriptionSyncResult.Success -> {
                subsData = subsResult.subscriptionData
                subsError = null
                subsFailReason = null
            }
            is SubscriptionSyncResult.Failure -> {
                subsData = SubscriptionData.createNotVerified()
                subsError = subsResult.throwable
                subsFailReason = subsResult.reason
            }
        }

        // The in-app sync runs even when the subscription sync already failed, so both controllers
        // are always called once, one after the other, within the caller's coroutine.
        val inAppResult = inAppController.sync()

        val inAppError: Throwable?
        val inAppFailReason: SyncFailReason?
        val inAppData: InAppProductData

        when (inAppResult) {
            is InAppProductSyncResult.Success -> {
                inAppData = inAppResult.productData
                inAppError = null
                inAppFailReason = null
            }
            is InAppProductSyncResult.Failure -> {
                inAppData = InAppProductData.createNotVerified()
                inAppError = inAppResult.throwable
                inAppFailReason = inAppResult.reason
            }
        }

        // Success needs both errors to be null. For example, if subscriptions fail with reason A
        // and in-app products fail with reason B, the result is a Failure carrying the
        // subscription throwable and reason A.
        return if (inAppError == null && subsError == null) {
            SyncResult.Success(
                subsData,
                inAppData
            )
        } else {
            // Each Elvis chain takes the subscription value before the in-app one. Its final
            // default is used only when both values in that chain are null.
            SyncResult.Failure(
                subsError ?: inAppError ?: Throwable(),
                subsFailReason ?: inAppFailReason ?: SyncFailReason.ILLEGAL_STATE_ERROR
            )
        }
    }

    suspend fun syncInAppProduct(
        inAppController: InAppProductSyncController
    ): SyncResult {

        // Only the in-app controller is called, and the subscription half of a success is a
        // not-verified placeholder.
        return when (val inAppResult = inAppController.sync()) {
            is InAppProductSyncResult.Success -> {
                SyncResult.Success(
                    SubscriptionData.createNotVerified(),
                    inAppResult.productData
                )
            }
            is InAppProductSyncResult.Failure -> {
                SyncResult.Failure(inAppResult.throwable, inAppResult.reason)
            }
        }
    }

    suspend fun syncSubscription(
        subscriptionController: SubscriptionSyncController
    ): SyncResult {

        // This mirrors syncInAppProduct, with the in-app half of a success set to not-verified
        // data instead.
        return when (val subsResult = subscriptionController.sync()) {
            is SubscriptionSyncResult.Success -> {
                SyncResult.Success(
                    subsResult.subscriptionData,
                    InAppProductData.createNotVerified()
                )
            }
            is SubscriptionSyncResult.Failure -> {
                SyncResult.Failure(subsResult.throwable, subsResult.reason)
            }
        }
    }
}
