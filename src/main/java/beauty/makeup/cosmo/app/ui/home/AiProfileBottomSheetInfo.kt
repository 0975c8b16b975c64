/*
 * Groups a deeplink, a cosplay result, a model id and a gender into one immutable value.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity

data class AiProfileBottomSheetInfo(
    val deeplink: Deeplink,
    val entity: CosplayResultEntity,
    val modelId: String,
    val gender: String,
)
