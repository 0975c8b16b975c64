/*
 * Declares the Moshi-mapped JSON shape of a verify request: four required strings keyed by
 * snake_case names, plus optional fields whose declared defaults apply when their keys are absent.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "app_id") val appId: String,
    @Json(name = "subscription_id") val subscriptionId: String,
    @Json(name = "client_device_token") val clientDeviceToken: String,
    @Json(name = "mmp_id") val mmpId: String? = null,
    @Json(name = "app_platform") val appPlatform: String = "ANDROID",
    @Json(name = "subs_detail") val subsDetail: SubsDetail? = null,
    @Json(name = "ab_test") val abTest: AbTest? = null,
)
