package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.renvivel.common.utility.AppContext;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.IBeautyFilter2;
import com.torletro.clgpuimage.PixelBuffer;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.nio.IntBuffer;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;

/**
 * The live camera's makeup controller. Each camera frame goes through the engine (the eyebrow
 * and reshape parameters of the live settings, then face tracking and alignment) and is handed to
 * the camera's renderer, which draws it with the makeup filter; pictures are drawn the same way
 * from a frame. Engine calls are made under ApplyEffectCtrl.VENUS_WRITE_LOCK.
 */
public final class LiveMakeupCtrl implements LiveMakeupCtrlInterface {
    private static final String TAG = "LiveMakeupCtrl";

    /** Told each frame's face alignment: per face slot, the raw data and the filtered landmarks. */
    public interface AlignmentDataListener {
        void onAlignmentData(CLShowAlignFilter.ShowAlignData[] rawDataArray, List<PointF>[] filteredPointArray);
    }

    /** Told the pupil analysis of each frame while pupil analysis is on. */
    public interface PupilListener {
        void onResult(ResultInfo resultInfo, FaceQualityResult faceQualityResult);
    }

    /** A picture taken: the drawn image, and the unmirrored original when it was asked for. */
    public static final class PictureResult {
        public final Bitmap capture;
        public final Bitmap raw;

        PictureResult(Bitmap capture, Bitmap raw) {
            this.capture = capture;
            this.raw = raw;
        }
    }

    final BaseVenus venus;
    private final MakeupCam owner;
    private final CLMakeupLiveFilter filter;
    private final LiveSettingCtrl liveSettingCtrl = new LiveSettingCtrl();
    private final ApplyEffectCtrl applyEffectCtrl;
    private final ShowAlignHelper showAlignHelper;
    private final FunStickerHelper funStickerHelper;
    private final BackgroundHelper backgroundHelper;
    private final GPUImageBackgroundFilter frontBackgroundFilter;
    private final GPUImageBackgroundFilter backBackgroundFilter;
    private final Collection<LiveParameters> paramUpdaters;
    private final boolean useGPUDecode;
    /** Sizes the per-face arrays; also the engine's face limit. */
    final int maxFaceCount = CUIMakeupLive.GetMaxDetectedFaceCount();

    /** Guards the face results of the last frame: faceCount, faceRects and the rotations. */
    public final Object lock = new Object();
    public int faceCount;
    public final Rect[] faceRects;
    private final boolean[] faceFlags;
    /** The rotation the last frame was analyzed at, and the camera's own rotation. */
    public int detectRotation;
    public int cameraRotation;
    public volatile int frameWidth;
    public volatile int frameHeight;

    public volatile boolean skinSmoothFaceOnly;
    private volatile int skinSmoothIntensity;
    private volatile int makeupIntensity;
    private volatile boolean liveMakeupEnabled = true;
    private volatile boolean paused = true;
    private volatile boolean frontFacing;
    private volatile int cameraOrientation;
    private volatile int previewWidth;
    private volatile int previewHeight;
    private volatile PupilListener pupilListener;
    private volatile List<? extends AlignmentDataListener> pluginFilters = ImmutableList.of();
    private volatile FrameProcessingThread.Frame lastFrame;

    public LiveMakeupCtrl(MakeupCam owner, BaseVenus venus, CLMakeupLiveFilter filter, ApplyEffectParams params, boolean useGPUDecode) {
        this.owner = owner;
        this.venus = venus;
        this.filter = filter;
        this.useGPUDecode = useGPUDecode;
        venus.SetMaxDetectedFaceNumber(maxFaceCount);
        this.faceRects = new Rect[maxFaceCount];
        // GetFaceRectangle fills the given objects, so they are allocated up front.
        for (int i = 0; i < maxFaceCount; i++) {
            faceRects[i] = new Rect();
        }
        this.faceFlags = new boolean[maxFaceCount];
        this.frontBackgroundFilter = new GPUImageBackgroundFilter(true);
        this.backBackgroundFilter = new GPUImageBackgroundFilter(false);
        this.showAlignHelper = new ShowAlignHelper(venus, filter, frontBackgroundFilter);
        // The eyebrow parameters update before the per-face reshape parameters.
        final ImmutableSet.Builder<LiveParameters> updaters = ImmutableSet.builder();
        updaters.add(new LiveParameters.Eyebrow(liveSettingCtrl));
        for (int i = 0; i < maxFaceCount; i++) {
            updaters.add(new LiveParameters.Reshape(liveSettingCtrl));
        }
        this.paramUpdaters = updaters.build();
        this.funStickerHelper = FunStickerHelper.create(AppContext.get(), venus, filter, lock);
        this.backgroundHelper = BackgroundHelper.create(AppContext.get(), venus, backBackgroundFilter, frontBackgroundFilter, true, lock);
        this.applyEffectCtrl = new ApplyEffectCtrl(this, maxFaceCount, EnumSet.allOf(BeautyMode.class), params);
    }

    public ApplyEffectCtrl getApplyEffectCtrl() {
        return applyEffectCtrl;
    }

    // Camera and preview

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public void setCameraInfo(boolean frontFacing, int orientation) {
        this.frontFacing = frontFacing;
        this.cameraOrientation = orientation;
        synchronized (lock) {
            this.cameraRotation = orientation;
        }
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    // Life cycle

    public void onCreate() {
        Log.println(3, TAG, "onCreate");
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
        backgroundHelper.pause();
    }

    public void onDestroy() {
        paused = true;
    }

    /** Frees the stickers' and backgrounds' decoders; the controller is not used afterwards. */
    public void release() {
        paused = true;
        funStickerHelper.cleanup();
        backgroundHelper.reset();
        lastFrame = null;
    }

    // Makeup state

    /** Whether frames get makeup; when off they are drawn as the camera gives them. */
    public void setLiveMakeupEnabled(boolean enabled) {
        this.liveMakeupEnabled = enabled;
    }

    public void setMakeupIntensity(int intensity) {
        this.makeupIntensity = intensity;
    }

    /** Sets the skin smoothing of the whole frame (or of the faces only) on the engine and the filter. */
    public void updateSkinSmooth(boolean enable, int faceIndex) {
        setMakeupEnabled(enable, faceIndex);
    }

    public void setPupilListener(PupilListener listener) {
        this.pupilListener = listener;
    }

    public void setPluginFilters(List<? extends AlignmentDataListener> filters) {
        this.pluginFilters = ImmutableList.copyOf(filters);
    }

    /** The camera has no extra filter stage. */
    public boolean isExtraFilterSupported() {
        return false;
    }

    public Object getExtraFilter() {
        return null;
    }

    public Object getExtraStreamer() {
        return null;
    }

    // Frames

    /**
     * Runs a camera frame through the engine (unless paused or live makeup is off) and hands it to
     * the camera's renderer. Runs on the camera's frame thread.
     */
    public void processFrame(FrameProcessingThread.Frame frame) {
        lastFrame = frame;
        frameWidth = frame.width;
        frameHeight = frame.height;
        if (!paused && liveMakeupEnabled) {
            analyzeFrame(frame);
        }
        final GPUImageRenderer renderer = owner.getGPUImageRender();
        if (renderer != null) {
            renderer.setImageData(frame.createBuffer(), frame.listener);
        }
    }

    private void analyzeFrame(FrameProcessingThread.Frame frame) {
        final int rotation = frame.frameOrientation >= 0 ? frame.frameOrientation : cameraOrientation;
        final CLShowAlignFilter.ShowAlignData[] alignData;
        final List<PointF>[] landmarks;
        ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
        try {
            for (LiveParameters updater : paramUpdaters) {
                updater.update();
            }
            venus.AnalyzeFrameYUV420Biplanar(frame.data, frame.width, frame.height, rotation, frontFacing);
            synchronized (lock) {
                venus.GetFaceRectangle(faceRects, faceFlags);
                int count = 0;
                for (boolean found : faceFlags) {
                    if (found) {
                        count++;
                    }
                }
                faceCount = count;
                detectRotation = rotation;
            }
            showAlignHelper.align(frame.width, frame.height);
            showAlignHelper.setFaceVisibility(faceFlags);
            alignData = showAlignHelper.getAlignData();
            landmarks = showAlignHelper.getDenseLandmarks();
        } finally {
            ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
        }
        for (AlignmentDataListener listener : pluginFilters) {
            listener.onAlignmentData(alignData, landmarks);
        }
    }

    /**
     * Draws a picture from the given frame, or from the last camera frame when none is given: the
     * frame turned upright, mirrored for the front camera when flipForFront is set. raw, asked for
     * with needOriginal, is the picture before mirroring. Without continueCapture the preview
     * pauses after the picture.
     */
    public PictureResult takePicture(boolean frontCamera, boolean flipForFront, boolean reserved, boolean continueCapture, boolean needOriginal, FrameProcessingThread.Frame frame) {
        final FrameProcessingThread.Frame source = frame != null ? frame : lastFrame;
        if (source == null || source.data == null) {
            throw new IllegalStateException("No frame to take a picture from.");
        }
        Bitmap picture = drawFrame(source);
        final int rotation = source.frameOrientation >= 0 ? source.frameOrientation : cameraOrientation;
        if (rotation % 360 != 0) {
            final Matrix rotate = new Matrix();
            rotate.postRotate(rotation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), rotate, true);
        }
        final Bitmap raw = needOriginal ? picture.copy(Bitmap.Config.ARGB_8888, false) : null;
        if (frontCamera && flipForFront) {
            final Matrix mirror = new Matrix();
            mirror.setScale(-1, 1);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), mirror, false);
        }
        if (!continueCapture) {
            onPause();
        }
        return new PictureResult(picture, raw);
    }

    /** Draws a frame offscreen and reads it back (GL rows start at the bottom, so they are flipped). */
    private static Bitmap drawFrame(FrameProcessingThread.Frame frame) {
        final GPUImageRenderer renderer = new GPUImageRenderer(null, true);
        renderer.setImageData(frame.createBuffer(), null);
        final PixelBuffer pixelBuffer = new PixelBuffer(frame.width, frame.height, EGL10.EGL_NO_CONTEXT,
                new PixelBuffer.ConfigChooser(new PixelBuffer.ConfigBuilder()));
        try {
            pixelBuffer.setRenderer(renderer);
            renderer.onDrawFrame(pixelBuffer.gl);
            final IntBuffer pixels = IntBuffer.allocate(frame.width * frame.height);
            pixelBuffer.gl.glReadPixels(0, 0, frame.width, frame.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            final Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels.array()));
            final Matrix flip = new Matrix();
            flip.setScale(1, -1);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        } finally {
            pixelBuffer.destroy();
            renderer.release();
        }
    }

    // LiveMakeupCtrlInterface

    @Override
    public boolean isReady() {
        return !paused;
    }

    @Override
    public CLMakeupLiveFilter getFilter() {
        return filter;
    }

    @Override
    public int getCameraId() {
        return frontFacing ? 1 : 0;
    }

    /** Restarts face tracking, as after the camera was (re)opened. */
    @Override
    public void reset() {
        synchronized (lock) {
            faceCount = 0;
            for (int i = 0; i < faceFlags.length; i++) {
                faceFlags[i] = false;
            }
        }
        lastFrame = null;
    }

    @Override
    public LiveSettingCtrl getLiveSettingCtrl() {
        return liveSettingCtrl;
    }

    /**
     * Smooths the whole frame, or with skinSmoothFaceOnly only the faces (the given face's V2
     * smoothing); exactly one of the filter's SMOOTH and SMOOTH_V2 is on.
     */
    @Override
    public void setMakeupEnabled(boolean enable, int faceIndex) {
        filter.smoothFilterType = skinSmoothFaceOnly ? IBeautyFilter2.FilterType.LIVE_SMOOTH : IBeautyFilter2.FilterType.ENABLE_SMOOTH;
        final int intensity = enable ? skinSmoothIntensity : 0;
        ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
        try {
            venus.SetSkinSmoothFilterStatus(enable && !skinSmoothFaceOnly, skinSmoothFaceOnly ? 0 : intensity, 0);
            venus.SetSkinSmoothV2FilterStatus(enable && skinSmoothFaceOnly, skinSmoothFaceOnly ? intensity : 0, 0, faceIndex);
        } finally {
            ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
        }
        filter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH, !skinSmoothFaceOnly);
        filter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH_V2, skinSmoothFaceOnly);
    }

    @Override
    public int getFaceCount() {
        synchronized (lock) {
            return faceCount;
        }
    }

    @Override
    public void setBackground(BackgroundPayload payload) {
        backgroundHelper.setPayload(payload);
        if (payload != null) {
            backgroundHelper.draw();
        }
    }

    @Override
    public void setEarringSettings(List<MakeupRenderer> primaryMakeupRenderers,
                                   List<MakeupRenderer> secondaryMakeupRenderers,
                                   List<Integer> colorIndexes,
                                   List<Integer> colorIntensities,
                                   List<Integer> shineIntensities,
                                   List<Float> scales,
                                   List<List<EarringObjectSettings>> earringObjectSettings,
                                   List<List<EarringChainSettings>> earringChainSettings,
                                   List<List<EarringJointSettings>> earringJointsSettings,
                                   List<Float> voronoiMaxFactors,
                                   List<Float> xAxisRadii,
                                   List<List<EarringConvexColliders>> earringConvexCollidersList,
                                   Runnable onComplete) {
        // The camera draws no earrings; the caller's follow-up still runs.
        if (onComplete != null) {
            onComplete.run();
        }
    }

    @Override
    public int getSkinSmoothIntensity() {
        return skinSmoothIntensity;
    }

    @Override
    public void setSkinSmoothIntensity(int intensity) {
        this.skinSmoothIntensity = intensity;
    }

    @Override
    public FunStickerTemplate getFunStickerTemplate() {
        return funStickerHelper.getTemplate();
    }

    @Override
    public BaseVenus getBaseVenus() {
        return venus;
    }
}
