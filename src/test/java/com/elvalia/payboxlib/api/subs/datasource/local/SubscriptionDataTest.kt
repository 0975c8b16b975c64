/*
 * Checks which subscription records count as pro, premium, active or subscribed: a default record,
 * a not-verified record, and status records that differ only in their server status type.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionDataTest {

    /**
     * Builds a status record where only the status type varies, so each assertion isolates that
     * one field; a null type is accepted and tested too.
     */
    private fun status(statusType: StatusType?) = SubscriptionData.SubscriptionStatusData(
        "subscription", "paywall", "source", 1L, null, null,
        statusType, SubStatusType.STANDARD, false, null,
    )

    @Test
    fun onlyAPositiveServerStatusIsPro() {
        assertFalse(SubscriptionData.Factory.createDefault().isPro())
        assertFalse(SubscriptionData.createNotVerified().isPro)
        assertTrue(status(StatusType.ACTIVE_AUTO_REN_ON).isPro())
        assertTrue(status(StatusType.IN_GRACE).isPremium)
        assertFalse(status(StatusType.UNKNOWN).isPro())
        assertFalse(status(StatusType.EXPIRED_FROM_BILLING).isActive())
        assertFalse(status(null).isSubscribed())
    }
}
