package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * A section header row of the result list.
 */
@Parcelize
data class SectionData(
    override val id: String?,
    val category: String?
) : BaseAdapterData
