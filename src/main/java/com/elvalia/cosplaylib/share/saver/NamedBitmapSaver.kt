/*
 * Saves a bitmap like BitmapSaver, except that from Android 10 the MediaStore folder under
 * Pictures is the name given at construction. Cache and pre-Android-10 external saves write a JPEG
 * or PNG file under the app_folder directory and return its absolute path. Later external saves
 * insert a MediaStore row and resolve its Uri, returning an empty string on failure. The companion
 * turns one save into a Kotlin Flow by subscribing to NamedBitmapSaveEmitter.
 */
package com.elvalia.cosplaylib.share.saver

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import media.path.UriPathResolver
import paths.buildPath
import io.reactivex.Observable
import app.res2.StringIds
import result.SaveResult
import java.io.File
import java.io.FileOutputStream

/**
 * name is read only as the MediaStore folder. Inside the save methods, a local name taken from
 * fileName or the clock shadows it.
 */
class NamedBitmapSaver(context: Context, val name: String) {

    private val context: Context = context.applicationContext

    fun saveToCache(
        bitmap: Bitmap,
        imageFileExtension: ImageFileExtension,
        fileName: String? = null
    ): String {

        // For example, fileName "cover" stays "cover", while null or "" becomes the current epoch
        // milliseconds in decimal.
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

        // If mkdirs could not create the folder, FileOutputStream throws to the caller, and use
        // closes the stream either way.
        FileOutputStream(targetFile).use { fOut ->
            if (imageFileExtension == ImageFileExtension.JPG) {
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
            // The display name is name plus extensionName, for example "cover" followed by the JPG
            // extension name, and the MIME type is chosen the same JPG-or-PNG way.
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name + imageFileExtension.extensionName)
            contentValues.put(
                MediaStore.Images.ImageColumns.MIME_TYPE,
                if (imageFileExtension == ImageFileExtension.JPG) "image/jpeg" else "image/png"
            )
            // the folder under Pictures is this saver's name, not the file name
            contentValues.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + this.name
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
                // A failed write removes the inserted row so no empty image entry stays, and
                // rethrows so the emitter reports ERROR.
                context.contentResolver.delete(imageUri, null, null)
                throw e
            }

            val fullPath = UriPathResolver.resolvePathSafely(context, imageUri) ?: return ""
            return File(fullPath).absolutePath
        }
    }

    companion object {
        /**
         * Each collection subscribes anew and runs the save synchronously in the producer
         * coroutine, as Observable.create has no scheduler here. fileName is null, so names are
         * time-based.
         */
        fun saveBitmapAsFlow(saver: NamedBitmapSaver, request: BitmapSaveRequest) = callbackFlow {
            val source = NamedBitmapSaveEmitter(
                request = request,
                saver = saver,
                fileName = null
            )
            val subscription = Observable.create(source).subscribe(
                { value -> this@callbackFlow.trySend(value) },
                { error -> this@callbackFlow.close(error) },
                { this@callbackFlow.close() }
            )
            // Cancelling the collector disposes the Rx subscription, and until then awaitClose
            // keeps the producer alive.
            awaitClose { subscription.dispose() }
        }
    }
}
