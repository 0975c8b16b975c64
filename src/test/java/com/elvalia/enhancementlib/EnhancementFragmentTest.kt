/*
 * Adds the enhancement fragment to a bare activity with a request held in its arguments, then taps
 * the advanced-type preview under the UnpaidPayBox rule. The view model should then post a pro
 * prompt tagged as coming from advanced enhancement. The selection should stay on the original
 * type. A tap that needs a purchase therefore leaves the state as it was and only emits an event.
 */
package com.elvalia.enhancementlib

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.UnpaidPayBox

@RunWith(RobolectricTestRunner::class)
class EnhancementFragmentTest {

    /**
     * The rule wraps each test, so the pay state it sets up is in place before the fragment is
     * created.
     */
    @get:Rule
    val payBox = UnpaidPayBox()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun advancedEnhancementAsksAnUnpaidUserToGoPro() {
        // Writes a one-byte file, so the request's filePath points at a file that exists.
        val photo = File(context.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(1)) }
        val request = EnhancementFragmentRequest(
            filePath = photo.path,
            appID = context.packageName,
            callerID = "superEditor",
            imageTransformationData = null,
            showBoosterViewOnLoading = false,
            excludedEnhancementTypes = emptyList(),
            showComingSoonType = false,
            enhancementTypeModelData = EnhancementTypeModelData("classic", 2)
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EnhancementFragment().apply {
            // The fragment reads its request from its arguments under this exact key, so the
            // string must match the one it reads.
            arguments = Bundle().apply { putParcelable("KEY_ENHANCEMENT_FRAGMENT_REQUEST", request) }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        // commitNow attaches the fragment at once, and idling then runs the work it posts while
        // starting.
        shadowOf(Looper.getMainLooper()).idle()

        fragment.binding!!.imageViewAdvancedTypePreview.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            ResultState.Success(
                EnhancementFragmentResultAction.ProClicked(
                    EnhancementFragmentResultAction.ProClicked.OriginInfo.AdvancedEnhancement
                )
            ),
            fragment.enhancementViewModel.events.value
        )
        // The selection stays ORIGINAL, so the tap did not switch to the advanced type.
        assertEquals(
            EnhancementType.ORIGINAL,
            fragment.enhancementViewModel.getCurrentViewState().selectedEnhancementType
        )
    }
}
