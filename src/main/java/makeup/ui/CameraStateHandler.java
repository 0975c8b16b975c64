package makeup.ui;

import makeup.camera.CameraUtils2;

/**
 * The makeup camera's listener for the camera's state, given to the camera helpers.
 */
public final class CameraStateHandler implements CameraUtils2.CameraStateListener {
}
