/*
 * Turns one download request into a stream of DownloadEvent values. Started comes first. If the
 * stored ETag matches and the file is already on disk, a single Completed follows. Otherwise
 * Progress events are emitted while the response body is copied to the record's file, ending in
 * Completed or Failed. Every path calls onComplete after its last event, so errors reach
 * subscribers as Failed events rather than as an error signal. The client and buffer size come
 * from DownloaderImpl, and the response is handled on an IO-scheduler thread.
 */
package com.elvalia.filebox.downloader

import app.network.StreamResponse
import app.network.UrlRequest

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date

internal class DownloadSubscription(
    private val request: DownloadRequest,
    private val downloader: DownloaderImpl,
) : FlowableOnSubscribe<DownloadEvent> {

    override fun subscribe(
        emitter: FlowableEmitter<DownloadEvent>
    ) {
        // Every event carries this copy, whose createdDate is the current time in milliseconds.
        val downloadRecord = request.record.copy(createdDate = Date().time)

        // Started is emitted on the subscribing thread before the request is made; later events
        // come from the callbacks below.
        emitter.onNext(DownloadEvent.Started(downloadRecord))

        // Both consumers end the emitter with onComplete, so a network error from the client
        // surfaces as a Failed event, not as onError.
        downloader

            /*
            Requests the file at the record's URL.
             */
            .client.download(UrlRequest(downloadRecord.url))

            /*
            Specifies the scheduler the upstream download job runs on.
             */
            .subscribeOn(Schedulers.io())

            /*
            Specifies the scheduler the downstream operations are invoked on.
             */
            .observeOn(Schedulers.io())

            /*
            Subscribes consumers to perform their jobs.
             */
            .subscribe(

                // Consumer<T>
                FunctionConsumer<StreamResponse> {
                    // Any exception while checking or copying, including the one rethrown from the
                    // copy loop, lands in the outer catch and becomes a Failed event.
                    try {

                        // An empty server ETag never matches, so such responses are always
                        // downloaded; a stored "abc", a server "abc" and an existing file skip the
                        // copy.
                        val etag = it.etag
                        val currentEtag = downloadRecord.etag
                        val inputStream = it.inputStream

                        /*
                        Checks if the stored ETag matches the online one, so the file is not modified.
                         */
                        if (etag.isNotEmpty() && etag == currentEtag &&

                            /*
                            File exists.
                             */
                            File(downloadRecord.originalFilePath).exists()
                        ) {
                            /*
                            Closes input stream.
                             */
                            try {
                                // The unread body is closed before reporting, and a failure to
                                // close is ignored so the skip still completes.
                                inputStream.close()
                            } catch (ignored: Exception) {

                            }

                            /*
                            No need for downloading file because it is on the disk.
                             */
                            downloadRecord.touch()
                            emitter.onNext(
                                DownloadEvent.Completed(
                                    downloadRecord, etag,
                                )
                            )
                            emitter.onComplete()

                            return@FunctionConsumer
                        }

                        /*
                        New File can be downloaded.
                         */
                        downloadRecord.touch()
                        // The new ETag and length are set before copying, so Progress and Failed
                        // events from here on carry them.
                        downloadRecord.etag = etag
                        downloadRecord.fileTotalLength = it.contentLength
                        // A zero-byte Progress gives subscribers the total length before any data
                        // arrives.
                        emitter.onNext(DownloadEvent.Progress(downloadRecord, 0, it.contentLength,))

                        // Opening the path this way overwrites any existing file there.
                        val fileOutputStream = FileOutputStream(request.record.originalFilePath)
                        val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
                        val bufferedInputStream = BufferedInputStream(inputStream)

                        // Each read takes at most bufferSize bytes, which also sets how often
                        // Progress is emitted.
                        val buffer = ByteArray(downloader.config.bufferSize)

                        var sum = 0L
                        var length: Int

                        try {
                            // read returns -1 at end of stream. sum is cumulative, so with
                            // bufferSize 8192 and a 20000-byte body read in full chunks, Progress
                            // reports 8192, 16384 and 20000.
                            while (bufferedInputStream.read(buffer).also { length = it } >= 0) {
                                sum += length.toLong()
                                bufferedOutputStream.write(buffer, 0, length)

                                downloadRecord.touch()
                                emitter.onNext(
                                    DownloadEvent.Progress(downloadRecord, sum, it.contentLength)
                                )
                            }

                            bufferedInputStream.close()
                            // Flushing before close writes any bytes still buffered to the file
                            // before Completed is emitted.
                            bufferedOutputStream.flush()
                            bufferedOutputStream.close()
                        } catch (e: Exception) {
                            // On a read or write error, the streams are closed with their own
                            // errors ignored, and the original exception goes to the outer
                            // handler.
                            try {
                                bufferedInputStream.close()
                            } catch (ignored: Exception) {

                            }
                            try {
                                fileOutputStream.close()
                            } catch (ignored: Exception) {

                            }
                            throw e
                        }

                        downloadRecord.touch()
                        emitter.onNext(DownloadEvent.Completed(downloadRecord, etag,))

                        emitter.onComplete()
                    } catch (e: Exception) {
                        // Failed carries the record as updated so far, so after a mid-copy error
                        // its etag and fileTotalLength already hold the new response's values.
                        downloadRecord.touch()
                        emitter.onNext(DownloadEvent.Failed(downloadRecord, e))

                        emitter.onComplete()
                    }
                },
                // Consumer<Throwable>
                FunctionConsumer<Throwable> {
                    // Errors signalled by the client's stream are reported the same way as
                    // exceptions from the success handler.
                    downloadRecord.touch()
                    emitter.onNext(
                        DownloadEvent.Failed(downloadRecord, it)
                    )

                    emitter.onComplete()
                }
            )
    }
}
