// Stand-in for the native makeup engine's face quality result (a struct that libvenus fills in
// during pupil analysis). Without the engine every code stays 0, which reads as unknown.
package com.renvivel.perfectlib.makeupcam.camera;

public final class FaceQualityResult {
    public int m_face_area_quality;
    public int m_face_frontal_quality;
    public int m_lighting_quality;
    public int m_naked_eye_quality;
}
