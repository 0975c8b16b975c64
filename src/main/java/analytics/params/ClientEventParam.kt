package analytics.params

import zc.b_2

/**
 * Only eventValue may be null. eventType and appPlatform default to "analytics" and "ANDROID".
 */
data class ClientEventParam(
    @b_2("event_type")
    val eventType: String = "analytics",
    @b_2("app_platform")
    val appPlatform: String = "ANDROID",
    @b_2("app_id")
    val appId: String,
    @b_2("event_name")
    val eventName: String,
    @b_2("event_value")
    val eventValue: String?,
    @b_2("user_id")
    val userId: String,

    @b_2("media_source")
    val mediaSource:String

)
