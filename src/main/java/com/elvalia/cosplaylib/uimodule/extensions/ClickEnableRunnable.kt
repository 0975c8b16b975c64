/*
 * Makes the wrapped view clickable again each time it runs.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.view.View

internal class ClickEnableRunnable(
    private val view: View
) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
