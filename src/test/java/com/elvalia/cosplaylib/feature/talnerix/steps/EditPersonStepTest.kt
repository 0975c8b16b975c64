/*
 * Starts the avatar flow's entry activity from an intent and checks that a version "2" upload goes
 * from step two to the edit-person step instead of the gallery. The main looper is idled after
 * each action so navigation settles. The shown helper reads whichever fragment the nav host has on
 * screen. The test then checks the new destination's arguments and its subtitle.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.res2.ViewIds
import com.elvalia.cosplaylib.databinding.FragmentEditPersonBinding
import com.elvalia.cosplaylib.databinding.FragmentStepTwoBinding
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.SelectEditPersonFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.SelectEditPersonFragmentArgs
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditPersonStepTest {

    /**
     * Finds the NavHostFragment in ViewIds.container and returns its primary navigation fragment,
     * which is the destination on screen. The cast throws if that container holds any other kind
     * of fragment.
     */
    private fun AiAvatarActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun versionTwoGoesFromStepTwoToTheEditPersonStep() {
        // The plain FragmentActivity is used only as the Context that createIntent needs.
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val intent = AiAvatarActivity.createIntent(opener, "office", "galbeRioRoop", null, "2", true)
        val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
        // Idling lets the graph's start destination commit before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Step two's continue sends version "2" to the edit-person step instead of the gallery.
        val stepTwo = activity.shown() as StepTwoFragment
        (stepTwo.binding as FragmentStepTwoBinding).continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val editPerson = activity.shown() as SelectEditPersonFragment
        val arg = SelectEditPersonFragmentArgs.fromBundle(editPerson.requireArguments()).uploadArg
        // This traces createIntent's argument order: the first string, "office", becomes
        // collectionId and the second, "galbeRioRoop", becomes path.
        assertEquals("galbeRioRoop" to "office", arg.path to arg.collectionId)
        assertEquals("2", arg.version)
        // The subtitle asks for the face swap's minimum number of selfies per person.
        val min = SelectedImageCounts.FACE_SWAP_MULTI.min
        // The expected text is built from the constant, so the check still holds if the minimum
        // changes.
        assertEquals(
            "Select at least $min photos of each person",
            (editPerson.binding as FragmentEditPersonBinding).subTitleTv.text.toString()
        )
    }
}
