package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * The promotion row: the last section and its first images, and the collection it leads to.
 */
@Parcelize
data class ResultPromotedData(
    override val id: String?,
    val galbeRioPromotion: GalbeRioPromotion?,
    val lastSection: SectionData?,
    val lastItemData: List<ItemData>
) : BaseAdapterData
