/*
 * Runs a remote image analysis in four steps: it sends the analysis request, uploads each local
 * file to the signed URL returned for it, asks the server to apply a filter to the uploaded
 * assets, and then polls for the result, which it converts to the caller's type. execute starts
 * the chain, and each step calls the next one only when it succeeds. Any error wrapper or caught
 * exception ends the chain with ImageAnalysisDomainWrapper.Error. The correlation id from the
 * first response ties the filter and polling calls to the same job. Each step runs on
 * Dispatchers.IO and catches its own exceptions.
 */
package com.elvalia.aitemplate.controller.usecase

import com.google.gson.Gson
import com.elvalia.aitemplate.controller.ImageAnalysisConfig
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterRemoteSource
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchSource
import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisSendSource
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper
import com.elvalia.aitemplate.controller.remote.upload.AppConfigHolder
import com.elvalia.aitemplate.controller.remote.upload.BaseUrlInterceptor
import com.elvalia.aitemplate.controller.remote.upload.UploadImageApi
import com.elvalia.aitemplate.controller.remote.upload.UploadImageApiHelperImpl
import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import converter.ConverterFactoryProvider
import java.io.File

class ImageAnalysisUseCase(
    apiHelper: ImageAnalysisApiHelperImpl,
    apiFetchHelper: ImageAnalysisFetchApiHelperImpl,
    imageAnalysisFetch: ApplyFilterFetchApiHelperImpl,
    private val httpClient: OkHttpClient,
    private val config: ImageAnalysisConfig,
    private val gson: Gson
) {
    /**
     * The concrete helpers are held through their source interfaces, so the rest of the class uses
     * only the calls those interfaces declare.
     */
    private val sendApi: ImageAnalysisSendSource = apiHelper
    private val fetchApi: ImageAnalysisFetchSource = apiFetchHelper
    private val applyFilterApi: ApplyFilterRemoteSource = imageAnalysisFetch

    /**
     * Returns Success only when sending, every upload, the filter call and polling all succeed;
     * otherwise it returns Error.
     */
    suspend fun <T> execute(params: Param<T>): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                when (val result = sendApi.sendImageAnalysisRequest(params.body)) {
                    is ImageAnalysisResponseWrapper.Error -> {
                        ImageAnalysisDomainWrapper.Error()
                    }

                    is ImageAnalysisResponseWrapper.Success -> {
                        // Pairs each returned image with the upload file at the same index, so
                        // uploadFiles needs at least as many entries as there are images. For
                        // example, two images and one file throws IndexOutOfBoundsException, which
                        // the catch below turns into Error. A null signed_url or asset_url throws
                        // the same way, and a null anywhere in the chain returns Error before any
                        // upload starts.
                        val uploadImageDataList = result.data?.data?.content?.images?.mapIndexed { index, it ->
                            UploadImageData(
                                url = it.signed_url!!,
                                file = params.uploadFiles[index],
                                asset = it.asset_url!!
                            )
                        } ?: return@withContext ImageAnalysisDomainWrapper.Error()

                        // A missing correlation id becomes an empty string and is still passed to
                        // the later steps.
                        val correlationId = result.data?.data?.correlation_id.orEmpty()

                        uploadImage(
                            correlationId = correlationId,
                            params = params,
                            uploadImageData = uploadImageDataList
                        )
                    }
                }
            }
        } catch (exception: Exception) {
            // Catches failures from the send call and from building the upload list; the later
            // steps catch their own exceptions.
            exception.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }

    private suspend fun <T> uploadImage(
        correlationId: String,
        params: Param<T>,
        uploadImageData: List<UploadImageData>?
    ): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                // A fresh client and Retrofit instance is built for each image, and each one gets
                // a BaseUrlInterceptor holding that image's signed URL.
                val result = uploadImageData?.map {
                    val builder = httpClient.newBuilder()

                    // In debug mode each upload logs the full request and response bodies.
                    if (config.isDebugMode) {
                        val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                        builder.addInterceptor(interceptor)
                    }

                    // toHttpUrl throws on a malformed signed URL, and that exception ends this
                    // step with Error.
                    val appConfigHolder = AppConfigHolder(it.url.toHttpUrl())

                    builder.addInterceptor(BaseUrlInterceptor().also { it.appConfigHolder = appConfigHolder })

                    val retrofitBuilder =
                        Retrofit.Builder()
                            .baseUrl("https://service.example/")
                            .addConverterFactory(ConverterFactoryProvider.create())
                            .client(builder.build())
                            .build()

                    val uploadImageApi = retrofitBuilder.create(UploadImageApi::class.java)

                    val api =
                        UploadImageApiHelperImpl(
                            uploadImageApi
                        )

                    // The file is streamed as the request body and always labelled image/jpg.
                    val body = it.file.asRequestBody("image/jpg".toMediaType())
                    // Uploads run one after another in list order, and every one is attempted even
                    // when an earlier one fails.
                    return@map api.uploadImage(body)
                }

                // A null upload list gives a null result, so the check is false and the filter
                // step still runs. One failed upload is enough to return Error.
                return@withContext if (result?.any { it is UploadImageFetchResponseWrapper.Error } == true) {
                    ImageAnalysisDomainWrapper.Error()
                } else {
                    return@withContext applyFilter(
                        correlationId = correlationId,
                        params = params,
                        uploadImageData = uploadImageData
                    )
                }
            }
        } catch (exception: Exception) {
            ImageAnalysisDomainWrapper.Error()
        }

    private suspend fun <T> applyFilter(
        correlationId: String,
        params: Param<T>,
        uploadImageData: List<UploadImageData>?
    ): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                // The filter request repeats the identity fields of the original body and lists
                // the asset URLs in upload order.
                val applyFilterModel = ApplyFilterRequestModel(
                    correlation_id = correlationId,
                    app_id = params.body.app_id,
                    operation_type = params.body.operation_type,
                    app_platform = params.body.app_platform,
                    invoice_token = params.body.invoice_token,
                    analysis_type = params.analysisType,
                    assets = uploadImageData?.map { it.asset }
                )
                // Both wrapper cases are matched by equality, with no type check, so each must be
                // a single object.
                when (applyFilterApi.fetchApplyFilter(applyFilterModel)) {
                    ApplyFilterFetchResponseWrapper.Error -> {
                        ImageAnalysisDomainWrapper.Error()
                    }

                    ApplyFilterFetchResponseWrapper.Success -> {
                        fetchData(
                            params = params,
                            correlationId = correlationId
                        )
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }

    /**
     * Polls up to FETCH_MAX_COUNT times and waits before each call, so with 20 attempts of 3000 ms
     * it gives up after about 60 seconds. Error responses and Success responses without
     * llm_response both use up an attempt and keep polling.
     */
    private suspend fun <T> fetchData(
        params: Param<T>,
        correlationId: String
    ): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                var count = 0
                while (count < FETCH_MAX_COUNT) {
                    delay(FETCH_DATA_DELAY)
                    val response = fetchApi.fetchImageAnalysis<T>(
                        params.body,
                        correlationId
                    )
                    if (response is ImageAnalysisFetchResponseWrapper.Success) {
                        response.imageAnalysisResponseModel.data?.context?.llm_response?.let { llmResponse ->
                            val jsonString = gson.toJsonTree(llmResponse).asJsonObject.toString()
                            return@withContext ImageAnalysisDomainWrapper.Success(
                                gson.fromJson(
                                    jsonString,
                                    params.responseType
                                )
                            )
                        }
                    }
                    count++
                }
                ImageAnalysisDomainWrapper.Error()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }

    /**
     * url is the signed upload target; asset is the value sent in the filter request for that
     * file.
     */
    data class UploadImageData(
        val url: String,
        val asset: String,
        val file: File
    )

    /**
     * uploadFiles is read by index against the returned images, and responseType is the class Gson
     * builds the final result as.
     */
    data class Param<T>(
        val body: ImageAnalysisRequestModel,
        val uploadFiles: List<File>,
        val analysisType: String,
        val responseType: Class<T>
    )

    companion object {
        /**
         * The attempt limit and the delay in milliseconds together set the longest polling wait.
         */
        private const val FETCH_MAX_COUNT = 20
        private const val FETCH_DATA_DELAY = 3000L
    }
}
