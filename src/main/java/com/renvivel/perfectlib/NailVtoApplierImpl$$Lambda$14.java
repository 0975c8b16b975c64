/*
 * Defers NailVtoApplierImpl.downloadVtoSettings behind a Callable, binding the applier, an int, a
 * List, a DownloadCacheStrategy and a DownloadTaskCancelable when lambdaFactory$ is called; call
 * hands all five to that method and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$14 implements Callable {
    private final DownloadCacheStrategy arg$3;
    private final DownloadTaskCancelable arg$4;
    private final NailVtoApplierImpl arg$1;
    private final int arg$2;
    private final List arg$5;

    /**
     * The constructor stores the list in arg$5 even though it is the third parameter, so the field
     * numbers do not follow argument order.
     */
    private NailVtoApplierImpl$$Lambda$14(NailVtoApplierImpl nailVtoApplierImpl, int i, List list, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = i;
        this.arg$3 = downloadCacheStrategy;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = list;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i, List list, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        return new NailVtoApplierImpl$$Lambda$14(nailVtoApplierImpl, i, list, downloadCacheStrategy, downloadTaskCancelable);
    }

    @Override
    public Object call() {
        // call rebuilds the factory's parameter order (applier, int, list, strategy, cancelable)
        // by reading arg$5 third; renaming fields must keep this mapping.
        return NailVtoApplierImpl.downloadVtoSettings(this.arg$1, this.arg$2, this.arg$5, this.arg$3, this.arg$4);
    }
}
