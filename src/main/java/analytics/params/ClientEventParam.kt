/*
 * Gson-mapped analytics event payload whose Kotlin properties serialize under the snake_case keys
 * given in SerializedName.
 */
package analytics.params

import com.google.gson.annotations.SerializedName

/**
 * Event type and platform default to "analytics" and "ANDROID"; eventValue is the only field that
 * may be null, and every field without a default must be supplied.
 */
data class ClientEventParam(
    @SerializedName("event_type")
    val eventType: String = "analytics",
    @SerializedName("app_platform")
    val appPlatform: String = "ANDROID",
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("event_value")
    val eventValue: String?,
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("media_source")
    val mediaSource:String

)
