/*
 * Runs one NamedBitmapSaver save as an RxJava source, the sequence that saveBitmapAsFlow collects.
 * It emits LOADING first, then ERROR for a missing bitmap, and otherwise saves to the request's
 * cache or external directory. A non-blank path becomes SUCCESS with bitmap and path, anything
 * else becomes ERROR, and completion follows.
 */
package com.elvalia.cosplaylib.share.saver

import com.elvalia.cosplaylib.share.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import result.SaveResult

internal class NamedBitmapSaveEmitter(
    private val request: BitmapSaveRequest,
    private val saver: NamedBitmapSaver,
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

        // A recycled bitmap would throw during compress, so it is rejected here as ERROR.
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

            // Blank means the MediaStore branch got no Uri, stream or path back.
            if (path.isNotBlank()) {
                val result = BitmapSaveResult(bitmap, path)
                emitter.onNext(SaveResult(Status.SUCCESS, result))
            } else {
                emitter.onNext(SaveResult(Status.ERROR, null))
            }

            emitter.onComplete()
        } catch (e: Exception) {
            // Exceptions from the saver, including a rethrown failed write, are turned into an
            // ERROR value and a normal completion.
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
        }
    }
}
