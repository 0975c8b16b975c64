package com.renvivel.common.network;

import io.reactivex.subjects.a_2;

/**
 * Emits only intermediate progress. The final 1.0 event comes from DownloadObserverCallback on
 * success.
 */
public final class ProgressSubjectForwarder implements ProgressListener {
    public a_2 subject;
    public AbstractDownload task;

    @Override
    public void onProgressChange(double progress) {
        if (progress < 1D) { // not report the last progress change, the future will throw out event
            subject.onNext(new AbstractDownload.ProgressEvent(task.getKey(), progress, task.getFile()));
        }
    }
}
