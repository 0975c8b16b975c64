/*
 * Shows how many minutes remain of a window of timerMax minutes measured from the validData
 * timestamp, or an adjusting-colors string once the window has passed. setDataFromText stores its
 * inputs, renders the text at once and, while time remains, starts a CountDownTextTimer for the
 * remaining milliseconds. onAttachedToWindow repeats the same calculation from the stored fields.
 * onDetachedFromWindow cancels the timer, and each start cancels the previous timer first.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.LayoutIds
import app.res2.StringIds
import com.elvalia.cosplaylib.databinding.LayoutCountdownTextBinding

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: LayoutCountdownTextBinding
    private var timer: CountDownTimer? = null
    /**
     * Invoked with the expired-state string when the window has passed, whether or not showText is
     * set.
     */
    var listener: ((String) -> Unit)? = null

    /**
     * Start timestamp in epoch milliseconds, compared with System.currentTimeMillis; when null,
     * attaching to a window skips the recalculation entirely.
     */
    var validData: Long? = null
    var timerMax: Int = 0
    var showText = false

    init {
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_countdown_text, this)
        binding = LayoutCountdownTextBinding.bind(this)
        // Overrides the field defaults so a view inflated from XML matches setDataFromText's
        // default arguments.
        timerMax = 25
        showText = true

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Drops any timer left over from an earlier attach so the recalculation below starts
        // fresh.
        timer?.cancel()
        timer = null

        validData?.let {
            val expiredDate = it
            val currentDate = System.currentTimeMillis()
            // abs makes a timestamp in the future count as elapsed time too. Example: timerMax 25
            // and validData 10 min 30 s ago gives difference 630000, differenceMinutes 10 by
            // integer division, and msTime 15.
            val difference = Math.abs(currentDate - expiredDate)
            val differenceMinutes = difference / 60000
            val msTime = timerMax - differenceMinutes
            if (timerMax <= differenceMinutes) {
                // expired

                if (showText) {
                    binding.remainingTime.text =
                        binding.root.context.getString(StringIds.cosplaylib_adjusting_colors)
                } else {
                    binding.remainingTime.text = ""
                }
                listener?.invoke(binding.root.context.getString(StringIds.cosplaylib_adjusting_colors))

            } else {
                binding.remainingTime.text = binding.root.context.getString(StringIds.cosplaylib_min_left, msTime.toString())

                // Continuing the example, 25 × 60000 − 630000 = 870000 ms are left for the timer.
                val remainingMinute = timerMax * 60000L - difference

                timer?.cancel()
                timer = null
                timer =
                    CountDownTextTimer(milisInFuture = remainingMinute, countDownTextView = this).start()
            }
        }


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
    }


    fun setDataFromText(
        data: Long?,
        timerMax: Int = 25,
        showText: Boolean = true,
        listener: ((String) -> Unit)? = null
    ) {
        this.validData = data
        this.showText = showText
        this.listener = listener
        this.timerMax = timerMax


        val currentDate = System.currentTimeMillis()
        // Unlike onAttachedToWindow, a null data is treated as 0, so the difference is huge and
        // the expired branch runs.
        val difference = Math.abs(currentDate - (validData ?: 0L))
        val differenceMinutes = difference / 60000
        val msTime = timerMax - differenceMinutes

        if (timerMax <= differenceMinutes) {
            // expired

            if (showText) {
                binding.remainingTime.text =
                    binding.root.context.getString(StringIds.cosplaylib_adjusting_colors)
            } else {
                binding.remainingTime.text = ""
            }

             listener?.invoke(binding.root.context.getString(StringIds.cosplaylib_adjusting_colors))
        } else {
            binding.remainingTime.text = binding.root.context.getString(StringIds.cosplaylib_min_left, msTime.toString())

            // Cancelled before replacement so repeated calls never leave an older timer running
            // alongside the new one.
            timer?.cancel()
            timer = null
            timer =
                CountDownTextTimer(milisInFuture = timerMax * 60000L - difference, countDownTextView = this).start()
        }
    }
}
