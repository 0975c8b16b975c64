/*
 * Reads the UploadBaseArg parcelable stored under the "upload_args" Bundle key and returns it as
 * Object.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.os.Bundle;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;

public final class UploadBaseArgs {
    public static final Object getUploadArgs(Bundle bundle) {
        return bundle.getParcelable("upload_args", UploadBaseArg.class);
    }
}
