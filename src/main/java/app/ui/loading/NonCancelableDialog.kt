package app.ui.loading

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * The context must be non-null: the !! throws a NullPointerException before the Dialog is built.
 */
class NonCancelableDialog(
    context: Context?,
    themeResId: Int
) : Dialog(context!!, themeResId) {
    //region Public Methods
    override fun onBackPressed() {
        // Ignore back key to prevent dialog from being dismissed
    }

    /**
     * Left empty so no caller can install a listener that handles the back key.
     */
    override fun setOnKeyListener(l: DialogInterface.OnKeyListener?) {
        // Prevent any external key listener from being set
    }

    //endregion
    //region Key Event Handler
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Intercept and block back button key event
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true // Block the event from propagating further
        }
        return super.dispatchKeyEvent(event)
    }
    //endregion
}
