package filestore

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

/** Deletes one file; a file that is already gone counts as deleted. */
class FileDeleteAction(private val file: File) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        if (file.exists() && !file.delete()) {
            emitter.onError(IllegalStateException("Can not delete ${file.absolutePath}"))
            return
        }
        emitter.onComplete()
    }
}
