/*
 * Builds and runs a live camera makeup session on top of an internal camera controller and a GPU
 * renderer. The static create methods build the instance on a background scheduler and report the
 * result on the main thread. Building checks the license and the face tracking module, loads
 * native libraries and models, and queues filter-list and set-filter tasks that install the live
 * filter. Camera frames enter through sendCameraBuffer. Drawn frames fan out through one shared
 * listener queue to the video recorder and to any plugins. Release runs once through a cached
 * Single stored in releaseTask, and from then on several public methods throw through
 * assertNotReleased.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.torletro.clgpuimage.BaseGLFilter;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.GPUImageRenderer.Frame;
import com.torletro.clgpuimage.GPUImageRenderer.OnFrameAvailableListener;
import com.torletro.clgpuimage.SetFilterTask;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.torletro.clgpuimage.cosmetic.ClampedFloatUpdater;
import com.torletro.clgpuimage.cosmetic.FilterListDestroyer;
import com.torletro.clgpuimage.cosmetic.FilterListInitializer;
import com.torletro.clgpuimage.cosmetic.FilterListRefresher;
import com.torletro.clgpuimage.cosmetic.FilterListReleaser;
import com.torletro.clgpuimage.cosmetic.FilterListResizer;
import com.torletro.clgpuimage.cosmetic.FilterListSizer;
import com.torletro.clgpuimage.cosmetic.FilterListStarter;
import com.torletro.clgpuimage.cosmetic.FlaggedFilter;
import com.torletro.clgpuimage.cosmetic.MakeupFlagUpdater;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.rx.RxConsumers;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.VenusModel;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.FramebufferRendererImpl;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.FaceQualityResult;
import com.renvivel.perfectlib.makeupcam.camera.GPUImageFilterBuilder;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.camera.ResultInfo;
import com.renvivel.perfectlib.makeupcam.utility.CameraUtils;
import com.renvivel.perfectlib.makeupcam.video.VideoController;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.collect.ImmutableSet;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.renvivel.common.utility.AppContext;
import io.reactivex.functions.Consumer;
import nativelib.NativeLibraries;
import io.reactivex.internal.functions.Functions;
import com.google.common.base.Preconditions;
import com.renvivel.common.utility.ProxyFactory;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerHolder;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * All constructors are private, so instances come only from the static create methods and
 * createWithRenderer.
 */
@Keep
@KeepPublicClassMembers
public final class MakeupCam implements ApplierTarget, CameraOperator
{
    /**
     * Used as the log tag and also as the String value passed along the release chain.
     */
    private static final String TAG = "MakeupCam";

    /**
     * Snapshot of face detection state, filled by buildFrameInfo while it holds the live
     * controller's lock.
     */
    @Keep
    @KeepPublicClassMembers
    public static class FrameInfo
    {
        /**
         * Bit flag tested with a bitwise AND, so any option with the lowest bit set (1, 3, 5 and
         * so on) fills faceRect, and other options leave it null.
         */
        public static final int OPTION_FACE_RECT = 1;

        /** The number of face rect(s). */
        public int faceCount;

        /** The array of RectF indicating the face region in the corrected frame. */
        public RectF[] faceRect;
    }

    /**
     * Receives the result of create(CameraView, ...) on the main thread, through a ProxyFactory
     * proxy.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        void onSuccess(MakeupCam makeupCam);

        void onFailure(Throwable cause);
    }

    /**
     * Receives the instance together with the FramebufferRenderer it draws into, from
     * create(CreateCallback2), on the main thread.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback2
    {
        void onSuccess(MakeupCam makeupCam, FramebufferRenderer framebufferRenderer);

        void onFailure(Throwable cause);
    }

    /**
     * Called on the main thread through doFinally once the shared release run ends, once for each
     * release() call that subscribed.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback
    {
        void onReleased();
    }

    /**
     * Shorthand that creates an instance with no video capture source.
     */
    public static void create(CameraView view, CreateCallback cb)
    {
        create(view, false, cb);
    }

    /**
     * @param enableVideoCaptureSource Whether a video capture source is attached to the live filter.
     */
    public static void create(final CameraView view, final boolean enableVideoCaptureSource, final CreateCallback cb)
    {
        // The main-thread check and the SDK-initialized check both throw synchronously to the
        // caller; they are not sent to onFailure.
        ThreadAssertions.assertMainThread();
        if (!PerfectLib.isSdkInitialized())
        {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        Objects.requireNonNull(view, "cameraView can't be null");
        Objects.requireNonNull(cb, "createCallback can't be null");

        // All later callbacks go through this proxy and not through cb itself.
        final CreateCallback proxy = ProxyFactory.create(CreateCallback.class, cb);

        // The constructor does the heavy work (native library and model loading), so it runs on
        // the background scheduler. On success a functionality event is sent before onSuccess. Any
        // constructor exception, such as UnsupportedOperationException or
        // ModuleLoadFailedException, reaches onFailure on the main thread.
        Single.fromCallable(() -> newInstance(view, enableVideoCaptureSource))
                .doOnSuccess(createdInstance ->
                {
                    new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.MAKEUP).send();
                })
                .subscribeOn(SchedulerHolder.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(proxy::onSuccess, proxy::onFailure));
    }

    /**
     * Static factory used as the callable target of the create chain.
     */
    private static MakeupCam newInstance(CameraView view, boolean enableVideoCaptureSource)
    {
        return new MakeupCam(view, enableVideoCaptureSource);
    }

    /**
     * Renderer-backed creation with no CameraView and forceMakeup false. Unlike the CameraView
     * path, this one sends no functionality event.
     */
    public static void create(CreateCallback2 cb)
    {
        ThreadAssertions.assertMainThread();
        if (!PerfectLib.isSdkInitialized())
        {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        Objects.requireNonNull(cb, "createCallback can't be null");
        final CreateCallback2 proxy = ProxyFactory.create(CreateCallback2.class, cb);

        // createWithRenderer builds its own FramebufferRendererImpl; the pair is split into the
        // two onSuccess arguments on the main thread.
        Single.fromCallable(() -> MakeupCam.createWithRenderer(false))
                .subscribeOn(SchedulerHolder.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<Pair<MakeupCam, FramebufferRenderer>>(
                        pair -> proxy.onSuccess(pair.first, pair.second),
                        proxy::onFailure));
    }

    /**
     * Object for managing makeup effects.
     */
    final ApplyEffectParams effectParams = new ApplyEffectParams();

    /**
     * Internal controller with the same simple name, written fully qualified; every live-makeup,
     * GL-thread and picture operation in this class goes through it.
     */
    final com.renvivel.perfectlib.makeupcam.camera.MakeupCam makeupCam;

    /**
     * Holds the picture-task subscriptions. onDestroyed disposes it, which stops pending picture
     * results from being delivered, and RxJava's CompositeDisposable disposes anything added after
     * that at once.
     */
    final CompositeDisposable taskDisposables = new CompositeDisposable();

    /**
     * VideoRecorder.
     */
    final VideoController videoRecorder;

    /**
     * Set only when construction asked for a video capture source; otherwise it stays null,
     * getVideoCaptureSource returns null and onCameraOpened skips it.
     */
    private VideoCaptureSourceImpl videoCaptureSource;


    /**
     * Internal listeners.
     */

    volatile OnPictureTakenListener onPictureTakenListener = OnPictureTakenListener.NOP;

    /**
     * Called on the worker thread right after each successful capture, before the result is posted
     * to the main thread. The field holding it is volatile because it is set and read on different
     * threads.
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface OnPictureTakenListener
    {
        /**
         * Default no-op listener, so the capture tasks can call onTaken without a null check.
         */
        OnPictureTakenListener NOP = () -> {};

        void onTaken();
    }

    /**
     * Venus
     */
    private BaseVenus baseVenus;

    /**
     * An immutable set of functionalities that are both entitled and licensed.
     */
    private final Set<Functionality> availableFunctionalities;

    /**
     * Listeners
     */

    private final OnFrameAvailableListenerWrapper frameListener = new OnFrameAvailableListenerWrapper();

    /**
     * Null until the first release() call, then holds the cached release chain. Nothing in this
     * class sets it back to null, so once set, assertNotReleased always throws.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();

    /**
     * Plugin
     */
    private final Map<PluginPosition, MakeupPluginFilter> pluginFilters = new EnumMap<>(PluginPosition.class);

    /**
     * Fans each frame out to every registered listener. The concurrent queue lets listeners be
     * added or removed from other threads while frames are being delivered; iteration is weakly
     * consistent, so a listener added during a delivery may or may not see that frame.
     */
    public static final class OnFrameAvailableListenerWrapper implements OnFrameAvailableListener<Frame>
    {
        private final Queue<OnFrameAvailableListener<? super Frame>> listeners = new ConcurrentLinkedQueue<>();

        public final void addListener(OnFrameAvailableListener<? super Frame> listener)
        {
            // No duplicate check: a listener added twice is called twice for each frame.
            listeners.add(listener);
        }

        public final boolean removeListener(OnFrameAvailableListener<? super Frame> listener)
        {
            // Removes one occurrence. It returns false when the listener is absent or null, which
            // setPlugin relies on when no plugin was stored at that position.
            return listeners.remove(listener);
        }

        @Override
        public final void onFrameAvailable(Frame frame)
        {
            // Listeners run in insertion order on the delivering thread. An exception from one
            // listener skips the rest and propagates to the caller.
            for (final OnFrameAvailableListener<? super Frame> listener : listeners)
            {
                listener.onFrameAvailable(frame);
            }
        }
    }

    /**
     * Adapts a MakeupPlugin to the GL filter lifecycle, the frame listener and the alignment-data
     * listener; each callback forwards straight to the plugin.
     */
    public static final class MakeupPluginFilter extends FlaggedFilter implements OnFrameAvailableListener<Frame>, LiveMakeupCtrl.AlignmentDataListener
    {
        private final MakeupPlugin plugin;

        public MakeupPluginFilter(MakeupPlugin plugin)
        {
            this.plugin = plugin;
        }

        @Override
        public void onInit()
        {
            plugin.onInit();
        }

        @Override
        public void onOutputSizeChanged(int width, int height)
        {
            plugin.onOutputSizeChanged(width, height);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCubeBuffer)
        {
            plugin.onDraw(textureId, cubeBuffer, textureCubeBuffer);
        }

        @Override
        public void onDestroy()
        {
            plugin.onDestroy();
        }

        @Override
        public boolean getFlagged()
        {
            // The enabled state is read from the plugin on every call, so toggling the plugin
            // takes effect without re-registering the filter.
            return plugin.isEnabled();
        }

        @Override
        public void onFrameAvailable(Frame frame)
        {
            // Only the frame timestamp reaches the plugin, not the texture or size.
            plugin.onFrameReady(frame.timestamp);
        }

        @Override
        public void onAlignmentData(CLShowAlignFilter.ShowAlignData[] rawDataArray, List<PointF>[] filteredPointArray)
        {
            // Only the first face's data, index 0, is forwarded; empty arrays would throw
            // ArrayIndexOutOfBoundsException here.
            plugin.setMetadata(FaceAlignmentData.create(rawDataArray[0], filteredPointArray[0]));
        }
    }

    /**
     * Construct an instance and configure in an opinionated way.
     */
    private MakeupCam(final GPUImageRenderer renderer, final java.util.function.Consumer<Runnable> glRunner, boolean forceMakeup, boolean supportVideoCaptureSource)
    {
        // At least one of the eight listed functionalities must be enabled, otherwise construction
        // fails with UnsupportedOperationException before any native library is loaded.
        final Set<Functionality> urs = PerfectLib.enabledFunctionalities;
        if (!(urs.contains(Functionality.MAKEUP) ||
                urs.contains(Functionality.HAIR_COLOR) ||
                urs.contains(Functionality.FUN_STICKER) ||
                urs.contains(Functionality.RESHAPE) ||
                urs.contains(Functionality.EYEWEAR)||
                urs.contains(Functionality.EYEWEAR_3D) ||
                urs.contains(Functionality.EARRINGS) ||
                urs.contains(Functionality.BACKGROUND)))
        {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        }

        // The face tracking module is required for every instance, even one licensed only for hair
        // color or background.
        if (!ModuleConfig.SUPPORT_FACE_TRACKING)
        {
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
        }

        // Starting effect flags come from the global PerfectLib.effectParams; loadFunctionalities
        // below reads and writes this instance's copy.
        this.effectParams.copyFrom(PerfectLib.effectParams);

        final Context context = AppContext.get();
        // The three native libraries are loaded before BaseVenus is created, since its model calls
        // follow at once.
        NativeLibraries.load(context, "PFMNN");
        NativeLibraries.load(context, "venus_tracking");
        NativeLibraries.load(context, "venus");
        this.baseVenus = new BaseVenus();
        // checkLive is true so FUN_STICKER can be included. The face-tracking result goes into a
        // fresh AtomicBoolean that is discarded. Any failure inside surfaces as
        // ModuleLoadFailedException and aborts construction.
        this.availableFunctionalities = loadFunctionalities(
                urs,
                baseVenus,
                effectParams,
                true,
                new AtomicBoolean());

        // Camera
        makeupCam = new com.renvivel.perfectlib.makeupcam.camera.MakeupCam(
                baseVenus,
                renderer,
                GPUImageFilterBuilder.createMakeupFilter(1, 0),
                effectParams,
                forceMakeup)
        {
            // The anonymous subclass overrides two hooks: configuration callables and GL-thread
            // dispatch.
            @Override
            public Callable<ApplyEffectCtrl.Configuration> newConfigurationCallable(final ApplyEffectCtrl.Configuration configuration)
            {
                return new Callable<ApplyEffectCtrl.Configuration>()
                {
                    @Override
                    public ApplyEffectCtrl.Configuration call()
                    {
                        // After the configuration is applied, refreshEffects re-evaluates whether
                        // live makeup should run, so every configuration change updates the enable
                        // state.
                        configuration.configure();
                        refreshEffects(MakeupCam.this);
                        return configuration;
                    }
                };
            }

            @Override
            public void runOnGLThread(Runnable runnable)
            {
                // GL work is routed to glRunner, which is view::queueEvent on the CameraView path
                // and renderer::runOnDraw on the framebuffer path.
                glRunner.accept(runnable);
            }
        };

        // Intensity starts at 70 when makeup is enabled in the effect params and at 0 otherwise.
        makeupCam.getLiveMakeupCtrl().setMakeupIntensity(effectParams.enableMakeup ? 70 : 0);
        // Same skin-smooth update that enableSkinSmoothFaceOnly runs after changing its flag.
        makeupCam.getLiveMakeupCtrl().updateSkinSmooth(true, 0);

        /**
         * VideoController
         */
        videoRecorder = new VideoController(PerfectLib.watermarkOnPreviewOnlyImagePath);

        /**
         * VideoController also listens to frame listener
         */
        frameListener.addListener(new OnFrameAvailableListener<Frame>()
        {
            // The recorder's sink is fetched once, when this listener is created.
            private final OnFrameAvailableListener<? super Frame> downstream = videoRecorder.getSink();

            @Override
            public void onFrameAvailable(Frame frame)
            {
                // The audio sample time is -1 while neither the encoder nor the audio is active.
                final long audioSampleTimeUs = (videoRecorder.isEncoderActive() || videoRecorder.isAudioActive()) ?
                        frame.timestamp :
                        -1L;
                // A new Frame is built so that only the timestamp differs from the incoming frame,
                // and other listeners still get the original. This listener is added first, so it
                // runs before any plugin listener added later.
                final Frame.Builder builder = new Frame.Builder();
                builder.textureId = frame.textureId;
                builder.width = frame.width;
                builder.height = frame.height;
                builder.orientation = frame.orientation;
                builder.timestamp = audioSampleTimeUs;
                downstream.onFrameAvailable(new Frame(builder));
            }
        });


        /**
         * Video streaming capabilities
         */

        final CLMakeupLiveFilter filter = makeupCam.getLiveMakeupCtrl().getFilter();

        // When the controller supports an extra filter, a FilterListRefresher holding that single
        // filter, with append false, is queued on the live filter's draw queue.
        if (makeupCam.getLiveMakeupCtrl().isExtraFilterSupported())
        {
            final List extraFilters = Collections.singletonList(makeupCam.getLiveMakeupCtrl().getExtraFilter());
            if (extraFilters != null)
            {
                final FilterListRefresher refresher = new FilterListRefresher();
                refresher.filter = filter;
                refresher.filters = extraFilters;
                refresher.append = false;
                filter.runOnDraw(refresher);
            }
        }

        // The recorder's encoder is always the first stream and the capture streamer the second
        // when enabled; both go to the live filter in one FilterListResizer task.
        final List videoStreams = new ArrayList<>();
        videoStreams.add(videoRecorder.getEncoder());
        if (supportVideoCaptureSource)
        {
            videoCaptureSource = new VideoCaptureSourceImpl();
            videoStreams.add(videoCaptureSource.streamer);
        }
        final FilterListResizer resizer = new FilterListResizer();
        resizer.filter = filter;
        resizer.filters = videoStreams;
        filter.runOnDraw(resizer);

        // The extra streamer is queued after the video streams, through a FilterListInitializer.
        if (makeupCam.getLiveMakeupCtrl().isExtraFilterSupported())
        {
            final List extraStreamers = Collections.singletonList(makeupCam.getLiveMakeupCtrl().getExtraStreamer());
            if (extraStreamers != null)
            {
                final FilterListInitializer initializer = new FilterListInitializer();
                initializer.filter = filter;
                initializer.filters = extraStreamers;
                filter.runOnDraw(initializer);
            }
        }

        /**
         * Install the filter on the renderer.
         */
        final SetFilterTask setFilterTask = new SetFilterTask();
        // Queued on the renderer, not on the filter, and last of all tasks, so the filter is
        // installed after its list tasks have been queued.
        setFilterTask.renderer = renderer;
        setFilterTask.filter = filter;
        renderer.runOnDraw(setFilterTask);
    }

    /**
     * Public and unguarded: no main-thread or SDK-initialized check here, unlike create. It can
     * throw the same construction exceptions, and never attaches a video capture source.
     */
    public static Pair<MakeupCam, FramebufferRenderer> createWithRenderer(boolean forceMakeup)
    {
        final FramebufferRendererImpl renderer = new FramebufferRendererImpl();
        return Pair.<MakeupCam, FramebufferRenderer>create(
                new MakeupCam(renderer, forceMakeup, false),
                renderer);
    }

    /**
     * Internal constructor.
     *
     * @param enableVideoCaptureSource Whether a video capture source is attached to the live filter.
     */
    private MakeupCam(CameraView view, boolean enableVideoCaptureSource)
    {
        // GL work goes through the view's queueEvent. The render request comes after every
        // construction task has been queued.
        this(view.getGPUImage().renderer, view::queueEvent, false, enableVideoCaptureSource);
        view.requestRender();
    }

    /**
     * Forward constructor.
     */
    private MakeupCam(FramebufferRendererImpl renderer, boolean forceMakeup, boolean ignored)
    {
        // The last parameter is not read. The renderer's dirty listener is set only after the main
        // constructor has finished queuing its tasks.
        this(renderer.renderer, renderer::runOnDraw, forceMakeup, false);
        renderer.renderer.dirtyListener = renderer::notifyDirty;
    }

    /**
     * Thrown by assertFilterReady when a capture is tried before the filter has an output size.
     */
    public static final class GpuFilterNotReadyException extends IllegalStateException
    {
        public GpuFilterNotReadyException()
        {
            super("GPU filter not ready yet.");
        }
    }

    /**
     * A filter still at 0 x 0, which is its state before the first output size is set, fails here,
     * so a picture request made that early fails on the worker thread and reaches the picture
     * callback's onFailure.
     */
    private void assertFilterReady()
    {
        final BaseGLFilter filter = makeupCam.getFilter();
        if (filter.getOutputWidth() <= 0 || filter.getOutputHeight() <= 0)
        {
            throw new GpuFilterNotReadyException();
        }
    }

    /**
     * An immutable set of available functionalities after loading models.
     */
    public static Set<Functionality> loadFunctionalities(Set<Functionality> urset, BaseVenus baseVenus, ApplyEffectParams effectCtx, boolean checkLive, AtomicBoolean hasFT)
    {
        // Each model group is gated by effect flags. A missing model file only logs a warning and
        // leaves out the functionality that needs it, while a native call returning false trips
        // checkState. Every throwable becomes ModuleLoadFailedException. The result holds only
        // functionalities that are in urset and whose models loaded.
        final Context context = AppContext.get();
        final PerfectLib.ModelPath mpath = PerfectLib.configuration.modelPath;

        try
        {
            final ImmutableSet.Builder<Functionality> collector = ImmutableSet.builder();
            // Reset first, so the caller sees false whenever the face tracking models are not
            // needed or not found.
            hasFT.set(false);

            /**
             * Face tracking
             */
            final boolean needFTModel = effectCtx.enableMakeup ||
                    effectCtx.enableFoundationOnly ||
                    effectCtx.enableFunSticker ||
                    effectCtx.enableDetailedReshape ||
                    effectCtx.enableCubeEyewear ||
                    effectCtx.enableReal3DEyewear ||
                    effectCtx.enableEarrings;

            // Face tracking models are needed for makeup, foundation only, fun sticker, detailed
            // reshape, both eyewear kinds and earrings; hair dye and background alone skip this
            // block.
            if (needFTModel)
            {
                // Three version slots filled by the native call; indexes 0, 1 and 2 feed the face,
                // skeleton and second-step eye lookups in that order.
                final String[] modelVersions = new String[3];
                Preconditions.checkState(baseVenus.GetInternalModelVersion(modelVersions));
                Log.println(3, TAG, "internal model versions=" + Arrays.toString(modelVersions));

                // Paths come from the assets or from the file system depending on the configured
                // model path. TextUtils.isEmpty below treats both null and empty as not found.
                final String faceModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", modelVersions[0])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[0]));

                final String skeletonModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", modelVersions[1])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[1]));

                final String stopEyeModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("second_step_eye_model_", ".mnn", modelVersions[2])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[2]));

                // Face and skeleton models are both required; the second-step eye model is
                // optional and is passed to the native call even when its path is empty.
                if (TextUtils.isEmpty(faceModelPath) || TextUtils.isEmpty(skeletonModelPath))
                {
                    Log.println(5, TAG, "No face tracking model(s) found.");
                }
                else
                {
                    if (TextUtils.isEmpty(stopEyeModelPath))
                    {
                        Log.println(5, TAG, "No second step eye model found.");
                    }

                    long startNanos = System.nanoTime();
                    // Load time is measured with nanoTime and logged in milliseconds.
                    Preconditions.checkState(baseVenus.SetInternalModelPaths(faceModelPath, skeletonModelPath, stopEyeModelPath));
                    Log.println(3, TAG, "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");
                    // Face tracking counts as available only after the native side reports the
                    // model loaded.
                    Preconditions.checkState(baseVenus.IsModelLoaded());
                    hasFT.set(true);


                    // MAKEUP and RESHAPE need only face tracking; FUN_STICKER also needs checkLive
                    // to be true.
                    if (urset.contains(Functionality.MAKEUP))
                    {
                        collector.add(Functionality.MAKEUP);
                    }

                    if (urset.contains(Functionality.RESHAPE))
                    {
                        collector.add(Functionality.RESHAPE);
                    }

                    if (checkLive)
                    {
                        if (urset.contains(Functionality.FUN_STICKER))
                        {
                            collector.add(Functionality.FUN_STICKER);
                        }
                    }
                }
            }

            Log.println(3, TAG, "hasFaceTrackingModels=" + hasFT.get());



            /**
             * Hair dye
             */
            if (effectCtx.enableHairDye)
            {
                // Hair color loading does not depend on face tracking, so HAIR_COLOR can be
                // available even when the face models are missing.
                final String[] modelVersions = new String[1];
                Preconditions.checkState(baseVenus.GetHairColorModelVersion(modelVersions));
                Log.println(3, TAG, "hair color model versions=" + Arrays.toString(modelVersions));

                final String hairColorModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("seg_init_net_", ".mnn", modelVersions[0])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[0]));

                if (TextUtils.isEmpty(hairColorModelPath))
                {
                    Log.println(5, TAG, "No hair color model found.");
                }
                else
                {
                    long startNanos = System.nanoTime();
                    Preconditions.checkState(baseVenus.SetHairColorModelPath(hairColorModelPath));
                    Log.println(3, TAG, "SetHairColorModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");
                    collector.add(Functionality.HAIR_COLOR);
                }
            }

            // Background segmentation is likewise independent of face tracking; its asset lookup
            // passes only the version.
            if (effectCtx.enableBackground)
            {
                final String[] modelVersions = new String[1];
                Preconditions.checkState(baseVenus.GetBackgroundModelVersion(modelVersions));
                Log.println(3, TAG, "background model versions=" + Arrays.toString(modelVersions));

                final String backgroundModelPath;
                backgroundModelPath = mpath.isAssets ?
                        VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets(modelVersions[0])) :
                        VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[0]));

                if (TextUtils.isEmpty(backgroundModelPath))
                {
                    Log.println(5, TAG, "No Background model found.");
                }
                else
                {
                    long startNanos = System.nanoTime();
                    Preconditions.checkState(baseVenus.SetBackgroundModelPath(backgroundModelPath));
                    Log.println(3, TAG, "SetBackgroundModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");
                    collector.add(Functionality.BACKGROUND);
                }
            }


            /**
             * Face pose
             */
            final boolean needPoseModel =
                    effectCtx.enableMakeup ||
                            effectCtx.enableFoundationOnly ||
                            effectCtx.enableCubeEyewear ||
                            effectCtx.enableReal3DEyewear ||
                            effectCtx.enableEarrings;
            // Read later by the face art block to decide EARRINGS.
            boolean hasPoseModel = false;

            // The pose model loads whenever needed, but EYEWEAR and EYEWEAR_3D also need face
            // tracking. For example, with makeup enabled, face models missing and the pose model
            // present, the pose model loads yet neither eyewear functionality is added.
            if (needPoseModel)
            {
                final String[] modelVersions = new String[1];
                Preconditions.checkState(baseVenus.GetFace3DPoseModelVersion(modelVersions));
                Log.println(3, TAG, "face 3D pose model versions=" + Arrays.toString(modelVersions));

                final String pose3DModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("pose_", ".mtnet", modelVersions[0])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[0]));

                if (TextUtils.isEmpty(pose3DModelPath))
                {
                    Log.println(5, TAG, "No face pose model found.");
                }
                else
                {
                    long startNanos = System.nanoTime();
                    Preconditions.checkState(baseVenus.SetFace3DPoseModelPath(pose3DModelPath));
                    Log.println(3, TAG, "SetFace3DPoseModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");

                    hasPoseModel = true;

                    if (hasFT.get())
                    {
                        if (urset.contains(Functionality.EYEWEAR))
                        {
                            collector.add(Functionality.EYEWEAR);
                        }
                        if (urset.contains(Functionality.EYEWEAR_3D))
                        {
                            collector.add(Functionality.EYEWEAR_3D);
                        }
                    }
                }
            }



            /**
             * 3D Eyebrow
             */
            if (effectCtx.enableMakeup || effectCtx.enableFoundationOnly)
            {
                // The eyebrow model adds no functionality of its own; a missing file only logs.
                final String[] modelVersions = new String[1];
                Preconditions.checkState(baseVenus.Get3DEyebrowModelVersion(modelVersions));
                Log.println(3, TAG, "eyebrow 3D model versions=" + Arrays.toString(modelVersions));

                final String eyebrowModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("eyebrow_", ".model", modelVersions[0])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[0]));

                if (TextUtils.isEmpty(eyebrowModelPath))
                {
                    Log.println(5, TAG, "No eyebrow model found.");
                }
                else
                {
                    long startNanos = System.nanoTime();
                    Preconditions.checkState(baseVenus.Set3DEyebrowModelPath(eyebrowModelPath));
                    Log.println(3, TAG, "Set3DEyebrowModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");
                }
            }


            /**
             * FaceArt
             */
            if (effectCtx.enableMakeup || effectCtx.enableFoundationOnly || effectCtx.enableEarrings)
            {
                // Face art loads for makeup, foundation only or earrings. EARRINGS is added only
                // when the pose model also loaded, and it does not check face tracking directly.
                final String[] modelVersions = new String[1];
                Preconditions.checkState(baseVenus.Get3DFaceartModelVersion(modelVersions));
                Log.println(3, TAG, "face art 3D model versions=" + Arrays.toString(modelVersions));

                final String facearArtModelPath =
                        mpath.isAssets ?
                                VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("faceart_", ".model", modelVersions[0])) :
                                VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(modelVersions[0]));

                if (TextUtils.isEmpty(facearArtModelPath))
                {
                    Log.println(5, TAG, "No face art model found.");
                }
                else
                {
                    long startNanos = System.nanoTime();
                    Preconditions.checkState(baseVenus.Set3DFaceartModelPath(facearArtModelPath));
                    Log.println(3, TAG, "Set3DFaceartModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");

                    if (hasPoseModel && urset.contains(Functionality.EARRINGS))
                    {
                        collector.add(Functionality.EARRINGS);
                    }
                }
            }

            /**
             * Eyewear
             */
            if (effectCtx.enableCubeEyewear)
            {
                // The occluder file name takes the version's place in both lookups. The result is
                // only logged, never required.
                final String eyewearOccluderFileName = "eyewear_mean_face_occluder.obb";

                final String eyewearOccluderFilePath = mpath.isAssets ?
                        VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("eyewear_mean_face_occluder", ".obb", eyewearOccluderFileName)) :
                        VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(eyewearOccluderFileName));

                if (TextUtils.isEmpty(eyewearOccluderFilePath))
                {
                    Log.println(5, TAG, "No eyewear occluder model. Eyewear function may not work.");
                }
                else
                {
                    Log.println(3, TAG, "eyewear occluder model path=" + eyewearOccluderFilePath);
                }

                // Written even when the file is absent, so this field is always set whenever cube
                // eyewear is enabled.
                effectCtx.defaultEyewearOccluderFilePath = Nulls.toEmpty(eyewearOccluderFilePath);
            }

            if (effectCtx.enableReal3DEyewear)
            {
                final String occluderFileName = "mean_face_occluder.obb";

                final String occluderFilePath = mpath.isAssets ?
                        VenusModel.Assets.getPathIfExist(context, mpath.path, new VenusModel.Assets("mean_face_occluder", ".obb", occluderFileName)) :
                        VenusModel.Files.getPathIfExist(mpath.path, new VenusModel.Files(occluderFileName));

                if (TextUtils.isEmpty(occluderFilePath))
                {
                    Log.println(5, TAG, "No occluder model. Eyewear function may not work.");
                }
                else
                {
                    Log.println(3, TAG, "occluder model path=" + occluderFilePath);
                }

                // Same as the cube eyewear occluder above, for real 3D eyewear.
                effectCtx.defaultOccluderFilePath = Nulls.toEmpty(occluderFilePath);
            }



            // Guava's ImmutableSet keeps insertion order: makeup, reshape, fun sticker, hair
            // color, background, eyewear, 3D eyewear, earrings.
            return collector.build();

        }
        catch (Throwable ex)
        {
            // Catches Throwable, so Errors from native loading and failed checkState calls are
            // wrapped alike.
            Log.error(TAG, "Module load failed", ex);
            throw new ModuleLoadFailedException(ex);
        }
    }

    /**
     * Fixed at construction; later effect or license changes do not alter it.
     */
    public final Set<Functionality> getAvailableFunctionalities()
    {
        return availableFunctionalities;
    }

    @Override
    public final void onCameraOpened(boolean cameraFrontFacing, int cameraOrientation, int previewWidth, int previewHeight)
    {
        // Preview size and camera info are set right away on the worker thread; the live makeup
        // reset is posted to the GL thread after both.
        ThreadAssertions.assertWorkerThread();
        Log.println(3, TAG, "onCameraOpened::isFront=" + cameraFrontFacing + ", cameraOrientation=" + cameraOrientation + ", previewWidth=" + previewWidth + ", previewHeight=" + previewHeight);
        makeupCam.getLiveMakeupCtrl().setPreviewSize(previewWidth, previewHeight);
        makeupCam.getLiveMakeupCtrl().setCameraInfo(cameraFrontFacing, cameraOrientation);
        makeupCam.runOnGLThread(() -> resetLiveMakeup(this));

        if (videoCaptureSource != null)
        {
            // Lets the capture streamer know the lens direction; skipped when no capture source
            // exists.
            videoCaptureSource.streamer.frontFacing = cameraFrontFacing;
        }
    }

    public final void onCreated()
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "onCreated");
        // onCreated, onPaused, onResumed and onDestroyed forward to the live controller; onStarted
        // and onStopped only log.
        makeupCam.getLiveMakeupCtrl().onCreate();
    }

    public final void onDestroyed()
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "onDestroyed");
        // Pending picture subscriptions are disposed before the controller is destroyed.
        // releaseInstance also reaches this through onDestroyed.
        taskDisposables.dispose();
        makeupCam.getLiveMakeupCtrl().onDestroy();
    }

    public final void onPaused()
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "onPaused");
        makeupCam.getLiveMakeupCtrl().onPause();
    }

    public final void onResumed()
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "onResumed");
        makeupCam.getLiveMakeupCtrl().onResume();
    }

    public final void onStarted()
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "onStarted");
    }

    public final void onStopped()
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "onStopped");
    }

    /**
     * Error callback of the release task, which never fails.
     */
    public static void failUnreachable()
    {
        throw new AssertionError("Shouldn't get here.");
    }

    /**
     * Can be called many times. The first call builds the release chain; later calls subscribe to
     * the same cached run, and each call gets its own onReleased.
     */
    public final void release(ReleaseCallback rawCB)
    {
        ThreadAssertions.assertMainThread();
        final ReleaseCallback cb = Objects.requireNonNull(rawCB, "releaseCallback can't be null");
        Log.println(3, TAG, "release");

        final ReleaseCallback proxy = ProxyFactory.create(ReleaseCallback.class, cb);

        ThreadAssertions.assertMainThread();

        if (releaseTask.get() == null)
        {
            // The first subscription happens in notifyReleaseCallback on the main thread, so
            // releaseInstance runs there, matching its main-thread check. The controller release
            // then runs on the background scheduler, and onErrorReturn turns any failure into TAG.
            final Single<String> releaseChain = Single.fromCallable(() -> releaseInstance(this))
                    .observeOn(SchedulerHolder.BACKGROUND).map(str -> onReleaseStep(this, str))
                    .onErrorReturn(MakeupCam::onReleaseFailed);
            // Cached so that every listener shares one release run.
            final Single<String> singleTask = releaseChain.cache();
            // The loop ends on its first pass: either this call installs the task, or another call
            // already did, and releaseTask never goes back to null.
            for (;;)
            {
                if (releaseTask.compareAndSet(null, singleTask))
                {
                    Log.println(3, TAG, "Ready to release instance.");
                    notifyReleaseCallback(proxy);
                    return;
                }
                if (releaseTask.get() != null)
                {
                    Log.println(3, TAG, "Already has release task");
                    notifyReleaseCallback(proxy);
                    return;
                }
            }
        }

        // Reached when a release task existed before the check above.
        Log.println(3, TAG, "Listen to existed release task.");
        notifyReleaseCallback(proxy);
    }

    private void notifyReleaseCallback(ReleaseCallback cb)
    {
        // The subscription is not kept, so onDestroyed's dispose does not cancel it. Because the
        // chain cannot fail, the error consumer is never reached and onReleased runs after
        // success.
        releaseTask.get()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(cb::onReleased)
                .subscribe(new ConsumerSingleObserver<>(
                        ret -> logInstanceReleased(),
                        ex -> failUnreachable()));
    }

    /**
     * Pauses the controller, starts stopping the video on the background scheduler without waiting
     * (errors are only logged), then runs onDestroyed. It returns TAG, which the later steps pass
     * along.
     */
    private static String releaseInstance(MakeupCam instance)
    {
        ThreadAssertions.assertMainThread();
        instance.makeupCam.getLiveMakeupCtrl().onPause();
        Completable.fromAction(() -> stopVideo(instance))
                .subscribeOn(SchedulerHolder.BACKGROUND)
                .subscribe(new CallbackCompletableObserver(RxConsumers.ERROR_LOGGER, Functions.EMPTY_ACTION));
        instance.onDestroyed();
        return TAG;
    }

    /**
     * Runs on the background scheduler after observeOn, after the main-thread pause and destroy
     * steps.
     */
    private static String onReleaseStep(MakeupCam lockedInstance, String ret)
    {
        lockedInstance.makeupCam.getLiveMakeupCtrl().release();
        return ret;
    }

    /**
     * Any error from either release step ends here, so the cached Single always succeeds.
     */
    private static String onReleaseFailed(Throwable ex)
    {
        Log.error(TAG, "release failed", ex);
        return TAG;
    }

    private static void logInstanceReleased()
    {
        Log.println(3, TAG, "Instance released.");
    }

    /**
     * Throws as soon as release() has been called, even while the release run is still in
     * progress.
     */
    public final void assertNotReleased()
    {
        if (releaseTask.get() != null)
        {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Callback interfaces.
     */

    @Keep
    @KeepPublicClassMembers
    public interface PictureCallback
    {
        /**
         * Delivered on the main thread with the processed capture and the raw image taken from the
         * controller's result.
         */
        void onPictureTaken(Bitmap capture, Bitmap raw);

        void onFailure(Throwable ex);
    }

    @Keep
    @KeepPublicClassMembers
    public interface VideoCallback
    {
        /**
         * Delivered on the UI thread through runOnUiThread with the progress time from the
         * recorder.
         */
        void onFrameEncoded(long timeMs);

        void onFailure(Throwable ex);
    }

    private static void notifyPupilAnalysis(PupilAnalysisCallback cb, PupilData data, PupilQualityCheck qualityCheck)
    {
        cb.onAnalyze(data, qualityCheck);
    }

    /**
     * Picture
     */

    private static LiveMakeupCtrl.PictureResult takePictureBufferTask(
            MakeupCam instance,
            boolean isRearCamera,
            boolean forFrontCamera,
            boolean pauseAfterCapture,
            boolean hd,
            byte[] nv21Buffer, int width, int height)
    {
        // Requires a worker thread and a sized filter. The NV21 buffer is turned into a processing
        // frame, and the controller gets the negated isRearCamera as its first argument and false
        // as its third. onTaken fires before the result is posted to the main thread.
        ThreadAssertions.assertWorkerThread();
        instance.assertFilterReady();
        Log.println(3, TAG, "[takePictureByBuffer] isFrontCamera=" + isRearCamera + ", flipForFrontCamera=" + forFrontCamera + ", continueCapture=" + pauseAfterCapture + ", needOriginal=" + hd);
        final FrameProcessingThread.Frame frame = CameraUtils.PictureTaken.newFrame(nv21Buffer, width, height);
        Log.println(3, TAG, "[takePictureByBuffer] frame=" + frame);
        // Passing !isRearCamera means a rear-camera capture sends false for this front-facing
        // argument.
        final LiveMakeupCtrl.PictureResult bundle = instance.makeupCam.getLiveMakeupCtrl().takePicture(!isRearCamera, forFrontCamera, false, pauseAfterCapture, hd, frame);
        instance.onPictureTakenListener.onTaken();
        return bundle;
    }

    private static LiveMakeupCtrl.PictureResult takePictureTask(MakeupCam instance, boolean isRearCamera, boolean forFrontCamera, boolean pauseAfterCapture, boolean hd)
    {
        ThreadAssertions.assertWorkerThread();
        instance.assertFilterReady();
        Log.println(3, TAG, "[takePicture] isFrontCamera=" + isRearCamera + ", flipForFrontCamera=" + forFrontCamera + ", continueCapture=" + pauseAfterCapture + ", needOriginal=" + hd);
        // Same as the buffer task but with a null frame, so the controller captures from its live
        // pipeline.
        final LiveMakeupCtrl.PictureResult bundle = instance.makeupCam.getLiveMakeupCtrl().takePicture(!isRearCamera, forFrontCamera, false, pauseAfterCapture, hd, null);
        instance.onPictureTakenListener.onTaken();
        return bundle;
    }


    private static void onBufferPictureTaken(PictureCallback cb, LiveMakeupCtrl.PictureResult bundle)
    {
        Log.println(3, TAG, "takePictureByBuffer success");
        // Runs on the main thread; capture and raw come straight from the controller's result.
        cb.onPictureTaken(bundle.capture, bundle.raw);
    }

    private static void onBufferPictureFailed(PictureCallback cb, Throwable ex)
    {
        // Both failure helpers log with the stack trace and then forward the same throwable to the
        // callback.
        Log.error(TAG, "takePictureByBuffer failed", ex);
        cb.onFailure(ex);
    }

    private static void onPictureTaken2(PictureCallback cb, LiveMakeupCtrl.PictureResult bundle)
    {
        Log.println(3, TAG, "takePicture success");
        cb.onPictureTaken(bundle.capture, bundle.raw);
    }

    private static void onPictureFailed(PictureCallback cb, Throwable ex)
    {
        Log.error(TAG, "takePicture failed", ex);
        cb.onFailure(ex);
    }


    private static void notifyFrameEncoded(VideoCallback cb, long timeMs)
    {
        // Both video helpers only forward; callers already post them to the UI thread.
        cb.onFrameEncoded(timeMs);
    }

    private static void notifyEncodeFailed(VideoCallback cb, Throwable ex)
    {
        cb.onFailure(ex);
    }

     /**
     * Pupil analysis.
     */

    @Keep
    @KeepPublicClassMembers
    public interface PupilAnalysisCallback
    {
        void onAnalyze(PupilData pupilData, PupilQualityCheck pupilQualityCheck);
    }

    public final void setPupilAnalysisCallback(PupilAnalysisCallback callback)
    {
        Log.println(3, TAG, "setPupilAnalysisCallback");
        if (callback != null)
        {
            // Setting a callback disables live makeup on a background thread. Clearing it re-runs the
            // effect check on the GL thread, so live makeup follows the current effects again.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> disableLiveMakeupAfterCreate(this));
            // Replaces any earlier pupil listener. Each result is wrapped and posted to the UI
            // thread by onPupilResult.
            makeupCam.getLiveMakeupCtrl().setPupilListener((resultInfo, faceQualityResult) ->
            {
                onPupilResult(callback, resultInfo, faceQualityResult);
            });
        }
        else
        {
            makeupCam.getLiveMakeupCtrl().setPupilListener(null);
            // The GL-thread refresh runs refreshEffects, which posts the enable or disable to the
            // serial executor.
            makeupCam.runOnGLThread(() -> refreshEffectsAgain(this));
        }
    }

    private static void onPupilResult(PupilAnalysisCallback cb, ResultInfo resultInfo, FaceQualityResult faceQualityResult)
    {
        // The wrappers are built on the thread that reports the result; only the callback itself
        // moves to the UI thread.
        final PupilData pupilData = new PupilData(resultInfo);
        final PupilQualityCheck qualityCheck = new PupilQualityCheck(faceQualityResult);
        AppContext.runOnUiThread(() -> notifyPupilAnalysis(cb, pupilData, qualityCheck));
    }

    private static void disableLiveMakeupAfterCreate(MakeupCam instance)
    {
        // Same effect as disableLiveMakeup; this one is used on the path where a pupil callback is
        // set.
        instance.makeupCam.getLiveMakeupCtrl().setLiveMakeupEnabled(false);
    }

    private static void refreshEffectsAgain(MakeupCam instance)
    {
        refreshEffects(instance);
    }

    private static void disableLiveMakeup(MakeupCam instance)
    {
        instance.makeupCam.getLiveMakeupCtrl().setLiveMakeupEnabled(false);
    }

    private static void enableLiveMakeup(MakeupCam instance)
    {
        instance.makeupCam.getLiveMakeupCtrl().setLiveMakeupEnabled(true);
    }

    private static void resetLiveMakeup(MakeupCam instance)
    {
        // Posted to the GL thread from onCameraOpened after the new preview size and camera info
        // are set.
        instance.makeupCam.getLiveMakeupCtrl().reset();
    }

    private static void refreshEffects(MakeupCam instance)
    {
        // Reached from the configuration callable and from refreshEffectsAgain.
        instance.scheduleEffectThread();
    }

    private void scheduleEffectThread()
    {
        final Set<BeautyMode> modes = makeupCam.getLiveMakeupCtrl().getLiveSettingCtrl().getEnabledEffects();
        // Skin smoother is removed from the set before the count below.
        modes.remove(BeautyMode.SKIN_SMOOTHER);
        // Skin smoother is left out of the count. Live makeup is disabled only when hair dye is the
        // single remaining effect and fun sticker is off. Any other mix, or no effect at all,
        // enables it.
        final boolean onlyHairDye = modes.size() == 1 && modes.contains(BeautyMode.HAIR_DYE) && !effectParams.enableFunSticker;
        if (!onlyHairDye)
        {
            // The enable and disable calls are posted in order to the AsyncTask serial executor
            // rather than run on the calling thread, which may be the GL thread.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> enableLiveMakeup(this));
        }
        else
        {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> disableLiveMakeup(this));
        }
    }

    /**
     * Pupil distance
     */

    private static void applyPupilDistance(MakeupCam instance, float pupilDistance)
    {
        // Runs on the GL thread. Each cube eyewear filter gets the distance set and applied, then
        // all 3D filters get it; an empty eyewear array still reaches applyAll3DFilters.
        final CLMakeupLiveFilter rootFilter = instance.makeupCam.getLiveMakeupCtrl().getFilter();
        for (int i = 0; i < rootFilter.cubeEyewearFilters.length; ++i)
        {
            rootFilter.cubeEyewearFilters[i].pupilDistance = pupilDistance;
            rootFilter.cubeEyewearFilters[i].applyPupilDistance();
        }
        instance.makeupCam.getLiveMakeupCtrl().getFilter().applyAll3DFilters(pupilDistance);
    }

    public final void setPupilDistance(float pupilDistance)
    {
        // NaN is rejected. Float.compare also ranks -0.0f below 0, so -0.0f fails the next check
        // while 0.0f and positive infinity pass.
        Preconditions.checkArgument(!Float.isNaN(pupilDistance), "pupilDistance shouldn't be NaN");
        Preconditions.checkArgument(Float.compare(pupilDistance, 0) >= 0, "pupilDistance shouldn't be less than 0");
        Log.println(3, TAG, "setPupilDistance");
        // Applied later on the GL thread, not when this method returns.
        makeupCam.runOnGLThread(() -> applyPupilDistance(this, pupilDistance));
    }

    /**
     * Video
     */

    private void stopVideoRecording()
    {
        // Used by stopRecording and by the release chain, both off the main thread.
        ThreadAssertions.assertWorkerThread();
        videoRecorder.stop();
    }

    private static void stopVideo(MakeupCam instance)
    {
        instance.stopVideoRecording();
    }

    public final void startRecording(String outputPath, int targetWidth, int targetHeight, int bitRate, int frameRate, VideoCallback rawCB)
    {
        ThreadAssertions.assertWorkerThread();
        Log.println(3, TAG, "startRecording");

        ThreadAssertions.assertWorkerThread();
        // The recorder is configured only when the instance is not released and the callback is
        // non-null.
        assertNotReleased();
        final VideoCallback cb = Objects.requireNonNull(rawCB, "videoCallback can't be null.");

        final Configuration c = AppContext.get().getResources().getConfiguration();
        final boolean isLandscape = c.orientation == Configuration.ORIENTATION_LANDSCAPE;

        final Object rawSS = AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager wm = Objects.requireNonNull(
                (WindowManager) rawSS,
                "Can't get WINDOW_SERVICE.");
        final Display display = wm.getDefaultDisplay();
        final int displayRotation;
        // Unrecognized rotation values fall back to 0.
        switch (display.getRotation())
        {
        case Surface.ROTATION_0:
            displayRotation = 0;
            break;
        case Surface.ROTATION_90:
            displayRotation = 90;
            break;
        case Surface.ROTATION_180:
            displayRotation = 180;
            break;
        case Surface.ROTATION_270:
            displayRotation = 270;
            break;
        default:
            displayRotation = 0;
        }

        // With orientations that are multiples of 90 this is 0 or 90. For example, camera 90 plus
        // display 0 gives 90, and camera 90 plus display 90 gives 0.
        final int hintRotation = (makeupCam.getLiveMakeupCtrl().getCameraOrientation() + displayRotation) % 180;

        // Working through all four cases, the target size is swapped exactly when hintRotation is
        // 0 and passed as given when it is 90, whatever the device orientation. For example,
        // portrait with camera 90 and display 0 configures width by height.
        if ((isLandscape && hintRotation == 0) || (!isLandscape && hintRotation != 0))
        {
            if (isLandscape)
            {
                videoRecorder.configure(outputPath, targetHeight, targetWidth, bitRate, frameRate);
            }
            else
            {
                videoRecorder.configure(outputPath, targetWidth, targetHeight, bitRate, frameRate);
            }
        }
        else
        {
            if (isLandscape)
            {
                videoRecorder.configure(outputPath, targetWidth, targetHeight, bitRate, frameRate);
            }
            else
            {
                videoRecorder.configure(outputPath, targetHeight, targetWidth, bitRate, frameRate);
            }
        }

        // Configures and sets the listener only; recorder progress and errors are posted to the UI
        // thread.
        videoRecorder.setListener(new VideoController.Listener()
        {
            @Override
            public void onProgress(long timeMs)
            {
                AppContext.runOnUiThread(() -> {
                    notifyFrameEncoded(cb, timeMs);
                });
            }

            @Override
            public void onError(Throwable ex)
            {
                AppContext.runOnUiThread(() -> {
                    notifyEncodeFailed(cb, ex);
                });
            }
        });

    }

    public final void stopRecording()
    {
        ThreadAssertions.assertWorkerThread();
        Log.println(3, TAG, "stopRecording");

        ThreadAssertions.assertWorkerThread();
        assertNotReleased();
        // Stops through the same worker-thread helper the release chain uses.
        stopVideoRecording();
    }

    /**
     * Comparison
     */
    public final void enableComparison(boolean en)
    {
        Log.println(3, TAG, "enableComparison::enabled=" + en);
        assertNotReleased();
        final CLMakeupLiveFilter rootFilter = makeupCam.getLiveMakeupCtrl().getFilter();
        // The flag change is queued on the root filter's draw queue and takes effect at a later
        // draw, not when this method returns.
        final MakeupFlagUpdater updater = new MakeupFlagUpdater();
        updater.filter = rootFilter;
        updater.enabled = en;
        rootFilter.runOnDraw(updater);
    }

    public final void setComparisonPosition(float position)
    {
        Log.println(3, TAG, "setComparisonPosition::position=" + position);
        assertNotReleased();
        final CLMakeupLiveFilter rootFilter = makeupCam.getLiveMakeupCtrl().getFilter();
        // The position goes through the same queued-update path; no range check is made here.
        final ClampedFloatUpdater updater = new ClampedFloatUpdater();
        updater.filter = rootFilter;
        updater.value = position;
        rootFilter.runOnDraw(updater);
    }

    /**
     * SkinFaceOnly
     */
    public final void enableSkinSmoothFaceOnly(boolean en)
    {
        Log.println(3, TAG, "enableSkinSmoothFaceOnly:enabled=" + en);
        assertNotReleased();
        // The flag is written straight to the controller field, then the skin-smooth update from
        // construction runs again to pick it up.
        makeupCam.getLiveMakeupCtrl().skinSmoothFaceOnly = en;
        makeupCam.getLiveMakeupCtrl().updateSkinSmooth(true, 0);
    }

    /**
     * Plugin
     */
    public final void setPlugin(MakeupPlugin plugin, PluginPosition position)
    {
        // A null plugin clears the slot. All work runs under the pluginFilters monitor, so
        // concurrent calls apply one after another.
        Objects.requireNonNull(position, "pluginPosition can't be null");
        synchronized (pluginFilters)
        {
            switch (position)
            {
                case WITHIN_FILTER_STAGE:
                {
                    final CLMakeupLiveFilter rootFilterA = makeupCam.getLiveMakeupCtrl().getFilter();
                    // Teardown for this slot is queued only when the root filter's faceInfoList is
                    // non-null; for FILTER_STAGE_READY the check is on completedUpdates.
                    if (rootFilterA.faceInfoList != null)
                    {
                        final FilterListReleaser releaser = new FilterListReleaser();
                        releaser.filter = rootFilterA;
                        rootFilterA.runOnDraw(releaser);
                    }
                    break;
                }
                case FILTER_STAGE_READY:
                {
                    final CLMakeupLiveFilter rootFilterB = makeupCam.getLiveMakeupCtrl().getFilter();
                    if (rootFilterB.completedUpdates != null)
                    {
                        final FilterListDestroyer destroyer = new FilterListDestroyer();
                        destroyer.filter = rootFilterB;
                        rootFilterB.runOnDraw(destroyer);
                    }
                    break;
                }
                default:
                    break;
            }
            // The controller's plugin list is cleared, then set to the new filter alone, so it
            // holds only the most recent plugin, whatever its position.
            makeupCam.getLiveMakeupCtrl().setPluginFilters(Collections.emptyList());

            final MakeupPluginFilter old = pluginFilters.remove(position);
            // With no earlier plugin at this position, old is null and removeListener returns
            // false.
            frameListener.removeListener(old);

            if (plugin != null)
            {
                // A new wrapper is made on every call; the old one is not reused.
                final MakeupPluginFilter pf = new MakeupPluginFilter(plugin);
                switch (position)
                {
                case WITHIN_FILTER_STAGE:
                {
                    final CLMakeupLiveFilter rootFilterA = makeupCam.getLiveMakeupCtrl().getFilter();
                    final List pluginList = Collections.singletonList(pf);
                    if (pluginList == null)
                    {
                        break;
                    }
                    // Within-stage plugins are added through a FilterListSizer, ready-stage
                    // plugins through a FilterListStarter, both on the root filter's draw queue.
                    final FilterListSizer sizer = new FilterListSizer();
                    sizer.filter = rootFilterA;
                    sizer.filters = pluginList;
                    rootFilterA.runOnDraw(sizer);
                    break;
                }
                case FILTER_STAGE_READY:
                {
                    final CLMakeupLiveFilter rootFilterB = makeupCam.getLiveMakeupCtrl().getFilter();
                    final List pluginList = Collections.singletonList(pf);
                    if (pluginList == null)
                    {
                        break;
                    }
                    final FilterListStarter starter = new FilterListStarter();
                    starter.filter = rootFilterB;
                    starter.filters = pluginList;
                    rootFilterB.runOnDraw(starter);
                    break;
                }
                default:
                    break;
                }
                makeupCam.getLiveMakeupCtrl().setPluginFilters(Collections.singletonList(pf));
                pluginFilters.put(position, pf);
                // Added at the end of the listener queue, so it gets each frame after the recorder
                // listener.
                frameListener.addListener(pf);
            }
        }
    }

    /**
     * Picture
     */
    public final void takePicture(
            boolean isRearCamera,
            boolean forFrontCamera,
            boolean pauseAfterCapture,
            boolean hd,
            PictureCallback cb)
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "takePicture");

        final PictureCallback proxy = ProxyFactory.create(PictureCallback.class, cb);

        ThreadAssertions.assertMainThread();
        assertNotReleased();
        Objects.requireNonNull(proxy, "pictureCallback can't be null");
        Log.println(3, TAG, "takePicture");

        // The capture runs on the background scheduler and the result comes back on the main
        // thread. The disposable is kept so onDestroyed can stop delivery of a pending result.
        final Disposable observer = Single.fromCallable(() -> takePictureTask(this, isRearCamera, forFrontCamera, pauseAfterCapture, hd))
                .subscribeOn(SchedulerHolder.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bundle -> onPictureTaken2(proxy, bundle),
                        ex -> onPictureFailed(proxy, ex));
        taskDisposables.add(observer);
    }

    public final void takePictureByBuffer(
            boolean isRearCamera,
            boolean forFrontCamera,
            boolean pauseAfterCapture,
            boolean hd,
            byte[] nv21Buffer, int width, int height,
            PictureCallback cb)
    {
        ThreadAssertions.assertMainThread();
        Log.println(3, TAG, "takePictureByBuffer");

        final PictureCallback proxy = ProxyFactory.create(PictureCallback.class, cb);

        ThreadAssertions.assertMainThread();
        assertNotReleased();
        // The buffer must be non-null; width and height are not checked here and go straight to
        // the frame builder.
        Objects.requireNonNull(nv21Buffer, "nv21Buffer can't be null");
        Objects.requireNonNull(proxy, "pictureCallback can't be null");
        Log.println(3, TAG, "takePictureByBuffer");

        final Disposable observer = Single.fromCallable(() -> takePictureBufferTask(this, isRearCamera, forFrontCamera, pauseAfterCapture, hd, nv21Buffer, width, height))
                .subscribeOn(SchedulerHolder.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bundle -> onBufferPictureTaken(proxy, bundle),
                        ex -> onBufferPictureFailed(proxy, ex));
        taskDisposables.add(observer);
    }

    /**
     * FrameInfo
     */

    /**
     * Face rects are filled only when option contains FrameInfo.OPTION_FACE_RECT,
     * normalized by the frame size.
     */
    public final FrameInfo getCurrentFrameInfo(int option)
    {
        return buildFrameInfo(option);
    }

    private FrameInfo buildFrameInfo(int option)
    {
        assertNotReleased();

        final FrameInfo info = new FrameInfo();

        // Lock
        synchronized (makeupCam.getLiveMakeupCtrl().lock)
        {
            info.faceCount = makeupCam.getLiveMakeupCtrl().faceCount;

            if ((option & FrameInfo.OPTION_FACE_RECT) == FrameInfo.OPTION_FACE_RECT)
            {
                final LiveMakeupCtrl liveCtrl = makeupCam.getLiveMakeupCtrl();

                // Sized by faceCount, so zero faces gives an empty array, not null.
                info.faceRect = new RectF[liveCtrl.faceCount];

                for (int i = 0; i < info.faceRect.length; ++i)
                {
                    // Example: a 640 x 480 frame with a rect left of 160 gives 0.25 when
                    // detectRotation is 0, and 160 / 480 gives about 0.33 when detectRotation is
                    // 90.
                    if (liveCtrl.detectRotation % 180 == 0)
                    {
                        info.faceRect[i] = new RectF((float)liveCtrl.faceRects[i].left / liveCtrl.frameWidth,
                                (float)liveCtrl.faceRects[i].top / liveCtrl.frameHeight,
                                (float)liveCtrl.faceRects[i].right / liveCtrl.frameWidth,
                                (float)liveCtrl.faceRects[i].bottom / liveCtrl.frameHeight);
                    }
                    else
                    {
                        info.faceRect[i] = new RectF((float)liveCtrl.faceRects[i].left / liveCtrl.frameHeight,
                                (float)liveCtrl.faceRects[i].top / liveCtrl.frameWidth,
                                (float)liveCtrl.faceRects[i].right / liveCtrl.frameHeight,
                                (float)liveCtrl.faceRects[i].bottom / liveCtrl.frameWidth);
                    }
                    // Normalize the region
                    final int normalizedRotation = liveCtrl.detectRotation - liveCtrl.cameraRotation;
                    // Rotates the normalized rect by the gap between detection and camera
                    // rotation. For a rect of left 0.1, top 0.2, right 0.3, bottom 0.4, a gap of
                    // 90 gives (0.2, 0.7, 0.4, 0.9), a gap of 180 gives (0.7, 0.6, 0.9, 0.8), and
                    // a gap of 270 gives (0.6, 0.1, 0.8, 0.3). Any other gap leaves the rect as it
                    // is.
                    switch (normalizedRotation)
                    {
                        case 90:
                        case -270:
                            info.faceRect[i] = new RectF(info.faceRect[i].top,
                                    1 - info.faceRect[i].right,
                                    info.faceRect[i].bottom,
                                    1 - info.faceRect[i].left);
                            break;
                        case 180:
                        case -180:
                            info.faceRect[i] = new RectF(1 - info.faceRect[i].right,
                                    1 - info.faceRect[i].bottom,
                                    1 - info.faceRect[i].left,
                                    1 - info.faceRect[i].top);
                            break;
                        case -90:
                        case 270:
                            info.faceRect[i] = new RectF(1 - info.faceRect[i].bottom,
                                    info.faceRect[i].left,
                                    1 - info.faceRect[i].top,
                                    info.faceRect[i].right);
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return info;
    }

    public final Object getVideoCaptureSource()
    {
        // Returned as Object; null when the instance was built without a capture source.
        return videoCaptureSource;
    }

    /** A frame the renderer drew, as the frame listeners (the recorder, the plugins) take it. */
    private Frame drawnFrame(GPUImageRenderer.FrameBuffer drawn, int orientation)
    {
        final Frame.Builder builder = new Frame.Builder();
        // The texture id comes from the renderer's first texture; the size and timestamp come from
        // the drawn buffer.
        builder.textureId = makeupCam.getGPUImageRender().textureIds[0];
        builder.width = drawn.width;
        builder.height = drawn.height;
        builder.orientation = orientation;
        builder.timestamp = drawn.timestamp;
        return new Frame(builder);
    }

    @Override
    public final void sendCameraBuffer(CameraFrame frame)
    {
        // Frames are refused once release has started.
        ThreadAssertions.assertWorkerThread();
        assertNotReleased();

        // The recorder is flushed before each new frame is handed to the controller.
        videoRecorder.flush();

        // Microseconds from the monotonic nanoTime clock, not wall-clock time.
        final long nowUs = System.nanoTime() / 1000;
        final FrameProcessingThread.Frame rl = new FrameProcessingThread.Frame();
        rl.data = frame.data;
        rl.width = frame.width;
        rl.height = frame.height;
        // The lambda reads rl.frameOrientation when the drawn callback fires, not when it is
        // created, so it uses whatever value the field holds at that moment.
        rl.listener = drawn -> frameListener.onFrameAvailable(drawnFrame(drawn, rl.frameOrientation));
        rl.timestamp = nowUs;
        rl.needToResetTracking = frame.needToResetTracking;

        frame.setFrameOrientation(rl);

        // Drawn output comes back through rl.listener into the shared frame listener queue.
        makeupCam.getLiveMakeupCtrl().processFrame(rl);
    }

}
