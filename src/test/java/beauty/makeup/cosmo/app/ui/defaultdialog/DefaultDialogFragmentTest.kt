/*
 * Shows a DefaultDialogFragment in a Robolectric FragmentActivity and clicks its primary button.
 * The listener is registered under one fixed result key, not under the dialog's own request key.
 * The request key comes back inside the parcelable action, and the reason comes back as a string,
 * both in the same bundle. The main looper is idled after show and after the click so the fragment
 * transactions and the dismissal actually run.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultDialogFragmentTest {

    @Test
    fun primaryButtonPostsItsRequestKeyAndReasonAndDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Bundle>()
        // Tying the listener to the activity means it only delivers while the activity is at least
        // started, which setup() has already done.
        activity.supportFragmentManager.setFragmentResultListener(
            "EnhancementLibDefaultDialogResultHelper", activity
        ) { _, result -> results += result }
        val dialog = DefaultDialogFragment.newInstance(
            DefaultDialogFragmentData(
                DefaultDialogImageData.None,
                R.string.ai_filters_compare_cancel_title,
                DefaultDialogTextData.Default(R.string.ai_filters_compare_cancel_message),
                R.string.yes,
                R.string.no
            ),
            requestKey = "BlurCancelDialog",
            reason = "processingError"
        )
        dialog.show(activity.supportFragmentManager, "BlurCancelDialog")
        shadowOf(Looper.getMainLooper()).idle()

        // requireView throws if the dialog's view was never created, so the idle after show is
        // required.
        dialog.requireView().findViewById<View>(R.id.btnDialogPrimary)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val action = results.single().getParcelable<DefaultDialogAction>("ProcessingIncompleteAction")
        assertTrue(action is DefaultDialogAction.Primary)
        assertEquals("BlurCancelDialog", action!!.key)
        assertEquals("processingError", results.single().getString("ProcessingIncompleteReason"))
        // A null lookup for the tag proves the click also dismissed the dialog.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BlurCancelDialog") == null)
    }
}
