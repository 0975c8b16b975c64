package com.elvalia.filebox.core

/** Where a FileBox download stands; each state carries the record it is about. */
sealed class FileBoxRecordState(open val record: FileBoxRecord) {
    data class RecordStateIdle(override val record: FileBoxRecord) : FileBoxRecordState(record)

    data class RecordStateLoading(override val record: FileBoxRecord) : FileBoxRecordState(record)

    data class RecordStateReady(override val record: FileBoxRecord) : FileBoxRecordState(record)

    data class RecordStateFailed(
        val fileBoxRecord: FileBoxRecord,
        val throwable: Throwable,
    ) : FileBoxRecordState(fileBoxRecord)
}
