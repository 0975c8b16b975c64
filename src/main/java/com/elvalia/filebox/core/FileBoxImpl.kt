/*
 * Serves URL downloads as streams of record states, keeping one BehaviorSubject per URL so
 * repeated requests for the same URL share one download and see its latest state. get resolves the
 * URL to a destination file, reads any stored record, and either replays a still-fresh file or
 * starts a download through the downloader. It maps download events to record states, pushes them
 * into the URL's subject, and saves the record when a download completes. cacheItems and the
 * disposables container are shared between get and destroy, and both change the map under
 * synchronized(this). destroy cancels in-flight work, completes and clears every subject, cleans
 * the temporary directory and starts the background sync, which the next get cancels again.
 */
package com.elvalia.filebox.core

import android.content.Context
import android.util.Log
import com.elvalia.filebox.core.sync.SyncController
import com.elvalia.filebox.core.sync.SyncControllerImpl
import com.elvalia.filebox.downloader.DownloadEvent
import com.elvalia.filebox.downloader.DownloadRequest
import com.elvalia.filebox.downloader.DownloadSubscription
import com.elvalia.filebox.downloader.DownloaderImpl
import com.elvalia.filebox.downloader.DownloaderConfig
import com.elvalia.filebox.recorder.client.RecordDatabaseHolder
import com.elvalia.filebox.recorder.client.RecorderConfig
import directory.CacheDirectoryProvider
import directory.ExternalDirectoryProvider
import download.OkHttpDownloaderClient
import app.network.TimeoutConfig
import app.log.ErrorReporterHolder
import filestore.FileStore
import filestore.FileStoreFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow
import okhttp3.OkHttpClient
import statemapper.StateMapper
import urlresolver.UrlResolver
import java.io.File
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class FileBoxImpl(
    context: Context,
    fileBoxConfig: FileBoxConfig
) : FileBoxSource {

    val appContext: Context = context.applicationContext

    private val recorderClient = RecorderConfig(fileBoxConfig.recorderConfig)

    private val urlResolver = UrlResolver()

    /**
     * Lazy, so the record repository is only obtained on the first get that reads a record, not
     * when this object is built.
     */
    private val recorder = lazy {
        RecordDatabaseHolder.getRecordRepository(appContext)
    }

    // downloader
    private val downloader: DownloaderImpl = run {
        // Both timeouts are 60 s, which is 60,000 ms, and are handed to OkHttp in milliseconds.
        val timeoutConfig = TimeoutConfig(
            connectTimeoutInMs = TimeUnit.SECONDS.toMillis(60),
            readTimeoutInMs = TimeUnit.SECONDS.toMillis(60),
        )
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(timeoutConfig.connectTimeoutInMs, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutConfig.readTimeoutInMs, TimeUnit.MILLISECONDS)
            .build()
        DownloaderImpl(
            downloaderClient = OkHttpDownloaderClient(okHttpClient),
            downloaderConfig = DownloaderConfig()
        )
    }

    private val fileStore: FileStore = FileStoreFactory.create(
        context = appContext,
        fileStoreConfig = fileBoxConfig.fileStoreConfig
    )

    private val temporaryStore = run {
        // The subject is the constant CACHE, so the temporary store is built on
        // CacheDirectoryProvider under a folder named temporary.
        val directoryProvider = when (DirectoryType.CACHE) {
            DirectoryType.EXTERNAL -> ExternalDirectoryProvider(appContext)
            DirectoryType.CACHE -> CacheDirectoryProvider(appContext)
        }
        FileStore(directoryProvider, "temporary")
    }

    /**
     * The controller is process-wide: the first instance to touch it creates
     * SyncController.instance, and any later instance reuses that object.
     */
    private val syncController: SyncController by lazy {
        if (SyncController.instance == null) {
            SyncController.instance = SyncControllerImpl(appContext)
        }
        SyncController.instance!!
    }

    private val stateMapper = StateMapper()

    /**
     * Keyed by the request URL; a BehaviorSubject replays its latest state, so a second get for a
     * URL still downloading gets the current progress at once.
     */
    private val cacheItems = HashMap<String, BehaviorSubject<FileBoxRecordState>>()

    /**
     * A var because get replaces the container once destroy has disposed it.
     */
    private var disposables = CompositeDisposable()

    override fun get(
        fileBoxRequest: FileBoxRequest
    ): Flow<FileBoxRecordState> {
        return synchronized(this) {
            // A request interrupts any background sync still running; destroy starts it again.
            if (!syncController.isSyncDone) {
                syncController.cancel()
            }

            // destroy disposes the container, and a disposed CompositeDisposable disposes anything
            // added to it afterwards, so a fresh one is needed before reuse.
            if (disposables.isDisposed) {
                disposables = CompositeDisposable()
            }
            if (fileBoxRequest.url.isEmpty()) {
                // An empty URL gets a single failed state and never enters cacheItems, the
                // recorder or the downloader.
                val emptyRecord = FileBoxRecord("", "", "", "", "", 0, 0, "", 0)
                return@synchronized Flowable.just<FileBoxRecordState>(
                    FileBoxRecordState.RecordStateFailed(
                        fileBoxRecord = emptyRecord,
                        throwable = IllegalArgumentException("Can not handle empty url")
                    )
                )
            }

            val isCached = cacheItems.containsKey(fileBoxRequest.url)
            if (isCached) {
                // A null value means the subject exists but nothing has been emitted yet, so the
                // download is already under way and is shared like Ready, Loading or Idle.
                when (cacheItems[fileBoxRequest.url]!!.value) {
                    is FileBoxRecordState.RecordStateReady,
                    is FileBoxRecordState.RecordStateLoading,
                    is FileBoxRecordState.RecordStateIdle,
                    null -> {
                        return@synchronized observeCached(fileBoxRequest)
                    }

                    is FileBoxRecordState.RecordStateFailed -> {
                        // Completing the failed subject ends its current subscribers before it is
                        // replaced, so the code falls through and starts a fresh attempt for the
                        // same URL.
                        cacheItems[fileBoxRequest.url]?.onComplete()
                        cacheItems.remove(fileBoxRequest.url)
                    }
                }
            }

            val cacheItem = BehaviorSubject.create<FileBoxRecordState>()
            cacheItems[fileBoxRequest.url] = cacheItem

            // The resolved data supplies the file name and extension used for a new record and for
            // choosing the destination file.
            val resolvedUrlData = urlResolver.resolve(fileBoxRequest.url)
            val destinationFile = fileStore.getFile(resolvedUrlData)

            // read yields a record with an empty url when nothing is stored;
            // createDownloadFlowable treats that as a first download.
            val recorderDisposable = recorder.value.read(fileBoxRequest.url)
                .flatMapPublisher { existingRecord ->
                    createDownloadFlowable(existingRecord, fileBoxRequest, destinationFile, resolvedUrlData)
                }
                .map {
                    // Maps the download event to the record state; callers take RecordStateIdle as the
                    // finished download whose file is on disk.
                    when (it) {
                        is DownloadEvent.Started -> FileBoxRecordState.RecordStateReady(it.record)
                        is DownloadEvent.Progress -> FileBoxRecordState.RecordStateLoading(it.record)
                        is DownloadEvent.Completed -> FileBoxRecordState.RecordStateIdle(it.record)
                        is DownloadEvent.Failed -> FileBoxRecordState.RecordStateFailed(
                            fileBoxRecord = it.record,
                            throwable = it.error
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { cacheEvent ->
                        cacheItem.onNext(cacheEvent)

                        // Download failures come through as states, so they are reported here; the
                        // subject still holds the failed state, which makes the next get retry.
                        if (cacheEvent is FileBoxRecordState.RecordStateFailed) {
                            reportError(cacheEvent.throwable)
                        }
                    },
                    {
                        // Errors thrown by the record read or the download chain carry no record,
                        // so a blank record stands in, and the Failed state again lets a later get
                        // retry.
                        cacheItem.onNext(
                            FileBoxRecordState.RecordStateFailed(
                                fileBoxRecord = FileBoxRecord("", "", "", "", "", 0, 0, "", 0),
                                throwable = it
                            )
                        )
                        reportError(it)
                    }
                )

            // Held so that destroy can cancel the read, the download and the state mapping while
            // they are still running.
            disposables.add(recorderDisposable)
            return@synchronized observeCached(fileBoxRequest)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun destroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        // The temporary directory is cleaned on an IO thread so destroy returns at once.
        Completable.create { emitter ->
            FileUtils.cleanDirectorySuspend(temporaryStore)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .subscribe()

        // Completing each subject ends every flow returned by get; clearing the map means the next
        // get for any URL starts again from the stored record.
        synchronized(this) {
            cacheItems.forEach {
                it.value.onComplete()
            }
            cacheItems.clear()
        }
        // Runs after cleanup; a later get cancels it if it has not finished.
        syncController.startSync()
    }

    /**
     * Base observe state for given file box request
     *
     * @param fileBoxRequest fileBoxRequest.
     */
    private fun observeCached(fileBoxRequest: FileBoxRequest): Flowable<FileBoxRecordState> {
        // LATEST keeps only the newest state while a collector is busy, so intermediate progress
        // may be skipped, but the last state emitted is still delivered.
        return cacheItems[fileBoxRequest.url]
            ?.toFlowable(BackpressureStrategy.LATEST)
            ?: run {
                // Used when no subject is held for the URL, such as after destroy cleared the map.
                val emptyRecord = FileBoxRecord("", "", "", "", "", 0, 0, "", 0)
                Flowable.just<FileBoxRecordState>(
                    FileBoxRecordState.RecordStateFailed(
                        fileBoxRecord = emptyRecord,
                        throwable = IllegalArgumentException("Can not handle empty url")
                    )
                )
            }
    }

    /**
     * Create the download flowable.
     *
     * @param existingRecord  existing file box record.
     * @param fileBoxRequest  file box request.
     * @param destinationFile destination file.
     * @param resolvedUrlData resolved url data.
     */
    private fun createDownloadFlowable(
        existingRecord: FileBoxRecord,
        fileBoxRequest: FileBoxRequest,
        destinationFile: File,
        resolvedUrlData: ResolvedUrlData
    ): Flowable<DownloadEvent> {
        // Return if cache is not expired yet
        if (existingRecord.url.isNotEmpty()) {
            // Expiry is createdDate plus cacheDurationMs truncated to whole seconds; for example,
            // 90,500 ms adds 90 s, so a record created at time T stays fresh until T + 90 s.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = existingRecord.createdDate
                add(Calendar.SECOND, (recorderClient.cacheDurationMs / 1000L).toInt())
            }

            val afterTimeDate = calendar.time
            val currentDate = Calendar.getInstance().time

            // not after means now is at or before expiry; an expired record, or one whose file is
            // gone, falls through and is downloaded again as the existing record.
            if (!currentDate.after(afterTimeDate)) {
                val isFileExists = File(existingRecord.originalFilePath).exists()
                if (isFileExists) {
                    // A fresh hit costs only a last-read update and a single Completed event, with
                    // no network request.
                    return recorder.value.updateLastReadTime(Date().time, fileBoxRequest.url)
                        .andThen(
                            Flowable.just(
                                DownloadEvent.Completed(
                                    existingRecord,
                                    existingRecord.etag
                                )
                            )
                        )
                }
            }
        }

        // Prepare record
        val record = if (existingRecord.url.isEmpty()) {
            // First download: created and last-read dates are both now, the etag is empty and the
            // length is 0 until the downloader reports values.
            FileBoxRecord(
                url = fileBoxRequest.url,
                originalFilePath = destinationFile.absolutePath,
                originalFileName = resolvedUrlData.fileName,
                originalEncodedFileName = resolvedUrlData.encodedFileName,
                originalFileExtension = resolvedUrlData.fileExtension.value,
                createdDate = Date().time,
                lastReadDate = Date().time,
                etag = "",
                fileTotalLength = 0L
            )
        } else {
            // Reusing the stored record keeps its original createdDate, etag and file path for the
            // new download.
            existingRecord
        }

        val downloadRequest = DownloadRequest(record)

        // BUFFER keeps every event the DownloadSubscription emits, even when the mapping stage
        // downstream is slower.
        return Flowable.create(
            DownloadSubscription(downloadRequest, downloader), BackpressureStrategy.BUFFER
        ).doOnNext {
            // The record is saved on completion as a separate write on an IO thread; a save error
            // is only reported and does not fail the download stream.
            if (it is DownloadEvent.Completed) {
                val disposable = recorder.value
                    .create(it.record)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                    }, {
                        reportError(it)
                    })

                // Added so that destroy also cancels a save that is still pending.
                disposables.add(disposable)
            }
        }
    }

    /**
     * Reports the error unless it is caused by an unknown host
     *
     * @param throwable Exception.
     */
    private fun reportError(throwable: Throwable) {
        // UnknownHostException is treated as having no connection and is never reported.
        if (throwable is UnknownHostException) {
            // no internet
            return
        }

        // With no reporter registered, only this hint is logged and the throwable itself is
        // dropped.
        if (ErrorReporterHolder.errorReporter == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }

        ErrorReporterHolder.errorReporter?.reportError(throwable)
    }
}
