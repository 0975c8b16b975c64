/*
 * Writes a bitmap as JPEG or PNG and returns the absolute path of the result. Cache saves and
 * pre-Android-10 external saves write a file directly under the app_folder directory. From Android
 * 10, external saves insert a MediaStore image row under Pictures and resolve its Uri back to a
 * path. Both methods name the file from fileName, or from the current time when that is null or
 * empty.
 */
package com.elvalia.cosplaylib.share.saver

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import media.path.UriPathResolver
import paths.buildPath
import app.res2.StringIds
import java.io.File
import java.io.FileOutputStream

internal class BitmapSaver(context: Context) {

    /**
     * The application context keeps the saver from holding a shorter-lived Context such as an
     * Activity.
     */
    private val context: Context = context.applicationContext

    fun saveToCache(
        bitmap: Bitmap,
        imageFileExtension: ImageFileExtension,
        fileName: String? = null
    ): String {

        // Null or "" becomes the current epoch milliseconds in decimal. FileOutputStream
        // truncates, so an existing file with the same name is replaced.
        val name = if (!fileName.isNullOrEmpty()) {
            fileName
        } else {
            System.currentTimeMillis().toString()
        }

        val fileCachePath = context.cacheDir.toString()
        val fullPath = buildPath(
            fileCachePath,
            context.getString(StringIds.app_folder),
            name,
            imageFileExtension.extensionName
        )

        val targetFile = File(fullPath)

        // create directory if not exist
        targetFile.parentFile?.mkdirs()

        // The folder is created first because FileOutputStream throws on a missing directory. use
        // closes the stream even if compress throws, and the exception goes to the caller.
        FileOutputStream(targetFile).use { fOut ->
            if (imageFileExtension == ImageFileExtension.JPG) {
                // Every extension other than JPG is written as PNG, and quality 100 only affects
                // JPEG, since PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            }

            fOut.flush()
        }

        return targetFile.absolutePath
    }

    fun saveToExternal(
        bitmap: Bitmap,
        imageFileExtension: ImageFileExtension,
        fileName: String? = null
    ): String {

        val name = if (!fileName.isNullOrEmpty()) {
            fileName
        } else {
            System.currentTimeMillis().toString()
        }

        // Before Android 10 the file goes straight to the external storage root, while scoped
        // storage from 10 on requires MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val fileCachePath = Environment.getExternalStorageDirectory().absolutePath
            val fullPath = buildPath(
                fileCachePath,
                context.getString(StringIds.app_folder),
                name,
                imageFileExtension.extensionName
            )

            val targetFile = File(fullPath)

            // create directory if not exist
            targetFile.parentFile?.mkdirs()

            FileOutputStream(targetFile).use { fOut ->
                if (imageFileExtension == ImageFileExtension.JPG) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                }

                fOut.flush()
            }

            return targetFile.absolutePath
        } else {

            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name + imageFileExtension.extensionName)
            contentValues.put(
                MediaStore.Images.ImageColumns.MIME_TYPE,
                if (imageFileExtension == ImageFileExtension.JPG) "image/jpeg" else "image/png"
            )
            // This folder comes from cosplaylib_app_identifier, not app_folder as in the
            // direct-file branches.
            contentValues.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + context.getString(StringIds.cosplaylib_app_identifier)
            )

            val imageUri: Uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return ""

            val fileOutputStream = context.contentResolver.openOutputStream(imageUri) ?: return ""
            try {
                fileOutputStream.use {
                    if (imageFileExtension == ImageFileExtension.JPG) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    }

                    fileOutputStream.flush()
                }
            } catch (e: Exception) {
                // Deleting the inserted row keeps an empty entry out of MediaStore, and rethrowing
                // lets the emitter report ERROR.
                context.contentResolver.delete(imageUri, null, null)
                throw e
            }

            // An unresolvable Uri returns an empty string even though the image was written.
            val fullPath = UriPathResolver.resolvePathSafely(context, imageUri) ?: return ""
            return File(fullPath).absolutePath
        }
    }
}
