/*
 * Drives CheckResultUseCase against the local AI server rule and an in-memory Room database. Each
 * test starts a creation through the signed URL data source, inserts a pending row keyed by the
 * returned correlation id, runs the use case once, and reads the row back. Whether a job completes
 * depends on whether the photo and the completed marker were uploaded. Video rows created three
 * hours earlier are deleted both when the poll finds the job running and when the server cannot be
 * reached.
 */
package cosplay.ai.talnerix.common.usecase

import aiserver.LocalAiServerRule
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.install.InstallAgeTracker
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLAPI
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageApi
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRequest
import com.google.gson.Gson
import cosplay.GenerateCosplaySignedURLResponse
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.repository.CosplayResultDatabaseRepository
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultApiHelperImpl
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultService
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A pending creation in the results database is polled against the local AI server: once its
 * photos are uploaded, the result is stored on the row; a cancel reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class CheckResultUseCaseTest {

    /**
     * The rule runs the local AI server around each test; server reads it through the getter on
     * each access.
     */
    @get:Rule
    val ai = LocalAiServerRule()
    private val server get() = ai.server
    private lateinit var database: CosplayResultsDatabase
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val gson = Gson()

    @Before
    fun setUp() {
        // In memory, so each test starts with empty tables. Main-thread queries are allowed
        // because the repository is called directly from the test's runBlocking.
        database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        database.close()
    }

    private fun retrofit(baseUrl: String) =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()

    /** Starts a one-photo cosplay creation on the server and uploads its photo; returns its id. */
    private fun startCreation(photo: File, upload: Boolean): String = runBlocking {
        val http = retrofit("https://localhost/")
        val signed = SignedURLRemoteDataSource(gson, http.create(SignedURLAPI::class.java), AiFiltersDefaults.apiEndpoints.signedUrl.prodUrl)
            .getSignedUrl(
                SignedURLRemoteRequest(
                    """{"operation_type":"cosplay","app_id":"beauty.makeup.cosmo.app","cosplay":{"input_image_count":1,"selection":[{"prompt_id":"p1","output_image_count":1}]}}"""
                        .toRequestBody("application/json".toMediaType()),
                    GenerateCosplaySignedURLResponse::class.java
                )
            )
        // A failure result stops the test here with a ClassCastException.
        val response = (signed as SignedURLResult.Success).data
        if (upload) {
            val uploads = UploadImageRemoteDataSource(http.create(UploadImageApi::class.java))
            // The photo goes to the first upload URL, and an empty JSON file goes to completedUrl.
            // The other tests skip both uploads, and their jobs stay running.
            uploads.uploadImage(UploadImageRequest(response.uploadUrls!!.first()!!.uploadUrl!!, photo))
            uploads.uploadImage(UploadImageRequest(response.completedUrl!!, File.createTempFile("done", ".json").apply { writeText("{}") }))
        }
        response.correlationId!!
    }

    /**
     * Result polling and cancel use AiFiltersDefaults.baseUrl plus a trailing slash, which
     * Retrofit requires of a base URL.
     */
    private fun api() = GalbeRioResultApiHelperImpl(
        retrofit(AiFiltersDefaults.baseUrl + "/").create(GalbeRioResultService::class.java)
    )

    @Test
    fun completedCreationIsStoredOnItsRow() = runBlocking {
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val correlationId = startCreation(photo, upload = true)
        val repository = CosplayResultDatabaseRepository(database)
        // The fourth argument is the creation time. 1L is long before now, yet a completed cosplay
        // job is stored rather than dropped.
        val pending = CosplayResultEntity(null, "token", correlationId, 1L, false, "cosplay", UploadArgument(collection_id = "office"), null, null)
        repository.insertCosplayResult(pending)

        // Invoked once with the row just read back; it polls the server and writes the outcome to
        // the repository before returning.
        CheckResultUseCase(InstallAgeTracker(app), GalbeRioResultUseCase(api()), repository)(
            CheckResultUseCase.Param("beauty.makeup.cosmo.app", "cosplay", cosplayResultEntity = repository.getCosplayResult(correlationId))
        )

        val stored = repository.getCosplayResult(correlationId)!!
        assertTrue(stored.isUploaded)
        assertEquals("COSPLAY_DREAMBOOTH_PROCESS_COMPLETED", stored.resultUiData!!.process!!.sub_state)
        val url = stored.resultUiData!!.content!!.single()!!.image_urls!!.single()
        // The result URL serves the same bytes 7, 8, 9 that were uploaded as the photo.
        assertArrayEquals(photo.readBytes(), URL(url).readBytes())
    }

    @Test
    fun creationStillRunningLeavesTheRowPending() = runBlocking {
        val correlationId = startCreation(File.createTempFile("face", ".jpg"), upload = false)
        val repository = CosplayResultDatabaseRepository(database)
        // Created now, so the age rule cannot apply; only the running job keeps resultUiData null.
        repository.insertCosplayResult(CosplayResultEntity(null, "token", correlationId, System.currentTimeMillis(), false, "cosplay", UploadArgument(), null, null))

        CheckResultUseCase(InstallAgeTracker(app), GalbeRioResultUseCase(api()), repository)(
            CheckResultUseCase.Param("beauty.makeup.cosmo.app", "cosplay", cosplayResultEntity = repository.getCosplayResult(correlationId))
        )

        assertNull(repository.getCosplayResult(correlationId)!!.resultUiData)
    }

    @Test
    fun videoStillRunningAfterThreeHoursIsDropped() = runBlocking {
        val correlationId = startCreation(File.createTempFile("face", ".jpg"), upload = false)
        val repository = CosplayResultDatabaseRepository(database)
        // 3 × 60 × 60 × 1000 = 10,800,000 ms; the L suffix makes the product a Long.
        val threeHoursAgo = System.currentTimeMillis() - 3 * 60 * 60 * 1000L
        repository.insertAiVideoResult(AiVideoResultEntity(null, "token", correlationId, threeHoursAgo, false, "ai-mix-video", UploadAiVideoArgument(), null, null))

        CheckResultUseCase(InstallAgeTracker(app), GalbeRioResultUseCase(api()), repository)(
            CheckResultUseCase.Param("beauty.makeup.cosmo.app", "ai-mix-video", aiVideoResultEntity = repository.getAiVideoResult(correlationId))
        )

        // The row is deleted, not left pending.
        assertNull(repository.getAiVideoResult(correlationId))
    }

    @Test
    fun videoUnreachableAfterThreeHoursIsDropped() = runBlocking {
        val repository = CosplayResultDatabaseRepository(database)
        val threeHoursAgo = System.currentTimeMillis() - 3 * 60 * 60 * 1000L
        // No server job exists for c1; the row exists only in the local database.
        repository.insertAiVideoResult(AiVideoResultEntity(null, "token", "c1", threeHoursAgo, false, "ai-mix-video", UploadAiVideoArgument(), null, null))
        // Nothing listens on the discard port, so the poll fails.
        val offline = GalbeRioResultApiHelperImpl(retrofit("http://127.0.0.1:9/").create(GalbeRioResultService::class.java))

        CheckResultUseCase(InstallAgeTracker(app), GalbeRioResultUseCase(offline), repository)(
            CheckResultUseCase.Param("beauty.makeup.cosmo.app", "ai-mix-video", aiVideoResultEntity = repository.getAiVideoResult("c1"))
        )

        // A failed poll on a three-hour-old video row also deletes it.
        assertNull(repository.getAiVideoResult("c1"))
    }

    @Test
    fun cancelReachesTheServer() = runBlocking {
        val correlationId = startCreation(File.createTempFile("face", ".jpg"), upload = false)

        // Cancel is sent with only the correlation id and the operation type.
        val result = CancelUseCase(api()).cancel(CancelUseCase.Param(correlationId, "cosplay"))

        assertTrue(result.toString(), result is NetworkResponse.Success)
        // getValue throws if the server never saw this id, so this also shows startCreation
        // registered the job.
        assertTrue(server.jobs.getValue(correlationId).cancelled)
    }
}
