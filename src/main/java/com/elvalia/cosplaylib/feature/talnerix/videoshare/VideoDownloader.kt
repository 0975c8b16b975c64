/*
 * Wraps a FileBox store on external storage, which cleans out entries older than ten minutes, and
 * exposes the record state for a URL as a Flow.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRecordState
import com.elvalia.filebox.core.FileBoxRequest
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

class VideoDownloader(context: Application) {
    /**
     * This is public because the view model destroys it in onCleared; each downloader creates its
     * own store.
     */
    val fileBox: FileBoxImpl = FileBoxFactory.create(
        context,
        FileBoxConfig(
            cleanOlderThanMillis = TimeUnit.MINUTES.toMillis(10),
            directoryType = DirectoryType.EXTERNAL
        )
    )

    fun streamVideo(url: String): Flow<FileBoxRecordState> {
        // Each call builds a new request for the given URL.
        return fileBox.get(FileBoxRequest(url))
    }
}
