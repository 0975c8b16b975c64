/*
 * Two camera directions, back and front, as plain enum constants.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam.util;

public enum CameraFacing {
    BACK,
    FRONT
}
