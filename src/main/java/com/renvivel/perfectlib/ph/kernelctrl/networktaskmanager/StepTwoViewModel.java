/*
 * Stateless Guava Function, shared as one instance, that turns an Operations into a Disposable via
 * DownloadTaskCancelable.toDisposable; GalleryLaunchRequest maps its task list through it to
 * register cancellation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.google.common.base.Function;

final class StepTwoViewModel implements Function {

    private static final StepTwoViewModel INSTANCE = new StepTwoViewModel();

    private StepTwoViewModel() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input) {
        return DownloadTaskCancelable.toDisposable((NetworkTaskManager2.Operations) input);
    }
}
