package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * What the caller's camera code drives: it reports the opened camera, then sends each preview
 * frame. The SDK opens no camera of its own.
 */
@Keep @KeepPublicClassMembers public interface CameraOperator {
    void onCameraOpened(boolean cameraFrontFacing, int cameraOrientation, int previewWidth, int previewHeight);

    void sendCameraBuffer(CameraFrame frame);
}
