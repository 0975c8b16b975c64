/*
 * Turns each stored cosplay result entity into a CosplayResult with a display pack name, built
 * from a formatted purchase number and a collection title. The whole mapped list is then emitted
 * downstream in one call.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.FlowCollector

class CosplayResultMapCollector<T>(
    private val downstream: FlowCollector<List<CosplayResult>>,
    private val model: GenerationHistoryViewModel
) : FlowCollector<List<CosplayResultEntity>> {

    override suspend fun emit(value: List<CosplayResultEntity>) {
        val mapped = value.map { cosplayResult ->
            val ctx = model.context
            val collectionResName = "ai_creation_collection_title_${cosplayResult.uploadArgument.collection_id}"
            // Hyphens become underscores before the resource lookup, so a collection id of ab-c is
            // looked up as ai_creation_collection_title_ab_c.
            val collectionResNameWithUnderscore = collectionResName.replace("-", "_")
            // The route picks the generic fallback title: wellaRia uses its own string, and every
            // other route uses the avatars string.
            val defPrefix = if (cosplayResult.uploadArgument.route == "wellaRia") {
                ctx.getString(R.string.aicreation_wellaria)
            } else {
                ctx.getString(R.string.aicreation_avatars)
            }
            val collectionName =
                ctx.getStringOrDefault("", collectionResNameWithUnderscore).ifEmpty {
                    cosplayResult.uploadArgument.galbeRioCollection?.title ?: defPrefix
                }
            val purchaseNumber = ctx.getString(R.string.aicreation_history_pack_number, cosplayResult.purchaseId)
            val packName = "$purchaseNumber $collectionName"

            CosplayResult(cosplayResult, packName)
        }
        downstream.emit(mapped)
    }
}
