package requests

import java.io.File

/** Uploads the photo to be erased and waits until the server is ready for a mask. */
data class PrepareEraserRequest(
    val invoiceToken: String?,
    val file: File,
    val eraserMethod: EraserMethod,
)
