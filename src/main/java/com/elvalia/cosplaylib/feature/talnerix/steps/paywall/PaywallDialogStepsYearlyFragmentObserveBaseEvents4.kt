/*
 * While the fragment is at least started, renders each recurring price into a localized sentence
 * and colours the price inside it.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.res2.StringIds

private suspend fun PaywallDialogStepsYearlyFragment.observeBaseEvents4() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.recurringPrice.collectLatest {
            val formattedPrice =
                context?.getString(StringIds.then).plus(" ")
            val fullText =
                String.format(context?.getString(StringIds.price_period).orEmpty(), it, formattedPrice)
            // The first occurrence of the price marks the coloured range; for example "$9.99"
            // found at index 10 gives the range 10 to 15.
            val startIndex = fullText.indexOf(it)
            val endIndex = startIndex + it.length
            binding?.recurringPrice?.setTextWithColoredSub(fullText, startIndex, endIndex)
        }
    }
}
