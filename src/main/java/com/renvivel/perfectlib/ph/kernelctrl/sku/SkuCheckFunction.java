/*
 * Hands each metadata response to SkuManager.checkSkuStatus with this manager's config, which
 * sorts SKUs by status and then either throws for not-found or unsupported ones or returns a
 * SkuResult.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;

final class SkuCheckFunction implements io.reactivex.functions.Function {

    private final SkuManager manager;

    public static io.reactivex.functions.Function create(final SkuManager manager) {
        return new SkuCheckFunction(manager);
    }

    private SkuCheckFunction(final SkuManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(final Object response) {
        return SkuManager.checkSkuStatus(this.manager, (SkuMetadataResponse) response);
    }
}
