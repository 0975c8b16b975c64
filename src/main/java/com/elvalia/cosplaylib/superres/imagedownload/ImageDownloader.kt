/*
 * Fetches an image over HTTP, writes it into shared picture storage, then asks the platform to
 * index it so gallery apps can show it. downloadAndSaveImage builds or reuses a Retrofit service
 * for the URL's host, requests the URL's path on the IO dispatcher, and hands the response body to
 * saveImageToFile. That method picks the target by API level: below Q it writes a plain File, and
 * from Q on it inserts a MediaStore row and writes through that row's stream. The resulting path
 * then goes to shareToGallery, and each failure the code catches is returned as Error(-1) rather
 * than thrown.
 */
package com.elvalia.cosplaylib.superres.imagedownload

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.path.UriPathResolver
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * The same value is used for the call, connect, read and write timeouts; callTimeout bounds the
 * whole call rather than each single read.
 */
private const val TIMEOUT_SECONDS = 60L

/**
 * The JPG extension and JPEG MIME type are chosen when isBackGroundExist is true, and the PNG ones
 * otherwise, wherever a name or type is built.
 */
private const val JPG_EXTENSION = ".jpg"

private const val PNG_EXTENSION = ".png"

private const val MIMETYPE_JPEG = "image/jpeg"

private const val MIMETYPE_PNG = "image/png"

/**
 * Downloads images from given urls and saves them to gallery
 *
 * @param isSingleRetrofit if single retrofit instance is used
 */
class ImageDownloader(
    val activity: Activity,
    val isSingleRetrofit: Boolean = false,
    val name: String,
    val isBackGroundExist: Boolean = true
) {

    /**
     * With isSingleRetrofit, this is created once from the first URL's host and reused, so later
     * URLs are requested against that host; otherwise it is replaced on every download.
     */
    private var imageApiService: ImageApiService? = null

    /**
     * Chunk size in bytes for copying the body to storage.
     */
    private val bufferSize = 1024

    private val unit = TimeUnit.SECONDS

    private val client = OkHttpClient.Builder()
        .callTimeout(TIMEOUT_SECONDS, unit)
        .connectTimeout(TIMEOUT_SECONDS, unit)
        .readTimeout(TIMEOUT_SECONDS, unit)
        .writeTimeout(TIMEOUT_SECONDS, unit)
        .build()

    /**
     * Its base URL is replaced per download in createService, so it mainly carries the shared
     * OkHttp client.
     */
    private val defRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://plat-cdn.elvalia.net/")
        .client(client)
        .build()

    /**
     * Creates retrofit for image download apis
     */
    private suspend fun createService(imageUrl: String): ImageApiService {
        val host = extractBaseUrl(imageUrl)
        // newBuilder keeps the same client, so every derived Retrofit shares its timeouts and
        // connection pool.
        val retrofit = defRetrofit.newBuilder().baseUrl(host).build()
        return retrofit.create(ImageApiService::class.java)
    }

    /**
     * Extracts base url from url
     */
    private fun extractBaseUrl(url: String): String {
        val indexFound = url.indexOf("/", url.indexOf("//", 0) + 2)
        return if (indexFound == -1) url else url.substring(0, indexFound + 1)
    }

    /**
     * Extracts url path from url
     */
    private fun extractURlPath(url: String): String {
        // The same split as extractBaseUrl; for the example above it yields img/x.jpg, with no
        // leading slash and any query kept, which is passed to downloadImage.
        val indexFound = url.indexOf("/", url.indexOf("//", 0) + 2)
        return if (indexFound == -1) url else url.substring(indexFound + 1, url.length)
    }

    /**
     * Saves imageBody to file on disk and scans given image uri
     *
     * @param responseBody response as an input stream
     */
    private suspend fun saveImageToFile(
        responseBody: ResponseBody
    ): ImageDownloaderWrapper {

        try {
            return withContext(Dispatchers.IO) {

                // Millisecond timestamp used for names; on API 28 two saves in the same
                // millisecond target the same path, and FileOutputStream overwrites it.
                val timeStamp: String = System.currentTimeMillis().toString()
                val inputStream = responseBody.source().inputStream()

                val outputStream: OutputStream?
                val path: String?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    // Only API 28 writes under a folder named by name at the external storage
                    // root; older levels use createTempFile in the app-specific Pictures folder,
                    // whose generated suffix keeps names distinct.
                    val imageFile: File = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        val storageDir = Environment.getExternalStorageDirectory()
                        val imagePath =
                            storageDir.absolutePath + "/" + name + "/" + timeStamp + if (isBackGroundExist) JPG_EXTENSION else PNG_EXTENSION
                        path = imagePath
                        File(imagePath)
                    } else {
                        val storageDir = getAppSpecificAlbumStorageDir(
                            activity,
                            Environment.DIRECTORY_PICTURES,
                            name
                        )

                        val tempFile = File.createTempFile(
                            "IMAGE_" + timeStamp + "_",
                            if (isBackGroundExist) JPG_EXTENSION else PNG_EXTENSION,
                            storageDir
                        )
                        path = tempFile.absolutePath
                        tempFile
                    }

                    // Needed for the API 28 branch, whose folder may not exist yet; the other
                    // branch's folder was made by getAppSpecificAlbumStorageDir.
                    imageFile.parentFile?.mkdirs()
                    outputStream = FileOutputStream(imageFile)

                } else {

                    // From Q on, the file is created through a MediaStore row under Pictures/name
                    // instead of a direct file path.
                    val contentValues = ContentValues()
                    contentValues.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        timeStamp + if (isBackGroundExist) JPG_EXTENSION else PNG_EXTENSION
                    )
                    contentValues.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        if (isBackGroundExist) MIMETYPE_JPEG else MIMETYPE_PNG
                    )

                    contentValues.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + name
                    )
                    val imageUri: Uri? = activity.applicationContext.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )

                    // A failed insert is reported as an error result without throwing.
                    if (imageUri == null) {
                        return@withContext ImageDownloaderWrapper.Error(-1)
                    }
                    // This path is used only for the later gallery scan; the bytes go through the
                    // content URI.
                    path =
                        UriPathResolver.resolvePathSafely(activity.applicationContext, imageUri)

                    // The writes below use safe calls, so if this stream is null nothing is copied
                    // and the method still goes on to Success.
                    outputStream =
                        activity.applicationContext.contentResolver.openOutputStream(imageUri)
                }

                val buffer = ByteArray(bufferSize)
                var bytesRead: Int

                try {
                    // Reads up to bufferSize bytes at a time until read returns -1; only bytesRead
                    // bytes are written because the last chunk may be short.
                    bytesRead = inputStream.read(buffer, 0, bufferSize)
                    while (bytesRead != -1) {
                        outputStream?.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer, 0, bufferSize)
                    }

                    outputStream?.flush()
                } finally {
                    // Closing in finally releases both streams even if a write throws; that
                    // IOException then reaches the outer catch.
                    outputStream?.close()
                    inputStream.close()
                }

                // Registration runs after the streams are closed, so the scanned file is complete.
                shareToGallery(path, activity)
                return@withContext ImageDownloaderWrapper.Success
            }
        } catch (exception: IOException) {
            // Only IOException is caught here; any other exception propagates to the catch in
            // downloadAndSaveImage.
            Log.e("ImageDownloader", "Error saving image to file: ${exception.message}")
            return ImageDownloaderWrapper.Error(-1)
        }
    }

    /**
     * Downloads image from url and saves it to file then scans it and add to media store
     */
    suspend fun downloadAndSaveImage(imageUrl: String): ImageDownloaderWrapper {
        try {
            return withContext(Dispatchers.IO) {

                if (isSingleRetrofit) {
                    if (imageApiService == null) {
                        imageApiService = createService(imageUrl)
                    }
                } else {
                    imageApiService = createService(imageUrl)
                }

                // execute blocks, which is why this runs on Dispatchers.IO; a missing response or
                // a non-2xx status becomes Error(-1).
                val response = imageApiService?.downloadImage(extractURlPath(imageUrl))?.execute()
                if (response == null || !response.isSuccessful) {
                    return@withContext ImageDownloaderWrapper.Error(-1)
                }

                val responseBody = response.body()
                if (responseBody == null) {
                    return@withContext ImageDownloaderWrapper.Error(-1)
                }

                return@withContext saveImageToFile(responseBody)
            }
        } catch (exception: Exception) {
            // Catches any Exception, including network failures from execute and errors while
            // building the service, so callers get a wrapper instead of an exception.
            Log.e("ImageDownloader", "Error downloading image: ${exception.message}")
            return ImageDownloaderWrapper.Error(-1)
        }
    }

    fun getAppSpecificAlbumStorageDir(context: Context, albumName: String, subAlbumName: String): File {
        // The folder is created eagerly because createTempFile needs an existing directory; the
        // result of mkdirs is not checked.
        val file = File(context.getExternalFilesDir(albumName), subAlbumName)
        file.mkdirs()
        return file
    }

    fun shareToGallery(currentPhotoPath:String?, activity: Activity) {
        currentPhotoPath?.let {
            // The path comes from saveImageToFile; a null path skips registration without logging.
            val imageFile = File(currentPhotoPath)
            try {
                // Below P, the image is registered through insertImage and also announced with a
                // scan broadcast. From P on, MediaScannerConnection is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    // insertImage adds a MediaStore entry from the file and throws
                    // FileNotFoundException if the file cannot be opened, which the catch below
                    // handles.
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver,
                        imageFile.absolutePath,
                        imageFile.name,
                        null
                    )
                    // refresh the image on gallery with new image
                    activity.applicationContext.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(imageFile)
                        )
                    )
                } else {
                    // this way the image appears on the gallery in android R+
                    MediaScannerConnection.scanFile(
                        activity.applicationContext,
                        arrayOf(imageFile.absolutePath),
                        null
                    ) { _, uri ->
                        // the scanned uri is not used further
                        Objects.toString(uri)
                    }
                }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException is caught; it is logged and the download still counts
                // as Success.
                Log.e("Could not share to gallery", e.toString())
            }
        }
    }
}
