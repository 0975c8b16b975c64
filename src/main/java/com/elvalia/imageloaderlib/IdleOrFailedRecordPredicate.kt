/*
 * Supplies a reusable predicate over FileBoxRecordState, usable wherever a (FileBoxRecordState) ->
 * Boolean function is expected.
 */
package com.elvalia.imageloaderlib

import com.elvalia.filebox.core.FileBoxRecordState

/**
 * Tells whether the state is [FileBoxRecordState.RecordStateIdle] or [FileBoxRecordState.RecordStateFailed].
 * */
internal object IdleOrFailedRecordPredicate : Function1<FileBoxRecordState, Boolean> {
    /**
     * Every other state type yields false.
     */
    override fun invoke(recordState: FileBoxRecordState): Boolean {
        return recordState is FileBoxRecordState.RecordStateIdle || recordState is FileBoxRecordState.RecordStateFailed
    }
}
