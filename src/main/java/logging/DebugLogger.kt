package logging

import android.util.Log

/**
 * The app's debug log of a caught exception: writes it to logcat.
 */
object DebugLogger {

    private const val TAG = "Cosmo"

    fun d(throwable: Throwable) {
        Log.d(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
