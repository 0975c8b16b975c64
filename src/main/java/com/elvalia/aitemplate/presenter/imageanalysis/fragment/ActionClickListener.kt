/*
 * Routes a view click by a fixed action code. Code 0 casts the fragment to the image analysis
 * fragment and publishes a Cancelled result. Any other code casts it to the reminder paywall and
 * passes the fragment and the clicked view to ReminderPaywallFragment.onButtonClick.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment

class ActionClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (fragment as AiTemplateLibImageAnalysisFragment).publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
            }
            else -> {
                ReminderPaywallFragment.onButtonClick(fragment as ReminderPaywallFragment, v)
            }
        }
    }
}
