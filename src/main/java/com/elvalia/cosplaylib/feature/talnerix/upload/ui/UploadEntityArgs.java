/*
 * Reads the UploadUiModel parcelable stored under the "entity" Bundle key and returns it as
 * Object.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.os.Bundle;

import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel;

public final class UploadEntityArgs {
    public static final Object getUploadEntity(Bundle bundle) {
        return bundle.getParcelable("entity", UploadUiModel.class);
    }
}
