/*
 * Connects the nail try-on logic to a still-photo hand AR target. Rendering loads the nail 3D
 * object and applies it through the photo's hand engine, while ensureInitialized and onPrepare
 * pass their state checks on to the photo target.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;

class PhotoHandArNailVtoApplier extends NailVtoApplierImpl {
    private PhotoHandAr photoHandAr;

    public PhotoHandArNailVtoApplier(String str, CompositeDisposable compositeDisposable, ClflurryEvents.EntryPoint entryPoint, PhotoHandAr photoHandAr) {
        super(str, compositeDisposable, entryPoint);
        this.photoHandAr = photoHandAr;
    }

    @Override
    public final ListenableFuture<Bitmap> renderAsync(CLHandARFilter.HandARParameters handARParameters) {
        // The same parameters feed both the model load and the applyNail call; the future yields
        // the rendered bitmap.
        return this.photoHandAr.handEngineCtrl.applyNail(this.photoHandAr.loadNail3dObject(handARParameters), handARParameters);
    }

    @Override
    public final void ensureInitialized() {
        this.photoHandAr.assertNotReleased();
    }

    /**
     * Unlike the live camera applier, this one also overrides onPrepare, which calls validateState
     * on the photo target.
     */
    @Override
    public final void onPrepare() {
        this.photoHandAr.validateState();
    }
}
