/*
 * Copies a RecordEntity row field by field into a FileBoxRecord, and because the arguments are
 * positional, filePath is passed second, ahead of fileName.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.FileBoxRecord

/**
 * Mapper class for RecordEntity rows to the FileBoxRecord data class
 */

class RecordMapper {
    fun toRecord(mappedRecord: RecordEntity): FileBoxRecord {
        return FileBoxRecord(
            mappedRecord.url,
            mappedRecord.filePath,
            mappedRecord.fileName,
            mappedRecord.encodedFileName,
            mappedRecord.fileExtension,
            mappedRecord.createdAt,
            mappedRecord.lastReadAt,
            mappedRecord.etag,
            mappedRecord.fileTotalLength
        )
    }
}
