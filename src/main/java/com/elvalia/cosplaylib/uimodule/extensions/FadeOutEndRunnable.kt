/*
 * Applies the given visibility to the view when run, then calls the optional callback, so the
 * callback already sees the new visibility.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.view.View

internal class FadeOutEndRunnable(
    private val view: View,
    private val visibility: Int,
    private val onEnd: (() -> Unit)?
) : Runnable {
    override fun run() {
        view.visibility = visibility
        onEnd?.invoke()
    }
}
