/*
 * A Dialog that cannot be left with the back key: back presses do nothing, key listeners are
 * ignored and back key events are consumed.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

class CustomAlertBackBlockDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun onBackPressed() {
        //Do nothing
    }

    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        //Do nothing
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true marks the event handled, so default back handling never dismisses it.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
