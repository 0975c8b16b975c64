/*
 * Calls the given callback on click only when the frame's text is non-empty; otherwise the click
 * is ignored.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog

import android.view.View

internal class DoneClickListener(
    private val frame: DreamAiEditTextViewFrame,
    private val onClick: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (frame.immediateText.isNotEmpty()) {
            onClick.invoke()
        }
    }
}
