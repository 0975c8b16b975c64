/*
 * Builds the filters controller from the app context, Gson, a Retrofit builder, a LogSink and the
 * shared test config. It then makes two calls in order: getV3Filters, whose result supplies the
 * filter, the face and the image id, then applyFilter with those values. EventBox holds a plain
 * UserIdSender during the test and is cleared afterwards.
 */
package com.elvalia.aifilterslib.operations.miletia

import aiserver.LocalAiServerRule
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ai.filters.ApplyFilterRequest
import app.ai.filters.FiltersRequest
import com.elvalia.aifilterslib.testConfig
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.google.gson.Gson
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import logging.LogSink
import miletia.ApplyFilterResult
import miletia.CategoriesResult
import net.elvalia.analyticslib.eventbox.UserIdSender
import net.elvalia.analyticslib.eventbox.EventBox
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A free filter applied through the filters controller against the local AI server: the photo is
 * analysed (its face, image id, filters URL), the server's categories are fetched, the filter is
 * applied to the face and the applied image is served.
 */
@RunWith(RobolectricTestRunner::class)
class MileTiaControllerTest {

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
    }

    @Test
    fun freeFilterIsAppliedToTheFace() = runBlocking {
        val config = testConfig()
        val controller = MileTiaController(
            ApplicationProvider.getApplicationContext<Application>(),
            Gson(),
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()),
            LogSink(false) {},
            config
        )
        val photo = File.createTempFile("face", ".jpg").apply {
            // A face photo from the test resources. The !! fails the test at once if the resource
            // is missing.
            writeBytes(MileTiaControllerTest::class.java.getResourceAsStream("/photos/one-face.jpg")!!.readBytes())
        }

        val analysis = controller.getV3Filters(FiltersRequest(null, photo)) as CategoriesResult.Success
        // single() fails the test unless the server offers exactly one category holding exactly
        // one filter.
        val filter = analysis.categoryData.single().filters.single()
        assertEquals(FilterType.Free, filter.type)
        // The apply request takes its face id from this face and its image id from the same
        // analysis context.
        val face = analysis.context.faceDetails.single()

        val applied = controller.applyFilter(
            ApplyFilterRequest(null, face.faceId!!, filter.id, analysis.context.imageId)
        ) as ApplyFilterResult.Success

        // The applied image's URL serves the uploaded photo byte for byte.
        assertArrayEquals(photo.readBytes(), URL(applied.appliedFilterUrl).readBytes())
        // The controller's processing correlation id must equal the only job id the server holds.
        assertEquals(controller.getProcessingCorrelationID(), server.jobs.keys.single())
    }
}
