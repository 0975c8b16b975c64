// Stand-in for the native makeup engine's live-makeup proxy (a SWIG class over libvenus). The
// engine library can't be had on the JVM: nothing is loaded, the model and parameter setters
// accept their input and keep nothing, and the analysis calls find no face and decode no frame.
package com.renvivel.perfectlib.jniproxy;

import android.graphics.PointF;
import android.graphics.Rect;

import com.renvivel.perfectlib.ymk.engine.MutableInteger;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;

import java.nio.ByteBuffer;

public class CUIMakeupLive {

    /** The path of the engine library that the real proxy loads. */
    protected final String libraryPath;

    public CUIMakeupLive(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    /** Frees the native engine object; there is none here. */
    public void delete() {
    }

    // Models

    public boolean SetInternalModelPaths(String detectPath, String alignPath, String eyePath) {
        return true;
    }

    /** No model is loaded without the engine. */
    public boolean IsModelLoaded() {
        return false;
    }

    public boolean GetInternalModelVersion(String[] versions) {
        return fillVersions(versions);
    }

    public boolean SetHairColorModelPath(String path) {
        return true;
    }

    public boolean GetHairColorModelVersion(String[] versions) {
        return fillVersions(versions);
    }

    public boolean SetBackgroundModelPath(String path) {
        return true;
    }

    public boolean GetBackgroundModelVersion(String[] versions) {
        return fillVersions(versions);
    }

    public boolean SetFace3DPoseModelPath(String path) {
        return true;
    }

    public boolean GetFace3DPoseModelVersion(String[] versions) {
        return fillVersions(versions);
    }

    public boolean Set3DEyebrowModelPath(String path) {
        return true;
    }

    public boolean Get3DEyebrowModelVersion(String[] versions) {
        return fillVersions(versions);
    }

    public boolean Set3DFaceartModelPath(String path) {
        return true;
    }

    public boolean Get3DFaceartModelVersion(String[] versions) {
        return fillVersions(versions);
    }

    private static boolean fillVersions(String[] versions) {
        for (int i = 0; i < versions.length; i++) {
            versions[i] = "";
        }
        return true;
    }

    // Textures and makeup models

    public boolean InitializeEyebrowTexture(Object subtone, Object texture) {
        return true;
    }

    public boolean InitializeFaceContour(Object bitmap, Object defaultVertex, Object maleTipsVertex, Object femaleTipsVertex) {
        return true;
    }

    public boolean PreprocessEyeContactModel(int[] intermediateModel, byte[] staticModel, Object[] colorableLayers, int[] colors, int count, int preProcWidth, int preProcHeight, int preprocStride, int authWidth, int authHeight) {
        return true;
    }

    public boolean PreprocessEyelashModel(byte[] staticModel, Object[] colorableLayers, int width, int height, int preprocWidth, int preprocHeight) {
        return true;
    }

    public boolean PreprocessEyelinerModel(int[] intermediateModel, Object[] colorableLayers, int[] colors, int[] toRenderListIndex, int width, int height, int preProcWidth) {
        return true;
    }

    public boolean PreprocessEyeshadowModel(int[] intermediateModel, Object[] colorableLayers, int[] colors, int[] toRenderListIndex, int width, int height, int preProcWidth, int preProcHeight, int count, int[] staticImg, int staticImgBufferSize, byte[] staticModel, byte[] dynamicModel) {
        return true;
    }

    public boolean InitialEyeModelCommonInfo(PointF[] anchorPoints, int width, int height) {
        return true;
    }

    public boolean InitialEyeContactModelCommonInfo(int width, int height) {
        return true;
    }

    public boolean GetEyeContactModelParameters(int frameWidth, int frameHeight, MutableInteger pyramidStartLevel, MutableInteger pyramidLevelCount, MutableInteger modelArraySize) {
        return true;
    }

    public boolean GetFaceDistortionIntermediateSize(MutableInteger size) {
        size.value = 0;
        return true;
    }

    public boolean SetFaceDistortionModel(ByteBuffer model, byte[] intermediate, int index) {
        return true;
    }

    // Tracking and parameters

    public boolean SetTrackingMode(boolean tracking) {
        return true;
    }

    public boolean SetMaxDetectedFaceNumber(int maxNum) {
        return true;
    }

    /** How many faces the engine tracks at most: three (the fun stickers' MULTIFACE3 hint). */
    public static int GetMaxDetectedFaceCount() {
        return 3;
    }

    /** The engine's makeup parameters (one per feature setting); nothing renders them here. */
    public boolean SetMakeupParameters(Object... parameters) {
        return true;
    }

    public boolean SetStickerInfo(Object... stickerInfo) {
        return true;
    }

    public boolean SetEventInfo(int trigger, int reaction) {
        return true;
    }

    public boolean SetEnableEyebrowGoldenRatio(boolean enable) {
        return true;
    }

    public boolean SetEyebrowMatchOriginalThickness(boolean enable) {
        return true;
    }

    public boolean SetSkinSmoothFilterStatus(boolean enable, float intensity, float intensitySplit) {
        return true;
    }

    public boolean SetSkinSmoothV2FilterStatus(boolean enable, float intensity, float intensitySplit, int faceIndex) {
        return true;
    }

    /** Without the engine a frame is taken in but nothing is found in it. */
    public boolean AnalyzeFrameYUV420Biplanar(byte[] data, int width, int height, int rotation, boolean mirror) {
        return true;
    }

    /** No face is found: every flag is cleared and the call reports failure. */
    public boolean GetFaceRectangle(Rect[] faceRects, boolean[] faceFlags) {
        for (int i = 0; i < faceFlags.length; i++) {
            faceFlags[i] = false;
        }
        return false;
    }

    /**
     * Each face's alignment in the frame last analyzed; no face is found, so every face is marked
     * invalid with no landmarks and the call reports failure.
     */
    public boolean GetFaceAlignData(int width, int height, CLShowAlignFilter.ShowAlignData[] alignData, PointF[][] landmarks) {
        for (int i = 0; i < alignData.length; i++) {
            alignData[i].m_is_data_valid = false;
            landmarks[i] = null;
        }
        return false;
    }

    // Animated stickers (APNG)

    public boolean AsyncDecodeApng(int decoderId, String path, boolean hasAlphaChannel, MutableInteger frameNumber, MutableInteger frameRate) {
        return false;
    }

    public boolean GetNextApngImage(int decoderId, ByteBuffer buffer, int width, int height, MutableInteger currentFrame, MutableInteger timestamp, MutableInteger parentDecoder) {
        return false;
    }

    public boolean ResetApngDecoder(int decoderId) {
        return true;
    }

    public boolean StopDecodeApng(int decoderId) {
        return true;
    }
}
