// Stand-in for the GPU filter library's live makeup filter, the GPU pass that draws the engine's
// makeup onto camera frames and photos. The JVM host has no GPU: the filter keeps what the SDK
// sets on it (enabled features, smoothing type, rotation, split screen, the face distortion maps)
// and draws nothing.
package com.torletro.clgpuimage.cosmetic;

import android.graphics.PointF;

import com.torletro.clgpuimage.BaseGLFilter;
import com.torletro.clgpuimage.IBeautyFilter2;

import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class CLMakeupLiveFilter extends BaseGLFilter {

    /** The number of faces that get their own distortion filter. */
    private static final int MAX_DISTORTION_FACES = 3;

    public final int packIndex;
    public final PointF[] anchorPoints;
    public final int blendMode;
    public final int scale;
    private final Set<MakeupLiveFeatures> enabledFeatures = EnumSet.noneOf(MakeupLiveFeatures.class);
    private volatile int rotation;
    private volatile float pupilDistance;

    public volatile boolean enable4SplitScreen;
    public volatile IBeautyFilter2.FilterType smoothFilterType = IBeautyFilter2.FilterType.ENABLE_SMOOTH;

    public final Object faceDistortionLock = new Object();
    public boolean faceDistortionReady = true;
    public int distortionMapWidth;
    public int distortionMapHeight;
    public ByteBuffer sharedDistortionMapX;
    public ByteBuffer sharedDistortionMapY;
    public boolean sharedDistortionMapReady;
    public final ByteBuffer[] faceDistortionMapsX = new ByteBuffer[MAX_DISTORTION_FACES];
    public final ByteBuffer[] faceDistortionMapsY = new ByteBuffer[MAX_DISTORTION_FACES];
    public final boolean[] faceDistortionMapUsed = new boolean[MAX_DISTORTION_FACES];
    public final boolean[] faceDistortionMapUpdated = new boolean[MAX_DISTORTION_FACES];
    public final CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters = new CLMakeupLiveFaceDistortionFilter[MAX_DISTORTION_FACES];

    /** One eyewear filter per face. */
    public final CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters = new CLMakeupLiveCubeEyewearFilter[MAX_DISTORTION_FACES];

    /** The filter's lists, set by its draw tasks (FilterList*): drawn after and over the makeup pass, and the output streams. */
    public List<Object> extraFilters;
    public List<Object> frontFilters;
    public List<Object> outputStreams;
    /** The plugin filters drawn within the makeup stage, and once it is ready; null when none. */
    public List<Object> faceInfoList;
    public List<Object> completedUpdates;

    /** The before/after comparison and the position (0 to 1) of its dividing line. */
    public volatile boolean comparisonEnabled;
    public volatile float comparisonPosition = 0.5f;

    /** Whether a scene (full-frame) sticker is drawn besides the face stickers. */
    public volatile boolean sceneStickerEnabled;

    public CLMakeupLiveFilter(int packIndex, PointF[] anchorPoints, int blendMode, int scale) {
        this.packIndex = packIndex;
        this.anchorPoints = anchorPoints;
        this.blendMode = blendMode;
        this.scale = scale;
        for (int i = 0; i < MAX_DISTORTION_FACES; i++) {
            faceDistortionFilters[i] = new CLMakeupLiveFaceDistortionFilter();
            cubeEyewearFilters[i] = new CLMakeupLiveCubeEyewearFilter();
        }
    }

    public void setFeatureEnabled(MakeupLiveFeatures feature, boolean enabled) {
        synchronized (enabledFeatures) {
            if (enabled) {
                enabledFeatures.add(feature);
            } else {
                enabledFeatures.remove(feature);
            }
        }
    }

    public boolean isFeatureEnabled(MakeupLiveFeatures feature) {
        synchronized (enabledFeatures) {
            return enabledFeatures.contains(feature);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /** The 3D filters (eyewear, earrings) are sized by the pupil distance. */
    public void applyAll3DFilters(float pupilDistance) {
        this.pupilDistance = pupilDistance;
    }

    public float getPupilDistance() {
        return pupilDistance;
    }

    /** Drops one face's distortion map, so that face falls back to the shared map. */
    public void resetFaceDistortionMap(int face) {
        synchronized (faceDistortionLock) {
            faceDistortionMapsX[face] = null;
            faceDistortionMapsY[face] = null;
            faceDistortionMapUsed[face] = false;
            faceDistortionMapUpdated[face] = false;
        }
    }

    /** Initializes the GL filters of a list set on the filter. */
    static void initFilters(List<Object> filters) {
        for (Object filter : filters) {
            if (filter instanceof BaseGLFilter) {
                ((BaseGLFilter) filter).init();
            }
        }
    }

    /** Destroys the GL filters of a list dropped from the filter. */
    static void destroyFilters(List<Object> filters) {
        if (filters == null) {
            return;
        }
        for (Object filter : filters) {
            if (filter instanceof BaseGLFilter) {
                ((BaseGLFilter) filter).destroy();
            }
        }
    }

    /** Readies the sticker textures before a new sticker set is pushed to the engine (no GPU here). */
    public void initTestBuffer() {
    }

    /** Takes the next decoded frame of a scene sticker (RGBA pixels); there is no texture to upload to. */
    public void updateStickerTexture(ByteBuffer pixels, int width, int height, int textureId) {
    }

    /** Takes the next decoded frame of a face sticker for one face; there is no texture to upload to. */
    public void updateFaceStickerTexture(ByteBuffer pixels, int width, int height, int textureId, int face) {
    }

    /** The faces drawn on (by engine face slot); null draws every face found. */
    private volatile boolean[] visibleFaces;

    public void setVisibleFaces(boolean[] faceFlags) {
        visibleFaces = faceFlags.clone();
    }

    /** What the filter draws; each feature is switched on and off by the SDK. */
    public enum MakeupLiveFeatures {
        SMOOTH,
        SMOOTH_V2,
        STICKER,
        FACE_DISTORTION
    }

    /** The GL blend of the makeup over the frame. */
    public static final class BlendMode {
        public static final int BLEND_ONE = 1;

        private BlendMode() {
        }
    }

    /** The frame's colour range that the engine measures, per RGB channel. */
    public static final class LiveDynamicRangeMetadata {
        public final float[] min_rgb = new float[3];
        public final float[] max_rgb = {1f, 1f, 1f};

        public void Copy(LiveDynamicRangeMetadata other) {
            System.arraycopy(other.min_rgb, 0, min_rgb, 0, 3);
            System.arraycopy(other.max_rgb, 0, max_rgb, 0, 3);
        }
    }
}
