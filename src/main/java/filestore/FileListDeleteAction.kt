package filestore

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

/** Deletes each file of the list; files that can not be deleted are left. */
class FileListDeleteAction(private val files: List<File>) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        files.forEach { it.delete() }
        emitter.onComplete()
    }
}
