/*
 * Swaps a TextView's text with a fade: 150 ms out to transparent, the text change while hidden,
 * then 150 ms back in.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.view.View
import android.widget.TextView

fun TextView.setTextWithAnimation(text: String) {

    // The new text is set only after the fade-out ends and the view is INVISIBLE, and alpha is
    // reset to 0 so the fade-in starts from transparent.
    animate()
        .alpha(0f)
        .setDuration(150)
        .withEndAction(
            FadeOutEndRunnable(
                view = this,
                visibility = View.INVISIBLE,
                onEnd = {

                    // change text
                    this.setText(text)

                    alpha = 0f
                    visibility = View.VISIBLE

                    animate()
                        .alpha(1f)
                        .setDuration(150)
                        .withEndAction {
                        }
                }
            )
        )
}
