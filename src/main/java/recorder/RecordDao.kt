/*
 * Each call returns an Rx type that does nothing until it is subscribed to. Reads emit a Single,
 * and writes only complete or fail.
 */
package recorder

import com.elvalia.filebox.core.FileBoxRecord
import io.reactivex.Completable
import io.reactivex.Single

/** FileBox's store of download records, keyed by url. */
interface RecordDao {
    fun read(url: String): Single<FileBoxRecord>

    fun readAll(): Single<List<FileBoxRecord>>

    fun updateLastReadTime(lastReadTime: Long, url: String): Completable

    fun deleteRecord(record: FileBoxRecord): Completable

    fun deleteRecords(records: List<FileBoxRecord>): Completable

    fun create(record: FileBoxRecord): Completable
}
