/*
 * Connects the nail try-on logic inherited from NailVtoApplierImpl to a live hand camera.
 * renderAsync draws nails through the camera's hand engine, and ensureInitialized checks the
 * camera through assertNotReleased.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;

class HandCamNailVtoApplier extends NailVtoApplierImpl {
    private HandCam handCam;

    public HandCamNailVtoApplier(String tag, CompositeDisposable compositeDisposable, ClflurryEvents.EntryPoint entryPoint, HandCam handCam) {
        super(tag, compositeDisposable, entryPoint);
        this.handCam = handCam;
    }

    @Override
    public final ListenableFuture<Bitmap> renderAsync(CLHandARFilter.HandARParameters handARParameters) {
        // The nail 3D object is loaded from the same parameters that are then passed to applyNail,
        // so the model and the render use the same input; the returned future yields the rendered
        // bitmap.
        return this.handCam.handEngineCtrl.applyNail(this.handCam.loadNail3dObject(handARParameters), handARParameters);
    }

    @Override
    public final void ensureInitialized() {
        this.handCam.assertNotReleased();
    }
}
