/*
 * Runs a live makeup camera screen: it owns the camera handler and its background looper, the
 * MakeupCam instance, the watermark renderer and the UI state. One-off events such as errors and
 * paywall requests go out through a shared flow, not through state. Effect, look and clear
 * requests are passed to VtoManager, and their failures are logged and swallowed, apart from
 * coroutine cancellation. makeupCam must be assigned before initCameraHandler is called, and
 * onCleared stops the pending jobs and the camera looper.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.media.CosmoMediaStore
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuItem
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuRepository
import beauty.makeup.cosmo.app.data.save.MediaSaveCounter
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.manager.ClearEffectCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.BaseEditViewModel
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectInfo
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.utils.BitmapCache
import makeup.camera.CameraHandler
import makeup.camera.GlRenderer
import com.renvivel.perfectlib.LookInfo
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ReshapeEffect
import com.renvivel.perfectlib.SkuInfo
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import permissions.PermissionInfoHandler
import app.result.AsyncResult
import app.result.EmptyObservableValue
import com.renvivel.perfectlib.ProductInfo
import app.result.Success
// The member clearEffect below would hide the extension that clears the effect on the applier.
import beauty.makeup.cosmo.app.ui.edit.makeupcam.clearEffect as clearVtoEffect

@SuppressLint("StaticFieldLeak")
class MakeupCamViewModel @Inject constructor(
  perfectModulesMenuRepository: PerfectModulesMenuRepository,
  renviVelDataRepository: RenviVelDataRepository,
  internal val context: Context,
  internal val mediaSaveCounter: MediaSaveCounter,
  permissionInfoHandler: PermissionInfoHandler,
  internal val cosmoMediaStore: CosmoMediaStore,
  userRepository: UserRepository,
  toolTipDataSource: ToolTipDataSource,
  internal val bitmapCache: BitmapCache,
  abTestRepository: AbTestRepository,
  sessionTracker: SessionTracker,
  analytics: Analytics,
  json: Json
) : BaseEditViewModel<MakeupCamUiState>(
  perfectModulesMenuRepository,
  renviVelDataRepository,
  permissionInfoHandler,
  toolTipDataSource,
  abTestRepository,
  sessionTracker,
  analytics,
  json,
  MakeupCamUiState()
) {

  /**
   * At most one paywall request is pending, because showPaywall cancels the previous job before it
   * starts a new one.
   */
  private var paywallJob: Job? = null
  /**
   * This job is not started here, but onCleared cancels it along with paywallJob.
   */
  private var recordingJob: Job? = null
  /**
   * Bound to the looper that initCameraHandler creates, so its messages run off the main thread.
   */
  internal var cameraHandler: CameraHandler? = null
  /**
   * While this is null, onResume skips all camera work, and initCameraHandler throws
   * IllegalStateException from checkNotNull.
   */
  var makeupCam: MakeupCam? = null
  /**
   * Kept only so that onCleared can quit the handler thread's looper.
   */
  private var cameraLooper: Looper? = null
  internal var tempFile: File? = null
  /**
   * Built by makeupWatermarkPluginFactory on first access and reused after that.
   */
  internal val makeupWatermarkPlugin: Lazy<GlRenderer> = lazy(makeupWatermarkPluginFactory)
  /**
   * The drawable is decoded once, on first access, and the same Bitmap is returned every time
   * after that.
   */
  internal val watermarkBitmap: Lazy<Bitmap> = lazy {
    val resources = context.resources
    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.cam_watermark)
    bitmap
  }

  /**
   * Holds at most one renderer waiting to be applied, and the atomic reference lets it be swapped
   * without a lock.
   */
  internal val pendingEffect: AtomicReference<GlRenderer?> = AtomicReference()

  /**
   * With no replay and no buffer, emit waits for active collectors and drops the event if there
   * are none.
   */
  internal val events = MutableSharedFlow<MakeupCamEffect>()

  val eventsFlow: SharedFlow<MakeupCamEffect> = events.asSharedFlow()

  init {
    viewModelScope.launch {
      // Runs for the life of the view model. Becoming pro removes the watermark here, and onResume
      // adds it back for non-pro users.
      userRepository.isPro.collect { isPro ->
        mutableState.update { it.copy(isUserPro = isPro) }
        if (isPro) {
          setWatermarkPlugin(false)
        }
      }
    }
    initImages()
    Analytics.logScreen("app_edit")
  }

  /**
   * Each call starts a new HandlerThread. Only the latest looper is kept, so only that one is quit
   * in onCleared.
   */
  fun initCameraHandler() {
    val handlerThread = HandlerThread("CameraHandlerThread")
    handlerThread.start()
    cameraLooper = handlerThread.looper
    cameraHandler = CameraHandler(
      context,
      checkNotNull(makeupCam),
      cameraLooper,
      ViewModelHolder(this),
    )
  }


  /**
   * Example: a guid that matches a look's lookInfo.guid gives that look's description, which is
   * then matched against a menu item id. That item's access value becomes the ProType of the
   * returned copy. The function returns null when the guid is null or no look matches.
   */
  suspend fun getLastSelectedLook(appliedLookGuid: String?): LookEffectInfo? {
    val appliedLookSkuId = appliedLookGuid
    appliedLookSkuId ?: return null
    val looksMenuItems: List<PerfectModulesMenuItem> =
      perfectModulesMenuRepository.looksMenuItems.first()
    val looksEffectItems = renviVelDataRepository.getLookList()
    val appliedLookMenuItem =
      looksEffectItems.find { item ->
        item.lookInfo?.guid == appliedLookSkuId
      }
    val lookId = appliedLookMenuItem?.lookInfo?.description
    val lookTypeForAnalyticsEvent =
      looksMenuItems.find { lookItem -> lookItem.id == lookId }?.access
    val appliedLook = appliedLookMenuItem?.copy(
      proType = ProType.fromId(lookTypeForAnalyticsEvent),
    )
    appliedLook ?: return null
    return appliedLook
  }

  /**
   * A null message is sent as "Unknown Error" so that collectors always get text.
   */
  fun emitInitFailure(message: String?, throwable: Throwable?) {
    viewModelScope.launch {
      events.emit(MakeupCamEffect.ErrorEffect(message ?: "Unknown Error", throwable))
    }
  }

  fun onResume() {
    val makeupCam = makeupCam
    if (makeupCam != null) {
      makeupCam.onResumed()
      cameraHandler?.let { cameraHandler ->
        val message = cameraHandler.obtainMessage(1, CameraHandler.cameraFacing.ordinal, 0)
        message.sendToTarget()
        cameraHandler.sendEmptyMessage(3)
      }
      // The watermark is enabled only for non-pro users each time the screen resumes.
      val wantWatermark = !mutableState.value.isUserPro
      setWatermarkPlugin(wantWatermark)
    }
    // This runs even when makeupCam is null.
    initImages()
  }


  /**
   * TimeoutCancellationException is a subclass of CancellationException, so it is caught first and
   * treated as an ordinary failure. Any other cancellation is rethrown so the coroutine stops. The
   * resulting Bitmap is discarded.
   */
  override suspend fun applyEffect(skuData: SkuInfo, productGuid: String?, brandGuid: String?) {
    val result: Result<Bitmap?> = try {
      Result.success(VtoManager.applySetting(skuData, productGuid, brandGuid))
    } catch (e: TimeoutCancellationException) {
      ErrorLogger.logException(e)
      Result.failure(e)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      ErrorLogger.logException(e)
      Result.failure(e)
    }
    result.exceptionOrNull()?.let { ErrorLogger.logThrowable(it) }
  }

  /**
   * This returns without waiting, because the look is applied in a new coroutine in
   * viewModelScope.
   */
  public override suspend fun applyLook(lookData: LookInfo) {
    viewModelScope.launch {
      VtoManager.applyLook(lookData)
    }
  }

  /**
   * The selected eyeshadow survives the clear. If the map has an EYESHADOW key, the first
   * product's info becomes the selected eyeshadow. This happens outside the try, so an empty
   * product list throws NoSuchElementException to the caller.
   */
  override suspend fun clearAllAppliedEffect(
    makeupEffectMap: Map<PerfectEffect, EffectCache>,
    sculptEffectMap: Map<ReshapeEffect, ReshapeCache>
  ) {
    var eyeshadowState: AsyncResult<ProductInfo> = EmptyObservableValue
    val eyeshadowKey = makeupEffectMap.asSequence()
      .firstOrNull { it.key == PerfectEffect.EYESHADOW }
      ?.key
    if (eyeshadowKey != null) {
      val eyeshadowInfo: MakeupEffectInfo = renviVelDataRepository.getMakeupEffectInfo(eyeshadowKey)
      eyeshadowState = Success(eyeshadowInfo.products.first().productInfo)
    }
    val result: Result<Unit> = try {
      // Suspends until ClearEffectCallback resumes the continuation. When there is no applier, it
      // resumes at once with null, so the state reset still runs.
      suspendCoroutine<Bitmap?> { continuation ->
        VtoManager.applier?.clearAllEffects(ClearEffectCallback(continuation))
          ?: continuation.resume(null)
      }
      // Lipstick, the chosen look and the lipstick color index are reset. The caches are replaced
      // by the maps that were passed in, not emptied.
      mutableState.update { state ->
        // A looks tab stays selected, but without a chosen look
        val category = state.selectedEditMethodology?.let {
          if (it is EditCategory.LooksCategory) EditCategory.LooksCategory(null) else it
        }
        state.copy(
          selectedEyeShadowProduct = eyeshadowState,
          selectedLipstickProduct = EmptyObservableValue,
          lastSelectedLipstickColorIndex = null,
          selectedEditMethodology = category,
          appliedEffectCache = makeupEffectMap,
          appliedReshapeCache = sculptEffectMap,
          selectedLook = EmptyObservableValue,
        )
      }
      Result.success(Unit)
    } catch (e: TimeoutCancellationException) {
      ErrorLogger.logException(e)
      Result.failure(e)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      ErrorLogger.logException(e)
      Result.failure(e)
    }
    result.exceptionOrNull()?.let { ErrorLogger.logThrowable(it) }
  }

  /**
   * Fire-and-forget: the aliased extension runs in viewModelScope, and this function returns
   * before the effect is cleared.
   */
  override fun clearEffect(effect: MakeupEffect) {
    viewModelScope.launch {
      clearVtoEffect(effect)
    }
  }

  override fun onCleared() {
    super.onCleared()
    paywallJob?.cancel()
    recordingJob?.cancel()
    // quitSafely lets messages that are already due finish and drops the rest, which ends the
    // camera thread.
    cameraLooper?.quitSafely()
  }

  /**
   * Pro users never get a paywall event.
   */
  public override fun showPaywall(source: String) {
    if (mutableState.value.isUserPro) {
      return
    }
    paywallJob?.cancel()
    paywallJob = viewModelScope.launch {
      // The delay together with the cancellation above means that rapid calls collapse into a
      // single event for the last source. After the delay, the current category is read, so
      // LooksCategory sends the LOOKS module id and no category sends a null detail.
      delay(100L)
      val data = mutableState.value
      val module = when (data.selectedEditMethodology) {
        is EditCategory.LooksCategory -> SeModule.LOOKS.id
        is EditCategory.MakeupCategory -> SeModule.MAKEUP.id
        is EditCategory.SculptCategory -> SeModule.SCULPT.id
        null -> null
      }
      events.emit(
        MakeupCamEffect.ShareEffect(
          source = source,
          type = PaywallConstants.PaywallType.SW2PCL.id,
          detail = module
        )
      )
    }
  }
}
