package com.elvalia.cosplaylib.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The steps paywall layout inflates through LayoutIds and its binding finds every view by the ids
 * ViewIds holds, the included google error view with its own binding.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentPaywallStepsDialogBindingTest {

    @Test
    fun inflatesWithItsSwitchAndErrorView() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
        )
        val binding = FragmentPaywallStepsDialogBinding.inflate(LayoutInflater.from(context))

        assertNotNull(binding.googleError.mViewBinding.forceUpdateImage)
    }
}
