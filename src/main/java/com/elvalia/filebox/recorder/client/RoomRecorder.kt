/*
 * Implements RecordDao on top of Room. Each method calls the RecordClient taken from the database
 * and either converts rows to FileBoxRecord with RecordMapper or builds a RecordEntity from a
 * FileBoxRecord for inserts. Every returned Rx stream subscribes on the io scheduler, so the
 * database work runs off the caller's thread. read and updateLastReadTime first ask findRecord for
 * a count and touch the row only when that count is above zero.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.FileBoxRecord
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import recorder.RecordDao

/**
 * Recorder class for FileBox.
 */

class RoomRecorder(
    val mapper: RecordMapper, roomRecorderDatabase: RecordDatabase
) : RecordDao {
    val recordDao: RecordClient = roomRecorderDatabase.recordDao()

    override fun read(url: String): Single<FileBoxRecord> {
        return recordDao.findRecord(url)
            .flatMap {
                // A count of 0 yields a record with empty strings and zero times rather than an
                // error, so a miss shows up as an empty url.
                if (it > 0) {
                    recordDao.getRecord(url)
                        .map { record ->
                            mapper.toRecord(record)
                        }
                } else {
                    Single.just(
                        FileBoxRecord(
                            "",
                            "",
                            "",
                            "",
                            "",
                            0L,
                            0L,
                            "",
                            0L
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun readAll(): Single<List<FileBoxRecord>> {
        return recordDao.getAllRecords()
            .flatMap {
                // Maps the rows in order, and an empty table gives an empty list.
                Observable.fromIterable(it)
                    .map { record -> mapper.toRecord(record) }
                    .toList()
                    .subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
    }

    override fun updateLastReadTime(lastReadTime: Long, url: String): Completable {
        return recordDao.findRecord(url)
            .flatMapCompletable {
                // An unknown URL completes without writing anything, so this update never creates
                // a row.
                if (it > 0) {
                    recordDao.updateLastReadAt(lastReadTime, url)
                } else {
                    Completable.complete()
                }
            }.subscribeOn(Schedulers.io())
    }

    override fun deleteRecord(record: FileBoxRecord): Completable {
        return recordDao.deleteRecord(record.url)
            .subscribeOn(Schedulers.io())
    }

    override fun deleteRecords(records: List<FileBoxRecord>): Completable {
        // Only the URLs are passed on, since url is the table's primary key.
        return recordDao.deleteRecords(records.map { it.url })
            .subscribeOn(Schedulers.io())
    }

    override fun create(record: FileBoxRecord): Completable {
        // Building the entity inside map defers both the conversion and the insert until
        // subscription on the io scheduler.
        return Single.just(record)
            .map {
                RecordEntity(
                    record.url,
                    record.originalFileName,
                    record.originalEncodedFileName,
                    record.originalFileExtension,
                    record.originalFilePath,
                    record.createdDate,
                    record.lastReadDate,
                    record.etag,
                    record.fileTotalLength
                )
            }
            .flatMapCompletable {
                recordDao.insertRecord(it)
            }
            .subscribeOn(Schedulers.io())
    }
}
