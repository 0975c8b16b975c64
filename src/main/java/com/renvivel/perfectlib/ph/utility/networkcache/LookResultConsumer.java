package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Consumer;

final class LookResultConsumer implements Consumer {
    private final NetworkCache.LookListRequestBuilder holder;

    public static Consumer create(NetworkCache.LookListRequestBuilder holder) {
        return new LookResultConsumer(holder);
    }

    private LookResultConsumer(NetworkCache.LookListRequestBuilder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) {
        NetworkCache.LookListRequestBuilder.cacheResponse(this.holder, (RequestTask.ResponseWrapper) o);
    }
}
