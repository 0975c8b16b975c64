package com.renvivel.common.network;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.FutureCallbacks;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.subjects.ReplaySubject;

import java.io.File;
import java.util.Collection;
import java.util.Objects;

/**
 * Base for downloads that notify listeners of progress and finish through a File future.
 * Subclasses start the transfer and report progress through publishProgress.
 */
public abstract class AbstractDownload implements Download {

    private final com.google.common.util.concurrent.e_2<File> future = new com.google.common.util.concurrent.e_2<>();

    private final Collection<ProgressListener> listeners = com.google.common.collect.n_2.d();

    private final DownloadTask.DownloadTaskBase key;

    private final File file;

    public AbstractDownload(DownloadTask.DownloadTaskBase key, File file) {
        this.key = key;
        this.file = file;
    }

    @Override
    public boolean isCancelled() {
        return this.future.a instanceof com.google.common.util.concurrent.g_2.b_2;
    }

    @Override
    public ListenableFuture<KeyValuePair.FilePair> toFuture(ProgressListener listener) {
        // A null listener is allowed here; addListener itself rejects null. Listeners are only
        // ever added, so each call here keeps one more.
        if (listener != null) {
            this.addListener(listener);
        }
        final com.google.common.util.concurrent.e_2<File> downloadFuture = this.getFuture();
        final com.google.common.util.concurrent.e_2<KeyValuePair.FilePair> resultFuture = new com.google.common.util.concurrent.e_2<>();
        final DownloadFutureCallback callback = new DownloadFutureCallback();
        callback.task = this;
        callback.resultFuture = resultFuture;
        callback.downloadFuture = downloadFuture;
        com.google.common.util.concurrent.b_2.f(downloadFuture, callback, CallingThread.ANY);
        return resultFuture;
    }

    @Override
    public rk.h_2<KeyValuePair.FilePair> toSingle() {
        return this.toSingle(null, null);
    }

    @Override
    public rk.h_2<KeyValuePair.FilePair> toSingle(io.reactivex.functions.Consumer<KeyValuePair.ProgressPair> consumer) {
        return this.toSingle(consumer, null);
    }

    @Override
    public rk.h_2<KeyValuePair.FilePair> toSingle(io.reactivex.functions.Consumer<KeyValuePair.ProgressPair> consumer, rk.g_2 scheduler) {
        // A null consumer is replaced so the pipeline always has one to call.
        if (consumer == null) {
            consumer = new NoOpConsumer();
        }
        // A replay subject lets a late subscriber still receive every progress value sent before
        // it subscribed.
        io.reactivex.subjects.a_2 subject = ReplaySubject.D();
        // Wrap the subject so that progress events are emitted serially
        if (!(subject instanceof io.reactivex.subjects.b_2)) {
            io.reactivex.subjects.b_2 serializedSubject = new io.reactivex.subjects.b_2<>();
            serializedSubject.a = subject;
            subject = serializedSubject;
        }
        final ProgressSubjectForwarder forwarder = new ProgressSubjectForwarder();
        forwarder.subject = subject;
        forwarder.task = this;
        this.addListener(forwarder);
        final com.google.common.util.concurrent.e_2<File> downloadFuture = this.getFuture();
        FutureCallbacks.addCallback(downloadFuture, new DownloadObserverCallback(subject, this, downloadFuture), CallingThread.ANY);
        // The current progress is sent at once, so the stream starts with a value even if no
        // further update comes.
        this.publishProgress(this.getProgress());
        rk.e_2 progressStream = subject.z(al.a_2.b);
        // Events are wrapped by ProgressWrapMapper and handed to consumer. Only an event that
        // passes CompletionPredicate, with progress exactly 1.0, is mapped by CompletionMapper
        // into the FileResult emitted by the Single.
        io.reactivex.internal.operators.observable.f_2 completion = (scheduler != null ? progressStream.x(scheduler) : progressStream)
                .v(new ProgressWrapMapper()).a(consumer, vk.a_2.d).n(new CompletionPredicate()).v(new CompletionMapper());
        return new io.reactivex.internal.operators.observable.k_2<>(completion);
    }

    private void addListener(final ProgressListener listener) {
        Objects.requireNonNull(listener);
        this.listeners.add(listener);
    }

    @Override
    public boolean cancel() {
        return this.future.cancel(false);
    }

    public final File getFile() {
        return this.file;
    }

    public final com.google.common.util.concurrent.e_2<File> getFuture() {
        return this.future;
    }

    public final DownloadTask.DownloadTaskBase getKey() {
        return this.key;
    }

    /**
     * Listeners run synchronously on the calling thread.
     */
    public void publishProgress(final double n) {
        for (final ProgressListener progressListener : this.listeners) {
            progressListener.onProgressChange(n);
        }
    }

    public abstract void start(final NetworkTaskManager p0);

    /**
     * Used when toSingle gets a null consumer; every progress value is dropped.
     */
    public static final class NoOpConsumer implements io.reactivex.functions.Consumer {
        @Override
        public final void accept(Object o) {
        }
    }

    /**
     * One progress update. The file travels with it so the final event, at progress 1.0, can
     * become a FileResult.
     */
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
     * Exposes the event as a ProgressPair while keeping it for CompletionMapper.
     */
    public static final class ProgressItem extends KeyValuePair.ProgressPair {
        public final ProgressEvent source;

        public ProgressItem(ProgressEvent source) {
            super(source.key, source.progress);
            this.source = source;
        }
    }

    public static final class FileResult extends KeyValuePair.FilePair {
        public FileResult(DownloadTask.DownloadTaskBase key, Object value) {
            super(key, value);
        }
    }
}
