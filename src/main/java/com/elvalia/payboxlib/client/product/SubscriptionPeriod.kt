/*
 * Maps ISO 8601 period strings to subscription lengths; findByPeriod returns null for any string
 * not listed, such as "P2W".
 */
package com.elvalia.payboxlib.client.product

enum class SubscriptionPeriod(val period: String) {
    WEEKLY("P1W"),
    MONTHLY("P1M"),
    THREE_MONTHS("P3M"),
    SIX_MONTHS("P6M"),
    YEARLY("P1Y");

    companion object {
        fun findByPeriod(period: String): SubscriptionPeriod? {
            return entries.find { it.period == period }
        }
    }
}
