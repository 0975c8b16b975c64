/*
 * Builds ExternalPhotosRepository with a paging-source factory that records each source it
 * creates. The test collects allPhotos on another dispatcher, invalidates the latest source once
 * the first list arrives, and expects a second list. The DAO finds nothing and drops inserts.
 */
package beauty.makeup.cosmo.app.data.externalphotos

import beauty.makeup.cosmo.app.utils.BeautyFaceDetector
import beauty.makeup.cosmo.app.utils.ThumbnailUtils
import beauty.makeup.cosmo.app.utils.file.provider.PathProvider
import dao.DetectedPhotoDao
import detection.FaceScanResult
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExternalPhotosRepositoryTest {

    @Test
    fun thePhotoListLoadsAgainWhenItsSourceIsInvalidated() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val io = Dispatchers.IO
        val sources = CopyOnWriteArrayList<ExternalPhotosPagingSource>()
        val dao = object : DetectedPhotoDao {
            override fun find(path: String): FaceScanResult? = null
            override fun insert(result: FaceScanResult) {}
        }
        // The factory appends each new source to sources, so the test can reach the one now
        // serving the flow. CopyOnWriteArrayList lets the test thread read it while IO threads
        // append.
        val repository = ExternalPhotosRepository(
            { ExternalPhotosPagingSource(ExternalPhotosDataSource(PathProvider(context), context, io), io).also { sources += it } },
            BeautyFaceDetector(), dao, ThumbnailUtils(context, io), io,
        )

        val lists = AtomicInteger()
        // take(2) ends collection after two lists, so await returns only once the reload has
        // emitted.
        val collecting = async(Dispatchers.Default) { repository.allPhotos.take(2).collect { lists.incrementAndGet() } }
        // Waits for the first list, so the source being invalidated is one that has already
        // produced a list.
        withTimeout(5_000) { while (lists.get() == 0) delay(10) }
        sources.last().invalidate()
        withTimeout(5_000) { collecting.await() }

        assertEquals(2, lists.get())
    }
}
