/*
 * Runnable that defers GalleryLaunchRequest.handleRequests with a bound request and task pair, so
 * QueuedEvent can hand the work to DBUtility.runInTransaction.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

final class DeleteSkuAction implements Runnable {

    private final GalleryLaunchRequest request;

    private final Pair pair;

    private DeleteSkuAction(GalleryLaunchRequest request, Pair pair) {
        this.request = request;
        this.pair = pair;
    }

    public static Runnable create(GalleryLaunchRequest request, Pair pair) {
        return new DeleteSkuAction(request, pair);
    }

    @Override
    public final void run() {
        GalleryLaunchRequest.handleRequests(request, pair);
    }
}
