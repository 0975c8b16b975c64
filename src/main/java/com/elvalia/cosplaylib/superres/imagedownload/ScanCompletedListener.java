/*
 * Receives the media scanner's completion callback; neither the path nor the uri changes any
 * state, so completion has no visible effect.
 */
package com.elvalia.cosplaylib.superres.imagedownload;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scanned uri is not used further.
        Objects.toString(uri);
    }
}
