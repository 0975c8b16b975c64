/*
 * Holds the feedback text with app, device, OS, language, pro-status and timestamp details. Each
 * field is mapped by @Json to a JSON key, and packageName is sent as package.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.Json

data class FeedbackRequest(
    @Json(name = "appVersion")
    val appVersion: String,
    @Json(name = "package")
    val packageName: String,
    @Json(name = "device")
    val device: String?,
    @Json(name = "isUserPro")
    val isUserPro: Boolean,
    @Json(name = "language")
    val language: String?,
    @Json(name = "osVersion")
    val osVersion: String,
    @Json(name = "platform")
    val platform: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "timeStamp")
    val timeStamp: String
)
