/*
 * RxJava Function that carries seven values captured at build time: two strings, a
 * SharedPreferences editor, a DownloadTaskCancelable, a sync callback, a flag and an
 * AtomicReference. On apply it hands them, plus the incoming value cast to
 * RecommendationQuery.Result, to SkinCare3RecommendationHandler.handleRecommendationResult.
 * Whatever that method returns becomes the mapped value. The editor and AtomicReference are held
 * as objects, so changes made through them inside the handler are visible to anything else holding
 * the same instances.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.skincare.RecommendationQuery;

import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$11 implements io.reactivex.functions.Function {
    private final String arg$1;
    private final String arg$2;
    private final SharedPreferences.Editor arg$3;
    private final DownloadTaskCancelable arg$4;
    private final RecommendationHandler.SyncServerCallback arg$5;
    private final boolean arg$6;
    /**
     * This is a raw AtomicReference, so its content type is not checked here.
     */
    private final AtomicReference arg$7;

    private SkinCare3RecommendationHandler$$Lambda$11(String str, String otherStr, SharedPreferences.Editor editor, DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback, boolean flag, AtomicReference atomicReference) {
        this.arg$1 = str;
        this.arg$2 = otherStr;
        this.arg$3 = editor;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = syncServerCallback;
        this.arg$6 = flag;
        this.arg$7 = atomicReference;
    }

    public static io.reactivex.functions.Function lambdaFactory$(String str, String otherStr, SharedPreferences.Editor editor, DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback, boolean flag, AtomicReference atomicReference) {
        return new SkinCare3RecommendationHandler$$Lambda$11(str, otherStr, editor, downloadTaskCancelable, syncServerCallback, flag, atomicReference);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Argument order must match the parameter list of handleRecommendationResult. Swapping
        // arg$1 and arg$2 would still compile, because both are String.
        return SkinCare3RecommendationHandler.handleRecommendationResult(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (RecommendationQuery.Result) obj);
    }
}
