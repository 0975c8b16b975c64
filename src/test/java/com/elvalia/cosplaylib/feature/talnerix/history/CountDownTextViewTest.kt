package com.elvalia.cosplaylib.feature.talnerix.history

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.res2.StringIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountDownTextViewTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pendingPackShowsMinutesLeftUntilItsProcessTimeHasPassed() {
        val view = CountDownTextView(context)
        var reported: String? = null

        // Started 10 minutes ago with a 25 minute process time: 15 minutes are left.
        view.setDataFromText(System.currentTimeMillis() - 10 * 60_000L, 25) { reported = it }
        assertEquals(context.getString(StringIds.cosplaylib_min_left, "15"), view.binding.remainingTime.text.toString())
        assertEquals(null, reported)

        // Past the process time the row says the colors are being adjusted and tells its owner.
        view.setDataFromText(System.currentTimeMillis() - 30 * 60_000L, 25) { reported = it }
        val adjusting = context.getString(StringIds.cosplaylib_adjusting_colors)
        assertEquals(adjusting, view.binding.remainingTime.text.toString())
        assertEquals(adjusting, reported)
    }

    @Test
    fun countdownEndsWhenTheRemainingTimeHasPassed() {
        val view = CountDownTextView(context)
        var reported: String? = null

        // Started 10 minutes ago with a 25 minute process time: the timer runs 15 more minutes.
        view.setDataFromText(System.currentTimeMillis() - 10 * 60_000L, 25) { reported = it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        assertEquals(null, reported)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(context.getString(StringIds.cosplaylib_adjusting_colors), reported)
    }
}
