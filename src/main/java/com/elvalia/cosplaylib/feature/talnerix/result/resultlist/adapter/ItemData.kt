package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * One result image row. dimens is "WxH"; isBackGroundExist picks the placeholder and corners.
 */
@Parcelize
data class ItemData(
    override val id: String?,
    val url: String?,
    val dimens: String?,
    val isBackGroundExist: Boolean = true
) : BaseAdapterData
