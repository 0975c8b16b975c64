/*
 * Pairs a map of named texture bitmaps with the eyewear filter parameters, and validate() rejects
 * the pair when either part is missing.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveCubeEyewearFilter;

import java.util.Map;

/**
 * Cube eyewear related payload
 */
public final class CubeEyewearPayload implements PayloadValidator {
    final Map<String, Bitmap> textureList;
    final CLMakeupLiveCubeEyewearFilter.EyewearParams eyewearInfo;

    public CubeEyewearPayload(final Map<String, Bitmap> textureList, final CLMakeupLiveCubeEyewearFilter.EyewearParams eyewearInfo) {
        this.textureList = textureList;
        this.eyewearInfo = eyewearInfo;
    }

    @Override
    public void validate() {
        // The empty-texture check runs first, so when both parts are missing the texture message
        // is the one reported.
        if (textureList == null || textureList.isEmpty()) {
            throw new IllegalArgumentException("textureList is empty");
        } else if (eyewearInfo == null) {
            throw new IllegalArgumentException("eyewearInfo is null");
        }
    }
}
