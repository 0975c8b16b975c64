/*
 * Reads the UploadProcess parcelable under the "upload_process_state" Bundle key and returns it as
 * Object.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.os.Bundle;

public final class UploadProcessArgs {
    public static final Object getUploadProcessState(Bundle bundle) {
        return bundle.getParcelable("upload_process_state", UploadProcess.class);
    }
}
