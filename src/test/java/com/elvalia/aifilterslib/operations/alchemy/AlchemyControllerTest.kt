/*
 * Builds the alchemy controller from the app context, the shared test config, a LogSink and a
 * Retrofit builder with only a Gson converter. It then calls applyAlchemy with a DepthMap request.
 * The success case inspects the server's job table to see what the controller actually sent. The
 * failure case hands it a file that no longer exists.
 */
package com.elvalia.aifilterslib.operations.alchemy

import aiserver.LocalAiServerRule
import alchemy.result.AlchemyResult
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.alchemy.AlchemyRequest
import com.elvalia.aifilterslib.testConfig
import com.elvalia.aifilterslib.operations.alchemy.controller.AlchemyController
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemyOperationType
import java.io.File
import kotlinx.coroutines.runBlocking
import logging.LogSink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The depth map of a photo is made through the alchemy controller against the local AI server:
 * signed URL, upload of the photo, state poll, and the finished state gives a result URL.
 */
@RunWith(RobolectricTestRunner::class)
class AlchemyControllerTest {

    @get:Rule
    val ai = LocalAiServerRule()
    private val server get() = ai.server

    @Test
    fun depthMapComesBackFromTheServer() = runBlocking {
        val config = testConfig()
        val controller = AlchemyController(
            ApplicationProvider.getApplicationContext<Application>(),
            config,
            LogSink(false) {},
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
        )
        // Three known bytes, compared later with what the server stored.
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }

        val result = controller.applyAlchemy(AlchemyRequest(null, photo, AlchemyOperationType.DepthMap))

        assertTrue(result.toString(), result is AlchemyResult.Success)
        // single() also fails the test if the controller created no job or more than one.
        val job = server.jobs.values.single()
        assertEquals("alchemy", job.operationType)
        // The job's only image name must map to exactly the photo's bytes.
        assertArrayEquals(photo.readBytes(), job.files[job.images.single()])
    }

    @Test
    fun aFailedUploadComesBackAsFailed() = runBlocking {
        val controller = AlchemyController(
            ApplicationProvider.getApplicationContext<Application>(),
            testConfig(),
            LogSink(false) {},
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
        )
        // The photo is gone by the time it is uploaded, so the upload fails.
        val photo = File.createTempFile("face", ".jpg").apply { delete() }

        // Same request as the success case; only the missing file differs.
        val result = controller.applyAlchemy(AlchemyRequest(null, photo, AlchemyOperationType.DepthMap))

        // The failure must come back as a Failed value. A thrown exception would fail the test
        // instead.
        assertTrue(result.toString(), result is AlchemyResult.Failed)
    }
}
