/*
 * Dismiss callback that closes the fragment's current alert dialog and clears its reference.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

internal class ShowDifferentDismissAction(
    private val fragment: ResultListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.alertDialog?.dismiss()
        fragment.alertDialog = null
    }
}
