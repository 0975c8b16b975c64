/*
 * Turns a link string into a DeepLinkInfo only when it contains a fixed substring, copying
 * matching query parameters into its fields.
 */
package beauty.makeup.cosmo.app.utils.deeplink

import android.net.Uri

class DeepLinkParser {
    // Parse deep link data and return DeepLinkInfo
    fun parse(deepLink: String): DeepLinkInfo? {
        // A plain substring check, so the marker may appear anywhere, even inside a query value.
        return if (deepLink.contains("vendor.example/cosmo")) {
            val deepLinkUri = Uri.parse(deepLink)
            val params = mutableMapOf<String, String>()

            // Extract query parameters
            deepLinkUri.queryParameterNames.forEach { param ->
                deepLinkUri.getQueryParameter(param)?.let { params[param] = it }
            }
            // Set after copying, so a source parameter in the link is always replaced.
            params["source"] = "firebase"

            // Create and return DeepLinkInfo object
            DeepLinkInfo(
                route = params["route"],
                mainCat = params["mainCat"],
                paywallType = params["paywallType"],
                pushId = params["pushId"],
                pushVariant = params["pushVariant"],
                source = params["source"],
            )
        } else {
            null
        }
    }
}
