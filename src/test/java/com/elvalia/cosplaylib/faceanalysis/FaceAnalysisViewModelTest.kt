/*
 * Checks that removeFromList drops pictures whose face flag is false or null, and that it returns
 * whether the pictures left reach MINIMUM_PASSABLE_COUNT.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.net.Uri
import com.elvalia.cosplaylib.common.data.SelectedPicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceAnalysisViewModelTest {

    private fun picture(id: Int, faceExist: Boolean?) =
        SelectedPicture(Uri.parse("content://media/$id"), id, faceExist)

    @Test
    fun onlyPicturesWithAFaceCountTowardsTheStepMinimum() {
        val viewModel = FaceAnalysisViewModel()
        viewModel.MINIMUM_PASSABLE_COUNT = 2
        viewModel.imageList = arrayListOf(picture(1, true), picture(2, false), picture(3, null))

        // One face among three photos: the pictures without a face are dropped and the step fails.
        assertFalse(viewModel.removeFromList())
        assertEquals(listOf(1), viewModel.imageList!!.map { it.imageId })

        // A second face brings the count up to the minimum of two, so the same call now passes.
        viewModel.imageList!!.add(picture(4, true))
        assertTrue(viewModel.removeFromList())
    }
}
