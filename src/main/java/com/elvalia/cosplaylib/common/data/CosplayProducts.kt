/*
 * Groups subscription product IDs and derives which IDs make up the standard and trial offers.
 */
package com.elvalia.cosplaylib.common.data

data class CosplayProducts(
    var weekly: String,
    var weeklyNonTrial: String,
    var yearly: String,
    var testID: String? = null,
    var testGroupID: String? = null
) {
    /**
     * Both lists are rebuilt on each read, so reassigning the var IDs shows up at once.
     */
    val STANDARD: List<String>
        get() = listOf(weeklyNonTrial, yearly)

    val TRIAL: List<String>
        get() = listOf(weekly, yearly)

    fun isWeekly(productId: String?): Boolean {
        return when (productId) {
            weekly, weeklyNonTrial -> true
            else -> false
        }
    }

    fun isYearly(productId: String?): Boolean = productId == yearly
}
