package app.keyevent

import android.view.KeyEvent

/**
 * Wraps an Android native Key Event.
 */
@JvmInline
public value class KeyEventWrapper(public val nativeKeyEvent: KeyEvent) {
    /**
     * Shows the wrapped native event in the text.
     */
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
