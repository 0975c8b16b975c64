/*
 * Converts a remote status response into SubscriptionStatusData and adds the current session index
 * from EventBoxFacade. Status and sub-detail codes are matched against the StatusType and
 * SubStatusType enums; the other fields pass through unchanged.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SubsStatusRemoteDataSourceResultMapper() {

    suspend fun map(response: SubsStatusResult.Response): SubscriptionData {

        /** get session Index **/
        val sessionIndexFlow = EventBoxFacade.getSessionData().map { it.sessionIndex }
        // Suspends until the session-data flow emits; if the flow completes empty, first() throws
        // NoSuchElementException.
        val sessionIndex = sessionIndexFlow.first()

        /** set ltv source **/
        val source = response.ltvSource

        /** set subscription status code **/
        val subscriptionStatusCodeInt = response.status?.code?.let { subStatusCode ->
            val code = subStatusCode.toFloat().toInt()
            // The code goes through Float before Int, so 2.0 becomes 2 and a fraction is
            // truncated; no matching type gives null.
            StatusType.values().firstOrNull { it.type == code }
        }

        /** set purchase type **/
        val purchaseType = response.ltvType
        val paywallId = response.paywallId
        val ltv = response.ltv

        /** set subs detail **/
        val subsDetailInt = response.subDetail?.code?.let { subDetailCode ->
            SubStatusType.values().firstOrNull { subType ->
                subType.type.toBigDecimal() == subDetailCode.toFloat().toString()
                    .toBigDecimal()
            }
        }

        // Sub-detail matching compares both sides as BigDecimal; a missing code or an unmatched
        // value leaves that field null.
        return SubscriptionData.SubscriptionStatusData(
            purchaseType,
            paywallId,
            source,
            sessionIndex,
            response.scheduleDate,
            ltv,
            subscriptionStatusCodeInt,
            subsDetailInt,
            response.ltvIsConsumption,
            response.expireDate,
            purchaseToken = response.invoiceToken,
            productId = response.productId,
        )
    }
}
