/*
 * Wraps one bitmap save as an RxJava source: each subscription emits LOADING, rejects a missing
 * bitmap, then has BitmapSaver write it to the cache or external directory the request names. A
 * non-blank returned path yields SUCCESS with the bitmap and path, other outcomes yield ERROR, and
 * the stream then completes.
 */
package com.elvalia.cosplaylib.share.saver

import com.elvalia.cosplaylib.share.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import result.SaveResult

internal class BitmapSaveEmitter(
    private val request: BitmapSaveRequest,
    private val saver: BitmapSaver,
    private val fileName: String? = null
) : ObservableOnSubscribe<SaveResult<BitmapSaveResult>> {

    override fun subscribe(emitter: ObservableEmitter<SaveResult<BitmapSaveResult>>) {
        emitter.onNext(SaveResult(Status.LOADING, null))

        val bitmap = request.bitmap
        if (bitmap == null) {
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
            return
        }

        // Compressing a recycled bitmap throws, so it is reported as ERROR before the saver is
        // reached.
        if (bitmap.isRecycled) {
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
            return
        }

        try {
            val path = when (request.directory) {
                Directory.CACHE -> saver.saveToCache(
                    bitmap = bitmap,
                    imageFileExtension = request.imageFileExtension,
                    fileName = fileName
                )

                Directory.EXTERNAL -> saver.saveToExternal(
                    bitmap = bitmap,
                    imageFileExtension = request.imageFileExtension,
                    fileName = fileName
                )
            }

            // The saver returns an empty string when MediaStore yields no Uri, stream or
            // resolvable path.
            if (path.isNotBlank()) {
                val result = BitmapSaveResult(bitmap, path)
                emitter.onNext(SaveResult(Status.SUCCESS, result))
            } else {
                emitter.onNext(SaveResult(Status.ERROR, null))
            }

            emitter.onComplete()
        } catch (e: Exception) {
            // Thrown save failures also end as ERROR plus completion, not onError.
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
        }
    }
}
