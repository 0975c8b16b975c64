/*
 * Shows a long snackbar with a resource message and one action button.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(
    context: Context?,
    rootView: View,
    messageResId: Int,
    actionResId: Int,
    onActionClicked: () -> Unit,
) {
    val message = rootView.resources.getText(messageResId)

    val snackbar =
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)

    // Allows up to five text lines so longer messages wrap instead of being truncated early.
    snackbar.setTextMaxLines(5)
    snackbar.setAction(actionResId) { onActionClicked() }.show()
}
