/*
 * Turns a completed progress item back into the download result: a FileResult pairing the event's
 * key with its file. Any input other than a ProgressItem fails.
 */
package com.renvivel.common.network;

public final class CompletionMapper implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object o) {
        AbstractDownload.ProgressItem item = (AbstractDownload.ProgressItem) o;
        AbstractDownload.ProgressEvent source = item.source;
        return new AbstractDownload.FileResult(source.key, source.file);
    }
}
