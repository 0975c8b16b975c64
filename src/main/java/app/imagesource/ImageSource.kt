/*
 * Image origin: a local file, or a generated image path with correlation ID.
 */
package app.imagesource

import java.io.File

sealed class ImageSource {
    data class FromOriginalImage(val invoiceToken: String?, val file: File) : ImageSource()

    data class FromGeneratedImage(val invoiceToken: String?, val correlationID: String, val imagePath: String): ImageSource()
}
