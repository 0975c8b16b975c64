/*
 * Uploads a local file with a PUT to a given URL and maps the HTTP outcome into an
 * UploadImageResult. A successful response gives Success, the excessive-use status code gets its
 * own error type, and every other failure becomes a generic error carrying a code.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import com.elvalia.aifilterslib.core.common.HttpCodes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.coroutines.cancellation.CancellationException

class UploadImageRemoteDataSource(
    private val uploadImageAPI: UploadImageApi
) {

    /**
     * Any Exception from building the body or the call, other than cancellation, is caught and
     * returned as Failed, so callers only ever see an UploadImageResult.
     */
    suspend fun uploadImage(request: UploadImageRequest): UploadImageResult {
        return try {
            // The file is streamed as the body with an image/jpg media type. A missing or
            // unreadable file fails while building or sending the body, and the generic catch
            // below turns that into Failed.
            val response = uploadImageAPI.upload(
                uploadUrl = request.uploadURL,
                requestBody = request.file.asRequestBody("image/jpg".toMediaType())
            )

            if (response.isSuccessful) {
                UploadImageResult.Success
            } else {
                // Only the excessive-use code gets ExcessiveUseException, so callers can react to
                // that status separately. Any other non-2xx code becomes a plain Error that keeps
                // the code.
                if (response.code() == HttpCodes.EXCESSIVE_USE.code) {
                    UploadImageResult.Failed(
                        error = UploadError.ExcessiveUseException(
                            "Failed to upload image.",
                            response.code()
                        )
                    )
                } else {
                    UploadImageResult.Failed(
                        error = UploadError.Error("Failed to upload image.", response.code())
                    )
                }
            }
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates; otherwise the generic
            // Exception catch below would swallow it.
            throw exception
        } catch (exception: Exception) {
            // -1 marks that no HTTP status was available, because the failure happened without a
            // usable response.
            UploadImageResult.Failed(error = UploadError.Error(exception.message, -1))
        }
    }
}
