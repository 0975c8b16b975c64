/*
 * Reads the GalleryFragmentResult stored under "Fragment_GALLERY_REQUEST_KEY_STEPS" in a Bundle
 * and returns it as Object.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import android.os.Bundle;

import com.elvalia.gallerylib.ui.GalleryFragmentResult;

public final class StepTwoArgs {
    public static final Object getStepsGalleryResult(Bundle bundle) {
        return bundle.getParcelable("Fragment_GALLERY_REQUEST_KEY_STEPS", GalleryFragmentResult.class);
    }
}
