/*
 * Reruns historyObserveBlock whenever the fragment is STARTED, cancelling it below STARTED, and
 * suspends until destroyed.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeDataWhenStarted(fragment: HistoryFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED, historyObserveBlock(fragment))
}
