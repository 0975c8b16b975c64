package com.elvalia.payboxlib.api.inapp.repository

/**
 * Platform repository request
 *
 * @param purchaseToken product purchase token
 * @param appId application id
 * */
internal class InAppProductRepositoryPlatformRequest(
    val purchaseToken: String,
    val appId: String
) {
    /**
     * Fixed for every instance, so callers cannot request another platform.
     */
    val platform: String = "ANDROID"
}
