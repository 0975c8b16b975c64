package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * The information row of the result list; its layout carries the whole content.
 */
@Parcelize
data class ResultInfoData(
    override val id: String?
) : BaseAdapterData
