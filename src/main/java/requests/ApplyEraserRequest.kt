package requests

import java.io.File

/** Applies a mask to the prepared photo (imageId from the prepare step). */
data class ApplyEraserRequest(
    val invoiceToken: String?,
    val imageId: String,
    val maskFile: File,
    val eraserMethod: EraserMethod,
)
