package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

    /**
     * Repeats the collection job of `viewModel.isLoading` while the lifecycle state is at least `STARTED`.
     */
    internal class ObserveDataLambda(private val fragment: HistoryFragment) {
        /**
         * Starts collecting the loading status of the view model each time the fragment is started.
         */
        suspend fun invoke() {
            // Collection is cancelled below STARTED and restarted on return. The call suspends
            // until the lifecycle is destroyed.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ObserveLoadingLambda(fragment).invoke()
            }
        }
    }
