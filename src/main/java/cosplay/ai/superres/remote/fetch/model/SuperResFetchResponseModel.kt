/*
 * Top-level body of the fetch reply, wrapping its required data object.
 */
package cosplay.ai.superres.remote.fetch.model

data class SuperResFetchResponseModel(
    val data: SuperResFetchResponseModelData
)
