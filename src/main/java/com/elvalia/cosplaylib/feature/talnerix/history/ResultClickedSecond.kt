/*
 * Passes a clicked result object straight to the fragment's resultClicked handler.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

internal class ResultClickedSecond(private val fragment: HistoryFragment) : (Any) -> Unit {
    override fun invoke(data: Any) {
        fragment.resultClicked(data)
    }
}
