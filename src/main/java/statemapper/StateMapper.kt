/*
 * Maps each download event one to one onto a record state that carries the same record: start
 * becomes ready, progress becomes loading, completion becomes idle, and a failure keeps its error.
 */
package statemapper

import com.elvalia.filebox.core.FileBoxRecordState
import com.elvalia.filebox.downloader.DownloadEvent

/** Turns a download event into the record state FileBox callers see. */
class StateMapper {
    fun map(event: DownloadEvent): FileBoxRecordState = when (event) {
        is DownloadEvent.Started -> FileBoxRecordState.RecordStateReady(event.record)
        is DownloadEvent.Progress -> FileBoxRecordState.RecordStateLoading(event.record)
        is DownloadEvent.Completed -> FileBoxRecordState.RecordStateIdle(event.record)
        is DownloadEvent.Failed -> FileBoxRecordState.RecordStateFailed(event.record, event.error)
    }
}
