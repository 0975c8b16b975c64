package countdown

import android.os.Handler

/**
 * A countdown that ticks through its [handler] every [countDownInterval] until [millisInFuture]
 * has passed, and that can be paused and resumed in between.
 */
abstract class CountdownTimer {
    var isRunning: Boolean = false
    var isPaused: Boolean = false
    var millisInFuture: Long = 0L
    var countDownInterval: Long = 1000L
    var elapsedMillis: Long = 0L
    var handler: Handler? = null

    abstract fun onTimerFinish()

    open fun onTimerTick(millisUntilFinished: Long) {}

    fun getPauseState(): Boolean = isPaused

    fun pause() {
        isPaused = true
        handler?.removeMessages(CountdownHandler.MSG_TICK)
    }

    fun resume() {
        isPaused = false
        handler?.let { it.sendMessage(it.obtainMessage(CountdownHandler.MSG_TICK)) }
    }

    fun stop() {
        isRunning = false
        handler?.removeMessages(CountdownHandler.MSG_TICK)
    }
}
