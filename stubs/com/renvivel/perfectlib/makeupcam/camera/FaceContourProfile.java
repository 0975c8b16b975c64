// Stand-in for the native makeup engine's face contour profile (a struct libvenus reads): the
// contour model image's pixels with its size, row stride and region of interest.
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Point;

public final class FaceContourProfile {
    public int m_width;
    public int m_height;
    public int m_stride;
    public byte[] m_data;
    public final Point m_roi_start = new Point();
}
