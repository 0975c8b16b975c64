package com.elvalia.paywalllib.databinding

import androidx.fragment.app.FragmentActivity
import app.resources3.DrawableIds
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaywalllibFragmentPaywallReminderBindingTest {

    @Test
    fun bindsTheReminderLayoutAndShowsTheStepIconsByTheirHeldIds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val binding = PaywalllibFragmentPaywallReminderBinding.inflate(activity.layoutInflater)
        binding.imgFirstStep.setImageResource(DrawableIds.paywalllib_ic_lock)
        binding.imgThirdStep.setImageResource(DrawableIds.paywalllib_ic_ad)

        assertSame(binding.rootView, binding.root)
        assertNotNull(binding.imgFirstStep.drawable)
        assertNotNull(binding.imgThirdStep.drawable)
    }
}
