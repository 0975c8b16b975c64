/*
 * A DownloadListener whose callbacks all do nothing. DownloadListener.EMPTY holds one shared
 * instance for callers that have no listener.
 */
package com.renvivel.common.network;

public final class NoOpListener implements DownloadListener {
    @Override
    public final void onDownloadStart() {
    }

    @Override
    public final void onAvailable() {
    }

    @Override
    public final void onDownloadComplete() {
    }

    @Override
    public final void onFailed(Throwable e) {
    }

    @Override
    public final void onUIClick() {
    }

    @Override
    public final void onAbort() {
    }
}
