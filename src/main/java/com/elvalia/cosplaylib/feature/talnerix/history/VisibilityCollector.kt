package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.databinding.FragmentHistoryBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.FlowCollector

    /**
     * Toggles the empty state group for each boolean emitted by the view model.
     */
    class VisibilityCollector(
        private val fragment: HistoryFragment
    ) : FlowCollector<Boolean> {
        /**
         * Receives a boolean value from the data stream and
         * manipulates UI visibility of the [FragmentHistoryBinding.gpEmpty].
         *
         * @param value `true` if the group should be shown, `false` to hide it
         */
        override suspend fun emit(value: Boolean) {
            // The group tracks the loading flag directly: it is shown while true and hidden when
            // false. With a null binding, both branches do nothing.
            if (value) {
                fragment.binding?.gpEmpty?.show()
            } else {
                fragment.binding?.gpEmpty?.hide()
            }
        }
    }
