/*
 * Routes recommendation work to the skin-care or shade-finder handler that matches a
 * RecommendationType. The three type-based methods share one order. First they reject a null type
 * or callback. Then they test the type's license with isDisabled. Then they check that the
 * matching handler is supported, and only after that do they delegate. Failures found here do not
 * throw. They are posted through runOnMainThread: UnsupportedOperationException for a missing
 * license, IllegalArgumentException for an unsupported type. clearAll takes no type; it gathers
 * the clearing step of each supported feature and reports one combined result.
 */
package com.renvivel.perfectlib;

import static com.renvivel.common.utility.AppContext.runOnMainThread;
import static com.google.common.base.Preconditions.checkNotNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.google.common.collect.ImmutableList;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import task.TaskListener;

import java.util.List;

/**
 * 取得各個功能建議商品的 handler <br>
 * 需要先載入相對應的 license. <br>
 */
@Keep
@KeepPublicClassMembers
public final class RecommendationHandler {

  /**
   * {@link RecommendationHandler#syncServer(RecommendationType, SyncServerCallback)} 成功或失敗後執行的 callback. <br>
   */
  @Keep
  @KeepPublicClassMembers
  public interface SyncServerCallback extends TaskListener.ProgressListener {

    /**
     * 對資料庫已成功完成同步
     */
    public void onSuccess();

    /**
     * 嘗試對資料庫同步, 但失敗
     *
     * @param throwable 失敗的原因
     */
    public void onFailure(Throwable throwable);

    /**
     * 回報同步的進度
     *
     * @param progress 同步的進度
     */
    public void progress(double progress);
  }

  /** {@link RecommendationHandler#clearAll(ClearAllCallback)} 之後執行的 callback. */
  @Keep
  @KeepPublicClassMembers
  public interface ClearAllCallback {

    /**
     * Reached from onClearAllSucceeded when the observer in clearAll sees completion.
     */
    public void onSuccess();

    /**
     * Reached from onClearAllFailed with the same throwable the observer in clearAll received.
     */
    public void onFailure(Throwable throwable);
  }

  /**
   * 搭配 {@link RecommendationHandler#getRecommendedProducts(com.renvivel.perfectlib.RecommendationType,
   * com.renvivel.perfectlib.RecommendationData, com.renvivel.perfectlib.JsExecutor,
   * com.renvivel.perfectlib.RecommendationHandler.GetRecommendedProductsCallback)
   * RecommendationHandler.getRecommendedProducts()} 取得建議商品後執行的 callback. <br>
   */
  @Keep
  @KeepPublicClassMembers
  public interface GetRecommendedProductsCallback<T> {

    /**
     * 取得商品成功
     *
     * @param products 建議商品
     */
    public void onSuccess(List<T> products);

    /**
     * 取得商品失敗, 並不會產生有效的 products
     *
     * @param throwable 失敗的原因
     */
    public void onFailure(Throwable throwable);
  }

  /**
   * 搭配 {@link RecommendationHandler#getSurveyForm(RecommendationType, GetSurveyFormCallback)
   * RecommendationHandler.getSurveyForm()} 取得 {@link SurveyForm} 後執行的 callback. <br>
   */
  @Keep
  @KeepPublicClassMembers
  public interface GetSurveyFormCallback {

    /**
     * 取得 survey 成功
     *
     * @param surveyForm 有效的 {@link SurveyForm}
     */
    public void onSuccess(SurveyForm surveyForm);

    /**
     * 取得 survey 失敗, 並不會產生有效的 {@link SurveyForm}
     */
    public void onFailure(Throwable throwable);
  }

  /**
   * Private so the only instance is the one held by Singleton and returned by getInstance.
   */
  private RecommendationHandler() {}

  /**
   * 清除所有有支援的建議功能的資料, 完成後呼叫 callback. <br>
   */
  public void clearAll(final ClearAllCallback callback) {
    // A null callback throws NullPointerException here, before anything is logged or cleared.
    checkNotNull(callback, "callback can't be null");

    Log.c(TAG, "[clearAll] start");

    // Collects one clearing step per supported feature; with neither feature supported the list
    // stays empty.
    ImmutableList.Builder completableBuilder = ImmutableList.builder();

    // Only supported features contribute, so an unsupported one is skipped rather than reported as
    // a failure.
    if (SkinCare3RecommendationHandler.isSkinCareSupported()) {
      completableBuilder.add(SkinCare3RecommendationHandler.getInstance().clearAll());
    }

    if (ShadeFinderRecommendationHandler.isShadeFinderSupported()) {
      completableBuilder.add(ShadeFinderRecommendationHandler.getInstance().clearAll());
    }

    // The list is handed over as one unit and the result goes to a CallbackCompletableObserver,
    // which runs the first lambda on error and the second on completion, so the callback receives
    // onFailure or onSuccess, not both.
    xi.a_2.p(completableBuilder.build())
        .z(zi.a_2.a())
        .a(
            new CallbackCompletableObserver(
                // onError
                throwable -> onClearAllFailed(callback, throwable),

                // onCompleted
                () -> onClearAllSucceeded(callback)));
  }

  /**
   * Declared to throw Exception so it can run inside the observer's lambdas; it logs the error
   * before passing the same throwable to the caller.
   */
  private static void onClearAllFailed(ClearAllCallback callback, Throwable throwable)
      throws Exception {
    Log.f(TAG, "[clearAll] failed", throwable);
    callback.onFailure(throwable);
  }

  private static void onClearAllSucceeded(ClearAllCallback callback) throws Exception {
    Log.c(TAG, "[clearAll] succeeded");
    callback.onSuccess();
  }

  /**
   * 取得 {@link RecommendationType} 相對應的建議商品. <br>
   *
   * @param jsExecutor {@link RecommendationType#SKIN_CARE} 需要 jsExecutor. <br>
   *     若呼叫的 type 不需要相對應的 jsExecutor, 則可以傳入 null <br>
   */
  @SuppressWarnings("unchecked")
  public <T> void getRecommendedProducts(
      RecommendationType type,
      RecommendationData data,
      JsExecutor jsExecutor,
      GetRecommendedProductsCallback<T> callback) {
    // A null type or callback fails synchronously with NullPointerException; every later failure
    // in this method is delivered through the callback instead.
    checkNotNull(type, "type can't be null");
    checkNotNull(callback, "callback can't be null");

    // The license check runs before the support check, so a disabled type reports
    // UnsupportedOperationException even when its handler is also unsupported, and the method
    // returns without delegating.
    if (type.isDisabled()) {
      runOnMainThread(() -> reportProductsUnlicensed(callback));
      return;
    }

    // For SKIN_CARE a null jsExecutor throws NullPointerException here; the SHADE_FINDER branch
    // never reads it, so null is allowed there. The cast is unchecked: the caller's T must be Sku
    // for SKIN_CARE and ShadeFinderProductSet for SHADE_FINDER, and a mismatch is not caught at
    // this point.
    if (type == RecommendationType.SKIN_CARE && SkinCare3RecommendationHandler.isSkinCareSupported()) {
      SkinCare3RecommendationHandler.getInstance()
          .getRecommendedProducts(data, checkNotNull(jsExecutor, "jsExecutor can't be null"), (GetRecommendedProductsCallback<Sku>) callback);
    } else if (type == RecommendationType.SHADE_FINDER && ShadeFinderRecommendationHandler.isShadeFinderSupported()) {
      // SHADE_FINDER gets no jsExecutor, and data is passed on as given, with no null check in
      // this method.
      ShadeFinderRecommendationHandler.getInstance()
          .getRecommendedProducts(data, (GetRecommendedProductsCallback<ShadeFinderProductSet>) callback);
    } else {
      // Reached when the type is licensed but its handler is unsupported, e.g. SHADE_FINDER
      // enabled while isShadeFinderSupported() returns false.
      runOnMainThread(() -> reportProductsUnsupportedType(callback, type));
    }
  }

  /**
   * 取得 {@link SurveyForm}, 目前只支援 {@link RecommendationType#SKIN_CARE}. <br>
   */
  public void getSurveyForm(
      RecommendationType type, GetSurveyFormCallback callback) {
    checkNotNull(type, "type can't be null");
    checkNotNull(callback, "callback can't be null");

    if (type.isDisabled()) {
      runOnMainThread(() -> reportSurveyFormUnlicensed(callback));
      return;
    }

    // Only SKIN_CARE has a survey form, so a licensed SHADE_FINDER still ends in the
    // IllegalArgumentException branch below.
    if (type == RecommendationType.SKIN_CARE && SkinCare3RecommendationHandler.isSkinCareSupported()) {
      SkinCare3RecommendationHandler.getInstance().getSurveyForm(callback);
    } else {
      runOnMainThread(() -> reportSurveyFormUnsupportedType(callback, type));
    }
  }

  /**
   * 取得功能相對應的 server 資料. <br>
   * 沒有有效的 license 或 type 不支援時, 會透過 callback 回報失敗, 並回傳 {@link DownloadTaskCancelable#NOP}. <br>
   */
  public Cancelable syncServer(
      RecommendationType type, SyncServerCallback callback) {
    checkNotNull(type, "type can't be null");
    checkNotNull(callback, "callback can't be null");

    // Failure paths return DownloadTaskCancelable.NOP instead of null, so the result is never null
    // on these paths.
    if (type.isDisabled()) {
      runOnMainThread(() -> reportSyncUnlicensed(callback));
      return DownloadTaskCancelable.NOP;
    }

    if (type == RecommendationType.SKIN_CARE && SkinCare3RecommendationHandler.isSkinCareSupported()) {
      // The delegate's Cancelable is returned unchanged.
      return SkinCare3RecommendationHandler.getInstance().syncServer(callback);
    }

    if (type == RecommendationType.SHADE_FINDER && ShadeFinderRecommendationHandler.isShadeFinderSupported()) {
      return ShadeFinderRecommendationHandler.getInstance().syncServer(callback);
    }

    // Reached for a licensed type whose handler is unsupported.
    runOnMainThread(() -> reportSyncUnsupportedType(callback, type));

    return DownloadTaskCancelable.NOP;
  }

  /**
   * License failures use UnsupportedOperationException and unsupported types use
   * IllegalArgumentException, the same split as the survey-form and product reporters below.
   */
  private static void reportSyncUnlicensed(SyncServerCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  private static void reportSyncUnsupportedType(
      SyncServerCallback callback, RecommendationType type) {
    // The message names the type, e.g. "Unsupported type=SHADE_FINDER".
    callback.onFailure(new IllegalArgumentException("Unsupported type=" + type));
  }

  private static void reportSurveyFormUnlicensed(final GetSurveyFormCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  private static void reportSurveyFormUnsupportedType(
      final GetSurveyFormCallback callback, RecommendationType type) {
    callback.onFailure(new IllegalArgumentException("Unsupported type=" + type));
  }

  private static void reportProductsUnlicensed(
      GetRecommendedProductsCallback<?> callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  private static void reportProductsUnsupportedType(
      GetRecommendedProductsCallback<?> callback, RecommendationType type) {
    callback.onFailure(new IllegalArgumentException("Unsupported type=" + type));
  }

  private static final String TAG = "RecommendationHandler";

  /**
   * Returns the single instance held by Singleton; the JVM creates it once, when that holder class
   * is first initialized, and class initialization is thread-safe.
   */
  public static RecommendationHandler getInstance() {
    return Singleton.instance;
  }

  public static final class Singleton {
    static final RecommendationHandler instance = new RecommendationHandler();

    private Singleton() {}
  }

  /**
   * Groups the parts of one sync: its cancelable, its listener, its source and a disposable bound
   * to the cancelable.
   */
  public static class SyncingTask {
    final DownloadTaskCancelable cancelable;
    final xi.a_2 source;
    final TaskListener listener;
    final aj.b_2 disposable;

    public SyncingTask(
        DownloadTaskCancelable cancelable,
        TaskListener listener,
        xi.a_2 source) {
      this.cancelable = cancelable;
      this.source = source;
      this.listener = listener;
      // dispose 時一併取消下載
      this.disposable = Disposables.fromAction(cancelable::cancel);
    }
  }
}
