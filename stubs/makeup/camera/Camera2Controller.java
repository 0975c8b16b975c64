// Stand-in for the makeup camera's Camera2 controller (see CameraUtils2): it holds the lock, the
// preview request and the session that the autofocus callback uses; with no camera device they stay
// unset and no capture is ever made.
package makeup.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public final class Camera2Controller {
    public final Object cameraLock = new Object();
    public CaptureRequest.Builder previewRequestBuilder;
    public CameraCaptureSession captureSession;
    public Handler backgroundHandler;
}
