package com.elvalia.aitemplate.presenter.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.Result;

import kotlinx.coroutines.i_2;
import kotlinx.coroutines.j_2;

/**
 * Resumes the waiting continuation with the scanned file's Uri, or fails it when the scan gives none.
 */
public final class MediaScanResultListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * The scanner reports failure as a null uri; in that case the continuation is failed instead
     * of resumed with null.
     */
    public final i_2<Uri> continuation;
    public final String filePath;

    public MediaScanResultListener(j_2 continuation, String filePath) {
        this.continuation = continuation;
        this.filePath = filePath;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (uri == null) {
            // The message names the path given to the constructor, not the path the scanner passes
            // back.
            continuation.A(new Exception("File " + filePath + " could not be scanned"));
        } else {
            continuation.resumeWith(Result.constructor_impl(uri));
        }
    }
}
