/*
 * Bridges network download progress to the caller's DownloadAndApplyCallback.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class DownloadProgressListener implements ProgressListener {
  private final NailVtoApplier.DownloadAndApplyCallback callback;

  private DownloadProgressListener(final NailVtoApplier.DownloadAndApplyCallback callback) {
    this.callback = callback;
  }

  public static ProgressListener create(final NailVtoApplier.DownloadAndApplyCallback callback) {
    return new DownloadProgressListener(callback);
  }

  /**
   * Passes each progress value through unchanged, with no clamping, rounding or thread switch, so
   * the callback gets the raw value on whichever thread reports it.
   */
  @Override public void onProgressChange(final double progress) {
    callback.downloadProgress(progress);
  }
}
