/*
 * Runs a full cosplay creation with two photos through the app's own entry point and collects
 * every state the flow emits. The before hook puts a plain UserIdSender into EventBox. The after
 * hook clears it, along with the AiFilters instance and the generation database, closing the
 * database before dropping it, so the next test builds fresh ones. The asserts check the emitted
 * states, the server's job and its stored bytes, and that the generation can be read back by its
 * id.
 */
package com.elvalia.aifilterslib.operations.cosplay

import aiserver.LocalAiServerRule
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cosplay.GenerationInput
import app.generation.GenerationResult
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import cosplay.ai.talnerix.common.di.ControllerModule
import cosplay.ai.talnerix.common.usecase.AiCreationUseCaseGenerate
import cosplay.core.prefs.CosplayPrefs
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.UserIdSender
import net.elvalia.analyticslib.eventbox.EventBox
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A cosplay creation as the app starts it (AiCreationUseCaseGenerate through ControllerModule and
 * AiFilters) against the local AI server: signed URL, one upload per photo and the completion
 * file, then the generation is kept in the library's store.
 */
@RunWith(RobolectricTestRunner::class)
class CosplayCreationTest {

    @get:Rule
    val ai = LocalAiServerRule()
    private val server get() = ai.server

    @Before
    fun startServer() {
        EventBox.eventBox = UserIdSender()
    }

    @After
    fun stopServer() {
        EventBox.eventBox = null
        AiFilters.instance = null
        CosplayGenerationDatabase.instance?.close()
        CosplayGenerationDatabase.instance = null
    }

    @Test
    fun creationUploadsEachPhotoAndIsStored() = runBlocking {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val controllerModule = ControllerModule(application, CosplayPrefs(application))
        // Each photo starts with its own index byte, so the two files differ. The byte check below
        // then proves the second photo landed under the second image name.
        val photos = listOf(1, 2).map { n ->
            File.createTempFile("face$n", ".jpg").apply { writeBytes(byteArrayOf(n.toByte(), 7, 7)) }
        }

        // toList collects until the flow completes, so the test waits for the whole generation to
        // end.
        val states = AiCreationUseCaseGenerate(controllerModule).executeCosplay(
            AiCreationUseCaseGenerate.ParamCosplay(
                GenerationInput.WithUserImage(
                    invoiceToken = "token-1",
                    gender = "female",
                    selections = listOf(GenerationInput.Selection("prompt-1", 4)),
                    files = photos,
                    skinColor = "light"
                )
            )
        ).toList()

        assertEquals(GenerationResult.Idle, states.first())
        // The third state emitted must read Uploading(2, 2).
        assertEquals(GenerationResult.Uploading(2, 2), states[2])
        // The last state must be Success, and its correlation id is the key into the server's job
        // table.
        val correlationId = (states.last() as GenerationResult.Success).correlationID
        val job = server.jobs.getValue(correlationId)
        assertEquals("cosplay", job.operationType)
        // The server must hold the job as complete.
        assertTrue(job.isComplete)
        // Reads the second photo back from the server by its stored image name.
        assertArrayEquals(photos[1].readBytes(), URL("${server.baseUrl}/files/$correlationId/${job.images[1]}").readBytes())
        // A controller made from the same module must find the generation by that correlation id.
        assertEquals(correlationId, controllerModule.createCosplayController().getGeneration(correlationId).generation.correlationID)
    }
}
