package com.elvalia.aifilterslib.operations.superres

import aiserver.LocalAiServer
import app.imagesource.ImageSource
import app.superres.SuperResResult
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import logging.LogSink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SuperResControllerTest {

    private lateinit var server: LocalAiServer

    @Before
    fun startServer() {
        server = LocalAiServer.start()
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    private fun controller(): SuperResController {
        val config = AiFiltersConfig(
            AiFiltersDefaults.apolloConfig,
            AiFiltersDefaults.apiEndpoints,
            AiFiltersConfig.AppConfig("beauty.makeup.cosmo.app", false),
            AiFiltersConfig.PollingConfig(5, 20L),
            false
        )
        val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
        return SuperResController(RuntimeEnvironment.getApplication(), config, LogSink(false, null), retrofit)
    }

    @Test
    fun originalImageGoesThroughSignedUrlUploadAndStatePoll() = runBlocking {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }

        val result = controller().applySuperRes(ImageSource.FromOriginalImage("token", photo))

        assertTrue(result.toString(), result is SuperResResult.Succeeded)
        val url = (result as SuperResResult.Succeeded).resultUrl
        assertArrayEquals(photo.readBytes(), URL(url).readBytes())
    }

    @Test
    fun unknownCorrelationFailsTheGeneratedImagePath() = runBlocking {
        val result = controller().applySuperRes(ImageSource.FromGeneratedImage("token", "no-such-id", "image.jpg"))

        assertTrue(result.toString(), result is SuperResResult.Failed)
    }
}
