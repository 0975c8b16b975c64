/*
 * Models an upload as idle, uploading with uploaded and total image counts, succeeded with a
 * correlation ID, or failed.
 */
package app.galberio.state

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError

sealed class UploadState {
    object Idle : UploadState()
    data class Uploading(val uploadedImageCount : Int, val totalImageCount: Int) : UploadState()
    data class Success(val correlationID: String) : UploadState()
    data class Failed(val error: GenerateGalbeRioError) : UploadState()
}
