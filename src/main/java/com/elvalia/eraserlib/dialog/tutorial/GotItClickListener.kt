/*
 * Forwards a Got it click to the dialog's view model, which records it and triggers dismissal.
 */
package com.elvalia.eraserlib.dialog.tutorial

import android.view.View

internal class GotItClickListener(private val fragment: EraserTutorialDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.tutorialViewModel.onGotItClicked()
    }
}
