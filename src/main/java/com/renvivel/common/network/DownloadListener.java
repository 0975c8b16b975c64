package com.renvivel.common.network;

public interface DownloadListener {
    /**
     * Called when downloading starts.
     */
    void onDownloadStart();

    /**
     * Called when the downloaded file is available.
     */
    void onAvailable();

    /**
     * Called when downloading completes.
     */
    void onDownloadComplete();

    /**
     * Called when the download failed.
     *
     * @param e error
     */
    void onFailed(Throwable e);

    /**
     * Called on a UI click.
     */
    void onUIClick();

    /**
     * Called when the download is aborted.
     */
    void onAbort();

    /**
     * A shared listener for callers with nothing to observe.
     */
    NoOpListener EMPTY = new NoOpListener();
}
