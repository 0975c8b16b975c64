/*
 * Represents purchase state as either Completed, carrying nothing, or Purchased, carrying a
 * PurchaseResult.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PurchaseResult

sealed class PurchaseState{
    object Completed : PurchaseState()

    class Purchased(
        val purchaseResult: PurchaseResult,
    ) : PurchaseState()

}
