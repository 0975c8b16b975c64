package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.ui.adapter.AdapterDelegate
import app.ui.adapter.MultiRowAdapter
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * The result list's rows: sections, images, the save-all row, the information row and the
 * promotion, each drawn by its delegate.
 */
class ResultListAdapter(
    delegates: List<AdapterDelegate<out RowViewHolder, out BaseAdapterData>>,
    onItemClick: ((Any) -> Unit)?
) : MultiRowAdapter(delegates, onItemClick)
