/*
 * Updates a CountDownTextView's remaining-time text: ticks recompute minutes left from the view's
 * own timestamps, and finishing shows or clears the adjusting-colors text and always sends it to
 * the listener.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.os.CountDownTimer
import kotlin.math.abs
import app.res2.StringIds

// Refreshes the remaining minutes once per minute.
class CountDownTextTimer(milisInFuture: Long, val countDownTextView: CountDownTextView) :
    CountDownTimer(milisInFuture, 60000) {

    override fun onFinish() {
        if (countDownTextView.showText) {
            countDownTextView.binding.remainingTime.text =
                countDownTextView.binding.rootView.context.getString(
                    StringIds.cosplaylib_adjusting_colors
                )
        } else {
            countDownTextView.binding.remainingTime.text = ""
        }
        countDownTextView.listener?.invoke(countDownTextView.binding.rootView.context.getString(StringIds.cosplaylib_adjusting_colors))
    }

    override fun onTick(millisUntilFinished: Long) {

        val currentTime = System.currentTimeMillis()

        val timeDifference = currentTime - (countDownTextView.validData ?: 0L)

        // Time is measured from validData, not millisUntilFinished: timerMax 10 with validData 3.5
        // minutes ago gives 10 - 3 = 7, as integer division drops partial minutes.
        val remainingMinutes = countDownTextView.timerMax - abs(timeDifference) / 60000

        countDownTextView.binding.remainingTime.text = countDownTextView.binding.rootView.context.getString(StringIds.cosplaylib_min_left, remainingMinutes.toString())

    }

}
