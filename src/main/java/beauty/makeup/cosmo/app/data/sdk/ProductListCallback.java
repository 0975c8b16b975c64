/*
 * Resumes a waiting coroutine with the product list the SDK reports for one effect. onSuccess
 * caches the result in the repository's productsByEffect under that effect before resuming;
 * onFailure resumes without caching.
 */
package beauty.makeup.cosmo.app.data.sdk;

import com.renvivel.perfectlib.PerfectEffect;
import com.renvivel.perfectlib.ProductInfo;
import com.renvivel.perfectlib.SkuHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class ProductListCallback implements SkuHandler.GetListCallback {
    public final PerfectEffect effect;
    public final RenviVelDataRepository repository;
    public final Continuation<List<ProductInfo>> continuation;

    public ProductListCallback(RenviVelDataRepository renviVelDataRepository, PerfectEffect perfectEffect, Continuation<List<ProductInfo>> continuation) {
        this.repository = renviVelDataRepository;
        this.effect = perfectEffect;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // No products, uncached, so a later request tries again.
        this.continuation.resumeWith(CollectionsKt.emptyList());
    }

    @Override
    public final void onSuccess(List<ProductInfo> products) {
        List<ProductInfo> cachedProducts;
        // Example: null and a size-0 list both become emptyList, which is still cached for the
        // effect.
        if (products == null || products.size() <= 0) {
            cachedProducts = CollectionsKt.emptyList();
        } else {
            cachedProducts = products;
        }
        // Done before resumeWith, so the entry is in place when the waiting coroutine continues.
        this.repository.productsByEffect.put(this.effect, cachedProducts);
        this.continuation.resumeWith(cachedProducts);
    }
}
