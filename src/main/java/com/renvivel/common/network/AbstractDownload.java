/*
 * Tracks one download of a file under a key and turns its completion into a Guava future or an
 * RxJava Single. The File future marks completion, while progress values go through
 * publishProgress to every registered listener. toFuture attaches a callback to that future and
 * returns a separate result future. toSingle instead routes listener progress into a replay
 * subject and waits for the first event at progress 1.0. Subclasses supply start and getProgress,
 * and nothing in this class completes the File future; other code does that through getFuture.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.Futures;

import com.google.common.collect.Sets;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.FutureCallbacks;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.subjects.ReplaySubject;

import java.io.File;
import java.util.Collection;
import java.util.Objects;

public abstract class AbstractDownload implements Download {

    /**
     * Completed with the downloaded File. cancel and isCancelled act on it directly, and both
     * conversion methods attach callbacks to it.
     */
    private final com.google.common.util.concurrent.SettableFuture<File> future = com.google.common.util.concurrent.SettableFuture.create();

    /**
     * A concurrent set, so publishProgress can iterate while another thread adds a listener
     * without a ConcurrentModificationException. Adding an equal listener twice keeps one copy.
     */
    private final Collection<ProgressListener> listeners = Sets.newConcurrentHashSet();

    private final DownloadTask.DownloadTaskBase key;

    private final File file;

    public AbstractDownload(DownloadTask.DownloadTaskBase key, File file) {
        this.key = key;
        this.file = file;
    }

    @Override
    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public ListenableFuture<KeyValuePair.FilePair> toFuture(ProgressListener listener) {
        // A null listener is allowed here and only skips registration, because addListener itself
        // rejects null.
        if (listener != null) {
            this.addListener(listener);
        }
        final com.google.common.util.concurrent.SettableFuture<File> downloadFuture = this.getFuture();
        final com.google.common.util.concurrent.SettableFuture<KeyValuePair.FilePair> resultFuture = com.google.common.util.concurrent.SettableFuture.create();
        final DownloadFutureCallback callback = new DownloadFutureCallback();
        callback.task = this;
        callback.resultFuture = resultFuture;
        callback.downloadFuture = downloadFuture;
        Futures.addCallback(downloadFuture, callback, CallingThread.ANY);
        return resultFuture;
    }

    @Override
    public io.reactivex.Single<KeyValuePair.FilePair> toSingle() {
        return this.toSingle(null, null);
    }

    @Override
    public io.reactivex.Single<KeyValuePair.FilePair> toSingle(io.reactivex.functions.Consumer<KeyValuePair.ProgressPair> consumer) {
        return this.toSingle(consumer, null);
    }

    @Override
    public io.reactivex.Single<KeyValuePair.FilePair> toSingle(io.reactivex.functions.Consumer<KeyValuePair.ProgressPair> consumer, io.reactivex.Scheduler scheduler) {
        if (consumer == null) {
            consumer = new NoOpConsumer();
        }
        // A ReplaySubject keeps every event, so progress published before the Single is subscribed
        // still reaches the pipeline, including the initial value pushed below.
        io.reactivex.subjects.Subject subject = ReplaySubject.create();
        // Wrap the subject so that progress events are emitted serially
        subject = subject.toSerialized();
        final ProgressSubjectForwarder forwarder = new ProgressSubjectForwarder();
        forwarder.subject = subject;
        forwarder.task = this;
        // Only addListener touches the private set and nothing removes from it, so each toSingle
        // call, and each toFuture call with a listener, adds one more listener that receives every
        // later progress value.
        this.addListener(forwarder);
        final com.google.common.util.concurrent.SettableFuture<File> downloadFuture = this.getFuture();
        FutureCallbacks.addCallback(downloadFuture, new DownloadObserverCallback(subject, this, downloadFuture), CallingThread.ANY);
        // Pushes the current progress to all listeners, not just the new forwarder, so earlier
        // listeners see this value again.
        this.publishProgress(this.getProgress());
        io.reactivex.Observable progressStream = subject.distinctUntilChanged();
        // Items are wrapped into ProgressItem and shown to the consumer, and only those at exactly
        // 1.0 go on to become a FileResult. When a scheduler is given, all of these steps run
        // after observeOn.
        io.reactivex.Observable completion = (scheduler != null ? progressStream.observeOn(scheduler) : progressStream)
                .map(new ProgressWrapMapper()).doOnNext(consumer).filter(new CompletionPredicate()).map(new CompletionMapper());
        // Emits the first FileResult. If the subject completes before any item reaches 1.0, the
        // Single fails with NoSuchElementException, and an error from the subject passes straight
        // through.
        return completion.firstOrError();
    }

    private void addListener(final ProgressListener listener) {
        Objects.requireNonNull(listener);
        this.listeners.add(listener);
    }

    @Override
    public boolean cancel() {
        // Passes false, so no interrupt of a running thread is requested. It returns false if the
        // future was already done.
        return this.future.cancel(false);
    }

    public final File getFile() {
        return this.file;
    }

    public final com.google.common.util.concurrent.SettableFuture<File> getFuture() {
        return this.future;
    }

    public final DownloadTask.DownloadTaskBase getKey() {
        return this.key;
    }

    /**
     * Listeners run synchronously on the calling thread, in no fixed order.
     */
    public void publishProgress(final double n) {
        for (final ProgressListener progressListener : this.listeners) {
            progressListener.onProgressChange(n);
        }
    }

    public abstract void start(final NetworkTaskManager manager);

    /**
     * Used when toSingle gets no consumer, since doOnNext rejects a null function.
     */
    public static final class NoOpConsumer implements io.reactivex.functions.Consumer {
        @Override
        public final void accept(Object o) {
        }
    }

    public static final class ProgressEvent {

        public final DownloadTask.DownloadTaskBase key;

        public final double progress;

        public final File file;

        public ProgressEvent(DownloadTask.DownloadTaskBase key, double progress, File file) {
            this.key = key;
            this.progress = progress;
            this.file = file;
        }
    }

    /**
     * Keeps the original event so CompletionMapper can reach the file after the stream has been
     * reduced to key and progress.
     */
    public static final class ProgressItem extends KeyValuePair.ProgressPair {
        public final ProgressEvent source;

        public ProgressItem(ProgressEvent source) {
            super(source.key, source.progress);
            this.source = source;
        }
    }

    /**
     * The value must be non-null, because KeyValuePair rejects null.
     */
    public static final class FileResult extends KeyValuePair.FilePair {
        public FileResult(DownloadTask.DownloadTaskBase key, Object value) {
            super(key, value);
        }
    }
}
