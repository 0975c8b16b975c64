/*
 * An EditText that lets a released back key pass on while the input method is showing, and sends
 * every other pre-IME key event through its own dispatchKeyEvent.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

internal class CustomEditTextWithBackPressEvent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    AppCompatEditText(context, attrs) {

    interface OnBackPressListener

    fun setOnBackPressListener(onBackPressListener: OnBackPressListener?) {
        // The listener is not stored.
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves the back release to the input method and the normal key path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            return false
        }
        return dispatchKeyEvent(event)
    }
}
