package com.elvalia.cosplaylib.superres.imagedownload;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Passes uri before path, the reverse of this callback's parameter order.
        ImageDownloader.onMediaScanned(uri, path);
    }
}
