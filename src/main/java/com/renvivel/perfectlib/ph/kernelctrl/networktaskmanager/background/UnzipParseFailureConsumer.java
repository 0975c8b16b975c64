/*
 * RxJava Consumer for the error path after a download; it logs at error level the guid, the
 * download URL, the local zip path and the zip's size, together with the Throwable.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.utility.Log;

import java.io.File;

final class UnzipParseFailureConsumer implements io.reactivex.functions.Consumer {

    private final BackgroundRequest metadata;
    /**
     * The zip file is kept so the log can show where the file is and how large it was when the
     * failure occurred.
     */
    private final File zipFile;

    public static io.reactivex.functions.Consumer create(final BackgroundRequest metadata, final File zipFile) {
        return new UnzipParseFailureConsumer(metadata, zipFile);
    }

    private UnzipParseFailureConsumer(final BackgroundRequest metadata, final File zipFile) {
        this.metadata = metadata;
        this.zipFile = zipFile;
    }

    @Override
    public final void accept(final Object failureValue) {
        // File.length returns 0 when the file does not exist, so a logged size of 0 can mean that
        // no file was left on disk.
        Log.error("BackgroundDownloader", "unzip or parse failed, guid=" + metadata.guid
            + " download url=" + metadata.url
            + " zip file=" + zipFile.getAbsolutePath()
            + " zip file size=" + zipFile.length(), (Throwable) failureValue);
    }
}
