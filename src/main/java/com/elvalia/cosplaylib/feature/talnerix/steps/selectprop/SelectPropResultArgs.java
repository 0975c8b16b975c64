/*
 * Reads a GalleryFragmentResult parcelable from a Bundle under a caller-supplied key and returns
 * it as Object.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import android.os.Bundle;

import com.elvalia.gallerylib.ui.GalleryFragmentResult;

public final class SelectPropResultArgs {
    public static final Object getGalleryResult(Bundle bundle, String key) {
        return bundle.getParcelable(key, GalleryFragmentResult.class);
    }
}
