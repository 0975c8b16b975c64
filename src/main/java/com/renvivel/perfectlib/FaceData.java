/*
 * Holds one detected face's bounding rectangle, its alignment data and its index among the
 * detected faces; all three are set once in the constructor and only read back afterwards.
 */
package com.renvivel.perfectlib;

import android.graphics.Rect;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class FaceData {
    private FaceAlignmentData faceAlignmentData;
    private Rect faceRect;

    /**
     * Index of this face among the detected faces.
     */
    final int faceIndex;

    /**
     * Stores the arguments unchecked, so a null rectangle or alignment data passes straight
     * through to the getters.
     */
    public FaceData(Rect faceRect, FaceAlignmentData faceAlignmentData, int faceIndex) {
        this.faceRect = faceRect;
        this.faceAlignmentData = faceAlignmentData;
        this.faceIndex = faceIndex;
    }

    public final Rect getFaceRect() {
        return faceRect;
    }

    public final FaceAlignmentData getFaceAlignmentData() {
        return faceAlignmentData;
    }
}
