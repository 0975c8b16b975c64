/*
 * Ticks once per second, adding 1000 to a shared elapsed counter, showing that value on the
 * progress bar and asking the fragment to refresh the remaining time. When it finishes, it
 * replaces the indeterminate spinner with the determinate bar and the process texts.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.CountDownTimer
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isGone
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.jvm.internal.Ref

class UploadCountdownTimer(
    private val fragment: UploadFragment,
    private val elapsedMillis: Ref.IntRef,
    millisInFuture: Long
): CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // The counter is a Ref owned by the caller, not by this timer; starting from 0, it holds
        // 3000 after three ticks.
        elapsedMillis.element += 1000
        val currentElapsedMillis = elapsedMillis.element

        fragment.binding?.circleProgressBar?.progress = currentElapsedMillis
        fragment.updateRemainingTime()
    }

    override fun onFinish() {
        // Returns early when the binding or spinner is null, or when the spinner is already gone,
        // so a late or repeated finish changes nothing.
        if (fragment.binding?.circleProgressBarInf?.isGone != false) return
        fragment.binding?.circleProgressBar?.isIndeterminate = false
        fragment.binding?.processText?.show()
        fragment.binding?.processText2?.show()
        fragment.binding?.circleProgressBarInf?.hide()
    }

}
