package app.ui.loading

import android.os.CountDownTimer
import app.res2.StringIds
import kotlin.jvm.internal.Ref

/**
 * A [CountDownTimer] that ticks every 300 ms and shows the current tick count
 * together with the expected total in the header of the loading dialog.
 *
 * @param tickCount A reference to an integer that keeps track of how many ticks have occurred.
 * @param dialog The custom loading dialog that displays progress information, used to update
 *               UI elements with the current progress.
 * @param millisInFuture The total duration for which the countdown timer will run, in milliseconds.
 */
internal class LoadingCountDownTimer(
    private val tickCount: Ref.IntRef,
    private val dialog: LoadingDialog,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 300L) {
    //region CountDownTimer Overrides

    /**
     * This method is called at regular intervals during the countdown.
     * It increments the tick count and updates the header text to show
     * the current tick count and the expected total.
     *
     * @param millisUntilFinished The amount of time remaining until the timer finishes, in milliseconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        // The count lives in a shared Ref.IntRef and persists across ticks; a fresh ref starts at
        // zero.
        tickCount.element++
        val context = dialog.viewBinding.rootLayout.context
        // The fallback of 10 mirrors the one LoadingDialog uses to set the duration (size × 300
        // ms), so the shown total matches the timer length.
        dialog.viewBinding.headerWE.text = context.getString(
            StringIds.cosplaylib_dash_seperator,
            tickCount.element,
            dialog.progressData?.size ?: 10
        )
    }

    /**
     * Nothing is done when the countdown finishes.
     */
    override fun onFinish() {
    }

    //endregion
}
