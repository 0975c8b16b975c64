package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.coroutines.flow.FlowCollector

    /**
     * Submits each collected history list to the [HistoryFragment.videoAdapter].
     */
    class ListCollector(private val fragment: HistoryFragment) : FlowCollector<Any?> {
        /**
         * Collects the history items list and submits it to the adapter.
         *
         * @param value The list of history items
         */
        override suspend fun emit(value: Any?) = fragment.videoAdapter?.submitList(value as List<BaseAdapterData>?) ?: Unit
    }
