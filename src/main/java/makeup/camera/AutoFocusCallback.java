/*
 * Resets autofocus after a one-off focus trigger request finishes. When that request completes or
 * fails, the callback takes the controller's camera lock and sets the preview builder's AF trigger
 * back to idle. It then reinstalls the preview as the repeating request. A failure logs its reason
 * first and then does the same reset, so focus handling ends the same way on both paths.
 */
package makeup.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

import androidx.annotation.NonNull;

import beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing;

import makeup.ui.CameraStateHandler;

public final class AutoFocusCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * Supplies the lock, preview request builder, capture session and background handler that the
     * reset uses.
     */
    public final Camera2Controller camera;
    public final CameraUtils2.CameraStateListener callback;

    public AutoFocusCallback(final Camera2Controller camera, final CameraStateHandler callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureCompleted(@NonNull final CameraCaptureSession session, @NonNull final CaptureRequest request, @NonNull final TotalCaptureResult result) {
        // Holds the controller's camera lock while the shared preview builder is changed and
        // resubmitted.
        synchronized (this.camera.cameraLock) {
            ((CameraStateHandler) this.callback).getClass();
            CameraFacing facing = CameraSettings.facing;
            disableAutoFocus();
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureFailed(@NonNull final CameraCaptureSession session, @NonNull final CaptureRequest request, @NonNull final CaptureFailure failure) {
        synchronized (this.camera.cameraLock) {
            Log.e("PfCamera2", "do auto focus failed. reason=" + failure.getReason());
            ((CameraStateHandler) this.callback).getClass();
            CameraFacing facing = CameraSettings.facing;
            disableAutoFocus();
        }
    }

    public final void disableAutoFocus() {
        Camera2Controller camera = this.camera;
        // An idle trigger stops the repeating preview from starting a fresh focus scan on every
        // frame it sends.
        camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        try {
            // The null callback means preview results are not watched here; any exception, such as
            // one from a closed session, is logged and swallowed.
            camera.captureSession.setRepeatingRequest(camera.previewRequestBuilder.build(), null, camera.backgroundHandler);
        } catch (Exception e) {
            Log.e("PfCamera2", "disable auto focus failed\n" + e.getMessage(), e);
        }
    }
}
