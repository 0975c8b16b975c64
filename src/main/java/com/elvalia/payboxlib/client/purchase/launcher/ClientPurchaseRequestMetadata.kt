/*
 * Optional attribution data sent with a purchase request. Every field defaults to null, so callers
 * set only what they have, and SurveyData groups optional questionnaire answers the same way.
 */
package com.elvalia.payboxlib.client.purchase.launcher

data class ClientPurchaseRequestMetadata(
    val mmpID: String? = null,
    val purchaseSource: String? = null,
    val sessionCount: Int? = null,
    val paywallID: String? = null,
    val testID: String? = null,
    val testGroupID: String? = null,
    val filter: String? = null,
    val surveyData: SurveyData? = null,
) {

    data class SurveyData(
        val gender: String? = null,
        val age: String? = null,
        val interest: String? = null,
        val frequency: String? = null,
    )

}
