package com.renvivel.perfectlib;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.renvivel.common.guava.FutureUtils;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

/**
 * Camera-side counterpart of PhotoMakeupInternal. Holds the static helpers that its lambda
 * classes and the shared function classes call; the members that need ApplyEffectCtrl,
 * LiveSettingCtrl, EffectId and the camera classes are not written yet.
 */
final class MakeupCamInternal {
    private static final String TAG = "MakeupCamInternal";

    private MakeupCamInternal() {
    }

    /** Waits for a task that another thread (the GL thread) runs, and returns its result. */
    static Object awaitConcurrentTask(@NonNull ListenableFutureTask concurrentTask) {
        return FutureUtils.getUnchecked(concurrentTask);
    }

    /** Returns the result of a future that has been queued elsewhere, waiting if needed. */
    static Object resolveFuture(@NonNull ListenableFutureTask future) {
        return FutureUtils.getUnchecked(future);
    }

    /** Runs a task that nobody has started yet on the calling thread, then returns its result. */
    static Object resolvePendingFuture(@NonNull ListenableFutureTask future) {
        if (!future.isDone()) {
            future.run();
        }
        return FutureUtils.getUnchecked(future);
    }

    /** Waits for the future, then runs the follow-up; the future's result is passed on. */
    static Object runAfterFuture(MakeupCamInternal makeupCamInternal, @NonNull Runnable runnable, @NonNull ListenableFuture future) {
        final Object result = FutureUtils.getUnchecked(future);
        runnable.run();
        return result;
    }

    static boolean isBeautyModeEnabled(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull BeautyMode beautyMode) {
        return applyEffectCtrl.isModeEnabled(beautyMode);
    }

    static String toProduct(@NonNull VtoSetting vtoSetting) {
        return vtoSetting.productGuid;
    }

    static boolean isValidPair(@NonNull Pair pair) {
        return pair.first != null && pair.second != null;
    }
}
