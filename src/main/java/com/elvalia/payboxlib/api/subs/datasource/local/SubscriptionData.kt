package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

/**
 * The subscription state PayBox keeps and emits. Only a status reported by the server with a
 * positive [StatusType] code counts as pro; every other state (no data, a purchase still waiting
 * for verification) is not pro.
 */
@Serializable
sealed class SubscriptionData {

    abstract val purchaseToken: String?
    abstract val productId: String?
    abstract val purchaseTime: Long?

    fun token(): String? = purchaseToken

    fun purchaseToken(): String? = purchaseToken

    fun invoiceToken(): String? = purchaseToken

    fun isPro(): Boolean = this is SubscriptionStatusData && (statusType?.type ?: 0) > 0

    @get:JvmName("isProState")
    val isPro: Boolean get() = isPro()

    val isPremium: Boolean get() = isPro()

    fun isActive(): Boolean = isPro()

    fun isSubscribed(): Boolean = isPro()

    fun hasActiveSubscription(): Boolean = isPro()

    /**
     * Nothing verified by the server: no data yet, or a purchase whose verification failed and is
     * kept locally to be verified again.
     */
    @Serializable
    sealed class NotVerified : SubscriptionData()

    @Serializable
    data class Default(
        override val purchaseToken: String? = null,
        override val productId: String? = null,
        override val purchaseTime: Long? = null,
    ) : NotVerified()

    @Serializable
    data class SubscriptionVerifyData(
        override val purchaseToken: String?,
        val orderId: String?,
        val price: Double?,
        override val productId: String?,
        val expireMs: Long?,
        override val purchaseTime: Long? = null,
    ) : NotVerified()

    @Serializable
    data class SubscriptionStatusData(
        val purchaseType: String?,
        val paywallId: String?,
        val source: String?,
        val sessionIndex: Long?,
        val scheduleDate: Long?,
        val ltv: Double?,
        val statusType: StatusType?,
        val subStatusType: SubStatusType?,
        val ltvIsConsumption: Boolean?,
        val expireDate: Long?,
        override val purchaseToken: String? = null,
        override val productId: String? = null,
        override val purchaseTime: Long? = null,
    ) : SubscriptionData() {
        val endDate: Long? get() = expireDate
    }

    object Factory {
        @JvmStatic
        fun createDefault(): Default = Default()
    }

    companion object {
        fun createNotVerified(): SubscriptionData = Default()

        fun empty(): SubscriptionData = Default()
    }
}
