/*
 * Gives each subscription state an integer code, from 3 for active with auto-renew on down to -8.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

/**
 * Subscription status, identified by its numeric [type].
 */
@Serializable
enum class StatusType(val type: Int) {

    ACTIVE_AUTO_REN_ON(3),

    ACTIVE_AUTO_REN_OFF(2),

    IN_GRACE(1),

    /**
     * Zero sits between the positive active codes and the negative ones.
     */
    UNKNOWN(0),

    EXPIRED_IN_RETRY(-1),

    EXPIRED_FROM_BILLING(-2),

    FAIL_TO_ACCEPT_INCREASE(-3),

    PROD_NOT_AVAILABLE(-4),

    EXP_VOLUNTARILY(-5),

    UPGRADED(-6),

    ISSUE_REFUND(-7),

    OTHER_REFUND(-8)
}
