/*
 * Wraps each ProgressEvent in a ProgressItem. Any other input fails with ClassCastException.
 */
package com.renvivel.common.network;

public final class ProgressWrapMapper implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object o) {
        AbstractDownload.ProgressEvent progressEvent = (AbstractDownload.ProgressEvent) o;
        return new AbstractDownload.ProgressItem(progressEvent);
    }
}
