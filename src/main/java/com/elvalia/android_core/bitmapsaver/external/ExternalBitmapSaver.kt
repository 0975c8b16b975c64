/*
 * Saves a bitmap to shared external storage on the IO dispatcher and returns a File pointing at
 * it, or null. Before Android Q it builds a path under the external storage root, in a folder
 * named by a string resource, and writes the compressed bitmap there directly. From Q on it
 * inserts a MediaStore row under Pictures in that same folder and writes through the content
 * resolver. It then turns the Uri into a path with UriPathResolver. saveBitmap wraps the work in
 * runCatching, so callers see every failure only as null.
 */
package com.elvalia.android_core.bitmapsaver.external

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import beauty.makeup.cosmo.app.R
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import media.path.UriPathResolver
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExternalBitmapSaver(context: Context) {

    private val appContext = context.applicationContext

    suspend fun saveBitmap(
        bitmap: Bitmap?,
        fileExtension: FileExtension
    ): File? {

        // Compressing a recycled bitmap throws, so this returns early, before any thread switch or
        // file is created.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }

        return withContext(Dispatchers.IO) {
            // Any exception from creating the file, inserting the row, or compressing ends here
            // and becomes null.
            val deferredFile: File? = kotlin.runCatching {
                bitmap.saveBitmapFile(
                    appContext = appContext,
                    fileExtension = fileExtension
                )
            }.getOrNull()

            return@withContext deferredFile
        }
    }

    private fun Bitmap.saveBitmapFile(
        appContext: Context,
        fileExtension: FileExtension
    ): File? {

        val slashString = "/"

        // Q is API 29. From that level on, shared storage is reached through MediaStore rather
        // than through raw paths.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val extDir = Environment.getExternalStorageDirectory().absolutePath
            // With a millis value of 1234 and JPEG, the path is <root>/<folder>/1234.jpg. Two
            // saves in the same millisecond get the same path, and FileOutputStream truncates the
            // earlier file.
            val resultPath = extDir + slashString + appContext.getString(R.string.external_save_folder_name) + slashString + System.currentTimeMillis() + fileExtension.suffix
            val resultFile = File(resultPath)
            // The result of mkdirs is ignored. If the folder is missing, the FileOutputStream
            // constructor throws, and runCatching in saveBitmap catches it.
            resultFile.parentFile?.mkdirs()
            // The stream is opened outside the try, so a failed open leaves nothing to close.
            val outputStream = FileOutputStream(resultFile)
            try {
                when (fileExtension) {
                    FileExtension.JPEG -> {
                        // The Boolean result of compress is ignored, so the file is returned even
                        // when compress reports false. PNG ignores the quality argument.
                        compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                    FileExtension.PNG -> {
                        compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                }
                outputStream.flush()
            } finally {
                outputStream.close()
            }
            resultFile
        } else {
            val values = ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis().toString() + fileExtension.suffix)
                put(MediaStore.Images.ImageColumns.MIME_TYPE, fileExtension.mimeType)
                // RELATIVE_PATH puts the new entry in Pictures/<folder> without needing a raw
                // path.
                put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + slashString + appContext.getString(R.string.external_save_folder_name))
            }

            // If insert returns null, or openOutputStream returns null, the whole chain yields
            // null.
            val resultFile = appContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )?.let { resultUri ->
                appContext.contentResolver.openOutputStream(resultUri)?.let { outputStream ->
                    try {
                        when (fileExtension) {
                            FileExtension.JPEG -> {
                                compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            }
                            FileExtension.PNG -> {
                                compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                            }
                        }
                        outputStream.flush()
                        outputStream.close()
                    } catch (e: Exception) {
                        runCatching { outputStream.close() }
                        appContext.contentResolver.delete(resultUri, null, null)
                        throw e
                    }

                    // If the Uri cannot be resolved to a path, null is returned even though the
                    // image was written.
                    val resultPath = UriPathResolver.resolvePathSafely(appContext, resultUri)

                    resultPath?.let { filePath ->
                        File(filePath)
                    }
                }
            }

            // This returns directly from the else branch, with the same value the if-expression
            // would produce.
            return resultFile
        }
    }
}
