/*
 * Downloads an image from a full URL and saves it into a picture album named by name, then asks
 * the media scanner to index it. downloadAndSaveImage splits the URL into base and path, builds or
 * reuses a Retrofit service for the base, runs the request blocking on the IO dispatcher and hands
 * the body to saveImageToFile. That method picks a plain file or a MediaStore entry by SDK level,
 * copies the bytes and calls shareToGallery. Every failure becomes Error(-1).
 */
package cosplay.ai.superres.imagedownload

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.path.UriPathResolver
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * isBackGroundExist picks .jpg and image/jpeg when true, .png and image/png when false; the bytes
 * are written unchanged either way.
 */
class ImageDownloader constructor(
    val context: Context,
    val isSingleRetrofit: Boolean = false,
    val name: String,
    val isBackGroundExist: Boolean = true
) {
    private var imageApiService: ImageApiService? = null
    /**
     * One client shared by every service built here, with 60-second limits on the whole call and
     * on connect, read and write.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Its base URL is never requested, because createService always replaces it while keeping this
     * client.
     */
    private val retrofitDef = Retrofit.Builder()
        .baseUrl("https://plat-cdn.example/")
        .client(client)
        .build()

    private fun createService(imageUrl: String): ImageApiService {
        val baseUrl = extractBaseUrl(imageUrl)
        val retrofit = retrofitDef.newBuilder()
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(ImageApiService::class.java)
    }

    private fun extractBaseUrl(url: String): String {
        val startIndex = url.indexOf("//") + 2
        val endIndex = url.indexOf("/", startIndex)

        if (endIndex != -1) {
            return url.substring(0, endIndex + 1)
        }

        return url
    }

    /**
     * The rest after that slash, so the same example gives "a/b.jpg", which resolves against the
     * base built from the same URL.
     */
    private fun extractURlPath(url: String): String {
        val startIndex = url.indexOf("//") + 2
        val endIndex = url.indexOf("/", startIndex)

        if (endIndex != -1) {
            return url.substring(startIndex = endIndex + 1, endIndex = url.length)
        }

        return url
    }

    /**
     * Runs on the IO dispatcher and closes the response body through use whatever happens; names
     * are built from the current time in milliseconds.
     */
    private suspend fun saveImageToFile(responseBody: ResponseBody): ImageDownloaderWrapper =
        withContext(Dispatchers.IO) { responseBody.use {
            try {
                val iStream: InputStream = responseBody.source().inputStream()
                val stamp = System.currentTimeMillis().toString()
                var fileName: String? = null
                var fos: OutputStream? = null
                // Below API 29 the image is a plain file; from 29 on it is a MediaStore entry
                // placed by RELATIVE_PATH.
                if (Build.VERSION.SDK_INT < 29) {
                    val filePath =
                        if (Build.VERSION.SDK_INT == 28) {
                            val root = Environment.getExternalStorageDirectory().absolutePath
                            val myDir = File("$root/$name")
                            File(
                                myDir,
                                "${stamp}${if (isBackGroundExist) ".jpg" else ".png"}"
                            )
                        } else {
                            val fold = getAppSpecificAlbumStorageDir(
                                context,
                                Environment.DIRECTORY_PICTURES,
                                name
                            )
                            File.createTempFile(
                                "IMAGE_${stamp}_",  /* prefix */
                                (if (isBackGroundExist) ".jpg" else ".png"),  /* suffix */
                                fold /* directory */
                            )
                        }
                    fileName = filePath.absolutePath
                    // Creates the album folder for the API 28 path; without it FileOutputStream
                    // throws FileNotFoundException, which the IOException catch turns into
                    // Error(-1).
                    filePath.parentFile?.mkdirs()
                    fos = FileOutputStream(filePath)

                } else {
                    val contentValues = ContentValues()
                    contentValues.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        "${stamp}${if (isBackGroundExist) ".jpg" else ".png"}"
                    )
                    contentValues.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        if (isBackGroundExist) "image/jpeg" else "image/png"
                    )
                    contentValues.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "${Environment.DIRECTORY_PICTURES}/$name"
                    )

                    // A null insert result ends the save with Error(-1) before anything is
                    // written.
                    val imageUri =
                        context.applicationContext.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                            ?: return@withContext ImageDownloaderWrapper.Error(-1)
                    fileName = UriPathResolver.resolvePathSafely(
                        context.applicationContext,
                        imageUri
                    )
                    fos = context.applicationContext
                        .contentResolver.openOutputStream(imageUri)

                }
                val data = ByteArray(bufferSize)
                var count: Int = -1
                try {
                    // read returns -1 at end of stream; only count bytes are written because a
                    // read may fill part of the buffer, e.g. 2500 bytes arrive as 1024, 1024 and
                    // 452.
                    while (iStream.read(data, 0, bufferSize).also { count = it } != -1) {
                        fos?.write(data, 0, count)
                    }
                    fos?.flush()
                } finally {
                    // Both streams close even when a write throws, before the exception reaches
                    // the catch.
                    fos?.close()
                    iStream.close()
                }
                // Runs only after the stream is closed, so the scanner sees the complete file.
                shareToGallery(fileName, context)
                ImageDownloaderWrapper.Success(path = fileName)
            } catch (e: IOException) {
                Log.e("ImageDownloader", "Error saving image to file: ${e.message}")
                ImageDownloaderWrapper.Error(code = -1)
            }
        } }

    /**
     * Blocking execute is why this runs on Dispatchers.IO; a non-2xx status, a missing body, a
     * null service or any exception yields Error(-1), otherwise the result of saveImageToFile is
     * returned.
     */
    suspend fun downloadAndSaveImage(imageUrl: String): ImageDownloaderWrapper =
        withContext(Dispatchers.IO) {
            try {
                // Without isSingleRetrofit a new service is built per URL; with it, the first
                // URL's host is kept and later paths are requested against that host.
                if (!isSingleRetrofit) {
                    imageApiService = createService(imageUrl)
                } else if (imageApiService == null) {
                    imageApiService = createService(imageUrl)
                }
                val response: Response<ResponseBody> =
                    imageApiService?.downloadImage(extractURlPath(imageUrl))?.execute()
                        ?: return@withContext ImageDownloaderWrapper.Error(-1)
                if (response.isSuccessful) {
                    val responseBody = response.body() ?: return@withContext ImageDownloaderWrapper.Error(
                            -1
                        )
                    saveImageToFile(responseBody)
                } else {
                    ImageDownloaderWrapper.Error(-1)
                }
            } catch (e: Exception) {
                // Handle exceptions
                Log.e("ImageDownloader", "Error downloading image: ${e.message}")
                ImageDownloaderWrapper.Error(-1)
            }
        }


    /**
     * Assigned during construction, so it is set before any method here runs despite its position.
     */
    private val bufferSize = 1024

    /**
     * Returns the app's external files dir/albumName/subAlbumName, creating it; if
     * getExternalFilesDir returns null, File treats subAlbumName as a path on its own.
     */
    fun getAppSpecificAlbumStorageDir(context: Context, albumName: String, subAlbumName: String): File {
        val file = File(context.getExternalFilesDir(albumName), subAlbumName)
        file.mkdirs()
        return file
    }

    /**
     * Below API 28 it inserts a MediaStore entry and broadcasts a scan request, otherwise
     * MediaScannerConnection scans the path; a null path does nothing and a FileNotFoundException
     * is only logged.
     */
    @SuppressLint("NewApi")
    fun shareToGallery(currentPhotoPath: String?, context: Context) {
        if (currentPhotoPath != null) {
            val f = File(currentPhotoPath)
            try {
                if (Build.VERSION.SDK_INT < 28) {
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        f.absolutePath,
                        f.name,
                        null
                    )
                    context.applicationContext.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(f)
                        )
                    )
                } else {
                    MediaScannerConnection.scanFile(
                        context.applicationContext, arrayOf(f.absolutePath),
                        null
                    ) { _, uri ->
                        // The scan result is not used further
                        Objects.toString(uri)
                    }
                }
            } catch (t: FileNotFoundException) {
                Log.e("Could not share to gallery", t.toString())
            }
        }
    }
}
