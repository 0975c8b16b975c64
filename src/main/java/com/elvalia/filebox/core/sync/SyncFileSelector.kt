/*
 * Selects files whose absolute path matches no record's originalFilePath, and files shorter than
 * their record's known total length.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.FileBoxRecord
import java.io.File

object SyncFileSelector {

    fun selectFilesNeedingSync(
        records: List<FileBoxRecord>,
        files: List<File>
    ): ArrayList<File> {

        val recordMap = records.associateBy { it.originalFilePath }
        val needToSync = ArrayList<File>()
        for (file in files) {
            val existingRecord = recordMap[file.absolutePath]
            if (existingRecord == null) {
                // no record, remove the file
                needToSync.add(file)
                continue
            }

            // A length of -1 skips the size check; with a total of 1000, a 400-byte file is
            // selected and a 1000-byte file is not.
            if (existingRecord.fileTotalLength != ContentLengthType.UNKNOWN.lengthValue && file.length() < existingRecord.fileTotalLength) {
                // The file is smaller than the record's total length
                needToSync.add(file)
            }
        }

        return needToSync
    }
}
