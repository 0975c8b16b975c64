/*
 * Purchase outcome kept in view state: Idle, or Completed carrying the PurchaseResult.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import com.elvalia.payboxlib.PurchaseResult

sealed class PurchaseResultState {
    object Idle : PurchaseResultState()
    class Completed(val purchaseResult: PurchaseResult) : PurchaseResultState()
}
