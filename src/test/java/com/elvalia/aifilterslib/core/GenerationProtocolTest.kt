/*
 * Drives each data source of one generation against the local AI server rule. Every source is
 * built from one Gson and one Retrofit, with its URL taken from AiFiltersDefaults' endpoints. The
 * main case runs the cosplay protocol in order: signed URLs, one upload per URL, and a state poll
 * that must fail before the completion marker is uploaded and succeed after it, then a cancel. Two
 * cases cover failure answers. The last case replaces the network with a fixed two-event transport
 * to show the request filter choosing which event counts.
 */
package com.elvalia.aifilterslib.core

import aiserver.LocalAiServerRule
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.network.NetworkTransport
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.SubscribeEventSubscription
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.ApolloFetchResult
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSourceRequest
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.ApolloSubscriptionService
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteResult
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLAPI
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSourceRequest
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageApi
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageResult
import com.google.gson.Gson
import cosplay.GenerateCosplaySignedURLResponse
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The library's signed URL, upload, state poll and cancel data sources against the local AI
 * server, reached through AiFiltersDefaults' base URL setting, and its state subscription over a
 * transport that plays set events.
 */
class GenerationProtocolTest {

    @get:Rule
    val ai = LocalAiServerRule()
    private val server get() = ai.server
    private val gson = Gson()
    /**
     * Retrofit needs a base URL to build. Each data source below is handed its own endpoint URL.
     */
    private val retrofit = Retrofit.Builder().baseUrl("https://localhost/").addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * A getter, so the endpoints are read at call time, after the rule has started the server,
     * rather than when the test object is constructed.
     */
    private val endpoints get() = AiFiltersDefaults.apiEndpoints

    private fun json(body: String) = body.toRequestBody("application/json".toMediaType())

    /**
     * Three polls 10 ms apart with no start delay keep a pending job from holding the test for
     * long. The filter accepts every response.
     */
    private fun stateRequest(correlationId: String) = StateFetchRemoteDataSourceRequest(
        appID = "beauty.makeup.cosmo.app", appPlatform = "ANDROID", operationType = "cosplay",
        correlationID = correlationId, stateName = "COSPLAY_DREAMBOOTH_PROCESS_COMPLETED",
        responseType = Any::class.java, filter = { true }, pollingCount = 3, pollingInterval = 10L,
        startDelay = 0L, imageId = null
    )

    @Test
    fun cosplayGenerationRunsFromSignedUrlToCompletedState() = runBlocking {
        val signedUrls = SignedURLRemoteDataSource(gson, retrofit.create(SignedURLAPI::class.java), endpoints.signedUrl.prodUrl)
        // The body asks for two input images and one prompt. The assert below expects exactly two
        // upload URLs back.
        val signed = signedUrls.getSignedUrl(
            SignedURLRemoteRequest(
                json("""{"operation_type":"cosplay","app_id":"beauty.makeup.cosmo.app","cosplay":{"input_image_count":2,"selection":[{"prompt_id":"p1","output_image_count":1}]}}"""),
                GenerateCosplaySignedURLResponse::class.java
            )
        )
        val response = (signed as SignedURLResult.Success).data
        assertEquals(2, response.uploadUrls!!.size)

        val uploads = UploadImageRemoteDataSource(retrofit.create(UploadImageApi::class.java))
        // Four known bytes, so the file served later can be compared byte for byte.
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The same photo goes to both upload URLs, and each upload must return Success.
        response.uploadUrls!!.forEach { assertEquals(UploadImageResult.Success, uploads.uploadImage(UploadImageRequest(it!!.uploadUrl!!, photo))) }

        val states = StateFetchRemoteDataSource(gson, retrofit.create(StateFetchApi::class.java), endpoints.stateFetchUrl.prodUrl)
        // Polled before the completion marker exists, the state must come back Failed; the
        // result's text serves as the assert message.
        val pending = states.fetchState(stateRequest(response.correlationId!!))
        assertTrue(pending.toString(), pending is StateFetchResult.Failed)

        // After this file is uploaded to completedUrl, the same poll is expected to succeed. Its
        // content is only an empty JSON object.
        val marker = File.createTempFile("upload_completed", ".json").apply { writeText("{}") }
        uploads.uploadImage(UploadImageRequest(response.completedUrl!!, marker))
        val done = states.fetchState(stateRequest(response.correlationId!!)) as StateFetchResult.Success
        // Two signed URLs come back, and the first one serves exactly the uploaded photo's bytes.
        assertEquals(2, done.signedUrls!!.size)
        assertArrayEquals(photo.readBytes(), URL(done.signedUrls!!.first()).readBytes())

        // The cancel endpoint is the state URL with /cancel appended.
        val cancel = CancelRemoteDataSource(retrofit.create(CancelApi::class.java), endpoints.stateFetchUrl.prodUrl + "/cancel")
        assertEquals(CancelRemoteResult.Success, cancel.cancel(CancelRequest("cosplay", response.correlationId!!)))
    }

    @Test
    fun rejectedSignedUrlRequestIsAnAuthError() = runBlocking {
        val signedUrls = SignedURLRemoteDataSource(gson, retrofit.create(SignedURLAPI::class.java), endpoints.signedUrl.prodUrl)

        // An empty JSON body carries no app id at all.
        val result = signedUrls.getSignedUrl(SignedURLRemoteRequest(json("{}"), Any::class.java))

        val error = (result as SignedURLResult.Failed).error
        // Both the error kind and its INVALID_APP_ID type must match.
        assertTrue(error is SignedURLError.AuthError && error.type == SignedURLError.AuthError.Type.INVALID_APP_ID)
    }

    @Test
    fun failedProcessEndsThePoll() = runBlocking {
        val states = StateFetchRemoteDataSource(gson, retrofit.create(StateFetchApi::class.java), endpoints.stateFetchUrl.prodUrl)

        // The server has no job under this id. The poll result must carry
        // SubscribeEventError.Error.
        val result = states.fetchState(stateRequest("unknown"))

        assertTrue((result as StateFetchResult.Failed).error is SubscribeEventError.Error)
    }

    @Test
    fun subscribedStateSkipsEventsTheRequestFilterRejects() = runBlocking {
        // Builds a COMPLETED event for correlation c1. Its map holds the given name and is what
        // the request filter sees. Its list holds only that name and comes back as signedUrls,
        // which shows which event was taken.
        fun event(name: String) = SubscribeEventSubscription.SubscribeEventData(SubscribeEventSubscription.SubscribeEvent(
            "c1", mapOf("name" to name), SubscribeEventSubscription.ProcessState("c1", 0.0, "COMPLETED", "DONE"), listOf(name)))
        // Ignores the request and replays the same two events for any operation, so "first" always
        // arrives before "second".
        val transport = object : NetworkTransport {
            // The events are built for one operation type while execute is generic, so the cast
            // cannot be checked.
            @Suppress("UNCHECKED_CAST")
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> =
                listOf(event("first"), event("second")).map { ApolloResponse.Builder(request.operation, request.requestUuid, it as D).build() }.asFlow()
            override fun dispose() {}
        }
        // The same fake transport serves both plain and subscription calls.
        val apollo = ApolloClient.Builder().networkTransport(transport).subscriptionNetworkTransport(transport).build()
        val source = StateFetchApolloDataSource(ApolloSubscriptionService(apollo, gson))

        // The filter passes only the event named second, so the first event must be skipped for
        // the assert below to hold.
        val result = source.fetchState(StateFetchApolloDataSourceRequest("c1", "DONE", Map::class.java) { it["name"] == "second" })

        assertEquals(listOf("second"), (result as ApolloFetchResult.Success).response.signedUrls)
    }
}
