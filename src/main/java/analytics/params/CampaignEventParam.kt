package analytics.params

import zc.b_2

/**
 * All four fields are required; none has a default or is nullable.
 */
data class CampaignEventParam(
    @b_2("app_platform")
    val appPlatform: String,
    @b_2("app_id")
    val appId: String,
    @b_2("user_id")
    val userId: String,
    @b_2("click_id")
    val clickId: String
)
