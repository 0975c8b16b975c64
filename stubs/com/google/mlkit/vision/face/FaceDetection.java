// Stand-in for ML Kit's FaceDetection entry point (com.google.mlkit:face-detection): hands out the
// OpenCV-backed FaceDetector stand-in.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {}

    public static FaceDetector getClient() {
        return getClient(new FaceDetectorOptions.Builder().build());
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
