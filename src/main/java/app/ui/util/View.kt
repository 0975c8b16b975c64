package app.ui.util

import android.view.View

/**
 * Takes the view out of the layout (GONE).
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Makes the view visible again.
 */
fun View.show() {
    visibility = View.VISIBLE
}
