/*
 * Holds the fetch reply's list of signed URLs, which may be null.
 */
package cosplay.ai.superres.remote.fetch.model

import java.util.ArrayList

data class SuperResFetchResponseModelData(
    val signed_urls: ArrayList<String>?
)
