// Stand-in for the makeup camera's device settings (see CameraUtils2): the facing in use and the
// preview resolution, which stays at its default as no device is opened.
package makeup.camera;

import beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing;

public final class CameraSettings {
    public static CameraFacing facing = CameraFacing.FRONT;

    public CameraUtils2.Resolution resolution = new CameraUtils2.Resolution(1280, 720);

    /** The sensor's orientation in degrees: 270 for a front camera, 90 for a back one. */
    public int orientation = 270;
}
