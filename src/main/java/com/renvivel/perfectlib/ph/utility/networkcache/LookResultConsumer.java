/*
 * Acts as an RxJava callback that passes each emitted response, together with the look list
 * builder it was created for, to that builder's static cacheResponse.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Consumer;

final class LookResultConsumer implements Consumer {
    private final NetworkRequestBuilders.LookListRequestBuilder holder;

    public static Consumer create(NetworkRequestBuilders.LookListRequestBuilder holder) {
        return new LookResultConsumer(holder);
    }

    private LookResultConsumer(NetworkRequestBuilders.LookListRequestBuilder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) {
        // The cast expects the stream to emit RequestTask.ResponseWrapper items; any other item
        // type throws ClassCastException here.
        NetworkRequestBuilders.LookListRequestBuilder.cacheResponse(this.holder, (RequestTask.ResponseWrapper) o);
    }
}
