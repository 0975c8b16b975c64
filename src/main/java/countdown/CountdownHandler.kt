package countdown

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Drives a [CountdownTimer]: each tick message reports the time left and schedules the next one,
 * and the last one finishes the timer.
 */
class CountdownHandler(private val timer: CountdownTimer, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (msg.what != MSG_TICK || !timer.isRunning || timer.isPaused) return
        val millisLeft = timer.millisInFuture - timer.elapsedMillis
        if (millisLeft <= 0L) {
            timer.isRunning = false
            timer.onTimerFinish()
            return
        }
        timer.onTimerTick(millisLeft)
        timer.elapsedMillis += timer.countDownInterval
        sendMessageDelayed(obtainMessage(MSG_TICK), timer.countDownInterval)
    }

    companion object {
        const val MSG_TICK = 1
    }
}
