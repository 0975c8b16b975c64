package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.nio.FloatBuffer;

/**
 * A caller's own GL stage that MakeupCam runs at a PluginPosition (see MakeupCam.setPlugin). Every
 * call comes on MakeupCam's GL thread; the plugin draws only while isEnabled returns true.
 */
@Keep @KeepPublicClassMembers public interface MakeupPlugin {
    boolean isEnabled();

    void onInit();

    void onOutputSizeChanged(int width, int height);

    void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCubeBuffer);

    void onDestroy();

    /** The camera frame with this timestamp is ready. */
    void onFrameReady(long timestamp);

    /** The first face's alignment data of the current frame. */
    void setMetadata(FaceAlignmentData data);
}
