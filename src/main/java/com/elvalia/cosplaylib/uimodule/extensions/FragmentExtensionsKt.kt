/*
 * Hides the soft keyboard for the activity that hosts the fragment.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.elvalia.cosplaylib.core.base.ui.BaseFragment

fun BaseFragment<*>.hideKeyboard() {
    val activity = requireActivity()
    val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // With no focused view the token is null, and any exception from the input method call is
    // swallowed, leaving the keyboard as it was.
    try {
        val currentFocusedView = activity.currentFocus
        imm.hideSoftInputFromWindow(currentFocusedView?.windowToken, 0)
    } catch (ignored: Exception) {
    }
}
