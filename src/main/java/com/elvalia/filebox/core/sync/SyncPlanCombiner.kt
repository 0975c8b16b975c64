/*
 * Builds the SyncPlan from all records and the external and cache file lists. A record becomes one
 * of the missingRecords if its path appears in neither directory, or if its file is shorter than a
 * known total length. Each directory's list is filtered separately through SyncFileSelector to
 * give externalNeedMove and cacheNeedMove.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.FileBoxRecord
import io.reactivex.functions.Function3
import syncplan.SyncPlan
import java.io.File

internal class SyncPlanCombiner : Function3<List<FileBoxRecord>, List<File>, List<File>, SyncPlan> {

    override fun apply(
        records: List<FileBoxRecord>,
        externalFiles: List<File>,
        cacheFiles: List<File>
    ): SyncPlan {

        //record which does not has file
        val outdatedRecords = mutableListOf<FileBoxRecord>()
        // If both lists hold the same absolute path, the cache file replaces the external one in
        // the map, so the cache file's length is the one checked.
        val externalFileMap = (externalFiles + cacheFiles).associateBy { it.absolutePath }

        for (record in records) {
            val file = externalFileMap[record.originalFilePath]
            if (file == null) {
                // no file, remove the record
                outdatedRecords.add(record)
                continue
            }

            if (record.fileTotalLength != ContentLengthType.UNKNOWN.lengthValue && file.length() < record.fileTotalLength) {
                // The file is smaller than the record's total length
                outdatedRecords.add(record)
            }
        }

        // Selection uses every record, including those just marked outdated.
        val missingExternalOnCacheFiles = SyncFileSelector
            .selectFilesNeedingSync(
                records,
                externalFiles
            )

        val missingCacheOnExternalFiles = SyncFileSelector
            .selectFilesNeedingSync(
                records,
                cacheFiles
            )

        return SyncPlan(
            externalNeedMove = missingExternalOnCacheFiles,
            cacheNeedMove = missingCacheOnExternalFiles,
            missingRecords = outdatedRecords
        )
    }
}
