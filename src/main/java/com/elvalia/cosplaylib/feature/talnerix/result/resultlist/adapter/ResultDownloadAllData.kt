package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * The "download all" row of the result list; a tap on it asks to save every result.
 */
@Parcelize
data class ResultDownloadAllData(
    override val id: String?
) : BaseAdapterData
