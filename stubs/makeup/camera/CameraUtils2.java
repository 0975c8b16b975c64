// Stand-in for the camera device layer of the makeup camera (the Camera2 helper that opens the
// device and hands its preview frames on). There is no camera device here: it opens nothing and
// delivers no frames, so the makeup camera's screen opens and closes without a picture.
package makeup.camera;

public final class CameraUtils2 {
    /** Receives each preview frame (none are sent by this stand-in). */
    public interface FrameCallback {
        void onFrame(byte[] data);
    }

    /** Told about the camera's state changes. */
    public interface CameraStateListener {
    }

    /** A preview size in pixels. */
    public static final class Resolution {
        public final int width;
        public final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public final CameraSettings settings = new CameraSettings();

    /** Opens the camera of the given facing; with no device here no frame ever reaches callback. */
    public void open(beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing facing, FrameCallback callback) {
        CameraSettings.facing = facing;
        settings.orientation = facing == beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing.FRONT ? 270 : 90;
    }

    /** Closes the camera opened last, if any. */
    public void close() {
    }
}
