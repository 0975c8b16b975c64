/*
 * Runs two independent cleanup chains on io threads between the record database and the cache and
 * external file stores. One builds a SyncPlan from all records and both file lists, then applies
 * its record deletions and file list actions. The other removes records last read more than 30
 * days ago, along with their files. Each chain sets its own volatile flag, and isSyncDone needs
 * both flags.
 */
package com.elvalia.filebox.core.sync

import android.annotation.SuppressLint
import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.recorder.client.RecordDatabaseHolder
import filestore.FileDeleteAction
import filestore.FileListDeleteAction
import filestore.FileStoreFactory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Controller class to run complex synchronize operations between file system and record db
 */
@SuppressLint("CheckResult")
class SyncControllerImpl(appContext: Context) : SyncController {

    private val recorder by lazy {
        RecordDatabaseHolder.getRecordRepository(appContext)
    }

    /**
     * Both file stores are used only inside fromCallable, so each is first created on an io thread
     * when the first chain runs.
     */
    private val cacheFileController by lazy {
        FileStoreFactory.create(
            appContext,
            DirectoryType.CACHE
        )
    }
    private val externalFileController by lazy {
        FileStoreFactory.create(
            appContext,
            DirectoryType.EXTERNAL
        )
    }

    private var disposables = CompositeDisposable()

    /**
     * Written by callbacks on io threads and read by isSyncDone from any thread.
     */
    @Volatile
    internal var firstStepDone = false
    @Volatile
    internal var secondStepDone = false

    override val isSyncDone: Boolean
        get() = firstStepDone && secondStepDone

    override fun startSync() {

        cancel()

        // Once both steps have finished, later calls only dispose and never rerun anything.
        if (isSyncDone) return

        disposables = CompositeDisposable()

        firstStepDone = false
        secondStepDone = false

        if (!disposables.isDisposed) {

            // andThen orders the work: records are deleted before either file list action starts,
            // and an error skips the remaining steps.
            disposables.add(
                Single.zip(
                    recorder.readAll(),
                    Single.fromCallable { externalFileController.getAllFiles() },
                    Single.fromCallable { cacheFileController.getAllFiles() },
                    SyncPlanCombiner()
                ).flatMapCompletable { plan ->
                    recorder.deleteRecords(plan.missingRecords)
                        .andThen(
                            Completable
                                .create(FileListDeleteAction(plan.externalNeedMove))
                                .subscribeOn(Schedulers.io())
                        )
                        .andThen(
                            Completable
                                .create(FileListDeleteAction(plan.cacheNeedMove))
                                .subscribeOn(Schedulers.io())
                        )
                        .subscribeOn(Schedulers.io())
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        FirstStepDoneAction(this),
                        FirstErrorConsumer {
                            // A failure still counts as done, so isSyncDone can become true after
                            // a partial cleanup.
                            firstStepDone = true
                        }
                    )
            )

            val now = Date().time

            disposables.add(
                recorder.readAll()
                    .toObservable()
                    .flatMap(FlatMapFunctionAdapter { Observable.fromIterable(it) })
                    .filter { now - it.lastReadDate > TimeUnit.DAYS.toMillis(30) }
                    .flatMapCompletable { fileBoxRecord ->
                        recorder.deleteRecord(fileBoxRecord)
                            .andThen(
                                Completable.create(
                                    FileDeleteAction(
                                        File(fileBoxRecord.originalFilePath)
                                    )
                                ).subscribeOn(Schedulers.io())
                            )
                            .andThen(
                                Completable.create(
                                    FileDeleteAction(
                                        File(fileBoxRecord.originalFilePath)
                                    )
                                ).subscribeOn(Schedulers.io())
                            )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        SecondStepDoneAction(this),
                        SecondErrorConsumer {
                            secondStepDone = true
                        }
                    )
            )
        }
    }

    /**
     * Both flags are left as they are, so a sync cancelled midway is not reported done and the
     * next startSync runs it again.
     */
    override fun cancel() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
