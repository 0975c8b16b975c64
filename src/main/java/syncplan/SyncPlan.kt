package syncplan

import com.elvalia.filebox.core.FileBoxRecord
import java.io.File

/** What one sync pass removes: files no record accounts for, and records whose file is gone. */
data class SyncPlan(
    val externalNeedMove: List<File>,
    val cacheNeedMove: List<File>,
    val missingRecords: List<FileBoxRecord>
)
