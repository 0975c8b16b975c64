/*
 * Reads the UploadBaseArg parcelable stored under the "UploadActivityUploadBaseArg" Intent extra,
 * using the typed getParcelableExtra overload.
 */
package com.elvalia.cosplaylib.feature.entrypoint;

import android.content.Intent;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;

public final class EntryPointArgs {
    public static final Object getUploadBaseArg(Intent intent) {
        return intent.getParcelableExtra("UploadActivityUploadBaseArg", UploadBaseArg.class);
    }
}
