/*
 * Applies makeup effects to one still image by turning it into a single NV21 frame, detecting
 * faces in it, and rendering configured effects offscreen into bitmaps. Public calls run on the
 * main thread. Slow work goes to RxJava io threads or to a dedicated GL thread, and results come
 * back through callbacks on the main thread. PhotoMakeupFrameProcessingThread owns the EGL pixel
 * buffer and a Looper on which renders run. LiveMakeupCtrl holds the per-face and per-effect state
 * that is pushed into the native BaseVenus engine under ApplyEffectCtrl.VENUS_WRITE_LOCK. Guards
 * enforce part of the call order: detection succeeds at most once, setFace accepts only a detected
 * face and only once, and after release assertNotReleased rejects the checked calls.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.Futures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.IBeautyFilter2;
import com.torletro.clgpuimage.PixelBuffer;
import com.torletro.clgpuimage.RendererCleanupTask;
import com.torletro.clgpuimage.Rotation;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveConcealerFilter;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveCubeEyewearFilter;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.torletro.clgpuimage.cosmetic.FilterListInitializer;
import com.torletro.clgpuimage.cosmetic.FilterListRefresher;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.exceptions.DetectFailedException;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.jniproxy.VN_BlushType;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundHelper;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.makeupcam.camera.BlushPayload;
import com.renvivel.perfectlib.makeupcam.camera.ConcealerPayload;
import com.renvivel.perfectlib.makeupcam.camera.EarringChainSettings;
import com.renvivel.perfectlib.makeupcam.camera.EarringConvexColliders;
import com.renvivel.perfectlib.makeupcam.camera.EarringJointSettings;
import com.renvivel.perfectlib.makeupcam.camera.EarringObjectSettings;
import com.renvivel.perfectlib.makeupcam.camera.EyeModel;
import com.renvivel.perfectlib.makeupcam.camera.FoundationPayload;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerHelper;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.GPUImageFilterBuilder;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveParameters;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.MakeupRenderer;
import com.renvivel.perfectlib.makeupcam.camera.ShowAlignHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.utility.CameraUtils;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.primitives.Booleans;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.renvivel.common.utility.AppContext;
import com.google.common.base.Preconditions;
import imaging.ImageCapabilities;
import nativelib.NativeLibraries;
import com.renvivel.common.utility.ProxyFactory;
import com.google.common.util.concurrent.Uninterruptibles;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGL10;

/**
 * {@link PhotoMakeup} is an interface for a single static image to apply beauty filter on it.
 */
@Keep
@KeepPublicClassMembers
public final class PhotoMakeup implements ApplierTarget {
    private final static String TAG = "PhotoMakeup";
    /**
     * Filled from PerfectLib.photoMakeupParams in the constructor, then shared with
     * MakeupCam.loadFunctionalities and ApplyEffectCtrl, so both work from the same parameter
     * object.
     */
    final ApplyEffectParams effectParams = new ApplyEffectParams();
    /**
     * Stays null until release is requested, then holds the cached release Single. A non-null
     * value means released or releasing, which is what assertNotReleased checks. The
     * compare-and-set in release installs at most one task.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    /**
     * Resolved once in the constructor from the enabled functionalities and the models that
     * loaded, and returned as the same instance by getAvailableFunctionalities.
     */
    private final Set<Functionality> functionalities;
    /**
     * Faces from the successful detection. The list is synchronized because it is filled on the
     * main thread in onDetectFaceSuccess and cleared on an io thread by releaseResources.
     */
    private final List<FaceData> faces = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the subscriptions started by detectFace and by the split-screen and smoothing calls;
     * releaseResources disposes them so no callback fires after release.
     */
    final CompositeDisposable taskDisposables = new CompositeDisposable();
    /**
     * When false, detectFacesInFrame returns an empty list without touching the native engine, and
     * applyFrame does not treat a missing face as an error.
     */
    final boolean hasFaceTrackingModels;
    final LiveMakeupCtrl liveMakeupCtrl;
    /**
     * The image as one NV21 frame at the scaled size. It is used for face detection and by every
     * render, and its data is nulled on release.
     */
    private final FrameProcessingThread.Frame frame;
    final ApplyEffectCtrl applyEffectCtrl;
    final PhotoMakeupFrameProcessingThread frameProcessingThread;
    /**
     * A private, mutable bitmap owned by this instance. It is recycled by releaseResources, or by
     * the constructor when starting the GL thread fails.
     */
    final Bitmap scaledBitmap;

    /**
     * Assigned once in the constructor. It is the same engine passed to LiveMakeupCtrl, which is
     * why releaseResources deletes it through liveMakeupCtrl.venus.
     */
    private BaseVenus venus;
    /**
     * Guards against overlapping detectFace calls. It is read and written only on the main thread:
     * startFaceDetection runs during subscribe on the main thread, and both result handlers are
     * observed on the main thread.
     */
    private boolean isDetecting;
    /**
     * The index last passed to currentFaceIndex(). It starts at 0, so the constructor's
     * setMakeupEnabled call targets face 0. enableSkinSmoothFaceOnly reuses it.
     */
    volatile int currentFaceIndex;
    /**
     * Set after the first successful detection; from then on startFaceDetection rejects further
     * detectFace calls.
     */
    volatile boolean isFaceDetected;
    /**
     * Null until setFace accepts a face. After that, setFace refuses any other face for the
     * lifetime of this instance.
     */
    volatile FaceData selectedFace;
    /**
     * Decides which face index enableSkinSmoothFaceOnly re-renders: currentFaceIndex when true, 0
     * when false.
     */
    volatile boolean enable4SplitScreen;

    /**
     * The split-screen, face-index and smoothing calls all obtain their re-rendered bitmap from
     * the Single this listener returns for a face index.
     */
    volatile On4SplitScreenIndexSwitchListener on4SplitScreenIndexSwitchListener = On4SplitScreenIndexSwitchListener.NOP;

    /**
     * Throws as soon as release has been requested, even while the release task is still running.
     * detectFace, setFace and the split-screen and smoothing calls check it; setPupilDistance does
     * not.
     */
    public final void assertNotReleased() {
        if (releaseTask.get() != null)
            throw new IllegalStateException("Instance is already released.");
    }

    /**
     * <p>Create {@link PhotoMakeup} in worker thread and return the result to main thread.</p>
     *
     * @see #create(Bitmap, CreateCallback)
     */
    public static void create(Bitmap image, boolean enable4SplitScreen, CreateCallback createCallback) {
        ThreadAssertions.assertMainThread();
        if (!PerfectLib.isSdkInitialized())
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        Objects.requireNonNull(image, "image can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");
        CreateCallback callback = ProxyFactory.create(CreateCallback.class, createCallback);
        // Construction runs on an io thread: native library loads, model loading, bitmap
        // conversion and starting the GL thread. Any exception it throws, such as a missing
        // license or module, reaches callback.onFailure on the main thread instead of being thrown
        // to the caller. Only the checks above throw synchronously. The analytics event is sent
        // only when construction succeeds.
        Single
                .fromCallable(() -> createInstance(image, enable4SplitScreen))
                .doOnSuccess(photoMakeup -> logFunctionalityEvent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(callback::onSuccess, callback::onFailure));
    }

    /**
     * <p>Create {@link PhotoMakeup} in worker thread and return the result to main thread.</p>
     *
     * @see #create(Bitmap, boolean, CreateCallback)
     */
    public static void create(Bitmap image, CreateCallback createCallback) {
        // Split screen starts disabled.
        create(image, false, createCallback);
    }

    /**
     * @return Functionalities that caller can apply on {@link PhotoMakeup}.
     */
    public final Set<Functionality> getAvailableFunctionalities() {
        // Returns the set built at construction as is.
        return functionalities;
    }

    /**
     * Try to detect faces in input image.
     */
    public final void detectFace(DetectFaceCallback detectFaceCallback) {
        ThreadAssertions.assertMainThread();
        assertNotReleased();
        Objects.requireNonNull(detectFaceCallback, "callback can't be null");
        Log.println(3, TAG, "[detectFace] start");
        DetectFaceCallback callback = ProxyFactory.create(DetectFaceCallback.class, detectFaceCallback);
        AtomicBoolean started = new AtomicBoolean();
        // The chain has no subscribeOn, so startFaceDetection runs synchronously on the main
        // thread inside subscribe, keeping isDetecting confined to that thread. observeOn(io) then
        // moves the native detection off the main thread, which satisfies assertWorkerThread in
        // detectFacesInFrame.
        taskDisposables.add(Single
                .fromCallable(() -> startFaceDetection(this))
                .doOnSuccess(f -> started.set(true))
                .observeOn(Schedulers.io())
                .flatMap(frame -> detectFacesAsync(this, frame))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onDetectFaceSuccess(this, callback, list),
                        err -> {
                            // started is true only when startFaceDetection returned, that is, when
                            // isDetecting was set; those failures go through onDetectFaceFailure
                            // to clear the flag. A failure from the guards themselves (already
                            // detected, or detection in progress) must leave isDetecting
                            // untouched, because another detection may still be running.
                            if (started.get()) {
                                onDetectFaceFailure(this, callback, err);
                            } else {
                                Log.d(TAG, "[detectFace] failed", err);
                                callback.onFailure(err);
                            }
                        }));
    }

    /**
     * Picks the detected face that effects target. It returns false without changing anything when
     * a face was already chosen, or when faceData is not among the detected faces (contains
     * compares with equals). Setting focusFaceIndex makes applyFrame keep only that face enabled.
     * For example, if detection yields faces with indices 0 and 2 and face 2 is set, applyFrame
     * clears faceFlags[0] on every render.
     */
    public final boolean setFace(FaceData faceData) {
        ThreadAssertions.assertMainThread();
        assertNotReleased();
        Objects.requireNonNull(faceData, "faceData can't be null");
        Log.println(3, TAG, "setFace");
        if (selectedFace != null) {
            String msg = "Face already set.";
            Log.w(TAG, msg);
            return false;
        }
        // Only FaceData returned by detectFace is accepted, so its faceIndex matches a slot in
        // LiveMakeupCtrl's per-face arrays.
        if (faces.contains(faceData)) {
            selectedFace = faceData;
            liveMakeupCtrl.focusFaceIndex = faceData.faceIndex;
            Log.println(3, TAG, "Face set.");
            return true;
        } else {
            String msg = "Unknown face data.";
            Log.w(TAG, msg);
            return false;
        }
    }

    /**
     * Enable faceIndex switching
     * @param enable Set if faceIndex switching is enable
     * @param switchFaceIndexCallback Call when switch is finished.
     */
    public final void enable4SplitScreen(boolean enable, SwitchFaceIndexCallback switchFaceIndexCallback) {
        ThreadAssertions.assertMainThread();
        assertNotReleased();
        Objects.requireNonNull(switchFaceIndexCallback, "callback can't be null");
        Log.println(3, TAG, "[enable4SplitScreen] start");
        SwitchFaceIndexCallback callback = ProxyFactory.create(SwitchFaceIndexCallback.class, switchFaceIndexCallback);
        // The flag is stored first. The re-render always asks for face index 0, whatever
        // currentFaceIndex holds, and the resulting bitmap reaches onFaceIndexSwitched on the main
        // thread.
        enable4SplitScreen = enable;
        taskDisposables.add(on4SplitScreenIndexSwitchListener
                .onIndexSwitched(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> onSwitchFaceIndexSuccess(callback, bitmap),
                        err -> onSwitchFaceIndexFailure(callback, err)));
    }

    public final boolean isEnable4SplitScreen() {
        return enable4SplitScreen;
    }

    /**
     * Stores the index, then re-renders that index through the listener. The index is not checked
     * against the detected faces here.
     */
    public final void currentFaceIndex(int currentFaceIndex, SwitchFaceIndexCallback switchFaceIndexCallback) {
        ThreadAssertions.assertMainThread();
        assertNotReleased();
        Objects.requireNonNull(switchFaceIndexCallback, "callback can't be null");
        Log.println(3, TAG, "[switchFaceIndex] start");
        SwitchFaceIndexCallback callback = ProxyFactory.create(SwitchFaceIndexCallback.class, switchFaceIndexCallback);
        this.currentFaceIndex = currentFaceIndex;
        taskDisposables.add(on4SplitScreenIndexSwitchListener
                .onIndexSwitched(currentFaceIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> onSwitchFaceIndexComplete(callback, bitmap),
                        err -> onSwitchFaceIndexError(callback, err)));
    }

    /**
     * Switches skin smoothing between whole-image and focused-face-only mode, then re-renders.
     * skinSmoothFaceOnly must be written before setMakeupEnabled, because that method reads it to
     * choose the smoothing variant; in the other order the previous mode would be applied. The
     * re-render uses currentFaceIndex in split screen, otherwise index 0.
     */
    public final void enableSkinSmoothFaceOnly(boolean skinSmoothFaceOnly, SkinSmoothChangedCallback skinSmoothChangedCallback) {
        ThreadAssertions.assertMainThread();
        assertNotReleased();
        Objects.requireNonNull(skinSmoothChangedCallback, "callback can't be null");
        Log.println(3, TAG, "[enableSkinSmoothFaceOnly] start");
        SkinSmoothChangedCallback callback = ProxyFactory.create(SkinSmoothChangedCallback.class, skinSmoothChangedCallback);
        liveMakeupCtrl.skinSmoothFaceOnly = skinSmoothFaceOnly;
        liveMakeupCtrl.setMakeupEnabled(true, currentFaceIndex);

        taskDisposables.add(on4SplitScreenIndexSwitchListener
                .onIndexSwitched(isEnable4SplitScreen() ? currentFaceIndex : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> onSkinSmoothSuccess(callback, bitmap),
                        err -> onSkinSmoothFailure(callback, err)));
    }

    /**
     * Sets the pupil distance used by the 3D eyewear filters.
     *
     * @param pupilDistance The pupil distance
     */
    public final void setPupilDistance(float pupilDistance) {
        Preconditions.checkArgument(!Float.isNaN(pupilDistance), "pupilDistance shouldn't be NaN");
        // Float.compare separates -0.0f from zero: compare(-0.0f, 0.0f) is -1, so -0.0f is
        // rejected along with negative values, while 0.0f passes.
        Preconditions.checkArgument(Float.compare(pupilDistance, 0) >= 0, "pupilDistance shouldn't be less than 0");
        Log.println(3, TAG, "setPupilDistance");
        // The update is posted to the GL thread, where the filters are drawn. If the handler does
        // not exist yet, runOnGLThread drops the value and logs a warning.
        frameProcessingThread.setPupilDistanceOnGlThread(pupilDistance);
    }

    /**
     * Release all internal resources. After call this method, PhotoMakeup is no longer usable.
     *
     * @param releaseCallback {@link ReleaseCallback}
     */
    public final void release(ReleaseCallback releaseCallback) {
        ThreadAssertions.assertMainThread();
        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");
        Log.println(3, TAG, "release");
        ReleaseCallback callback = ProxyFactory.create(ReleaseCallback.class, releaseCallback);
        ThreadAssertions.assertMainThread();
        String msg;
        // Only the first release builds the task. fromCallable runs releaseResources on an io
        // thread. onErrorReturn turns a failure into a logged normal result, so callers always
        // receive onReleased. cache() makes the work run once and replays its result to every
        // later subscriber.
        if (this.releaseTask.get() == null) {
            Single<String> releaseSingle =
                    Single
                            .fromCallable(() -> releaseResources(this))
                            .subscribeOn(Schedulers.io())
                            .onErrorReturn(PhotoMakeup::releaseFailed);
            Single<String> releaseTask = releaseSingle.cache();
            // If another thread installs a task first, compareAndSet fails, get() becomes
            // non-null, the loop ends, and this call listens to the existing task instead.
            do {
                if (this.releaseTask.compareAndSet(null, releaseTask)) {
                    msg = "Ready to release instance.";
                    Log.println(3, TAG, msg);
                    // Nothing is freed until this subscription: the cached Single is lazy, and the
                    // first notifyReleased starts it.
                    notifyReleased(callback);
                    return;
                }
            } while (this.releaseTask.get() == null);
            msg = "Already has release task";
        } else {
            msg = "Listen to existed release task.";
        }
        Log.println(3, TAG, msg);
        notifyReleased(callback);
    }

    /**
     * Each release call subscribes separately, so each callback gets its own onReleased on the
     * main thread after the resources are freed. Errors were already converted by onErrorReturn,
     * so the error consumer is never reached.
     */
    private void notifyReleased(ReleaseCallback releaseCallback) {
        this.releaseTask.get()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(released -> releaseCallback.onReleased())
                .subscribe(new ConsumerSingleObserver<>(r -> logReleased(), notUsed -> failUnreachable()));
    }

    /**
     * Validates the license and modules, loads the native engine and models, builds the
     * controllers, converts the image to an NV21 frame, and starts the GL thread. Any failure
     * propagates to create's onFailure.
     */
    private PhotoMakeup(Bitmap image, boolean enable4SplitScreen) {
        Set<Functionality> limitFuncs2 = PerfectLib.enabledFunctionalities;
        // At least one of these seven functionalities must be in
        // PerfectLib.enabledFunctionalities; otherwise construction fails with
        // UnsupportedOperationException.
        if (!limitFuncs2.contains(Functionality.MAKEUP) &&
                !limitFuncs2.contains(Functionality.HAIR_COLOR) &&
                !limitFuncs2.contains(Functionality.RESHAPE) &&
                !limitFuncs2.contains(Functionality.EYEWEAR) &&
                !limitFuncs2.contains(Functionality.EYEWEAR_3D) &&
                !limitFuncs2.contains(Functionality.EARRINGS) &&
                !limitFuncs2.contains(Functionality.BACKGROUND))
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        if (!ModuleConfig.SUPPORT_FACE_TRACKING)
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
        effectParams.copyFrom(PerfectLib.photoMakeupParams);
        Context context = AppContext.get();
        // The three native libraries are loaded in this order before BaseVenus is constructed,
        // because the engine object depends on them.
        NativeLibraries.load(context, "PFMNN");
        NativeLibraries.load(context, "venus_tracking");
        NativeLibraries.load(context, "venus");
        this.venus = new BaseVenus();
        AtomicBoolean hasFTModelsRef = new AtomicBoolean();
        // loadFunctionalities returns the usable functionalities and reports through
        // hasFTModelsRef whether face-tracking models were loaded.
        Set<Functionality> functionalities = MakeupCam.loadFunctionalities(limitFuncs2, venus, effectParams, false, hasFTModelsRef);
        // The engine must accept tracking mode; otherwise checkArgument throws
        // IllegalArgumentException and construction stops.
        Preconditions.checkArgument(venus.SetTrackingMode(true));
        Pair<Boolean, Set<Functionality>> loadResult = Pair.create(hasFTModelsRef.get(), functionalities);
        this.hasFaceTrackingModels = loadResult.first;
        this.functionalities = loadResult.second;
        // maxLength is the longer side of the original image; for example, a 1023x767 image passes
        // 1023.
        this.liveMakeupCtrl = new LiveMakeupCtrl(venus, this.hasFaceTrackingModels, enable4SplitScreen, Math.max(image.getWidth(), image.getHeight()));
        // Smoothing starts at intensity 0. At this point currentFaceIndex is 0 and focusFaceIndex
        // is -1, so setMakeupEnabled sets only the whole-image smoothing status.
        this.liveMakeupCtrl.setSkinSmoothIntensity(0);
        this.liveMakeupCtrl.setMakeupEnabled(true, currentFaceIndex);
        this.applyEffectCtrl = new ApplyEffectCtrl(this.liveMakeupCtrl, this.liveMakeupCtrl.maxFaceCount, ApplyEffectCtrl.ALL_PHOTO_EFFECTS, effectParams);
        this.frameProcessingThread = new PhotoMakeupFrameProcessingThread(this.liveMakeupCtrl);
        Log.println(3, TAG, "[<init>] maxTextureSize=" + ImageCapabilities.maxTextureSize
                + ", bitmap=" + image.getWidth() + 'x' + image.getHeight());
        // Clearing low bits rounds the width down to a multiple of 4 and the height to a multiple
        // of 2. For example, 1023x767 becomes 1020x766 and is rescaled, while 1024x768 is
        // unchanged and is only copied into a mutable ARGB_8888 bitmap. Even dimensions suit NV21,
        // where each 2x2 pixel block shares one chroma pair.
        int scaledWidth = image.getWidth() & ~3;
        int scaledHeight = image.getHeight() & ~1;
        this.scaledBitmap = image.getWidth() == scaledWidth && image.getHeight() == scaledHeight
                ? image.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, true);
        // The original size is kept so that every rendered bitmap is scaled back to the caller's
        // dimensions.
        int fullWidth = image.getWidth();
        int fullHeight = image.getHeight();
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();
        byte[] frameData = CameraUtils.PictureTaken.getNV21(scaledBitmap, false);
        this.frame = CameraUtils.PictureTaken.newFrame(frameData, width, height);
        // The frame size must be stored before setFrame, because the first task on the GL thread
        // calls initEyeModel, which reads frameWidth and frameHeight.
        liveMakeupCtrl.frameWidth = frame.width;
        liveMakeupCtrl.frameHeight = frame.height;
        // If the GL thread cannot start, the bitmap and native engine are freed here before
        // rethrowing, since the caller never receives an instance it could release.
        try {
            this.frameProcessingThread.setFrame(this.frame, fullWidth, fullHeight);
        } catch (Throwable t) {
            scaledBitmap.recycle();
            venus.delete();
            throw t;
        }
    }

    /**
     * Runs on the main thread inside detectFace's subscribe. It rejects a second detection or an
     * overlapping one, marks detection as running, and hands the frame to the io stage.
     */
    public static FrameProcessingThread.Frame startFaceDetection(PhotoMakeup instance) {
        if (instance.isFaceDetected)
            throw new IllegalStateException("Face already detected.");
        if (instance.isDetecting)
            throw new IllegalStateException("Face is detecting.");
        instance.isDetecting = true;
        return instance.frame;
    }

    /**
     * Clears isDetecting so detectFace can be retried. isFaceDetected stays false.
     */
    public static void onDetectFaceFailure(PhotoMakeup instance, DetectFaceCallback detectFaceCallback, Throwable failure) {
        Log.d(TAG, "[detectFace] failed", failure);
        instance.isDetecting = false;
        detectFaceCallback.onFailure(failure);
    }

    /**
     * Appends the faces, marks detection done, and passes a read-only view of the shared list, the
     * same list that release later clears. An empty result, as returned without face-tracking
     * models, still counts as detected, so detectFace cannot run again.
     */
    public static void onDetectFaceSuccess(PhotoMakeup instance, DetectFaceCallback detectFaceCallback, Collection<FaceData> faceData) {
        Log.println(3, TAG, "[detectFace] success");
        instance.faces.addAll(faceData);
        instance.isDetecting = false;
        instance.isFaceDetected = true;
        detectFaceCallback.onSuccess(Collections.unmodifiableList(instance.faces));
    }

    /**
     * Sent from doOnSuccess in create, so it is sent once for each instance that is created
     * successfully.
     */
    public static void logFunctionalityEvent() {
        new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.MAKEUP).send();
    }

    public static void logReleased() {
        Log.println(3, TAG, "Instance released.");
    }

    /**
     * Wrapping the call in fromCallable inside flatMap defers detection until the io thread
     * subscribes.
     */
    public static Single<List<FaceData>> detectFacesAsync(PhotoMakeup instance, FrameProcessingThread.Frame frame) {
        return Single.fromCallable(() -> detectFacesInFrame(instance, frame));
    }

    /**
     * Must run off the main thread. Errors from native detection, such as DetectFailedException
     * when no face is found, flow to onDetectFaceFailure.
     */
    public static List<FaceData> detectFacesInFrame(PhotoMakeup instance, FrameProcessingThread.Frame frame) {
        ThreadAssertions.assertWorkerThread();
        if (!instance.hasFaceTrackingModels) {
            return Collections.emptyList();
        }
        return instance.liveMakeupCtrl.detectFaces(frame);
    }

    /**
     * Error path for enable4SplitScreen; it differs from onSwitchFaceIndexError only in the log
     * tag.
     */
    public static void onSwitchFaceIndexFailure(SwitchFaceIndexCallback switchFaceIndexCallback, Throwable err) {
        Log.d(TAG, "[enable4SplitScreen] failed", err);
        switchFaceIndexCallback.onFailure(err);
    }

    public static void onSwitchFaceIndexSuccess(SwitchFaceIndexCallback switchFaceIndexCallback, Bitmap bitmap) {
        Log.println(3, TAG, "[enable4SplitScreen] complete");
        switchFaceIndexCallback.onFaceIndexSwitched(bitmap);
    }

    /**
     * Success path for currentFaceIndex; it differs from onSwitchFaceIndexSuccess only in the log
     * tag.
     */
    public static void onSwitchFaceIndexComplete(SwitchFaceIndexCallback switchFaceIndexCallback, Bitmap bitmap) {
        Log.println(3, TAG, "[switchFaceIndex] complete");
        switchFaceIndexCallback.onFaceIndexSwitched(bitmap);
    }

    public static void onSwitchFaceIndexError(SwitchFaceIndexCallback switchFaceIndexCallback, Throwable err) {
        Log.d(TAG, "[switchFaceIndex] failed", err);
        switchFaceIndexCallback.onFailure(err);
    }

    /**
     * Both smoothing handlers run on the main thread after observeOn.
     */
    public static void onSkinSmoothFailure(SkinSmoothChangedCallback callback, Throwable err) {
        Log.d(TAG, "[enableSkinSmoothFaceOnly] failed", err);
        callback.onFailure(err);
    }

    public static void onSkinSmoothSuccess(SkinSmoothChangedCallback callback, Bitmap bitmap) {
        Log.println(3, TAG, "[enableSkinSmoothFaceOnly] complete");
        callback.onSkinSmoothChanged(bitmap);
    }

    /**
     * Serves as the error consumer in notifyReleased. The release Single cannot fail because of
     * onErrorReturn, so reaching this method is an AssertionError.
     */
    public static void failUnreachable() {
        throw new AssertionError("Shouldn't get here.");
    }

    /**
     * Runs once on an io thread. The GL looper is quit and the thread joined first, so any
     * in-flight render finishes and run's finally block destroys the GL objects before the bitmap,
     * frame data and native engine they use are freed. The engine is deleted last. TAG is returned
     * only because a Single cannot emit null.
     */
    public static String releaseResources(PhotoMakeup i) {
        i.frameProcessingThread.quitLooper();
        Uninterruptibles.joinUninterruptibly(i.frameProcessingThread);
        i.scaledBitmap.recycle();
        FrameProcessingThread.Frame frame = i.frame;
        if (frame != null) {
            frame.data = null;
        }
        i.faces.clear();
        i.taskDisposables.dispose();
        i.liveMakeupCtrl.venus.delete();
        return TAG;
    }

    /**
     * Logs the failure and returns the same value as a successful release, so every
     * ReleaseCallback still gets onReleased.
     */
    public static String releaseFailed(Throwable err) {
        Log.d(TAG, "release failed", err);
        return TAG;
    }

    /**
     * Used from fromCallable in create, so the constructor and all of its exceptions run on the io
     * thread.
     */
    public static PhotoMakeup createInstance(Bitmap image, boolean enable4SplitScreen) {
        return new PhotoMakeup(image, enable4SplitScreen);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onSuccess(PhotoMakeup photoMakeup);

        void onFailure(Throwable err);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        void onReleased();
    }

    @Keep
    @KeepPublicClassMembers
    public interface DetectFaceCallback {
        void onSuccess(List<FaceData> faces);

        void onFailure(Throwable err);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SwitchFaceIndexCallback {
        void onFaceIndexSwitched(Bitmap bitmap);

        void onFailure(Throwable err);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SkinSmoothChangedCallback {
        void onSkinSmoothChanged(Bitmap bitmap);

        void onFailure(Throwable err);
    }


    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface On4SplitScreenIndexSwitchListener {
        On4SplitScreenIndexSwitchListener NOP = faceIndex -> null;

        Single<Bitmap> onIndexSwitched(int currentFaceIndex);
    }

    /**
     * Dedicated GL thread. setFrame, called once, starts the thread and waits for its Looper.
     * After that, renders and filter updates are posted through handler and run with this thread's
     * EGL pixel buffer current. quitLooper ends the loop, and run's finally block tears down the
     * GL objects on the same thread.
     */
    public static final class PhotoMakeupFrameProcessingThread extends Thread {
        private final LiveMakeupCtrl liveMakeupCtrl;
        /**
         * Set once by setFrame. It doubles as the started marker and is read by run and by every
         * render.
         */
        private final AtomicReference<FrameProcessingThread.Frame> pendingFrame = new AtomicReference<>();
        /**
         * Maybe null when Looper is not ready.
         */
        private Looper looper;
        /**
         * Guarded by this thread's monitor. It is recorded when run fails and rethrown by setFrame
         * and awaitLooper, so a failure on the GL thread surfaces in the calling thread.
         */
        private Throwable error;
        private final GPUImageRenderer renderer;
        /**
         * Created in run on this thread, which therefore owns its GL context; set to null after
         * cleanup.
         */
        private volatile PixelBuffer pixelBuffer;
        /**
         * Null until setFrame has obtained the Looper. applyConfiguration and runOnGLThread check
         * it before posting.
         */
        private volatile Handler handler;
        /**
         * The original image size; every rendered bitmap is scaled to it.
         */
        private volatile int viewWidth;
        private volatile int viewHeight;

        public PhotoMakeupFrameProcessingThread(LiveMakeupCtrl liveMakeupCtrl) {
            super("PhotoMakeupFrameProcessingThread");
            this.liveMakeupCtrl = liveMakeupCtrl;
            // Filter-list updates are queued with runOnDraw, so they run on the GL thread at draw
            // time rather than on the constructing io thread. The back-background list is queued
            // before the front one.
            GPUImageBackgroundFilter frontBackgroundFilter = liveMakeupCtrl.getFrontBackgroundFilter();
            GPUImageBackgroundFilter backBackgroundFilter = liveMakeupCtrl.getBackBackgroundFilter();
            CLMakeupLiveFilter filter = liveMakeupCtrl.makeupFilter;
            List<GPUImageBackgroundFilter> filters2 = Collections.singletonList(backBackgroundFilter);
            if (filters2 != null) {
                FilterListRefresher filterListRefresher = new FilterListRefresher();
                filterListRefresher.filter = filter;
                filterListRefresher.filters = filters2;
                filterListRefresher.append = false;
                filter.runOnDraw(filterListRefresher);
            }
            CLMakeupLiveFilter filter1 = liveMakeupCtrl.makeupFilter;
            List<GPUImageBackgroundFilter> filters3 = Collections.singletonList(frontBackgroundFilter);
            if (filters3 != null) {
                FilterListInitializer filterListInitializer = new FilterListInitializer();
                filterListInitializer.filter = filter1;
                filterListInitializer.filters = filters3;
                filter1.runOnDraw(filterListInitializer);
            }
            // The renderer draws the shared makeup filter; the image data is attached later in
            // setFrame.
            this.renderer = new GPUImageRenderer(liveMakeupCtrl.makeupFilter, false);
        }

        public final void setFrame(FrameProcessingThread.Frame frame, int viewWidth, int viewHeight) {
            // Rethrows an earlier failure of run instead of starting again.
            synchronized (this) {
                Throwable t = error;
                if (t != null)
                    throw sneakyThrow(t);
            }

            // Only the first call installs a frame. A later call finds pendingFrame non-null and
            // gets IllegalStateException, which also prevents start() from being called twice.
            AtomicReference<FrameProcessingThread.Frame> ref = pendingFrame;
            do {
                if (ref.compareAndSet(null, frame)) {
                    // The view size and image data are set before start(), so run and the first
                    // render already see them.
                    this.viewWidth = viewWidth;
                    this.viewHeight = viewHeight;
                    renderer.setRotation(Rotation.NORMAL, false, false);
                    renderer.setImageData(frame.createBuffer(), null);
                    start();
                    // Blocks until run publishes its Looper or fails. The failure is rethrown
                    // here, which is how a pixel-buffer error reaches the constructor.
                    handler = new Handler(awaitLooper());
                    // Queued as the first task on the Looper, so the eye model and rotations are
                    // reset before any posted render runs.
                    handler.post(() -> resetMakeupState(this));
                    return;
                }
            } while (ref.get() == null);
            throw new IllegalStateException("Can not set image frame twice.");
        }

        /**
         * Runs on the GL thread. It initializes the eye model once and zeroes the filter and
         * background rotations, so the image is processed in its stored orientation.
         */
        public static void resetMakeupState(PhotoMakeupFrameProcessingThread thread) {
            thread.liveMakeupCtrl.initEyeModel();
            thread.liveMakeupCtrl.makeupFilter.setRotation(0);
            thread.liveMakeupCtrl.getFrontBackgroundFilter().cameraRotation = 0;
            thread.liveMakeupCtrl.getFrontBackgroundFilter().outputRotation = 0;
        }

        public final void setPupilDistanceOnGlThread(float pupilDistance) {
            runOnGLThread(() -> setPupilDistanceOnFilters(this, pupilDistance));
        }

        /**
         * Runs on the GL thread. It applies the distance to each cube eyewear filter in turn, then
         * to all 3D filters of the makeup filter.
         */
        public static void setPupilDistanceOnFilters(PhotoMakeupFrameProcessingThread thread, float pupilDistance) {
            CLMakeupLiveFilter filter = thread.liveMakeupCtrl.makeupFilter;
            for (int i = 0; i < filter.cubeEyewearFilters.length; i++) {
                CLMakeupLiveCubeEyewearFilter cubeFilter = filter.cubeEyewearFilters[i];
                cubeFilter.pupilDistance = pupilDistance;
                cubeFilter.applyPupilDistance();
            }
            thread.liveMakeupCtrl.makeupFilter.applyAll3DFilters(pupilDistance);
        }

        @Override
        public final void run() {
            try {
                // Set by setFrame before start(), so it is never null here.
                FrameProcessingThread.Frame frame = pendingFrame.get();
                // The EGL pbuffer config uses 8-bit RGB with no alpha or stencil and a 16-bit
                // depth buffer. The buffer is sized to the scaled frame, not the original image.
                PixelBuffer.ConfigBuilder builder = new PixelBuffer.ConfigBuilder();
                builder.depthSize = 16;
                builder.stencilSize = 0;
                builder.redSize = 8;
                builder.greenSize = 8;
                builder.blueSize = 8;
                builder.alphaSize = 0;
                PixelBuffer.ConfigChooser config = new PixelBuffer.ConfigChooser(builder);
                try {
                    // Very large images may exceed what the GPU can allocate; the error is
                    // rethrown and recorded below.
                    pixelBuffer = new PixelBuffer(frame.width, frame.height, EGL10.EGL_NO_CONTEXT, config);
                } catch (Throwable t) {
                    Log.w(TAG, "Create pixel buffer failed. Maybe the image size is too large?");
                    throw t;
                }
                pixelBuffer.setRenderer(renderer);
                checkGlError("[run] setRenderer");
                // The Looper is prepared only after GL setup succeeds, so a GL failure is reported
                // through error before any Looper exists, which wakes awaitLooper with that error.
                Looper.prepare();
                // Publishing under the monitor, followed by notifyAll, wakes awaitLooper and
                // getLooperIfAlive.
                synchronized (this) {
                    looper = Looper.myLooper();
                    notifyAll();
                }
                // Refer to Process.THREAD_PRIORITY_DEFAULT
                android.os.Process.setThreadPriority(0);
                // Runs the posted tasks until quitLooper calls quit.
                Looper.loop();
            } catch (Throwable t) {
                Log.d(TAG, "[run] failed", t);
                // Stores the failure for setFrame and awaitLooper and wakes any waiter.
                synchronized (this) {
                    error = t;
                    notifyAll();
                }
            } finally {
                // Cleanup runs only if the pixel buffer was created. It happens on this thread
                // because that thread owns the GL context: a RendererCleanupTask is queued on the
                // renderer, the texture and framebuffer ids are deleted, and then the renderer and
                // pixel buffer are destroyed.
                if (pixelBuffer != null) {
                    GPUImageRenderer renderer = this.renderer;
                    RendererCleanupTask cleanupTask = new RendererCleanupTask();
                    cleanupTask.renderer = renderer;
                    renderer.runOnDraw(cleanupTask);
                    GPUImageRenderer.deleteGlIds(renderer.textureIds);
                    GPUImageRenderer.deleteGlIds(renderer.frameBufferIds);
                    this.renderer.destroy();
                    pixelBuffer.destroy();
                    pixelBuffer = null;
                }
            }
        }

        /**
         * Returns the Looper once run has published it. If the thread has already died, it
         * rethrows the recorded error, or returns null when there is none.
         */
        private Looper awaitLooper() {
            if (!isAlive()) {
                Throwable t = error;
                if (t != null)
                    throw sneakyThrow(t);
                return null;
            }
            synchronized (this) {
                // Waits while the thread is alive and has neither a Looper nor an error.
                // Interruptions are ignored, so the wait continues. A thread that terminates calls
                // notifyAll on its own Thread object, so this loop also ends when run exits.
                while (isAlive() && looper == null && error == null) {
                    try {
                        wait();
                    } catch (Exception ignore) {
                        // Ignore interruption
                    }
                }
                Looper looper = this.looper;
                if (looper == null) {
                    Throwable t = error;
                    if (t != null)
                        throw sneakyThrow(t);
                    // thread was stopped
                    return null;
                }
                return looper;
            }
        }

        /**
         * Does nothing if the thread was never started or has already ended. Otherwise quit makes
         * Looper.loop return, and run's finally block frees the GL resources that releaseResources
         * then waits for with join.
         */
        public final void quitLooper() {
            Looper l = getLooperIfAlive();
            if (l != null)
                l.quit();
        }

        /**
         * Like awaitLooper, but ignores any recorded error and returns null once the thread is
         * gone.
         */
        private Looper getLooperIfAlive() {
            if (!isAlive())
                return null;
            synchronized (this) {
                while (isAlive() && looper == null)
                    try {
                        wait();
                    } catch (Exception e) {
                        // Ignore interruption
                    }
                return looper;
            }
        }

        /**
         * glGetError returns one pending error per call, so the loop drains them all.
         * GL_OUT_OF_MEMORY becomes an OutOfMemoryError; other errors are logged with their hex
         * code and name. For example, GL_INVALID_VALUE logs "error=0x501 GL_INVALID_VALUE". Codes
         * without a case are logged with the name null.
         */
        private static void checkGlError(String op) {
            for (int error = GLES20.glGetError(); error != GLES20.GL_NO_ERROR; error = GLES20.glGetError()) {
                if (error == GLES20.GL_OUT_OF_MEMORY) {
                    throw new OutOfMemoryError("[GL error][OOM] " + op);
                }
                StringBuilder builder = new StringBuilder("[GL error] ")
                        .append(op)
                        .append(" error=0x").append(Integer.toHexString(error)).append(" ");
                String errorName;
                if (error == GLES20.GL_NO_ERROR)
                    errorName = "GL_NO_ERROR";
                else
                    switch (error) {
                        case GLES20.GL_INVALID_ENUM:
                            errorName = "GL_INVALID_ENUM";
                            break;
                        case GLES20.GL_INVALID_VALUE:
                            errorName = "GL_INVALID_VALUE";
                            break;
                        case GLES20.GL_INVALID_OPERATION:
                            errorName = "GL_INVALID_OPERATION";
                            break;
                        case 1283:
                            errorName = "GL_STACK_OVERFLOW";
                            break;
                        case 1284:
                            errorName = "GL_STACK_UNDERFLOW";
                            break;
                        case GLES20.GL_OUT_OF_MEMORY:
                            errorName = "GL_OUT_OF_MEMORY";
                            break;
                        case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                            errorName = "GL_INVALID_FRAMEBUFFER_OPERATION";
                            break;
                        default:
                            errorName = null;
                            break;
                    }
                Log.w(TAG, builder.append(errorName).toString());
            }
        }

        /**
         * May be called from any thread. The render is wrapped in a ListenableFutureTask and
         * posted to the GL thread. If the handler is missing, or post returns false because the
         * Looper has quit, the caller gets a future failed with SkipCallbackException.
         */
        public final ListenableFuture<Bitmap> applyConfiguration(ApplyEffectCtrl.Configuration conf) {
            Callable<Bitmap> applyCallable = () -> applyConfigurationSync(this, conf);
            com.google.common.util.concurrent.ListenableFutureTask<Bitmap> futureTask = com.google.common.util.concurrent.ListenableFutureTask.create(applyCallable);
            if (handler != null && handler.post(futureTask)) {
                return futureTask;
            } else {
                return Futures.immediateFailedFuture(new SkipCallbackException("Frame processing handler thread already quit."));
            }
        }

        /**
         * Runs on the GL thread. It applies the configuration, pushes the settings and the frame
         * to the engine through applyFrame, draws into the pixel buffer, reads the pixels back,
         * and returns a bitmap at the original image size.
         */
        public static Bitmap applyConfigurationSync(PhotoMakeupFrameProcessingThread thread, ApplyEffectCtrl.Configuration conf) {
            // Clears errors left by earlier GL work so they are not attributed to this step.
            checkGlError("[applyConfiguration] before apply");
            // The configuration is applied before applyFrame, so the engine receives the updated
            // settings on this render.
            conf.configure();
            checkGlError("[applyConfiguration] configure");
            thread.liveMakeupCtrl.applyFrame(thread.pendingFrame.get());
            PixelBuffer pixelBuffer = thread.pixelBuffer;
            // Draw the frame on the pixel buffer when this thread owns its GL context
            if (pixelBuffer.renderer == null) {
                android.util.Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
            } else if (Thread.currentThread().getName().equals(pixelBuffer.threadOwner)) {
                pixelBuffer.egl.eglMakeCurrent(pixelBuffer.eglDisplay, pixelBuffer.eglSurface, pixelBuffer.eglSurface,
                        pixelBuffer.eglContext);
                pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl);
            } else {
                android.util.Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
            }
            checkGlError("[applyConfiguration] update");
            PixelBuffer pixelBuffer1 = thread.pixelBuffer;
            int width = pixelBuffer1.width;
            int height = pixelBuffer1.height;
            // One int holds the four RGBA bytes of one pixel, so the buffer holds width * height
            // ints.
            IntBuffer intBuffer = IntBuffer.allocate(width * height);
            pixelBuffer1.gl.glReadPixels(0, 0, pixelBuffer1.width, pixelBuffer1.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
            int[] bitmapBuffer = intBuffer.array();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The RGBA bytes are copied unchanged into an ARGB_8888 bitmap, whose in-memory byte
            // order is R, G, B, A.
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(bitmapBuffer));

            // glReadPixels returns rows starting at the bottom of the image, so the bitmap is
            // flipped vertically to restore top-down order.
            Matrix flip = new Matrix();
            flip.setScale(1, -1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);

            // Restores the original size trimmed off by the constructor; for example, a 1020x766
            // render becomes 1023x767.
            if (bitmap.getWidth() != thread.viewWidth ||
                    bitmap.getHeight() != thread.viewHeight) {
                bitmap = Bitmap.createScaledBitmap(bitmap, thread.viewWidth, thread.viewHeight, true);
            }

            return bitmap;
        }

        /**
         * Posts to the GL thread. Before setFrame has created the handler, the runnable is dropped
         * with a warning.
         */
        public final void runOnGLThread(Runnable r) {
            if (handler != null)
                handler.post(r);
            else
                Log.w(TAG, "[runOnGLThread] handler is null");
        }

        /**
         * Rethrows any Throwable, including checked ones, without declaring it. The
         * RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
         * sees the branch end.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Holds the per-face and per-effect state for the photo and feeds it to the native engine.
     * detectFaces runs once on an io thread. applyFrame runs for each render on the GL thread and
     * pushes every setting, re-analyzes the frame, and narrows rendering to the focused face.
     * Native calls are serialized with ApplyEffectCtrl.VENUS_WRITE_LOCK.
     */
    public static final class LiveMakeupCtrl implements LiveMakeupCtrlInterface {
        /**
         * Fixed capacity passed to the engine: up to 20 earring slots, each with 50 element slots
         * for object, chain, joint and collider settings.
         */
        private static final int MAX_EARRING_COUNT = 20;
        private static final int MAX_EARRING_ELEMENTS = 50;

        final BaseVenus venus;
        private final LiveSettingCtrl liveSettingCtrl = new LiveSettingCtrl();
        final CLMakeupLiveFilter makeupFilter;
        private final ShowAlignHelper showAlignHelper;
        /**
         * Reused across calls; GetFaceRectangle fills these rectangles in place.
         */
        private final Rect[] faceRects;
        /**
         * One flag per face slot, set by GetFaceRectangle. applyFrame then narrows them to the
         * focused face, and getFaceCount counts them.
         */
        private final boolean[] faceFlags;
        private final LiveParameters.Eyebrow eyebrowParams;
        /**
         * One reshape parameter set per face slot. Each is also registered in paramUpdaters, so
         * applyFrame refreshes it.
         */
        private final LiveParameters.Reshape[] reshapeParams;
        /**
         * These three per-face arrays are refilled by applyFrame with the same value for every
         * face.
         */
        private final boolean[] skinTonerFlags;
        private final int[] glowIntensities;
        private final boolean[] concealerFlags;
        // Multiple earrings
        private final MakeupRenderer[] earringModelsA = new MakeupRenderer[MAX_EARRING_COUNT];
        private final MakeupRenderer[] earringModelsB = new MakeupRenderer[MAX_EARRING_COUNT];
        private final int[] earringIdsA = new int[MAX_EARRING_COUNT];
        private final int[] earringIdsB  = new int[MAX_EARRING_COUNT];
        private final int[] earringModes = new int[MAX_EARRING_COUNT];
        private final float[] earringScales = new float[MAX_EARRING_COUNT];
        private final EarringObjectSettings[][] earringObjectSettings  =
                new EarringObjectSettings[MAX_EARRING_COUNT][MAX_EARRING_ELEMENTS];
        private final EarringChainSettings[][] earringChainSettings  =
                new EarringChainSettings[MAX_EARRING_COUNT][MAX_EARRING_ELEMENTS];
        private final EarringJointSettings[][] earringJointSettings  =
                new EarringJointSettings[MAX_EARRING_COUNT][MAX_EARRING_ELEMENTS];
        private final float[] earringChainWeights  = new float[MAX_EARRING_COUNT];
        private final float[] earringJointWeights  = new float[MAX_EARRING_COUNT];
        private final EarringConvexColliders[][] earringColliders  =
                new EarringConvexColliders[MAX_EARRING_COUNT][MAX_EARRING_ELEMENTS];
        /**
         * Number of earring slots filled by the last setEarringSettings call; 0 until the first
         * call.
         */
        private int earringCount;

        private final BackgroundHelper backgroundHelper;
        private final FunStickerHelper funStickerHelper;
        /**
         * Set once initEyeModel completes; reset blocks until it is true.
         */
        private final AtomicBoolean eyeModelReady = new AtomicBoolean(false);
        /**
         * The eyebrow parameters plus one reshape set per face. applyFrame calls update on each
         * before reading their settings.
         */
        private final Collection<LiveParameters> paramUpdaters;
        private final GPUImageBackgroundFilter frontBackgroundFilter;
        private final GPUImageBackgroundFilter backBackgroundFilter;
        /**
         * -1 until setFace. No face slot has that index, so every face is disabled in applyFrame
         * until a face is chosen.
         */
        volatile int focusFaceIndex = -1;
        /**
         * Set by setEarringSettings and run once during the next applyFrame while the engine lock
         * is held, then cleared.
         */
        private Runnable pendingRunnable;
        private boolean hasFaceTracking;
        private volatile int skinSmoothIntensity;
        volatile boolean skinSmoothFaceOnly = false;
        volatile int frameWidth;
        volatile int frameHeight;
        /**
         * The native maximum face count; it sizes every per-face array in this class.
         */
        final int maxFaceCount = CUIMakeupLive.GetMaxDetectedFaceCount();

        public final GPUImageBackgroundFilter getFrontBackgroundFilter() {
            return frontBackgroundFilter;
        }

        public final GPUImageBackgroundFilter getBackBackgroundFilter() {
            return backBackgroundFilter;
        }

        public LiveMakeupCtrl(BaseVenus venus, boolean hasFaceTracking, boolean enable4SplitScreen, int maxLength) {
            this.venus = venus;
            // The engine is limited to the same face count used to size the arrays below.
            venus.SetMaxDetectedFaceNumber(this.maxFaceCount);
            this.faceFlags = new boolean[this.maxFaceCount];
            this.hasFaceTracking = hasFaceTracking;
            this.frontBackgroundFilter = new GPUImageBackgroundFilter(true);
            this.backBackgroundFilter = new GPUImageBackgroundFilter(false);
            // The longest image side is passed to the makeup filter as maxLength.
            this.makeupFilter = GPUImageFilterBuilder.createMakeupFilter(3, maxLength);
            this.makeupFilter.enable4SplitScreen = enable4SplitScreen;
            this.showAlignHelper = new ShowAlignHelper(venus, makeupFilter, frontBackgroundFilter);
            this.faceRects = new Rect[this.maxFaceCount];
            for (int i = 0; i < maxFaceCount; i++) {
                this.faceRects[i] = new Rect();
            }
            // An ImmutableSet keeps the updaters in insertion order: the eyebrow first, then one
            // reshape set per face.
            ImmutableSet.Builder<LiveParameters> paramUpdaters = ImmutableSet.builder();
            this.eyebrowParams = new LiveParameters.Eyebrow(liveSettingCtrl);
            paramUpdaters.add(this.eyebrowParams);
            this.reshapeParams = new LiveParameters.Reshape[this.maxFaceCount];
            for (int i = 0; i < this.maxFaceCount; i++) {
                this.reshapeParams[i] = new LiveParameters.Reshape(liveSettingCtrl);
                paramUpdaters.add(this.reshapeParams[i]);
            }
            this.paramUpdaters = paramUpdaters.build();
            this.skinTonerFlags = new boolean[this.maxFaceCount];
            this.glowIntensities = new int[this.maxFaceCount];
            this.concealerFlags = new boolean[this.maxFaceCount];
            this.funStickerHelper = FunStickerHelper.create(AppContext.get(), venus, makeupFilter, new Object());
            this.backgroundHelper = BackgroundHelper.create(
                    AppContext.get(), venus,
                    frontBackgroundFilter, backBackgroundFilter,
                    true, new Object());
        }

        /**
         * Runs the whole detection under the engine lock. An analysis failure gives
         * IllegalStateException; finding no face rectangle or failing alignment gives
         * DetectFailedException. One FaceData is built for each flagged slot, keeping the slot as
         * faceIndex. For example, flags [true, false, true] produce faces with indices 0 and 2.
         */
        public final List<FaceData> detectFaces(FrameProcessingThread.Frame frame) {
            ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
            try {
                boolean ok = venus.AnalyzeFrameYUV420Biplanar(frame.data, frame.width, frame.height, 0, false);
                Preconditions.checkState(ok, "Analyze face failed");
                ok = venus.GetFaceRectangle(faceRects, faceFlags);
                if (!ok) {
                    throw new DetectFailedException("No face detected.");
                }
                ok = showAlignHelper.align(frame.width, frame.height);
                if (!ok) {
                    throw new DetectFailedException("No face detected.");
                }
                CLShowAlignFilter.ShowAlignData[] showAlignDatas = showAlignHelper.getAlignData();
                List<PointF>[] denseLandmarks = showAlignHelper.getDenseLandmarks();
                ImmutableList.Builder<FaceData> builder = ImmutableList.builder();
                for (int i = 0; i < faceFlags.length; i++) {
                    if (faceFlags[i]) {
                        // The Rect is copied because faceRects is reused and overwritten by later
                        // analysis.
                        builder.add(new FaceData(new Rect(faceRects[i]), FaceAlignmentData.create(showAlignDatas[i], denseLandmarks[i]), i));
                    }
                }
                return builder.build();
            } finally {
                ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
            }
        }

        /**
         * Called for every render on the GL thread. It refreshes parameter updaters, collects
         * eyebrow, eye, concealer, foundation, blush and earring settings, pushes them in one
         * SetMakeupParameters call, analyzes the frame, disables every face but the focused one,
         * runs any pending earring action, and pauses the background helper.
         */
        public final void applyFrame(FrameProcessingThread.Frame frame) {
            ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
            try {
                LiveSettingCtrl ctrl = this.liveSettingCtrl;
                for(LiveParameters liveParameters : paramUpdaters) {
                    liveParameters.update();
                }
                // Skin toner, glow and concealer settings are the same for every face.
                Arrays.fill(skinTonerFlags, ctrl.isEnabled(BeautyMode.SKIN_TONER));
                FoundationPayload foundationPayload = (FoundationPayload) ctrl.getPayload(BeautyMode.SKIN_TONER);
                // A foundation value of -1000 counts as unset: glow falls back to 0 and smoothing
                // to -1. For example, glowIntensity -1000 gives 0, while 35 gives 35. A missing
                // payload is handled the same way.
                Arrays.fill(glowIntensities, foundationPayload == null || foundationPayload.glowIntensity == -1000 ? 0 : foundationPayload.glowIntensity);
                int smoothIntensity = foundationPayload == null || foundationPayload.smoothIntensity == -1000 ? -1 : foundationPayload.smoothIntensity;
                LiveParameters.Eyebrow.Setting eyebrowSetting = eyebrowParams.getSetting();
                boolean isEyeEnlargement = ctrl.isEnabled(BeautyMode.EYE_CONTACT);
                // The enlargement ratio is sent only when eye contact is enabled; otherwise it is
                // 0.
                int eyeEnlargementRatio = isEyeEnlargement ? ctrl.getSizeIntensity() : 0;
                // Without a blush payload, the matte type with zero shimmer is sent.
                int blushType = VN_BlushType.VN_BLUSH_MATTE.swigValue();
                float blushShimmer = 0;
                BlushPayload blushPayload = (BlushPayload) ctrl.getPayload(BeautyMode.BLUSH);
                if (blushPayload != null) {
                    blushType = blushPayload.blushType.swigValue();
                    blushShimmer = blushPayload.shimmerDensity;
                }
                // These defaults are sent when concealer is disabled or has no payload, together
                // with all concealer flags set to false.
                CLMakeupLiveConcealerFilter.ConcealerMode concealerMode = CLMakeupLiveConcealerFilter.ConcealerMode.CONCEALER_MODE_SPOT_DARK_CIRCLE;
                int concealerCoverageLevel = 0;
                int concealerIntensity = 0;
                int concealerColorUnderEyeStrength = 0;
                int concealerColor = 0;

                ConcealerPayload concealerPayload = (ConcealerPayload) ctrl.getPayload(BeautyMode.CONCEALER);
                if (ctrl.isEnabled(BeautyMode.CONCEALER) && concealerPayload != null) {
                    Arrays.fill(concealerFlags, true);
                    YMKPrimitiveData.MakeupColor concealer = ctrl.getMakeupColor(BeautyMode.CONCEALER);
                    concealerColor = concealer.getColor();
                    concealerIntensity = concealer.getIntensity();
                    concealerColorUnderEyeStrength = concealerPayload.colorUnderEyeIntensity;
                    concealerCoverageLevel = concealerPayload.coverageLevel;
                    concealerMode = concealerPayload.mode;
                } else {
                    Arrays.fill(concealerFlags, false);
                }
                ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
                try {
                    // Eyebrow morphing parameters
                    if (ctrl.isEnabled(BeautyMode.EYE_BROW)) {
                        venus.SetEnableEyebrowGoldenRatio(eyebrowSetting.isGoldenRatio);
                        venus.SetEyebrowMatchOriginalThickness(eyebrowSetting.isMatchOriginalThickness);
                    }
                    // Set makeup parameters
                    venus.SetMakeupParameters(
                            ctrl.isEnabled(BeautyMode.EYE_BROW),
                            eyebrowSetting.intensity,
                            eyebrowSetting.mode,
                            eyebrowSetting.positionX,
                            eyebrowSetting.positionY,
                            eyebrowSetting.thickness,
                            eyebrowSetting.curvature,
                            eyebrowSetting.definition,
                            eyebrowSetting.oversizedRatio,
                            eyebrowSetting.headLocation,
                            eyebrowSetting.tailLocation,
                            isEyeEnlargement,
                            eyeEnlargementRatio,
                            funStickerHelper.hasValidSticker(),
                            concealerFlags,
                            concealerCoverageLevel,
                            concealerIntensity,
                            concealerColorUnderEyeStrength,
                            concealerColor,
                            concealerMode,
                            skinTonerFlags,
                            glowIntensities,
                            smoothIntensity,
                            funStickerHelper.getEnabledFeatures(),
                            reshapeParams,
                            ctrl.isObject3dEnabled(),
                            ctrl.isEnabled(BeautyMode.FACE_ART),
                            ctrl.isEnabled(BeautyMode.FACE_ART_LAYER_2),
                            ctrl.isEnabled(BeautyMode.HAIR_DYE),
                            ctrl.isEnabled(BeautyMode.FACE_CONTOUR),
                            ctrl.isEnabled(BeautyMode.TEETH_WHITENER),
                            ctrl.isEnabled(BeautyMode.LIP_LINER),
                            ctrl.isEnabled(BeautyMode.BRONZER),
                            ctrl.isEnabled(BeautyMode.CUBE_EYEWEAR),
                            ctrl.isEnabled(BeautyMode.EARRINGS) && earringCount > 0,
                            earringModelsA,
                            earringModelsB,
                            earringIdsA,
                            earringIdsB,
                            earringModes,
                            earringScales,
                            earringObjectSettings,
                            earringChainSettings,
                            earringJointSettings,
                            earringChainWeights,
                            earringJointWeights,
                            earringColliders,
                            earringCount,
                            ctrl.isEnabled(BeautyMode.BLUSH),
                            blushType,
                            blushShimmer,
                            ctrl.isEnabled(BeautyMode.BACKGROUND),
                            ctrl.isEnabled(BeautyMode.LIP_STICK)
                    );
                } finally {
                    ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
                }
                // Analysis runs on every render after the parameters are set. Its boolean result
                // is not checked; a missing face rectangle is an error only when face-tracking
                // models are loaded.
                venus.AnalyzeFrameYUV420Biplanar(frame.data, frame.width, frame.height, 0, false);
                boolean ok = venus.GetFaceRectangle(faceRects, faceFlags);
                if (hasFaceTracking && !ok) {
                    throw new DetectFailedException("No face detected.");
                }
                showAlignHelper.align(frame.width, frame.height);
                // Only the focused face stays enabled
                for (int i = 0; i < faceFlags.length; i++) {
                    if (i != focusFaceIndex) {
                        faceFlags[i] = false;
                    }
                }
                // The earring action runs here, after alignment and before face visibility is
                // applied, and only once per setEarringSettings call.
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    pendingRunnable = null;
                }
                showAlignHelper.setFaceVisibility(faceFlags);
                backgroundHelper.pause();
            } finally {
                ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
            }
        }

        /**
         * Initial eye model.
         */
        public final void initEyeModel() {
            // Skips the work when the eye model is already ready. The native setup uses frameWidth
            // and frameHeight, which must be set before this runs. An OutOfMemoryError is logged
            // and leaves eyeModelReady false.
            try {
                if (eyeModelReady.get()) {
                    return;
                }
                ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
                try {
                    // Init eye model
                    venus.InitialEyeModelCommonInfo(EyeModel.anchorPoints, 450, 300);
                    // Init eye contact model
                    venus.InitialEyeContactModelCommonInfo(200, 200);
                    venus.GetEyeContactModelParameters(frameWidth, frameHeight, liveSettingCtrl.getEyeContactPyramidStartLevel(), liveSettingCtrl.getEyeContactPyramidLevelCount(), liveSettingCtrl.getEyeContactModelArraySize());
                } finally {
                    ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
                }
                // The flag is set and notifyAll is called under the same monitor reset waits on,
                // so a waiter cannot miss the change.
                synchronized (eyeModelReady) {
                    eyeModelReady.set(true);
                    eyeModelReady.notifyAll();
                }
            } catch (OutOfMemoryError e) {
                Log.d(TAG, "Out of memory when init eye model", e);
            }
        }

        @Override
        public final LiveSettingCtrl getLiveSettingCtrl() {
            return this.liveSettingCtrl;
        }

        @Override
        public final int getFaceCount() {
            // After any applyFrame, at most one flag is true (the focused face). Before that, the
            // value reflects the last detection.
            return Booleans.countTrue(faceFlags);
        }

        /** A photo comes from no camera; its frames are analyzed unmirrored, as the back camera's (0). */
        @Override
        public final int getCameraId() {
            return 0;
        }

        @Override
        public final int getSkinSmoothIntensity() {
            return skinSmoothIntensity;
        }

        @Override
        public final boolean isReady() {
            return false;
        }

        @Override
        public final void reset() {
            // Blocks the caller until initEyeModel has finished, ignoring interruptions. The first
            // check avoids taking the monitor once the model is ready.
            if (!eyeModelReady.get()) {
                synchronized (eyeModelReady) {
                    while (!eyeModelReady.get()) {
                        try {
                            eyeModelReady.wait();
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        }

        @Override
        public final BaseVenus getBaseVenus() {
            return venus;
        }

        @Override
        public final CLMakeupLiveFilter getFilter() {
            return makeupFilter;
        }

        @Override
        public final FunStickerTemplate getFunStickerTemplate() {
            return FunStickerTemplate.NULL;
        }

        @Override
        public final void setSkinSmoothIntensity(int skinSmoothIntensity) {
            this.skinSmoothIntensity = skinSmoothIntensity;
        }

        /**
         * Picks the smoothing filter type from skinSmoothFaceOnly, then updates the native status.
         * For face index 0 it sets whole-image smoothing (V1). For the focused face it sets
         * per-face smoothing (V2). For example, with intensity 40 and split screen off: face-only
         * false gives V1 enabled at 40 and V2 disabled at 0; face-only true gives V1 disabled at 0
         * and V2 enabled at 40.
         */
        @Override
        public final void setMakeupEnabled(boolean enable, int faceIndex) {
            ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
            IBeautyFilter2.FilterType filterType;
            if (!skinSmoothFaceOnly) {
                filterType = IBeautyFilter2.FilterType.ENABLE_SMOOTH;
            } else {
                filterType = IBeautyFilter2.FilterType.LIVE_SMOOTH;
            }
            if (IBeautyFilter2.FilterType.LIVE_SMOOTH == filterType || IBeautyFilter2.FilterType.ENABLE_SMOOTH == filterType) {
                makeupFilter.smoothFilterType = filterType;
            }
            try {
                // Whole-image smoothing is set only for index 0; its split-screen intensity is
                // non-zero only when face-only mode is off and the filter has split screen on.
                if (faceIndex == 0) {
                    boolean enable_v1 = !skinSmoothFaceOnly;
                    float smoothIntensity = skinSmoothFaceOnly ? 0 : skinSmoothIntensity;
                    float smoothIntensitySplit = !skinSmoothFaceOnly && makeupFilter.enable4SplitScreen ? skinSmoothIntensity : 0;
                    venus.SetSkinSmoothFilterStatus(enable_v1, smoothIntensity, smoothIntensitySplit);
                }
                // Per-face smoothing is set only when faceIndex is the focused face, so it takes
                // effect only after setFace.
                if (focusFaceIndex == faceIndex) {
                    boolean enable_v2 = skinSmoothFaceOnly;
                    float smoothIntensity = skinSmoothFaceOnly ? skinSmoothIntensity : 0;
                    float smoothIntensitySplit = makeupFilter.enable4SplitScreen ? skinSmoothIntensity : 0;
                    venus.SetSkinSmoothV2FilterStatus(enable_v2, smoothIntensity, smoothIntensitySplit, faceIndex);
                }
            } finally {
                ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
            }
            // Exactly one of SMOOTH and SMOOTH_V2 is enabled at a time, matching the chosen mode.
            makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH, !skinSmoothFaceOnly);
            makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH_V2, skinSmoothFaceOnly);
        }

        @Override
        public final void setBackground(BackgroundPayload bgPayload) {
            // The payload is always stored, but drawing happens only for a non-null payload.
            backgroundHelper.setPayload(bgPayload);
            if (bgPayload != null) {
                backgroundHelper.draw();
            }
        }

        /**
         * Copies the earring lists into the fixed arrays under the engine lock. Each earring's 50
         * element slots are reset to defaults, then the first entries are overwritten from its
         * lists. Slots after the last earring are reset with ids -1, mode -2 and scale 0. For
         * example, two earrings, the first with 3 object settings, fill elements 0 to 2 of slot 0
         * and reset slots 2 to 19. All lists indexed by i must have at least as many entries as
         * earringObjectSettings.
         */
        @Override
        public final void setEarringSettings(List<MakeupRenderer> earringModelsA,
                                       List<MakeupRenderer> earringModelsB,
                                       List<Integer> earringIdsA,
                                       List<Integer> earringIdsB,
                                       List<Integer> earringModes,
                                       List<Float> earringScales,
                                       List<List<EarringObjectSettings>> earringObjectSettings,
                                       List<List<EarringChainSettings>> earringChainSettings,
                                       List<List<EarringJointSettings>> earringJointSettings,
                                       List<Float> earringChainWeights,
                                       List<Float> earringJointWeights,
                                       List<List<EarringConvexColliders>> earringColliders,
                                       Runnable action) {
            ApplyEffectCtrl.VENUS_WRITE_LOCK.lock();
            try {
                // The count sent to the engine is capped at 20 slots.
                earringCount = Math.min(earringObjectSettings.size(), MAX_EARRING_COUNT);
                int i = 0;
                for (List<EarringObjectSettings> objectSettingList: earringObjectSettings) {
                    // Resetting every element first ensures that entries from an earlier, longer
                    // list do not remain past the end of a shorter one.
                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringObjectSettings[i][k] = new EarringObjectSettings();
                    }
                    for(int k = 0; k < objectSettingList.size(); ++k) {
                        this.earringObjectSettings[i][k] = objectSettingList.get(k);
                    }
                    this.earringModelsA[i] = earringModelsA.get(i);
                    this.earringModelsB[i] = earringModelsB.get(i);
                    this.earringIdsA[i] = earringIdsA.get(i);
                    this.earringIdsB[i] = earringIdsB.get(i);
                    this.earringModes[i] = earringModes.get(i);
                    this.earringScales[i] = earringScales.get(i);

                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringChainSettings[i][k] = new EarringChainSettings();
                    }
                    List<EarringChainSettings> chainSettingList = earringChainSettings.get(i);
                    for(int k = 0; k < chainSettingList.size(); ++k) {
                        this.earringChainSettings[i][k] = chainSettingList.get(k);
                    }

                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringJointSettings[i][k] = new EarringJointSettings();
                    }
                    List<EarringJointSettings> jointSettingList = earringJointSettings.get(i);
                    for(int k = 0; k < jointSettingList.size(); ++k) {
                        this.earringJointSettings[i][k] = jointSettingList.get(k);
                    }
                    this.earringChainWeights[i] = earringChainWeights.get(i);
                    this.earringJointWeights[i] = earringJointWeights.get(i);

                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringColliders[i][k] = new EarringConvexColliders();
                    }
                    List<EarringConvexColliders> convexCollidersList = earringColliders.get(i);
                    for(int k = 0; k < convexCollidersList.size(); ++k) {
                        this.earringColliders[i][k] = convexCollidersList.get(k);
                    }
                    ++i;
                }
                // Clears every slot not filled above, so earrings from an earlier call are not
                // rendered.
                for(int n = i; n < MAX_EARRING_COUNT; ++n) {
                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringObjectSettings[n][k] = new EarringObjectSettings();
                    }
                    this.earringModelsA[n] = new MakeupRenderer();
                    this.earringModelsB[n] = new MakeupRenderer();
                    this.earringIdsA[n] = -1;
                    this.earringIdsB[n] = -1;
                    this.earringModes[n] = -2;
                    this.earringScales[n] = 0.0f;

                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringChainSettings[n][k] = new EarringChainSettings();
                    }

                    for(int k = 0; k < MAX_EARRING_ELEMENTS; ++k) {
                        this.earringJointSettings[n][k] = new EarringJointSettings();
                    }
                    this.earringChainWeights[n] = 0.0f;
                    this.earringJointWeights[n] = 0.0f;
                }
                // The action is not run here; applyFrame runs it once during the next render.
                this.pendingRunnable = action;
            } finally {
                ApplyEffectCtrl.VENUS_WRITE_LOCK.unlock();
            }
        }
    }
}
