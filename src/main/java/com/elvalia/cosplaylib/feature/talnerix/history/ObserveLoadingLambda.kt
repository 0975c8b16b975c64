package com.elvalia.cosplaylib.feature.talnerix.history

    /**
     * Registers the collector for listening to the loading status flow of the view model.
     */
    internal class ObserveLoadingLambda(private val fragment: HistoryFragment) {
        /**
         * Collects the loading state and updates the visibility of the empty state group.
         */
        suspend fun invoke() {
            // This suspends for as long as the flow keeps emitting. Cancel the calling coroutine
            // to stop collecting.
            fragment.viewModel.isLoading.collect(VisibilityCollector(fragment))
        }
    }
