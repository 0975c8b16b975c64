/*
 * Gson-mapped payload of four required strings (platform, app, user and click IDs), serialized
 * under snake_case JSON keys.
 */
package analytics.params

import com.google.gson.annotations.SerializedName

data class CampaignEventParam(
    @SerializedName("app_platform")
    val appPlatform: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("click_id")
    val clickId: String
)
