/*
 * Uploads a file to a given URL through the remote data source and maps the remote result into
 * this repository's own result type. When network analytics tracking is enabled in the config, it
 * also logs the elapsed time, the operation type and an outcome label. A failure keeps the remote
 * error, so the kind of that error decides the label.
 */
package com.elvalia.aifilterslib.core.repository.upload

import analytics.signedurl.logNetworkResult
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRequest as RemoteUploadImageRequest
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageResult as RemoteUploadImageResult

class UploadImageRepository(
    private val uploadImageRemoteDataSource: UploadImageRemoteDataSource,
    private val aiFiltersConfig: AiFiltersConfig
) {

    suspend fun uploadImage(request: UploadImageRequest): UploadImageResult {
        // Taken before the remote call, so the logged duration covers the upload and the mapping
        // of its result.
        val startAt = System.currentTimeMillis()

        val result =
            when (val remoteResult = uploadImageRemoteDataSource.uploadImage(
                request = RemoteUploadImageRequest(
                    uploadURL = request.url,
                    file = request.file
                )
            )) {
                is RemoteUploadImageResult.Failed -> {
                    UploadImageResult.UploadFailure(
                        error = remoteResult.error
                    )
                }
                RemoteUploadImageResult.Success -> {
                    UploadImageResult.UploadImageSuccess
                }
            }

        // Reports the upload duration and outcome.
        if (aiFiltersConfig.trackNetworkAnalytics) {

            val nextStartAt = System.currentTimeMillis()
            // For example, a start at 1000 ms and an end at 1350 ms log a duration of 350 ms.
            val endDur = nextStartAt - startAt

            logNetworkResult(
                endDur,
                "upload",
                request.operationType,
                when (result) {
                    is UploadImageResult.UploadFailure -> {
                        // A generic error is labelled "error", and an excessive-use error is
                        // labelled "excessiveUsage".
                        when (result.error) {
                            is UploadError.Error -> {
                                "error"
                            }
                            is UploadError.ExcessiveUseException -> {
                                "excessiveUsage"
                            }
                        }
                    }
                    is UploadImageResult.UploadImageSuccess -> {
                        "success"
                    }
                }
            )
        }

        // The same result is returned whether or not analytics were logged.
        return result
    }
}
