/*
 * Holds the library's settings as a tree of small value classes: the top-level config groups
 * Apollo connection settings, three endpoint URLs, the app identity, polling parameters and an
 * analytics flag. Every URL and key is stored as a production/development pair, and none of these
 * classes picks one side of the pair. Each class overrides equals and hashCode field by field in
 * the same order. As a result, two configs built from the same values compare equal and hash
 * alike, and toString prints the whole nested tree.
 */
package com.elvalia.aifilterslib

class AiFiltersConfig(
    val apollo: ApolloConfig,
    val api: ApiEndpoints,
    val appConfig: AppConfig,
    val pollingConfig: PollingConfig,
    val trackNetworkAnalytics: Boolean
) {
    override fun toString(): String {
        return "AiFiltersConfig(apollo=$apollo, api=$api, appConfig=$appConfig, pollingConfig=$pollingConfig, trackNetworkAnalytics=$trackNetworkAnalytics)"
    }

    /**
     * Identifies the host app and whether it runs in debug mode; equality needs both fields to
     * match.
     */
    class AppConfig(
        val appId: String,
        val isDebugMode: Boolean
    ) {
        override fun toString(): String {
            return "AppConfig(appID=$appId, isDebugMode=$isDebugMode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppConfig) return false

            if (appId != other.appId) return false
            if (isDebugMode != other.isDebugMode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = appId.hashCode()
            // Boolean.hashCode gives 1231 for true and 1237 for false. For an appId whose hash is
            // h, the result is 31*h + 1231 in debug mode and 31*h + 1237 otherwise, with Int
            // overflow wrapping silently.
            result = 31 * result + isDebugMode.hashCode()
            return result
        }
    }

    /**
     * Holds the number of repeats and the delay between them; no range check is made, so zero or
     * negative values are stored unchanged.
     */
    class PollingConfig(
        val repeatCount: Int,
        val repeatIntervalInMillis: Long
    ) {
        override fun toString(): String {
            return "PollingConfig(repeatCount=$repeatCount, repeatIntervalInMillis=$repeatIntervalInMillis)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PollingConfig) return false

            if (repeatCount != other.repeatCount) return false
            if (repeatIntervalInMillis != other.repeatIntervalInMillis) return false

            return true
        }

        override fun hashCode(): Int {
            var result = repeatCount.hashCode()
            // Long.hashCode folds the high 32 bits into the low ones, so an interval below 2^31
            // hashes to itself. For example, repeatCount 3 and interval 5000 give 31*3 + 5000 =
            // 5093.
            result = 31 * result + repeatIntervalInMillis.hashCode()
            return result
        }
    }

    /**
     * Each endpoint carries both environment URLs, so two instances are equal only if all six
     * strings match.
     */
    class ApiEndpoints(
        val signedUrl: EnvUrls,
        val stateFetchUrl: EnvUrls,
        val applyFilterUrl: EnvUrls
    ) {
        override fun toString(): String {
            return "API(signedUrl=$signedUrl, stateFetchUrl=$stateFetchUrl, applyFilterUrl=$applyFilterUrl)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiEndpoints) return false

            if (signedUrl != other.signedUrl) return false
            if (stateFetchUrl != other.stateFetchUrl) return false
            if (applyFilterUrl != other.applyFilterUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = signedUrl.hashCode()
            result = 31 * result + stateFetchUrl.hashCode()
            result = 31 * result + applyFilterUrl.hashCode()
            return result
        }
    }

    /**
     * Each of the three address fields is a production/development pair, and apiKey carries the
     * matching pair of keys.
     */
    class ApolloConfig(
        val socketUrl: EnvUrls,
        val serverUrl: EnvUrls,
        val host: EnvUrls,
        val apiKey: ApiKeys,
    ) {
        override fun toString(): String {
            return "Apollo(socketUrl=$socketUrl, serverUrl=$serverUrl, host=$host, apiKey=$apiKey)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApolloConfig) return false

            if (socketUrl != other.socketUrl) return false
            if (serverUrl != other.serverUrl) return false
            if (host != other.host) return false
            if (apiKey != other.apiKey) return false

            return true
        }

        override fun hashCode(): Int {
            var result = socketUrl.hashCode()
            result = 31 * result + serverUrl.hashCode()
            result = 31 * result + host.hashCode()
            result = 31 * result + apiKey.hashCode()
            return result
        }
    }

    /**
     * Takes no constructor arguments and both keys are fixed by their initializers. Any two
     * instances are therefore equal and share one hashCode.
     */
    class ApiKeys{
        val prodKey = "YOUR_PROD_API_KEY"
        val devKey = "YOUR_DEV_API_KEY"

        override fun toString(): String {
            return "ApiKey(prod=$prodKey, dev=$devKey)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiKeys) return false

            if (prodKey != other.prodKey) return false
            if (devKey != other.devKey) return false

            return true
        }

        override fun hashCode(): Int {
            var result = prodKey.hashCode()
            result = 31 * result + devKey.hashCode()
            return result
        }

    }

    /**
     * Pairs a production URL with a development URL. Equality compares both strings exactly, so a
     * difference in case or a trailing slash makes two instances unequal.
     */
    class EnvUrls(
        val prodUrl: String,
        val devUrl: String
    ) {
        override fun toString(): String {
            return "Url(prod=$prodUrl, dev=$devUrl)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnvUrls) return false

            if (prodUrl != other.prodUrl) return false
            if (devUrl != other.devUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = prodUrl.hashCode()
            result = 31 * result + devUrl.hashCode()
            return result
        }
    }

    /**
     * Compares through the nested classes' own equals methods, so equality is structural down to
     * the leaf strings and numbers.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiFiltersConfig) return false

        if (apollo != other.apollo) return false
        if (api != other.api) return false
        if (appConfig != other.appConfig) return false
        if (pollingConfig != other.pollingConfig) return false
        if (trackNetworkAnalytics != other.trackNetworkAnalytics) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold and field order as equals, which keeps equal configs on
     * equal hashes. With two fields hashing to a and b, the result would be 31*a + b.
     */
    override fun hashCode(): Int {
        var result = apollo.hashCode()
        result = 31 * result + api.hashCode()
        result = 31 * result + appConfig.hashCode()
        result = 31 * result + pollingConfig.hashCode()
        result = 31 * result + trackNetworkAnalytics.hashCode()
        return result
    }
}
