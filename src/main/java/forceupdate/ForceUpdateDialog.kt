package forceupdate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Dialog that the back key cannot close: back events are consumed before dispatch, and outside key
 * listeners are dropped so none can bypass this.
 */
class ForceUpdateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is swallowed so the dialog can't be dismissed with it.
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        // Back presses are ignored.
    }

    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        // Key listeners are ignored.
    }
}
