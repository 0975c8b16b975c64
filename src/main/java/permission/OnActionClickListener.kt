package permission

import android.view.View

/**
 * Runs the given action on click.
 */
class OnActionClickListener(private val onClicked: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        onClicked()
    }
}
