package com.elvalia.paywalllib.common.inset

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The helper class that handles the insets for a view.
 *
 * @param listener The listener that will be called when the insets change.
 */
internal class InsetsListener(private val listener: (insets: WindowInsetsCompat) -> Unit) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Cached so that later handleInsets calls apply these insets immediately.
        InsetsManager.lastWindowInsets = windowInsets
        listener.invoke(windowInsets)
        // CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
