/*
 * Builds the edit-person view model by hand from real collaborators. Its results repository sits
 * on an in-memory Room database, and a local AI server and a local payment server answer its
 * network calls. setUp starts both servers, points the AI filters and PayBox libraries at them
 * through system properties, replaces the analytics EventBox with a reflective proxy, and
 * initializes PayBox. tearDown undoes each of those global changes. Each test calls a suspend
 * method of the view model inside runBlocking, then checks the rows the repository stored and the
 * jobs the AI server recorded, which are linked through the stored correlation id.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import aiserver.LocalAiServer
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigDataSource
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigRepository
import beauty.makeup.cosmo.app.data.cosplay.CosplayGsonProvider
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import beauty.makeup.cosmo.app.data.media.ImageProcessor
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.utils.NetworkChecker
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.cosplaylib.share.saver.NamedBitmapSaver
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import com.google.mlkit.vision.face.FaceDetection
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.repository.CosplayResultDatabaseRepository
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.talnerix.common.di.ControllerModule
import cosplay.ai.talnerix.common.usecase.AiCreationUseCaseGenerate
import cosplay.core.prefs.CosplayPrefs
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.LocalPaymentServer

/**
 * The edit step's generate path: the view model sends the person's photo through the use case to
 * the local AI server, then stores the creation for the history screen.
 */
@RunWith(RobolectricTestRunner::class)
class EditPersonViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * SupervisorJob keeps one failed child from cancelling the others. The scope is only handed to
     * UserRepository and is cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * An in-memory database starts empty for each test and disappears when it is closed.
     * Main-thread queries are allowed because the tests read the repository directly from the
     * runBlocking thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Assigned in setUp, which JUnit runs before each test, and closed in tearDown.
     */
    private lateinit var server: LocalAiServer
    private lateinit var payments: LocalPaymentServer

    @Before
    fun setUp() {
        server = LocalAiServer.start()
        payments = LocalPaymentServer.start()
        // These properties carry the local servers' base URLs. They are set before PayBox is
        // initialized below and before any view model is built.
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, payments.baseUrl)
        // The proxy answers three EventSender methods by name with fixed session and user values.
        // Every other call returns null.
        EventBox.eventBox = Proxy.newProxyInstance(EventSender::class.java.classLoader, arrayOf(EventSender::class.java)) { _, method, _ ->
            when (method.name) {
                "getSessionData" -> flowOf(SessionData(2, "session-1"))
                "getUserID" -> flowOf("user-1")
                "getSessionId" -> "session-1"
                else -> null
            }
        } as EventSender
        LibraryInitializer(app).initialize(PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION, errorCallback = null, loggingCallback = null))
    }

    @After
    fun tearDown() {
        // Everything setUp or the view model made global is reset here: the scope, the database,
        // EventBox, the AiFilters and CosplayGenerationDatabase singletons, and both properties.
        // The servers are closed last. These are static, so clearing them keeps the next test from
        // reusing objects built against this test's servers.
        scope.cancel()
        database.close()
        EventBox.eventBox = null
        AiFilters.instance = null
        CosplayGenerationDatabase.instance?.close()
        CosplayGenerationDatabase.instance = null
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        payments.close()
        server.close()
    }

    /**
     * The same repository is handed to the view model and read by the tests, so the tests see
     * exactly the rows the view model inserted.
     */
    private val repository = CosplayResultDatabaseRepository(database)

    /**
     * Each call returns a new view model built only from real objects, with Dispatchers.IO as its
     * dispatcher.
     */
    private fun viewModel() = EditPersonViewModel(
        CosplayGsonProvider(app),
        AiCreationUseCaseGenerate(ControllerModule(app, CosplayPrefs(app))),
        AllPathsConfigRepository(Dispatchers.IO, AllPathsConfigDataSource(app, Dispatchers.IO), FirebaseLocalDataSource(app)),
        repository,
        Dispatchers.IO,
        AnalyticsEventData(),
        CosmoImageLoader(app),
        UserRepository(scope, UserLocalDataSource(app), CountryDataSource(app)),
        ImageProcessor(app, NamedBitmapSaver(app, "edit-person")),
        NetworkChecker(app),
        FaceDetection.getClient(),
        Analytics(app),
    )

    @Test
    fun generateUploadsThePhotoAndStoresTheCreation() = runBlocking {
        val viewModel = viewModel()
        viewModel.updateSelectedItem { it.copy(gender = Gender.Female) }
        // The three bytes are not a real image. The assertion below compares the exact bytes, so
        // the upload must forward the file unchanged.
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(3, 1, 4)) }
        // The two selections differ only in prompt and gender, so the request shows which genders
        // were sent.
        val selections = listOf(
            GalbeRioSelectionLocal("prompt-f", "Office", "female", 2, null),
            GalbeRioSelectionLocal("prompt-m", "Office", "male", 2, null),
        )

        // The assertions run as soon as this call returns, so it must have finished both the
        // upload and the database insert by then.
        viewModel.generateCosplay("token-1", listOf(photo), selections, null, null)

        // single() proves exactly one creation was stored. getValue throws if the server has no
        // job under that correlation id.
        val stored = repository.getAllCosplayResults().single()
        val job = server.jobs.getValue(stored.correlation_id!!)
        assertEquals("cosplay", job.operationType)
        assertTrue(job.isComplete)
        // job.images names the one uploaded file, and job.files maps that name to the bytes
        // received.
        assertArrayEquals(photo.readBytes(), job.files.getValue(job.images.single()))
        // Only the selections of the person's gender are asked for.
        assertTrue(job.request.toString().contains("prompt-f"))
        assertTrue(!job.request.toString().contains("prompt-m"))
        assertEquals(UploadState.UploadNoneState.INSTANCE, viewModel.uiStateFlow.value.activeDialog)
    }

    @Test
    fun aiMixSendsEverySelectionAndStoresThePeopleOnly() = runBlocking {
        val viewModel = viewModel()
        // With this deeplink route, generateByMode is expected to run an ai-mix. The route is also
        // kept in the stored upload argument, as checked below.
        viewModel.setSharedData(SharedData(Deeplink("wellaRia", null, null, null, null, null), null, null))
        viewModel.updateSelectedItem { it.copy(gender = Gender.Female) }
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(2, 7, 1)) }
        val selections = listOf(
            GalbeRioSelectionLocal("prompt-f", "Mix", "female", 2, null),
            GalbeRioSelectionLocal("prompt-m", "Mix", "male", 2, null),
        )

        // The outer list holds one photo list for each person, here one person with one photo.
        viewModel.generateByMode("token-1", listOf(listOf(photo)), selections, null, null)

        val stored = repository.getAllCosplayResults().single()
        val job = server.jobs.getValue(stored.correlation_id!!)
        assertEquals("ai-mix", job.operationType)
        assertArrayEquals(photo.readBytes(), job.files.getValue(job.images.single()))
        // Unlike a cosplay, an ai-mix asks for the selections of either gender.
        assertTrue(job.request.toString().contains("prompt-f") && job.request.toString().contains("prompt-m"))
        // Its upload argument keeps the people, not the single person's gender.
        assertEquals("wellaRia", stored.uploadArgument.route)
        assertEquals(null, stored.uploadArgument.genderType)
        // The one person carries the female gender set above.
        assertEquals("female", stored.uploadArgument.peopleList!!.single().gender)
    }

    @Test
    fun singlePersonWithNoPhotosAndNoModelShowsTheUploadError() = runBlocking {
        val viewModel = viewModel()

        // Neither photos nor a model are given, so nothing can be uploaded.
        viewModel.postGalbeRioConfHelper("token-1", null, null, null)

        // An empty job map proves no request reached the AI server before the error dialog was
        // shown.
        assertTrue(server.jobs.isEmpty())
        assertEquals(UploadState.CouldNotUploadError.INSTANCE, viewModel.uiStateFlow.value.activeDialog)
    }
}
