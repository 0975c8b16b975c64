/*
 * Builds the golden ratio view model from real app classes and checks that updateFaceScore turns a
 * face's landmarks into the score in its UI state. The synthetic landmarks put four proportions at
 * phi and one at half of it, which must score 4.7. The same list cut to 60 points must score 0.
 * All background work shares one IO scope, which is cancelled after the test.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.app.Application
import android.graphics.PointF
import android.graphics.Rect
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoSerializer
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.di.AiFiltersModule
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.ShareManager
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.renvivel.perfectlib.FaceAlignmentData
import com.renvivel.perfectlib.FaceData
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox

@RunWith(RobolectricTestRunner::class)
class GoldenRatioViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    /**
     * IO scope shared by the data store, the manager and the user repository; cancelled in
     * tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        scope.cancel()
    }

    /** Landmarks (image coordinates, y down) whose five proportions are all phi but the eyes' (half of it). */
    private fun landmarks(): List<PointF> {
        // 84 points at the origin; only the indices set below are moved.
        val points = MutableList(84) { PointF(0f, 0f) }
        points[73] = PointF(0f, 161.8f)                      // chin: 161.8 below the face top
        points[66] = PointF(0f, 0f); points[80] = PointF(100f, 0f)
        points[10] = PointF(0f, 61.8f); points[25] = PointF(0f, 61.8f)   // brow tips
        points[41] = PointF(0f, 123.6f); points[50] = PointF(0f, 123.6f) // lower lip
        points[37] = PointF(0f, 71.8f); points[38] = PointF(10f, 71.8f)  // eye corners
        points[35] = PointF(0f, 77.98f)
        points[39] = PointF(0f, 0f); points[43] = PointF(8.09f, 0f)      // eye width ratio 0.809
        points[5] = PointF(0f, 0f); points[9] = PointF(10f, 0f); points[20] = PointF(20f, 0f)
        return points
    }

    /**
     * Wraps the points in alignment data whose m_is_data_valid flag is set.
     */
    private fun alignment(points: List<PointF>) =
        FaceAlignmentData.Impl(CLShowAlignFilter.ShowAlignData().apply { m_is_data_valid = true }, points)

    @Test
    fun faceProportionsGiveTheGoldenRatioScore() {
        // Every dependency is a real app class on the test context; the saved state opens the
        // screen from home with free access.
        val viewModel = GoldenRatioViewModel(
            ProcessingPhotoStore(
                DataStoreFactory.create(
                    serializer = ProcessingPhotoSerializer(SerializationModule.provideJson()),
                    scope = scope,
                    produceFile = { context.dataStoreFile("ProcessingPhoto.json") }
                )
            ),
            PhotoMakeupManager(scope, Dispatchers.Main, Analytics(context)),
            context,
            AiFiltersModule.provideMileTiaController(context),
            CosmoImageLoader(context),
            BitmapCache(context, Dispatchers.IO),
            SavedStateHandle(mapOf("sectionId" to "home", "access" to "free")),
            ShareManager(context),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            Analytics(context),
        )
        // A 100 by 200 face box at the origin, reused for both calls.
        val face = Rect(0, 0, 100, 200)

        // The eye ratio of 0.809 is half of 1.618, a deviation of 0.5 in one of five proportions,
        // and 0.5 divided by 5 gives the average of 0.1.
        viewModel.updateFaceScore(FaceData(face, alignment(landmarks()), 0))
        // Four proportions at phi and one half off: an average deviation of 0.1 scores 4.7.
        assertEquals(4.7f, viewModel.uiStateFlow.value.goldenRatioScore, 1e-6f)

        // Keeping only the first 60 points drops the chin and the other indices from 60 up that
        // were set above. The score falls to 0 rather than keeping the previous 4.7.
        viewModel.updateFaceScore(FaceData(face, alignment(landmarks().take(60)), 0))
        assertEquals(0f, viewModel.uiStateFlow.value.goldenRatioScore, 1e-6f)
    }
}
