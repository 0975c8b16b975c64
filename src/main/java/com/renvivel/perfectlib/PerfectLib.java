/*
 * Controls the SDK's life cycle and holds the static settings that other components read while it
 * runs. init() on the main thread marks the state INITIALIZING and waits for the last release
 * future. Then startInit runs a fixed chain on Schedulers.io() that loads config, fetches and
 * stores the init response, restores flags, prepares content and trims the flags to the licensed
 * functionalities. The result reaches the main thread in onInitialized2 or onInitFailed, which
 * complete initFuture. release() works the same way in reverse: it waits on initFuture, runs
 * buildReleaseCompletable plus an event flush, and onReleased2 or onReleaseFailed reset the shared
 * statics before completing releaseFuture. User callbacks are attached to whichever future is
 * current, so repeated calls join the operation already running, and optional handler classes are
 * reached by name through reflection, each guarded by a ModuleConfig flag.
 */
package com.renvivel.perfectlib;

import com.google.common.base.MoreObjects;

import com.renvivel.common.utility.IOUtils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.common.guava.FutureCallbacks;
import com.renvivel.common.logger.FileLogger;
import com.renvivel.common.logger.FileLoggerController;
import com.renvivel.common.network.ManagerHolder;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.rx.UnhandledErrorLogger;
import com.renvivel.common.utility.ForwardingSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.HttpCacheNotInstalledException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.DataDumper;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.ConnectivityTrigger;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.perfectlib.ymk.clflurry.ClflurryHelper;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKActivationEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.disposables.CompositeDisposable;
import com.renvivel.uma.countly.CountlyTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.common.utility.AppContext;
import io.reactivex.functions.Consumer;
import imaging.ImageCapabilities;
import com.renvivel.common.utility.ProxyFactory;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Entry point of the SDK: initialization, release and global settings.
 */
@Keep
@KeepPublicClassMembers
public final class PerfectLib {

  /**
   * Also the value that completes releaseFuture and the two placeholder futures below, so those
   * futures carry no meaningful result.
   */
  private static final String TAG = "PerfectLib";

  /**
   * Set once in init() and never cleared by release, so Globals.onCreate and the global Rx error
   * handler run only once per process. It is touched only after the main-thread assertion in
   * init().
   */
  private static boolean globalsInitialized;

  /**
   * These three flags are loaded from preferences by restoreSettings during init, and both release
   * paths set them back to false.
   */
  static volatile boolean isSensitiveSkinDetectionEnabled;
  static volatile boolean isSkinEmulationEnabled;
  static volatile boolean isSkinTypeDetectionEnabled;

  /**
   * Both release paths set this back to null.
   */
  @Nullable
  static volatile File watermarkOnPreviewOnlyImagePath;

  /**
   * Effect settings for camera preview.
   */
  @NonNull
  static volatile ApplyEffectParams effectParams = new ApplyEffectParams();
  /**
   * Effect settings for photo makeup.
   */
  @NonNull
  static volatile ApplyEffectParams photoMakeupParams = new ApplyEffectParams();

  /**
   * Replaced by restoreSettings with an instance built from preferences, and replaced with a fresh
   * default instance on release.
   */
  @NonNull
  static volatile HandFunctionalities handFunctionalities = new HandFunctionalities();

  /**
   * Enabled functionalities for this SDK.
   */
  @NonNull
  static volatile Set<Functionality> enabledFunctionalities = Collections.emptySet();

  /**
   * Loaded from preferences in onInitialized2, just before initFuture completes.
   */
  @NonNull
  static volatile Set<String> enabledAiFaceConditions = Collections.emptySet();

  /**
   * Loaded by restoreSettings (empty set when the key is absent) and reset to an empty set on
   * release.
   */
  @NonNull
  static volatile Set<String> skinEmulationEnabledFunctions = Collections.emptySet();

  /**
   * The current configuration.
   */
  @NonNull
  static volatile Configuration configuration = Configuration.DEFAULT;

  /**
   * The CacheStrategy that sdk use it to download resources from server.<br>
   * Default is {@linkplain DownloadCacheStrategy#CACHE_FIRST}
   */
  @NonNull
  static volatile DownloadCacheStrategy downloadCacheStrategy = DownloadCacheStrategy.CACHE_FIRST;

  /**
   * Disposed at the end of the product handler release step. onInitialized2 swaps in a new
   * instance, because an RxJava CompositeDisposable that has been disposed immediately disposes
   * anything added to it later.
   */
  @NonNull
  static volatile CompositeDisposable taskDisposables = new CompositeDisposable();

  /**
   * The state for the SDK.<br>
   * Default is {@linkplain State#RELEASED}
   */
  @NonNull
  private static volatile State state = State.RELEASED;

  // The futures of the currently executing operation.
  @NonNull
  private static ListenableFuture<Set<Functionality>> initFuture = Futures.immediateFuture(Collections
      .<Functionality> emptySet());
  /**
   * Starts already completed, so the first init() finds no release to wait for. Likewise,
   * initFuture starts completed with an empty set, so a release() before any init proceeds at
   * once.
   */
  @NonNull
  private static ListenableFuture<Object> releaseFuture = Futures.<Object> immediateFuture(TAG);
  /**
   * init() cancels this with cancel(false) to stop a pending cache clean-up.
   * buildProductHandlerCompletable replaces it with the future handed to CacheCleaner.cleanUp.
   */
  @NonNull
  private static ListenableFuture<Object> productHandlerFuture = Futures.<Object> immediateFuture(TAG);

  /**
   * Registered as the last step of initProductHandlers and unregistered in the release chain after
   * the product handlers are released.
   */
  private static final ConnectivityTrigger internalManager = ConnectivityTrigger.create();

  /**
   * Get available functionalities of this SDK.<br>
   * See {@link Functionality} for all functionality.<br>
   * <br>
   * effectParams and photoMakeupParams are modified according to the licensed functionalities.<br>
   *
   * @param configuration
   *            The configuration that used in {@link #init(Context, Configuration, InitialCallback)}.
   * @return The set of available functionalities for this SDK.
   */
  @NonNull
  public static Set<Functionality> getAvailableFunctionalities(@NonNull final Configuration configuration) {
    // A null period means no license dates are stored, and the method then takes the
    // module-default branch further down, which checks no dates and trims no flags.
    final InitResponse.Period period = PreferenceHelper.getPeriod();

    if (period != null) {
      // In developer mode, a license whose start date lies in the future still counts. See
      // addFunctionalityIfLicensed.
      final boolean isDeveloperModeEnabled = configuration.isDeveloperMode;
      final Set<Functionality> availableFunctionalities = EnumSet.noneOf(Functionality.class);

      if (ModuleConfig.SUPPORT_SHADE_FINDER) {
        addFunctionalityIfLicensed(period.shadeFinder,
            availableFunctionalities,
            Functionality.SHADE_FINDER,
            isDeveloperModeEnabled);
      }

      if (ModuleConfig.SUPPORT_SKIN_CARE_3) {
        addFunctionalityIfLicensed(period.skincare,
            availableFunctionalities,
            Functionality.SKIN_CARE,
            isDeveloperModeEnabled);
      }

      if (ModuleConfig.SUPPORT_MAKEUP) {
        // MAKEUP is only checked against its license when at least one of the two params wants
        // makeup. If neither does, MAKEUP is left out, and the block below clears the related
        // flags.
        if (effectParams.enableMakeup || photoMakeupParams.enableMakeup) {
          addFunctionalityIfLicensed(period.makeup, availableFunctionalities,
              Functionality.MAKEUP, isDeveloperModeEnabled);
        }
        // Example: makeup license expired and shade finder licensed. All four flags in both params
        // are cleared here, then addMakeupForShadeFinder adds MAKEUP back with
        // enableFoundationOnly set, so the result holds SHADE_FINDER and MAKEUP.
        if (!availableFunctionalities.contains(Functionality.MAKEUP)) {
          effectParams.enableFaceShaper = false;
          effectParams.enableEyeEnlarger = false;
          effectParams.enableTeethWhitening = false;
          effectParams.enableMakeup = false;
          photoMakeupParams.enableFaceShaper = false;
          photoMakeupParams.enableEyeEnlarger = false;
          photoMakeupParams.enableTeethWhitening = false;
          photoMakeupParams.enableMakeup = false;
          if (availableFunctionalities.contains(Functionality.SHADE_FINDER)) {
            addMakeupForShadeFinder(availableFunctionalities);
          }
        }

        // Each feature below follows the same pattern: check the license only if a flag asks for
        // it, then clear the flags whenever the functionality did not make it into the set.
        if (effectParams.enableHairDye || photoMakeupParams.enableHairDye) {
          addFunctionalityIfLicensed(period.hairColor, availableFunctionalities,
              Functionality.HAIR_COLOR, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.HAIR_COLOR)) {
          effectParams.enableHairDye = false;
          photoMakeupParams.enableHairDye = false;
        }

        // Only the preview params' fun sticker flag is checked or cleared; photoMakeupParams is
        // not touched for this feature.
        if (effectParams.enableFunSticker) {
          addFunctionalityIfLicensed(period.funSticker, availableFunctionalities,
              Functionality.FUN_STICKER, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.FUN_STICKER)) {
          effectParams.enableFunSticker = false;
        }

        // From here on, the license check is triggered by the preview params alone, but a missing
        // functionality clears the flag in both params.
        if (effectParams.enableDetailedReshape) {
          addFunctionalityIfLicensed(period.reshape, availableFunctionalities,
              Functionality.RESHAPE, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.RESHAPE)) {
          effectParams.enableDetailedReshape = false;
          photoMakeupParams.enableDetailedReshape = false;
        }

        if (effectParams.enableCubeEyewear) {
          addFunctionalityIfLicensed(period.eyewear, availableFunctionalities,
              Functionality.EYEWEAR, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.EYEWEAR)) {
          effectParams.enableCubeEyewear = false;
          photoMakeupParams.enableCubeEyewear = false;
        }

        if (effectParams.enableReal3DEyewear) {
          addFunctionalityIfLicensed(period.eyewear3D, availableFunctionalities,
              Functionality.EYEWEAR_3D, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.EYEWEAR_3D)) {
          effectParams.enableReal3DEyewear = false;
          photoMakeupParams.enableReal3DEyewear = false;
        }

        if (effectParams.enableEarrings) {
          addFunctionalityIfLicensed(period.earring, availableFunctionalities,
              Functionality.EARRINGS, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.EARRINGS)) {
          effectParams.enableEarrings = false;
          photoMakeupParams.enableEarrings = false;
        }

        if (effectParams.enableBackground) {
          addFunctionalityIfLicensed(period.background, availableFunctionalities,
              Functionality.BACKGROUND, isDeveloperModeEnabled);
        }
        if (!availableFunctionalities.contains(Functionality.BACKGROUND)) {
          effectParams.enableBackground = false;
          photoMakeupParams.enableBackground = false;
        }
      }

      // Face attribute, the hand features, hair stylist and tutorial depend only on their license
      // and module flag. They consult no effect flag and change no params.
      if (ModuleConfig.SUPPORT_FACE_ATTRIBUTE) {
        addFunctionalityIfLicensed(period.aiFaceAnalyzer, availableFunctionalities,
            Functionality.FACE_ATTRIBUTE, isDeveloperModeEnabled);
      }

      if (ModuleConfig.SUPPORT_HAND) {
        addFunctionalityIfLicensed(period.nail, availableFunctionalities,
            Functionality.NAIL, isDeveloperModeEnabled);
        addFunctionalityIfLicensed(period.ring, availableFunctionalities,
            Functionality.RING, isDeveloperModeEnabled);
        addFunctionalityIfLicensed(period.watch, availableFunctionalities,
            Functionality.WATCH, isDeveloperModeEnabled);
        addFunctionalityIfLicensed(period.bracelet, availableFunctionalities,
            Functionality.BRACELET, isDeveloperModeEnabled);
      }

      if (ModuleConfig.SUPPORT_HAIR_STYLIST) {
        addFunctionalityIfLicensed(period.hairStyle, availableFunctionalities,
            Functionality.HAIR_STYLIST, isDeveloperModeEnabled);
      }

      if (ModuleConfig.SUPPORT_TUTORIAL) {
        addFunctionalityIfLicensed(period.tutorial, availableFunctionalities,
            Functionality.TUTORIAL, isDeveloperModeEnabled);
      }

      Log.log(3, TAG, "[getAvailableFunctionalities] effectParams=" + effectParams);
      Log.log(3, TAG, "[getAvailableFunctionalities] photoMakeupParams=" + photoMakeupParams);
      // The returned copy is immutable, so the set stored later in enabledFunctionalities can't be
      // changed by callers.
      return ImmutableSet.copyOf(availableFunctionalities);
    }

    // No license information: fall back to the module defaults.
    final Set<Functionality> availableFunctionalities = EnumSet.noneOf(Functionality.class);
    // Fallback without license data: features are granted by module flag and effect flags alone,
    // no dates are checked, and no effect flags are cleared.
    if (ModuleConfig.SUPPORT_SHADE_FINDER) {
      availableFunctionalities.add(Functionality.SHADE_FINDER);
    }

    if (ModuleConfig.SUPPORT_SKIN_CARE_3) {
      availableFunctionalities.add(Functionality.SKIN_CARE);
    }

    if (ModuleConfig.SUPPORT_MAKEUP) {
      // With no makeup flag set, MAKEUP appears only as the foundation-only variant, and only when
      // SHADE_FINDER was added above.
      if (!effectParams.enableMakeup && !photoMakeupParams.enableMakeup) {
        if (availableFunctionalities.contains(Functionality.SHADE_FINDER)) {
          addMakeupForShadeFinder(availableFunctionalities);
        }
      } else {
        availableFunctionalities.add(Functionality.MAKEUP);
      }
      // Hair color is granted only when a hair dye flag is set. No other makeup-module feature is
      // granted in this branch.
      if (effectParams.enableHairDye || photoMakeupParams.enableHairDye) {
        availableFunctionalities.add(Functionality.HAIR_COLOR);
      }
    }
    return ImmutableSet.copyOf(availableFunctionalities);
  }

  /**
   * Invoked through Completable.defer in setPreviewMode, so the reflective exceptions declared
   * here surface as an error of the chain, which onNailLookClearError then logs and swallows.
   */
  @WorkerThread
  public static CompletableSource clearNailLookCompletable() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    Log.log(3, TAG, "clear makeup look finish");
    if (!ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
      return Completable.complete();
    }
    // The handler class is loaded by name at call time. A missing class or method throws the
    // checked reflective exceptions listed in the signature.
    return (Completable) Class.forName("com.renvivel.perfectlib.NailLookHandler").getDeclaredMethod("clearAllCompletable").invoke(null);
  }

  @WorkerThread
  public static CompletableSource clearLookCompletable() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    Log.log(3, TAG, "clear sku finish");
    if (!ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
      return Completable.complete();
    }
    // Same reflective pattern as the nail look clear. It returns the handler's own Completable,
    // which runs only when subscribed.
    return (Completable) Class.forName("com.renvivel.perfectlib.LookHandler").getDeclaredMethod("clearAllCompletable").invoke(null);
  }

  @WorkerThread
  public static CompletableSource clearSkuCompletable() throws IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    if (!ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
      return Completable.complete();
    }
    // SkuHandler is referenced directly, but its clearAllCompletable is still called reflectively
    // with a null receiver, as a static method.
    return (Completable) SkuHandler.class.getDeclaredMethod("clearAllCompletable").invoke(null);
  }

  @WorkerThread
  public static CompletableSource clearTutorialCompletable() throws ClassNotFoundException, IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    Log.log(3, TAG, "clear nail look finish");
    // Unlike the three clears above, this one is guarded by the tutorial module flag rather than
    // the product handler flag.
    if (!ModuleConfig.SUPPORT_TUTORIAL) {
      return Completable.complete();
    }
    return (Completable) Class.forName("com.renvivel.perfectlib.TutorialHandler")
        .getDeclaredMethod("clearAllCompletable").invoke(null);
  }

  @AnyThread
  public static CompletableSource onDisposeError(final Throwable throwable) {
    // In buildProductHandlerCompletable this is the last error handler, so an error from anywhere
    // in that chain that is not already swallowed ends up here, and release goes on.
    Log.errorWithCause(TAG, "taskDisposables::dispose", throwable);
    return Completable.complete();
  }

  /**
   * Requests the init response from the server and stores it.
   */
  @WorkerThread
  public static CompletableSource initNetworkDomain(@NonNull final Configuration configuration) {
    // Developer mode forces the init domain handler to refresh.
    NetworkTaskManagerHolder.getInitDomainHandler().setForceRefresh(configuration.isDeveloperMode);
    final NetworkTaskManager manager = NetworkTaskManagerHolder.get();
    final ManagerHolder holder = manager.managerHandle;
    // The provider's future is turned into a Single, which can deliver on any thread.
    final Single<InitResponse> initResponseSingle = FutureSingles.toSingle(
        ChainableFuture.wrap(manager.initProvider.provide(holder)), CallingThread.ANY);
    // A successful response is written to preferences before the Completable finishes, so
    // restoreSettings and getAvailableFunctionalities, which run later in startInit, can read it.
    // Every failure is routed through handleAuthorizationError.
    return initResponseSingle.doOnSuccess(PreferenceHelper::setInitResponse).ignoreElement()
        .onErrorResumeNext(PerfectLib::handleAuthorizationError);
  }

  @AnyThread
  public static CompletableSource onTutorialReleaseError(final Throwable throwable) {
    // Each of these on…Error helpers logs the failure under the name of its step and returns a
    // completed Completable, so the surrounding chain continues with its next step.
    Log.errorWithCause(TAG, "TutorialHandler::release", throwable);
    return Completable.complete();
  }

  @AnyThread
  public static CompletableSource onLookReleaseError(final Throwable throwable) {
    Log.errorWithCause(TAG, "lookHandler::release", throwable);
    return Completable.complete();
  }

  @AnyThread
  public static CompletableSource onSkuReleaseError(final Throwable throwable) {
    Log.errorWithCause(TAG, "skuHandler::release", throwable);
    return Completable.complete();
  }

  /**
   * Initialize the SDK.
   *
   * @param context
   *            The context of the application.
   * @param configuration
   *            Custom configurations.
   * @param callback
   *            The callback that called after loading the resources of SDK.<br>
   *            It is also called when the SDK is already initialized or initializing.
   *
   * @see #release(ReleaseCallback)
   */
  @MainThread
  public static void init(@NonNull final Context context, @NonNull final Configuration configuration,
      @NonNull final InitialCallback callback) {
    // Built before the thread assertion, so a null callback fails first with the wrapper's
    // NullPointerException.
    final InitialCallbackWrapper callbackWrapper = new InitialCallbackWrapper(callback);
    ThreadAssertions.assertMainThread();
    Objects.requireNonNull(context, "applicationContext can't be null");
    Objects.requireNonNull(configuration, "configuration can't be null");

    Log.log(3, TAG, "SDK start init. configuration=" + configuration);

    // Repeat calls while initialized or initializing only attach the callback to the current
    // initFuture. The configuration passed in such a call is ignored.
    if (state == State.INITIALIZED) {
      Log.log(3, TAG, "SDK already initialized.");
      notifyInitCallback(callbackWrapper);
      return;
    }

    if (state == State.INITIALIZING) {
      Log.log(3, TAG, "SDK is initializing.");
      notifyInitCallback(callbackWrapper);
      return;
    }

    Log.log(3, TAG, "SDK start initializing.");

    // Set at once, on the main thread, so a second init() or release() made right after this call
    // sees INITIALIZING.
    state = State.INITIALIZING;

    // Globals are created with the application context, not the passed context.
    if (!globalsInitialized) {
      final Context applicationContext = context.getApplicationContext();

      new Globals(applicationContext).onCreate();

      Log.log(3, TAG, "isDebug=" + AppContext.debuggable);

      // Replaces any global RxJava error handler the app set, so errors that Rx cannot deliver are
      // handled by UnhandledErrorLogger.
      RxJavaPlugins.setErrorHandler(new UnhandledErrorLogger());
      globalsInitialized = true;
    }

    // stop a pending cache clean-up of the previous release
    productHandlerFuture.cancel(false);

    // The new future is published before anything is queued. A release() called after this point
    // waits for this init, not for an older one.
    final SettableFuture<Set<Functionality>> initFuture = SettableFuture.create();
    PerfectLib.initFuture = initFuture;

    // start init after the previous release is finished
    FutureCallbacks.addCallback(releaseFuture, new FutureCallback<Object>() {
      @Override
      public void onSuccess(final Object result) {
        // Init starts on the thread pool once the previous release has settled, whether it
        // succeeded or failed.
        startInit(initFuture, configuration, callbackWrapper);
      }

      @Override
      public void onFailure(final Throwable throwable) {
        startInit(initFuture, configuration, callbackWrapper);
      }
    }, AsyncTask.THREAD_POOL_EXECUTOR);
    // The callback waits on the future created above and is delivered on the main thread once
    // startInit settles.
    notifyInitCallback(callbackWrapper);
  }

  @AnyThread
  public static CompletableSource onClflurryStopError(final Throwable throwable) {
    Log.errorWithCause(TAG, "CLFlurryAgentHelper::onStop", throwable);
    return Completable.complete();
  }

  public static Completable releaseCompletable() {
    // Returns the bare release chain: no state change, no event flush and no future completion,
    // unlike release().
    return buildReleaseCompletable();
  }

  /**
   * The steps run in order on Schedulers.io(): reset the init domain handler, release the product
   * handlers and clean up, unregister, then release the network holder. Errors in the product
   * handler part are logged and swallowed. An error in any of the other three steps fails the
   * release.
   */
  private static Completable buildReleaseCompletable() {
    final InitHandler initDomainHandler = NetworkTaskManagerHolder.getInitDomainHandler();
    // buildProductHandlerCompletable is called here, at assembly time. Its replacement of
    // productHandlerFuture and its snapshot of taskDisposables therefore happen when
    // buildReleaseCompletable is called, before the chain is subscribed.
    final Completable completable = Completable.fromRunnable(initDomainHandler::resetInitState)
        .andThen(buildProductHandlerCompletable());
    // Captured into a local so the method reference binds to this instance.
    final ConnectivityTrigger manager = internalManager;
    return completable.andThen(Completable.fromRunnable(manager::unregister))
        .andThen(Completable.fromRunnable(NetworkTaskManagerHolder::release))
        .subscribeOn(Schedulers.io());
  }

  private static Completable buildProductHandlerCompletable() {
    Completable productHandlerCompletable = Completable.complete();
    if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
      // The first onErrorResumeNext swallows look handler errors. The second one can therefore
      // only see errors from the SKU release.
      final Completable handlerReleaseCompletable = productHandlerCompletable
          .andThen(Completable.fromAction(PerfectLib::releaseLookHandler))
          .onErrorResumeNext(PerfectLib::onLookReleaseError)
          .andThen(Completable.fromAction(PerfectLib::releaseSkuHandler))
          .onErrorResumeNext(PerfectLib::onSkuReleaseError);
      // The tutorial handler is released only when both module flags are on.
      final Completable releaseAllCompletable = ModuleConfig.SUPPORT_TUTORIAL
          ? handlerReleaseCompletable.andThen(Completable.fromAction(PerfectLib::releaseTutorialHandler))
              .onErrorResumeNext(PerfectLib::onTutorialReleaseError)
          : handlerReleaseCompletable;

      // Published before the chain runs so a following init() can cancel it. The same future is
      // handed to CacheCleaner.cleanUp.
      final SettableFuture<Object> cleanUpFuture = SettableFuture.create();
      productHandlerFuture = cleanUpFuture;
      // defer postpones the reflective cleanUp call until the handlers are released. Its failures
      // are logged by onCleanUpError.
      productHandlerCompletable = releaseAllCompletable.andThen(Completable.defer(() -> cleanUpCache(cleanUpFuture))
          .onErrorResumeNext(PerfectLib::onCleanUpError));
    }
    // Taken at assembly time, so the instance disposed is the one current now, even if
    // onInitialized2 installs a new one before the chain runs.
    final CompositeDisposable taskDisposables = PerfectLib.taskDisposables;
    return productHandlerCompletable.andThen(Completable.fromRunnable(taskDisposables::dispose))
        .onErrorResumeNext(PerfectLib::onDisposeError);
  }

  @WorkerThread
  public static CompletableSource handleAuthorizationError(final Throwable throwable) {
    // A server rejection stores its status code in preferences and fails init with the same
    // exception.
    if (throwable instanceof AuthorizationFailedException) {
      final int statusCode = ((AuthorizationFailedException) throwable).getStatusCode();
      PreferenceHelper.putInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", statusCode);
      Log.error(TAG, "[Authorization] server return error");
      return Completable.error(throwable);
    }
    // the previous authorization succeeded, keep using it
    if (PreferenceHelper.getInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", 0) == 200) {
      Log.warnWithCause(TAG, "[Authorization] get the latest init response failed, use the previous one", throwable);
      return Completable.complete();
    }
    // The throw-and-catch turns whatever Throwable the retriever returns, or throws, into the
    // error emitted here.
    try {
      throw InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(throwable);
    } catch (final Throwable wrapped) {
      Log.error(TAG, "[Authorization] network error");
      return Completable.error(wrapped);
    }
  }

  /**
   * Release all the resources of SDK.
   *
   * @param callback
   *            The callback that called after releasing all resources of SDK.<br>
   *            See {@link ReleaseCallback#onReleased()} for more detail.
   * @see #init(Context, Configuration, InitialCallback)
   */
  @MainThread
  public static void release(@NonNull final ReleaseCallback callback) {
    ThreadAssertions.assertMainThread();
    Objects.requireNonNull(callback, "releaseCallback can't be null");
    // This proxy is the object that is called back on every path below.
    final ReleaseCallback callbackProxy = ProxyFactory.create(ReleaseCallback.class, callback);

    // Already released: the callback is posted to the main thread rather than called inline.
    if (state == State.RELEASED) {
      Log.log(3, TAG, "SDK already released.");
      AppContext.runOnMainThread(callbackProxy::onReleased);
      return;
    }

    // A release() during init is not rejected: the state moves to RELEASING, and the work waits on
    // initFuture.
    if (state == State.RELEASING) {
      Log.log(3, TAG, "SDK is releasing.");
      notifyReleaseCallback(callbackProxy);
      return;
    }

    Log.log(3, TAG, "SDK start releasing.");

    state = State.RELEASING;

    // Published before the wait is queued, so an init() made after this call waits for this
    // release.
    final SettableFuture<Object> releaseFuture = SettableFuture.create();

    PerfectLib.releaseFuture = releaseFuture;

    // start release after the current init is finished
    FutureCallbacks.addCallback(initFuture, new FutureCallback<Set<Functionality>>() {
      @Override
      public void onSuccess(final Set<Functionality> result) {
        // Release runs on the thread pool after the current init settles, whatever its outcome.
        startRelease(releaseFuture);
      }

      @Override
      public void onFailure(final Throwable throwable) {
        startRelease(releaseFuture);
      }
    }, AsyncTask.THREAD_POOL_EXECUTOR);

    // The callback is attached to the new releaseFuture and runs on the main thread on success and
    // on failure alike.
    notifyReleaseCallback(callbackProxy);
  }

  /**
   * Set location code for the SDK.
   *
   * @param countryCode
   *            ISO 3166 Alpha-2 Code.
   * @return true if set successfully. otherwise false.
   * @see #getCountryCode()
   */
  public static boolean setCountryCode(@Nullable final String countryCode) {
    // Throws IllegalStateException unless the state is INITIALIZED.
    assertInitialized();

    final String errMsg;
    // Examples: "tw" and "TW" pass and are stored as given; "TWN", "t1" and "" fail, are logged
    // and return false.
    if (TextUtils.isEmpty(countryCode)) {
      errMsg = "countryCode is empty string or null.";
    } else if (!Pattern.compile("^[a-zA-Z]{2}$").matcher(countryCode).matches()) {
      errMsg = "countryCode doesn't match the pattern /^[a-zA-Z]{2}$/.";
    } else {
      Log.log(4, TAG, "Set countryCode=\"" + countryCode + "\" to SDK.");
      SettingHelper.setCountryCode(countryCode);
      return true;
    }
    Log.error(TAG, errMsg);
    return false;
  }

  /**
   * Set a log level for the SDK.
   *
   * @param debugMode
   *            DebugMode instance.
   */
  public static void setDebugMode(@NonNull final DebugMode debugMode) {
    Objects.requireNonNull(debugMode, "debugMode can't be null");
    Log.log(3, TAG, "[setDebugMode] debugMode=" + debugMode);
    // A logcat flag in DebugConfig overrides the app's choice, and the logcat part of debugMode is
    // then ignored.
    if (DebugConfig.current.logcat) {
      Log.log(3, TAG, "[setDebugMode] logcat debug flag on, skip config");
    } else if (debugMode.logcatEnabled) {
      FileLoggerController.setLoggingEnabled(true);
      final int logcatLevel = debugMode.logcatLevel;
      // Only the android.util.Log priorities VERBOSE (2) through ERROR (6) are accepted. Any other
      // value enables logging but keeps the previous minimum level.
      if (logcatLevel == 2 || logcatLevel == 3 || logcatLevel == 4 || logcatLevel == 5 || logcatLevel == 6) {
        Log.minLevel = logcatLevel;
      }
    } else {
      FileLoggerController.setLoggingEnabled(false);
    }

    // The file logger part follows the same rule: a debug flag skips the app's settings.
    if (DebugConfig.current.file) {
      Log.log(3, TAG, "[setDebugMode] file logger debug flag on, skip config");
      return;
    }
    if (debugMode.fileLoggerEnabled) {
      FileLoggerController.enableFileLogger(debugMode.fileLoggerFolder);

      final int logLevel = debugMode.fileLoggerLevel;
      final FileLogger currentLogger = FileLoggerController.currentLogger.get();
      // A level outside 2 to 6 also takes the else branch below, so it logs the same message, and
      // the logger keeps its level.
      if (currentLogger != null
          && (logLevel == 2 || logLevel == 3 || logLevel == 4 || logLevel == 5 || logLevel == 6)) {
        currentLogger.minLevel = logLevel;
      } else {
        android.util.Log.e("LogController", "[setupFileLoggerLevel] failed, it might be edited by other thread" +
            " at the same time.");
      }
      return;
    }
    // Reached when debugMode has the file logger disabled.
    FileLoggerController.disableFileLogger();
  }

  /**
   * Set language locale code for the SDK.
   *
   * @param localeCode
   *            language and country code, e.g. en_US
   * @return true if set successfully. otherwise false.
   * @see #getLocaleCode()
   */
  public static boolean setLocaleCode(@Nullable final String localeCode) {
    // The SDK must be initialized, as for setCountryCode.
    assertInitialized();

    final String errMsg;
    // Examples: "en_US" passes; "en-US", "eng_US" and "en" fail, are logged and return false.
    if (TextUtils.isEmpty(localeCode)) {
      errMsg = "localeCode is empty string or null.";
    } else if (!Pattern.compile("^[a-zA-Z]{2}_[a-zA-Z]{2}$").matcher(localeCode).matches()) {
      errMsg = "localeCode doesn't match the pattern /^[a-zA-Z]{2}_[a-zA-Z]{2}$.";
    } else {
      Log.log(4, TAG, "Set localeCode=\"" + localeCode + "\" to SDK.");
      SettingHelper.setLanguageLocaleCode(localeCode);
      return true;
    }
    Log.error(TAG, errMsg);
    return false;
  }

  /**
   * Set the maximum disk cache size in MB that the SDK can cache.
   *
   * @param cacheSizeInMb maximum cache size in MB
   */
  public static void setMaxCacheSize(final int cacheSizeInMb) {
    assertInitialized();
    // Zero is accepted. The value is read back by getMaxCacheSizeInMb in cleanUpCache during
    // release and in getMaxCacheSize.
    if (cacheSizeInMb < 0) {
      throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
    }
    PreferenceHelper.putInt("MAX_CACHE_SIZE_IN_MB", cacheSizeInMb);
    Log.log(3, TAG, "setMaxCacheSize=" + cacheSizeInMb);
  }

  public static void releaseTutorialHandler() {
    try {
      // An exception thrown by the handler itself arrives wrapped in InvocationTargetException.
      // sneakyThrow passes it on unchecked, so Completable.fromAction reports it as the chain's
      // error.
      Class.forName("com.renvivel.perfectlib.TutorialHandler").getDeclaredMethod("release").invoke(null);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static void releaseSkuHandler() {
    try {
      // Same rethrow pattern as the tutorial handler, applied to the SKU handler's release.
      SkuHandler.class.getDeclaredMethod("release").invoke(null);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @AnyThread
  public static void flushEvents() {
    // Called at the end of startRelease; any error is logged by onClflurryStopError.
    ClflurryHelper.onStop();
  }

  @WorkerThread
  public static void restoreSettings() {
    // Flags the user never set default to true, except skin emulation, which defaults to false.
    effectParams.enableFaceShaper = PreferenceHelper.isFaceShaperEnabled();
    effectParams.enableEyeEnlarger = PreferenceHelper.isEyeEnlargerEnabled();
    effectParams.enableTeethWhitening = PreferenceHelper.isTeethWhiteningEnabled();
    // Stays true unless an advanced setting exists whose collectData is null or lacks
    // "consoleReport". Example: advSetting null gives true; collectData null gives false; a list
    // containing "consoleReport" gives true.
    boolean needToLogEvents = true;
    effectParams.enableMakeup = PreferenceHelper.getPreferences()
        .getBoolean("8c533e4d-8dee-472b-88ae-23958087a236", true);
    effectParams.enableHairDye = PreferenceHelper.getPreferences()
        .getBoolean("5392ce5e-fb36-4c65-864a-45e27399802f", true);
    effectParams.enableFunSticker = PreferenceHelper.getPreferences()
        .getBoolean("770cb509-08c2-4004-ad1c-fe00050c5155", true);
    effectParams.enableDetailedReshape = PreferenceHelper.getPreferences()
        .getBoolean("a5d92b49-599e-4647-94bb-0cb5c4b39b54", true);
    effectParams.enableCubeEyewear = PreferenceHelper.getPreferences()
        .getBoolean("db6c20d6-9772-440a-83b5-7c7cd45c22d6", true);
    effectParams.enableReal3DEyewear = PreferenceHelper.getPreferences()
        .getBoolean("b354a7ba-9828-44bb-b6b8-e529b1b1a2da", true);
    effectParams.enableEarrings = PreferenceHelper.getPreferences()
        .getBoolean("05982a41-e607-43af-a1da-9c9ac30681f8", true);
    effectParams.enableBackground = PreferenceHelper.getPreferences()
        .getBoolean("163a3804-45c7-49fa-8fb4-e12c2fe1f99f", true);

    // photoMakeupParams reads its own keys and gets no fun sticker flag here.
    photoMakeupParams.enableFaceShaper = PreferenceHelper.isFaceShaperEnabled();
    photoMakeupParams.enableEyeEnlarger = PreferenceHelper.isEyeEnlargerEnabled();
    photoMakeupParams.enableTeethWhitening = PreferenceHelper.isTeethWhiteningEnabled();
    photoMakeupParams.enableMakeup = PreferenceHelper.getPreferences()
        .getBoolean("a04adc79-a0ab-4726-bee8-4dc857a8672e", true);
    photoMakeupParams.enableHairDye = PreferenceHelper.getPreferences()
        .getBoolean("089d2498-8bf1-411d-bc73-66cd9262897d", true);
    photoMakeupParams.enableDetailedReshape = PreferenceHelper.getPreferences()
        .getBoolean("8db48cd5-5537-44a2-9280-347994063ac1", true);
    photoMakeupParams.enableCubeEyewear = PreferenceHelper.getPreferences()
        .getBoolean("0e409f66-17cd-4bcd-99f9-f0faaf885790", true);
    photoMakeupParams.enableReal3DEyewear = PreferenceHelper.getPreferences()
        .getBoolean("f3162186-d3c4-465b-af95-4da31cb1851a", true);
    photoMakeupParams.enableEarrings = PreferenceHelper.getPreferences()
        .getBoolean("5d60e3a7-a146-4cef-bab8-6a00860c29de", true);
    photoMakeupParams.enableBackground = PreferenceHelper.getPreferences()
        .getBoolean("93b923b7-81da-4336-a0fb-3d5a1b7a00ba", true);
    Log.log(3, TAG, "effectParams=" + effectParams);
    Log.log(3, TAG, "photoMakeupParams=" + photoMakeupParams);

    // Built from the whole preference store, so its own keys are read inside HandFunctionalities.
    handFunctionalities = new HandFunctionalities(PreferenceHelper.getPreferences());
    Log.log(3, TAG, "handFunctionalities=" + handFunctionalities);

    isSkinTypeDetectionEnabled = PreferenceHelper.getPreferences()
        .getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true);
    final ForwardingSharedPreferences preferences = PreferenceHelper.getPreferences();
    // Sensitive skin detection is on only when the skin type key and its own key are both true, so
    // turning skin type detection off also turns it off.
    isSensitiveSkinDetectionEnabled = preferences.getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true)
        && preferences.getBoolean("c5f8d538-52b0-4ed4-ad25-e2830c2870a4", true);

    isSkinEmulationEnabled = PreferenceHelper.getPreferences()
        .getBoolean("bfaf5b94-5ed9-4bde-a3f3-59f5f2885dec", false);
    skinEmulationEnabledFunctions = PreferenceHelper.getPreferences()
        .getStringSet("a80035bc-615b-4422-925d-e48d7e79262c", Collections.<String> emptySet());
    final InitResponse.AdvSetting advSetting = PreferenceHelper.getAdvSetting();
    if (advSetting != null) {
      final List<String> collectData = advSetting.collectData;
      if (collectData == null || !collectData.contains("consoleReport")) {
        needToLogEvents = false;
      }
      Log.log(3, TAG, "countlyEventQueueSize=" + advSetting.countlyEventQueueSize);
      // The Countly event limit changes only when an advanced setting is stored; otherwise the
      // previous limit stays.
      CountlyTracker.eventLimit = advSetting.countlyEventQueueSize;
    }
    ClflurryHelper.needToLogEvents = needToLogEvents;
    Log.log(3, TAG, "needToLogEvents=" + needToLogEvents);
  }

  @WorkerThread
  public static void setupLogging() {
    // The debug flags are loaded first because setDebugMode and the checks below read
    // DebugConfig.current.
    DebugConfig.load();
    final DebugConfig debugConfig = DebugConfig.current;
    if (debugConfig.logcat) {
      FileLoggerController.setLoggingEnabled(true);
      // With the logcat flag, the minimum level is forced to 2, VERBOSE.
      Log.minLevel = 2;
    }

    if (debugConfig.file) {
      // The file logger is disabled first, so it is always re-created in the app's external files
      // directory at level 2.
      FileLoggerController.disableFileLogger();
      FileLoggerController.enableFileLogger(AppContext.get().getExternalFilesDir(null));

      final FileLogger currentLogger = FileLoggerController.currentLogger.get();
      if (currentLogger != null) {
        currentLogger.minLevel = 2;
      } else {
        android.util.Log.e("LogController", "[setupFileLoggerLevel] failed, it might be edited by other thread" +
            " at the same time.");
      }
    }
    // Runs whatever the debug flags say. In startInit, an error here is logged by
    // onDebugConfigInitError and init goes on.
    DataDumper.dumpData();
  }

  @WorkerThread
  public static SingleSource<Set<Functionality>> recoverInitError(final Throwable throwable) {
    // The stored InitResponse is deleted, then the original error is emitted so onInitFailed still
    // receives it. If the deletion itself throws, that error is emitted instead.
    return Completable.fromRunnable(InitResponse::delete).andThen(Single.<Set<Functionality>> error(throwable));
  }

  @WorkerThread
  public static CompletableSource onSkuClearError(final Throwable throwable) {
    Log.errorWithCause(TAG, "SkuHandler::clearAllCompletable", throwable);
    return Completable.complete();
  }

  public static void loadConfigurationFiles(@NonNull final Configuration configuration) {
    try {
      final Path configFile = configuration.configFile;
      if (configFile != null) {
        // A given config file is loaded from assets or from the file system as its isAssets says.
        // Without one, the default load is used.
        SdkConfig.load(configFile.isAssets, configFile.path);
      } else {
        SdkConfig.load();
      }

      if (!SdkConfig.config.isValid()) {
        // Rethrown through sneakyThrow. Called from a doOnComplete in startInit, it fails init and
        // goes through recoverInitError.
        throw new IOException("No valid configuration file.");
      }

      SdkConfig.setupHairStyleLicense();

      final MoreObjects.ToStringHelper tsh =
          MoreObjects.toStringHelper("SDK configurations");
      tsh.add("VERSION", getVersion());
      tsh.add("COUNTLY_ID", SdkConfig.config.countlyId);
      tsh.add("COUNTLY_DOMAIN", SdkConfig.config.countlyDomain);
      // The API key is logged only as "***", or null when absent.
      tsh.add("API_KEY", SdkConfig.config.apiKey == null ? null : "***");
      tsh.add("PARAMETER_PLATFORM", SdkConfig.config.platform);
      tsh.add("PARAMETER_PRODUCT", SdkConfig.config.product);
      tsh.add("PARAMETER_VERSION", SdkConfig.config.version);
      tsh.add("PARAMETER_VERSION_TYPE", SdkConfig.config.versionType);
      tsh.add("DOMAINS", SdkConfig.config.domains);

      Log.log(3, TAG, tsh.toString());
      Log.log(3, TAG, "localeCode=" + SettingHelper.getLanguageLocaleCode());
      Log.log(3, TAG, "countryCode=" + SettingHelper.getCountryCode());

      // Analytics are set up only after a valid configuration has been loaded.
      ClflurryHelper.init(AppContext.get());
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @AnyThread
  public static CompletableSource onPreloadError(final Throwable throwable) {
    Log.errorWithCause(TAG, "preload failed.", throwable);
    return Completable.complete();
  }

  public static void deleteLooksIfFunStickerQualityChanged(@NonNull final Configuration configuration) {
    try {
      // With nothing stored, the last quality counts as SD. An unknown stored name makes valueOf
      // throw, which fails init.
      final Configuration.FunStickerQuality lastFunStickerQuality = Configuration.FunStickerQuality.valueOf(
          PreferenceHelper.getPreferences()
              .getString("FUN_STICKER_QUALITY", Configuration.FunStickerQuality.SD.name()));
      // Example: stored SD and configured with another quality. The looks are deleted, then the
      // new name is stored. If the deletion throws, the old name stays, so the next init tries
      // again.
      if (lastFunStickerQuality != configuration.funStickerQuality) {
        Log.log(3, TAG, "fun sticker quality changed");
        Class.forName("com.renvivel.perfectlib.LookHandler").getDeclaredMethod("deleteLooksForFunStickerQualityChanged").invoke(null);
        PreferenceHelper.putString("FUN_STICKER_QUALITY", configuration.funStickerQuality.name());
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @AnyThread
  public static CompletableSource onCleanUpError(final Throwable throwable) {
    Log.errorWithCause(TAG, "cleanUp", throwable);
    return Completable.complete();
  }

  /**
   * Clears all products when the preview mode differs from the stored one, then stores the new mode.
   */
  @WorkerThread
  public static CompletableSource setPreviewMode(@NonNull final Configuration configuration) {
    final boolean isEnable = configuration.isPreviewMode;
    Log.log(3, TAG, "setPreviewMode start. isEnable=" + isEnable);

    // Same mode as last time: no product data is cleared.
    if (PreferenceHelper.isPreviewMode() == isEnable) {
      Log.log(3, TAG, "setPreviewMode (unchanged) end. isEnable=" + isEnable);
      return Completable.complete();
    }

    // Each clear is deferred, so its reflective lookup happens at subscription and its exceptions
    // become chain errors. Each onErrorResumeNext swallows everything before it, so one failed
    // clear doesn't stop the rest. clearTutorial is not covered, so its error fails init, and
    // doFinally logs on both outcomes.
    return Completable.defer(PerfectLib::clearSkuCompletable).onErrorResumeNext(PerfectLib::onSkuClearError)
        .andThen(Completable.defer(PerfectLib::clearLookCompletable)).onErrorResumeNext(PerfectLib::onLookClearError)
        .andThen(Completable.defer(PerfectLib::clearNailLookCompletable))
        .onErrorResumeNext(PerfectLib::onNailLookClearError)
        .andThen(Completable.defer(PerfectLib::clearTutorialCompletable))
        .onErrorResumeNext(PerfectLib::onTutorialClearError)
        .andThen(Completable.fromAction(() -> clearTutorial(isEnable)))
        .doFinally(() -> logPreviewModeEnd(isEnable));
  }

  @WorkerThread
  public static CompletableSource onLookClearError(final Throwable throwable) {
    Log.errorWithCause(TAG, "LookHandler::clearAllCompletable", throwable);
    return Completable.complete();
  }

  public static void releaseLookHandler() {
    try {
      // Same reflective release and rethrow as the SKU and tutorial handlers.
      Class.forName("com.renvivel.perfectlib.LookHandler").getDeclaredMethod("release").invoke(null);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @WorkerThread
  public static CompletableSource onDebugConfigInitError(final Throwable throwable) {
    Log.errorWithCause(TAG, "DebugConfig::init.", throwable);
    return Completable.complete();
  }

  public static void initProductHandlers(@NonNull final Configuration configuration) {
    try {
      // Called as the first step, before the full Globals setup.
      QuickLaunchPreferenceHelper.getSettingCountryCode();
      Globals.initFully();

      Log.log(3, TAG, "maxTextureSize=" + ImageCapabilities.maxTextureSize);

      if (TestConfigHelper.getInstance().isConfigExist()) {
        Log.log(3, TAG, "enable test config");
      }
      if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
        // The SKU handler is initialized before the look handler. Then looks are deleted according
        // to the server response, once the look handler is ready.
        SkuHandler.class.getDeclaredMethod("init", Configuration.ImageSource.class)
            .invoke(null, configuration.imageSource);
        Class.forName("com.renvivel.perfectlib.LookHandler").getDeclaredMethod("init", Configuration.ImageSource.class)
            .invoke(null, configuration.imageSource);
        Class.forName("com.renvivel.perfectlib.LookHandler").getDeclaredMethod("deleteLooksByServerResponse").invoke(null);
        if (ModuleConfig.SUPPORT_TUTORIAL) {
          Class.forName("com.renvivel.perfectlib.TutorialHandler")
              .getDeclaredMethod("init")
              .invoke(null);
        }
      }

      // Reached only through initContent's product handler branch, and only if every reflective
      // step above succeeded.
      internalManager.register();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @WorkerThread
  public static CompletableSource initContent(@NonNull final Configuration configuration,
      @NonNull final InitialCallbackWrapper wrapper) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
      // The app must install android.net.http.HttpResponseCache before init. Otherwise init fails
      // with HttpCacheNotInstalledException and no content step runs.
      if (HttpResponseCache.getInstalled() == null) {
        Log.error(TAG,
            "HttpResponseCache doesn't be installed. Please refer to the doc of android.net.http.HttpResponseCache.");
        throw new HttpCacheNotInstalledException("HttpResponseCache doesn't be installed, please check starting guide.");
      }
      try {
        // A database failure is logged and rethrown as the original throwable. Java's precise
        // rethrow keeps it within the declared exceptions.
        YMKDatabase.class.getDeclaredMethod("initDbAndCleanUp").invoke(null);
      } catch (final Throwable throwable) {
        Log.errorWithCause(TAG, "[initDbAndCleanUp] failed.", throwable);
        throw throwable;
      }
      final Completable contentUpdateCompletable = (Completable) Class.forName("com.renvivel.perfectlib.CacheStrategyContentUpdater")
          .getDeclaredMethod("updateCacheFirstThenUpdateContent", Configuration.ImageSource.class)
          .invoke(null, configuration.imageSource);
      // Order: cached content update, then handler setup, then preload. The preload is deferred so
      // its ContentPreloader is built only after the handlers are initialized.
      return contentUpdateCompletable.andThen(Completable.fromAction(() -> initProductHandlers(configuration)))
          .andThen(Completable.defer(() -> preloadContent(configuration, wrapper)));
    }
    return Completable.complete();
  }

  public static CompletableSource cleanUpCache(final SettableFuture<Object> cleanUpFuture)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The current maximum cache size is read at subscription, so a setMaxCacheSize call made
    // before release takes effect.
    return (Completable) Class.forName("com.renvivel.perfectlib.CacheCleaner").getDeclaredMethod("cleanUp", int.class, Future.class)
        .invoke(null, PreferenceHelper.getMaxCacheSizeInMb(), cleanUpFuture);
  }

  @WorkerThread
  public static CompletableSource preloadContent(@NonNull final Configuration configuration,
      @NonNull final InitialCallbackWrapper wrapper) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException {
    final Path preloadPath = configuration.preloadPath;
    // A null preload path, or one whose path string is empty, skips the step.
    if (preloadPath != null && !TextUtils.isEmpty(preloadPath.path)) {
      // Reflective failures while building or invoking ContentPreloader are thrown from here,
      // before onErrorResumeNext is attached. They therefore fail init rather than being logged as
      // a preload error.
      final Constructor constructor = Class.forName("com.renvivel.perfectlib.ContentPreloader").getDeclaredConstructor(
          Path.class, InitialCallbackWrapper.class, Configuration.ImageSource.class,
          Configuration.FunStickerQuality.class);
      final Completable preloadCompletable = (Completable) Class.forName("com.renvivel.perfectlib.ContentPreloader").getDeclaredMethod("preload")
          .invoke(constructor.newInstance(preloadPath, wrapper, configuration.imageSource,
              configuration.funStickerQuality));
      // Only errors emitted by the preload Completable itself are swallowed.
      return preloadCompletable.onErrorResumeNext(PerfectLib::onPreloadError);
    }
    Log.log(3, TAG, "preloadPath is empty, ignore preload step");
    return Completable.complete();
  }

  @WorkerThread
  public static void startRelease(@NonNull final SettableFuture<Object> releaseFuture) {
    // The event flush runs last, and observeOn moves the final handlers to the main thread, so
    // every state reset happens there.
    final Completable releaseCompletable = buildReleaseCompletable()
        .andThen(Completable.fromRunnable(PerfectLib::flushEvents).onErrorResumeNext(PerfectLib::onClflurryStopError))
        .observeOn(AndroidSchedulers.mainThread());
    final Consumer<Throwable> onError = throwable -> onReleaseFailed(releaseFuture, throwable);
    // Errors from the release steps that aren't swallowed reach onReleaseFailed, which still
    // resets the state.
    releaseCompletable.subscribe(() -> onReleased2(releaseFuture), onError);
  }

  @WorkerThread
  public static CompletableSource onTutorialClearError(final Throwable throwable) {
    Log.errorWithCause(TAG, "TutorialHandler::clearAllCompletable", throwable);
    return Completable.complete();
  }

  @MainThread
  public static void onInitialized2(@NonNull final Configuration configuration,
      @NonNull final SettableFuture<Set<Functionality>> initFuture,
      @NonNull final Set<Functionality> functionalities) {
    // The state is set before initFuture completes, so callbacks and waiting releases see
    // INITIALIZED.
    state = State.INITIALIZED;
    effectParams.defaultOccluderFilePath = "";
    PerfectLib.configuration = configuration;
    ClflurryHelper.userId = configuration.userId;
    final ForwardingSharedPreferences shared = PreferenceHelper.getPreferences();
    // send2 runs only while the stored marker differs from the constant, and the constant is
    // written right after. The send below runs on every init.
    if (shared.getInt("ACTIVATION_EVENT_SENT_VERSION", 0) != 11900) {
      MCSDKActivationEvent.newBuilder().send2();
      shared.putInt("ACTIVATION_EVENT_SENT_VERSION", 11900);
    }

    new MCSDKActivationEvent().send();
    GPUImageRenderer.isDeveloperMode = configuration.isDeveloperMode;
    WatermarkBlender.isDeveloperMode = configuration.isDeveloperMode;

    // A fresh container is needed because the one from the previous session was disposed during
    // release.
    taskDisposables = new CompositeDisposable();

    PerfectLib.enabledFunctionalities = functionalities;
    enabledAiFaceConditions = PreferenceHelper.getPreferences()
        .getStringSet("f0a4e420-6682-45ec-abf2-79604f725e66", Collections.<String> emptySet());

    Log.log(3, TAG, "SDK initialized. availableFunctionalities=" + functionalities + ", enabledAiFaceConditions="
        + enabledAiFaceConditions);
    // Completed last, so init callbacks and a queued release observe every field set above.
    initFuture.set(functionalities);
  }

  @WorkerThread
  public static CompletableSource onNailLookClearError(final Throwable throwable) {
    Log.errorWithCause(TAG, "NailLookHandler::clearAllCompletable", throwable);
    return Completable.complete();
  }

  @MainThread
  public static void onReleased2(@NonNull final SettableFuture<Object> releaseFuture) {
    // Every shared setting returns to its default before releaseFuture completes, so a queued init
    // starts from a clean state.
    state = State.RELEASED;
    effectParams = new ApplyEffectParams();
    photoMakeupParams = new ApplyEffectParams();
    handFunctionalities = new HandFunctionalities();
    isSkinTypeDetectionEnabled = false;
    isSensitiveSkinDetectionEnabled = false;
    isSkinEmulationEnabled = false;
    skinEmulationEnabledFunctions = Collections.emptySet();
    configuration = Configuration.DEFAULT;

    ClflurryHelper.userId = null;

    GPUImageRenderer.isDeveloperMode = false;
    WatermarkBlender.isDeveloperMode = false;
    enabledFunctionalities = Collections.emptySet();
    watermarkOnPreviewOnlyImagePath = null;

    Log.log(3, TAG, "SDK released.");

    // File logging is shut down on every release, including one that follows setDebugMode.
    FileLoggerController.shutdown();

    // Completing this future lets an init() that is waiting on it go on to startInit.
    releaseFuture.set(TAG);
  }

  private static void notifyInitCallback(@NonNull final InitialCallbackWrapper wrapper) {
    // Reads the initFuture field at call time. For the INITIALIZING path that is the running init,
    // and for INITIALIZED it is the completed one.
    FutureCallbacks.addCallback(initFuture, new FutureCallback<Set<Functionality>>() {
      @Override
      public void onSuccess(final Set<Functionality> result) {
        // Both outcomes also pass the wrapper's errors map, holding whatever was put into it
        // during init.
        wrapper.callback.onInitialized(result, wrapper.errors);
      }

      @Override
      public void onFailure(final Throwable throwable) {
        wrapper.callback.onFailure(throwable, wrapper.errors);
      }
    }, CallingThread.MAIN);
  }

  private static void notifyReleaseCallback(@NonNull final ReleaseCallback callbackProxy) {
    FutureCallbacks.addCallback(releaseFuture, new FutureCallback<Object>() {
      @Override
      public void onSuccess(final Object result) {
        // Both outcomes call onReleased, so a failed release is seen by the caller only in the
        // log.
        callbackProxy.onReleased();
      }

      @Override
      public void onFailure(final Throwable throwable) {
        callbackProxy.onReleased();
      }
    }, CallingThread.MAIN);
  }

  @MainThread
  public static void onInitFailed(@NonNull final SettableFuture<Set<Functionality>> initFuture,
      @NonNull final Throwable throwable) {
    // Back to RELEASED so a later init() can retry. No other shared field is reset here.
    state = State.RELEASED;
    Log.errorWithCause(TAG, "SDK init failed.", throwable);
    initFuture.setException(throwable);
  }

  private static void addFunctionalityIfLicensed(
      @Nullable final InitResponse.Period.DateRange range,
      @NonNull final Collection<Functionality> functionalities,
      @NonNull final Functionality functionality,
      final boolean isDeveloperModeEnabled) {
    // Example with now = 1000 ms: range 500 to 2000 is added; an end of 900 has expired; a start
    // of 1500 is added only in developer mode. An end or start equal to now still counts as valid.
    if (range == null) {
      Log.log(5, TAG, functionality + " has no license.");
      return;
    }

    final long now = System.currentTimeMillis();
    if (range.endDate < now) {
      Log.log(5, TAG, functionality + " license has expired.");
      return;
    }

    if (range.startDate > now) {
      if (isDeveloperModeEnabled) {
        Log.log(3, TAG, functionality + " license hasn't started yet but developer mode enabled.");
        functionalities.add(functionality);
      } else {
        Log.log(5, TAG, functionality + " license hasn't started yet.");
      }
      return;
    }
    Log.log(3, TAG, functionality + " license is valid.");
    functionalities.add(functionality);
  }

  public static void clearTutorial(final boolean forceRefresh) {
    Log.log(3, TAG, "clear tutorial finish");
    // The preview-mode flag is passed on as forceRefresh.
    InitHandler.updateDomain(forceRefresh);
  }

  /**
   * The init steps run in a fixed order on Schedulers.io(), and the result is delivered on the main
   * thread. restoreSettings must run before getAvailableFunctionalities, because that step trims
   * the flags restoreSettings loads. Errors from steps wrapped in onErrorResumeNext (logging
   * setup, each clear in setPreviewMode, the preload) are only logged. Any other error goes
   * through recoverInitError to onInitFailed. This includes an error rethrown by sneakyThrow from
   * a doOnComplete.
   */
  private static void startInit(@NonNull final SettableFuture<Set<Functionality>> initFuture,
      @NonNull final Configuration configuration,
      @NonNull final InitialCallbackWrapper wrapper) {
    // subscribeOn at the head puts the whole chain on Schedulers.io(). The subscription is not
    // stored, so init cannot be cancelled, and release() waits on initFuture instead.
    Completable
        .fromAction(CountlyImpl::init)
        .subscribeOn(Schedulers.io())
        .andThen(Completable.fromAction(PerfectLib::setupLogging)
            .onErrorResumeNext(PerfectLib::onDebugConfigInitError))
        .doOnComplete(() -> loadConfigurationFiles(configuration))
        // init network domain
        .andThen(Completable.defer(() -> initNetworkDomain(configuration)))
        .doOnComplete(PerfectLib::restoreSettings)
        // init content
        .andThen(Completable.defer(() -> initContent(configuration, wrapper)))
        .doOnComplete(() -> deleteLooksIfFunStickerQualityChanged(configuration))
        .andThen(Completable.defer(() -> setPreviewMode(configuration)))
        .andThen(Single.fromCallable(() -> getAvailableFunctionalities(configuration)))
        .doOnSuccess(functionalities -> InitResponse.deleteNotInServer())
        .onErrorResumeNext(PerfectLib::recoverInitError)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(functionalities -> onInitialized2(configuration, initFuture, functionalities),
            throwable -> onInitFailed(initFuture, throwable));
  }

  @MainThread
  public static void onReleaseFailed(@NonNull final SettableFuture<Object> releaseFuture,
      @NonNull final Throwable throwable) {
    // Same resets as onReleased2, but the future fails. Callers are still told onReleased, and an
    // init waiting on this future still starts.
    state = State.RELEASED;
    effectParams = new ApplyEffectParams();
    photoMakeupParams = new ApplyEffectParams();
    handFunctionalities = new HandFunctionalities();
    isSkinTypeDetectionEnabled = false;
    isSensitiveSkinDetectionEnabled = false;
    isSkinEmulationEnabled = false;
    skinEmulationEnabledFunctions = Collections.emptySet();
    configuration = Configuration.DEFAULT;

    ClflurryHelper.userId = null;

    GPUImageRenderer.isDeveloperMode = false;
    WatermarkBlender.isDeveloperMode = false;
    enabledFunctionalities = Collections.emptySet();
    watermarkOnPreviewOnlyImagePath = null;

    Log.errorWithCause(TAG, "SDK release failed.", throwable);

    FileLoggerController.shutdown();

    releaseFuture.setException(throwable);
  }

  /**
   * Adds makeup for shade finder; only foundation can be used then.
   */
  private static void addMakeupForShadeFinder(@NonNull final Collection<Functionality> functionalities) {
    // enableMakeup stays false; only the foundation-only flag is turned on in both params.
    Log.log(3, TAG, "Add makeup functionality for shade finder. Only foundation can be used.");
    functionalities.add(Functionality.MAKEUP);
    effectParams.enableFoundationOnly = true;
    photoMakeupParams.enableFoundationOnly = true;
  }

  @WorkerThread
  public static void logPreviewModeEnd(final boolean isEnable) {
    // Called from doFinally in setPreviewMode, so it logs whether the clears succeed or fail.
    Log.log(3, TAG, "setPreviewMode end. isEnable=" + isEnable);
  }

  /**
   * Only static members; no instances.
   */
  private PerfectLib() {
  }

  /**
   * Check if the SDK is initialized.
   *
   * @throws IllegalStateException if the SDK is not initialized.
   * @see #init(Context, Configuration, InitialCallback)
   */
  public static void assertInitialized() {
    // Only INITIALIZED passes. INITIALIZING and RELEASING throw as well.
    if (!isSdkInitialized()) {
      throw new IllegalStateException("Use SDK without initialized.");
    }
  }

  /**
   * Get the location code of the SDK.
   *
   * @return countryCode for the SDK.
   * @see #setCountryCode(String)
   */
  @NonNull
  public static String getCountryCode() {
    // Guarded like its setter, so calling it before init throws IllegalStateException.
    assertInitialized();
    return SettingHelper.getCountryCode();
  }

  /**
   * Get current cache strategy that sdk use it to download resources from server.
   *
   * @return current download cache strategy
   */
  @NonNull
  public static DownloadCacheStrategy getDownloadCacheStrategy() {
    // Needs no initialized SDK, so the strategy can be set and read before init.
    return downloadCacheStrategy;
  }

  /**
   * Get the language-locale code of the SDK.
   *
   * @return localeCode for the SDK.
   * @see #setLocaleCode(String)
   */
  @NonNull
  public static String getLocaleCode() {
    // Throws IllegalStateException unless the SDK is initialized.
    assertInitialized();
    return SettingHelper.getLanguageLocaleCode();
  }

  /**
   * Get the maximum disk cache size in MB.
   *
   * @return The current maximum disk cache size in MB.
   * @see #setMaxCacheSize(int)
   */
  public static int getMaxCacheSize() {
    // Returns the value stored by setMaxCacheSize, through PreferenceHelper.
    assertInitialized();
    return PreferenceHelper.getMaxCacheSizeInMb();
  }

  /**
   * @return the current SDK state.
   * @see State
   */
  @NonNull
  public static State getState() {
    // Transitions: RELEASED to INITIALIZING in init, then INITIALIZED in onInitialized2 or back to
    // RELEASED in onInitFailed. release() moves to RELEASING, then to RELEASED in either release
    // handler.
    return state;
  }

  /**
   * Get the version name of the SDK.
   *
   * @return version string
   */
  @NonNull
  public static String getVersion() {
    // Also logged by loadConfigurationFiles as VERSION.
    return "5.8.2.88171902";
  }

  /**
   * Check if SDK has been initialized.
   *
   * @return true if SDK has been initialized. Otherwise false.
   * @see #init(Context, Configuration, InitialCallback)
   */
  public static boolean isSdkInitialized() {
    // True only in INITIALIZED, not while initializing.
    return state == State.INITIALIZED;
  }

  /**
   * Set the cache strategy that sdk use it to download resources from server.
   *
   * @param strategy
   *            download cache strategy
   * @see #getDownloadCacheStrategy()
   */
  public static void setDownloadCacheStrategy(@NonNull final DownloadCacheStrategy strategy) {
    // No init check. A null strategy throws NullPointerException and keeps the old value.
    Objects.requireNonNull(strategy, "downloadCacheStrategy can't be null");
    downloadCacheStrategy = strategy;
  }

  /**
   * At the call sites T is inferred as RuntimeException, and the cast is unchecked, so a checked
   * exception passes through undeclared. The RuntimeException return type lets callers write throw
   * sneakyThrow(…), so flow analysis sees the branch end.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * The state for the SDK.
   */
  @Keep
  @KeepPublicClassMembers
  public enum State {
    /**
     * The SDK is initialized.
     */
    INITIALIZED,
    /**
     * The SDK is initializing.
     */
    INITIALIZING,
    /**
     * The SDK is released.
     */
    RELEASED,

    /**
     * The SDK is releasing.
     */
    RELEASING
  }

  /**
   * The callback to report the result of release.
   *
   * @see #release(ReleaseCallback)
   */
  @Keep
  @KeepPublicClassMembers
  public interface ReleaseCallback {

    /**
     * The callback that called after releasing all resources of SDK.
     *
     * @see #release(ReleaseCallback)
     */
    void onReleased();
  }

  public static class InitialCallbackWrapper {
    /**
     * Shared between threads, so it is a ConcurrentHashMap. Null keys are rejected by that map.
     */
    final Map<String, Throwable> errors = new ConcurrentHashMap<>();
    final InitialCallback callback;

    public InitialCallbackWrapper(final InitialCallback callback) {
      Objects.requireNonNull(callback, "initialCallback can't be null!");
      // The wrapper keeps only this proxy, and the notify paths call through it.
      this.callback = ProxyFactory.create(InitialCallback.class, callback);
    }

    public void put(final String key, @NonNull final Throwable throwable) {
      // The first error stored under a key is kept, and later ones for the same key are dropped.
      if (!errors.containsKey(key)) {
        errors.put(key, throwable);
      }
    }
  }

  /**
   * Callback for reporting the status of SDK initialization.
   *
   * @see #init(Context, Configuration, InitialCallback)
   */
  @Keep
  @KeepPublicClassMembers
  public interface InitialCallback {

    /**
     * The callback that called when initializing SDK failed.
     *
     * @param throwable
     *            The throwable that indicate why init is failed
     * @param errors
     *            The Map of errors while init
     */
    void onFailure(final Throwable throwable, final Map<String, Throwable> errors);

    /**
     * The callback that called after initializing SDK successfully.
     *
     * @param functionalities
     *            The functionalities that is available.
     * @param errors
     *            The Map of errors while init
     *
     * @see Functionality
     */
    void onInitialized(final Set<Functionality> functionalities, final Map<String, Throwable> errors);
  }

  /**
   * The path of a model file, either in assets or in the file system.
   */
  @Keep
  @KeepPublicClassMembers
  public static final class ModelPath {

    /**
     * Tells whether path refers to the app's assets or to the file system.
     */
    final boolean isAssets;
    @NonNull
    final String path;

    @NonNull
    @Override
    public final String toString() {
      final MoreObjects.ToStringHelper tsh =
          MoreObjects.toStringHelper("ModelPath");
      // Shows both fields, so paths of each kind print apart.
      tsh.add("isAssets", isAssets);
      tsh.add("path", path);
      return tsh.toString();
    }

    private ModelPath(final boolean isAssets, @NonNull final String path) {
      this.isAssets = isAssets;
      Objects.requireNonNull(path);
      // Stored only after passing through IOUtils.withSeparator.
      this.path = IOUtils.withSeparator(path);
    }

    @NonNull
    public static ModelPath assets(@NonNull final String path) {
      // Explicit message here. file() relies on the constructor's null check, which throws without
      // a message.
      Objects.requireNonNull(path, "path can't be null");
      return new ModelPath(true, path);
    }

    @NonNull
    public static ModelPath file(@NonNull final String path) {
      return new ModelPath(false, path);
    }
  }
}
