// Stand-in for ML Kit's Face (com.google.mlkit:face-detection): a face found by the OpenCV-backed
// FaceDetector stand-in, with its bounding box in the upright image's pixels.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
