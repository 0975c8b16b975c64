/*
 * Starts a fresh 60-second special-offer countdown after stopping any previous one. Each tick
 * writes the remaining whole seconds into _uiState, and finishing emits a dismiss event.
 */
package beauty.makeup.cosmo.app.ui.paywall

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import countdown.CountdownHandler
import countdown.CountdownTimer
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PaywallViewModel.startCountDownTimer() {
    // Clearing isRunning and removing pending message 1 stops the old timer, so two timers never
    // tick into the same state.
    countDownTimer?.let {
        it.isRunning = false
        val handler: Handler = it.handler!!
        handler.removeMessages(1)
    }
    countDownTimer = object : CountdownTimer() {
        init {
            // 60 s countdown ticking every second
            if (!isRunning) {
                millisInFuture = 60000L
            }
            if (!isRunning) {
                countDownInterval = 1000L
            }
            handler = CountdownHandler(this, Looper.getMainLooper())
        }

        override fun onTimerTick(millisUntilFinished: Long) {
            // The seconds left are shown by the special offer screen and sent as timeLeft.
            _uiState.update { it.copy(specialOfferCountDown = (millisUntilFinished / 1000L).toInt()) }
        }

        override fun onTimerFinish() {
            // onTimerFinish is not a suspend function, so the emit runs in a coroutine in
            // viewModelScope.
            viewModelScope.launch {
                _events.emit(PaywallEvent.Dismiss.INSTANCE)
            }
        }
    }
    // Starting resets the elapsed time and posts message 1 to the handler built on the main
    // looper.
    countDownTimer?.let {
        if (!it.isRunning) {
            it.isRunning = true
            it.isPaused = false
            it.elapsedMillis = 0L
            it.handler!!.sendMessage(it.handler!!.obtainMessage(1))
        }
    }
}
