package request

/** The device registration sent to the events service: whose device, its push token and app. */
data class UserDeviceRequest(
    val userId: String,
    val pushToken: String,
    val packageName: String
)
