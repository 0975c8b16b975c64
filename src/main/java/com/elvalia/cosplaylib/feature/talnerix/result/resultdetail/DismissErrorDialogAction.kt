/*
 * Dismisses the fragment's error dialog, if one is shown, and clears the fragment's reference to
 * it.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

class DismissErrorDialogAction(val all: ResultDetailFragmentAll) : () -> Unit {
    override fun invoke() {
        all.errorDialog?.dismiss()
        all.errorDialog = null
    }

}
