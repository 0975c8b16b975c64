/*
 * Sealed result of a fetch, so callers handle exactly two cases: a single URL or an integer error
 * code.
 */
package cosplay.ai.superres.remote.fetch.model

sealed class SuperResolutionFetchResponseWrapper {
    data class Success(val url: String) : SuperResolutionFetchResponseWrapper()
    data class Error(val code: Int) : SuperResolutionFetchResponseWrapper()
}
