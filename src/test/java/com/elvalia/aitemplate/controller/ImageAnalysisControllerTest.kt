/*
 * Starts a JDK HttpServer on a free local port that answers four paths with canned bodies. It
 * records each request body under its method and path. The library is pointed at this server
 * through the AiFiltersDefaults base URL property. The controller then runs its full path of
 * signed URL, upload, process and state read. The test checks the parsed season, the uploaded
 * bytes, and the correlation id and asset list in the process request.
 */
package com.elvalia.aitemplate.controller

import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ImageAnalysisControllerTest {

    /**
     * Target type for the state's llm_response, which parses from {"season":"autumn"}.
     */
    data class Season(val season: String)

    /**
     * Port 0 lets the system pick a free port, which is read back later from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = mutableMapOf<String, ByteArray>()

    @After
    fun tearDown() {
        server.stop(0)
        /**
         * System properties are global to the JVM, so this one is cleared for later tests.
         */
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
    }

    @Test
    fun sendsUploadsAppliesAndReadsTheAnalysisFromTheConfiguredServer() = runBlocking {
        val base = "http://127.0.0.1:${server.address.port}"
        // The signed URL reply points the upload at this same server, so the PUT is recorded as
        // well.
        val replies = mapOf(
            "/llm-process/signed-url" to """{"data":{"correlation_id":"c1","content":{"images":[{"signed_url":"$base/upload/0","asset_url":"asset-0"}]}}}""",
            "/upload/0" to "",
            "/llm-process/process" to "",
            "/llm-process/state" to """{"data":{"context":{"llm_response":{"season":"autumn"}}}}""",
        )
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            // A repeated method and path would overwrite the earlier body.
            received["${ex.requestMethod} $path"] = ex.requestBody.readBytes()
            val body = (replies[path] ?: "").toByteArray()
            // A length of -1 sends headers with no body. Paths without a canned reply get 404.
            ex.sendResponseHeaders(if (path in replies) 200 else 404, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.write(body)
            ex.close()
        }
        server.start()
        // Set after the server is listening and before the controller is built.
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, base)

        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val config = ImageAnalysisConfig(
            api = ImageAnalysisConfig.API(ImageAnalysisConfig.Url()),
            applyAPI = ImageAnalysisConfig.ApplyAPI(ImageAnalysisConfig.Url()),
            fetchAPI = ImageAnalysisConfig.FetchAPI(ImageAnalysisConfig.Url()),
            isDebugMode = false,
        )
        val result = ImageAnalysisController(config).getImageAnalysis(
            ImageAnalysisRequestModel(invoice_token = null, app_id = "app", wizard = ImageAnalysisRequestModel.Wizard("1")),
            arrayListOf(photo),
            "color_analysis",
            Season::class.java,
        )

        assertEquals(ImageAnalysisDomainWrapper.Success(Season("autumn")), result)
        // The upload must be a PUT to the signed URL carrying the photo's exact bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), received["PUT /upload/0"])
        val applied = String(received.getValue("POST /llm-process/process"))
        // The process call must carry the correlation id and asset URL from the signed URL reply.
        // The full body serves as the assert message.
        assertTrue(applied, applied.contains("\"correlation_id\":\"c1\"") && applied.contains("\"assets\":[\"asset-0\"]"))
    }
}
