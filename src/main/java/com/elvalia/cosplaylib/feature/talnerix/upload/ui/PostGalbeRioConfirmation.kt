/*
 * Turns the picked pictures into downsized saved files on the IO dispatcher, then passes them to
 * one of four generate calls chosen by the upload path. Pictures come from uploadArgState: a
 * present imageList yields one group, otherwise each imageListMulti entry yields its own group,
 * and the group count is written to retryCountState. Each picture is decoded with Glide, saved
 * through imageSaver, and its saved path collected. A decode failure, save failure or other
 * exception stops the work and moves processState through Empty to ProcessConfError after half a
 * second.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.share.saver.BitmapSaveRequest
import com.elvalia.cosplaylib.share.saver.saveBitmapAsFlow
import com.elvalia.cosplaylib.share.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.ErrorReporterHolder
import java.io.File

/**
 * Launches in viewModelScope and returns at once, so callers learn the outcome only through
 * processState, retryCountState and the generate calls. invoice_token goes to every branch,
 * cosplay to all but the default one, and size to all but aiAvatar.
 */
fun UploadViewModel.postGalbeRioConfHelper(
    context: Context,
    invoice_token: String,
    size: Int?,
    cosplay: List<GalbeRioSelectionLocal?>?
) {
    viewModelScope.launch {
        try {
            // Glide's submit().get() blocks the calling thread, so decoding and saving run on the
            // IO dispatcher.
            withContext(Dispatchers.IO) {
                val imageFileList = arrayListOf<List<File>>()
                // A single picture list is used when present, otherwise the grouped lists
                uploadArgState.value?.imageList?.let { imageList ->
                    val filePathList = mutableListOf<File>()

                    imageList.forEachIndexed { _, picture ->
                        val bitmap = try {
                            // FIT_CENTER with a 500 by 500 override keeps the aspect ratio, so a
                            // 2000 by 1000 picture decodes to about 500 by 250.
                            Glide.with(context).asBitmap().load(picture.uri).downsample(
                                DownsampleStrategy.FIT_CENTER
                            ).override(500, 500).submit().get()
                        } catch (ex: Exception) {
                            val throwable = IllegalArgumentException("Glide Error")
                            if (ErrorReporterHolder.listener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            ErrorReporterHolder.listener?.reportError(throwable)
                            // Going through Empty first makes the error a fresh change for
                            // observers, even when the previous value was already
                            // ProcessConfError.
                            processState.value = UploadProcess.Empty
                            delay(500)
                            processState.value = UploadProcess.ProcessConfError
                            // Leaves the whole withContext block, so no later picture is processed
                            // and no generate call runs.
                            return@withContext
                        }

                        // A null or recycled bitmap is handled the same way as a decode failure.
                        if (bitmap == null || bitmap.isRecycled) {
                            processState.value = UploadProcess.Empty
                            delay(500)
                            processState.value = UploadProcess.ProcessConfError
                            return@withContext
                        }

                        val request = BitmapSaveRequest(bitmap = bitmap)
                        // Waits for the first successful save result
                        val file = imageSaver.saveBitmapAsFlow(request).first {
                            it.status == Status.SUCCESS
                        }
                        // A null result or path throws here and is also handled by the outer
                        // catch.
                        filePathList.add(File(file.data!!.savedPath!!))
                    }
                    // let returns the Boolean from add, which is never null, so the imageListMulti
                    // fallback runs only when imageList or the whole argument state is null.
                    imageFileList.add(filePathList)
                } ?: uploadArgState.value?.imageListMulti?.forEachIndexed { _, picList ->
                    val filePathList = mutableListOf<File>()
                    picList.forEachIndexed { _, picture ->
                        val bitmap = try {
                            Glide.with(context).asBitmap().load(picture.uri).downsample(
                                DownsampleStrategy.FIT_CENTER
                            ).override(500, 500).submit().get()
                        } catch (ex: Exception) {
                            val throwable = IllegalArgumentException("Glide Error")
                            if (ErrorReporterHolder.listener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            ErrorReporterHolder.listener?.reportError(throwable)
                            processState.value = UploadProcess.Empty
                            delay(500)
                            processState.value = UploadProcess.ProcessConfError
                            return@withContext
                        }

                        if (bitmap == null || bitmap.isRecycled) {
                            processState.value = UploadProcess.Empty
                            delay(500)
                            processState.value = UploadProcess.ProcessConfError
                            return@withContext
                        }

                        val request = BitmapSaveRequest(bitmap = bitmap)
                        // Waits for the first successful save result
                        val file = imageSaver.saveBitmapAsFlow(request).first {
                            it.status == Status.SUCCESS
                        }
                        filePathList.add(File(file.data!!.savedPath!!))
                    }
                    imageFileList.add(filePathList)
                }

                // Records the number of groups: one for the single list, or one per imageListMulti
                // entry, for example 3 for three groups.
                retryCountState.value = imageFileList.size

                // Paths are matched as exact strings; any other value, including null, falls
                // through to generateGalbeRio.
                when {
                    // When neither list is present, imageFileList is empty, so indexing element 0
                    // throws and ends in the outer catch; only the first group is used here.
                    uploadArgState.value?.path == "aiAvatar" -> {
                        generateCosplay(invoice_token, imageFileList[0], cosplay)
                    }

                    uploadArgState.value?.path == "wellaRia" -> {
                        generateWellaRia(invoice_token, imageFileList, cosplay, size)
                    }

                    uploadArgState.value?.path == "zalreRio" -> {
                        generateZalreRio(invoice_token, imageFileList, cosplay, size)
                    }

                    else -> {
                        generateGalbeRio(invoice_token, imageFileList, size)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any other failure is reported to observers as a configuration error
            processState.value = UploadProcess.Empty
            delay(500)
            processState.value = UploadProcess.ProcessConfError
        }
    }
}
