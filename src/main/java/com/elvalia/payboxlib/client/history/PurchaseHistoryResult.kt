/*
 * Outcome of a purchase history fetch: a list of records on success, or an error that carries no
 * details.
 */
package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.PurchaseHistoryRecord

sealed class PurchaseHistoryResult {
    class PurchaseHistorySuccess(val history: List<PurchaseHistoryRecord>) : PurchaseHistoryResult()

    class PurchaseHistoryError : PurchaseHistoryResult()
}
