/*
 * Guava Function that pairs a key fixed at creation with each KeyValuePair.FilePair input,
 * returning the result of Operations.onResponse.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyValuePair;
import com.google.common.base.Function;

final class ResponseFunction implements Function {

    private final String key;

    private ResponseFunction(String key) {
        this.key = key;
    }

    public static Function create(String key) {
        return new ResponseFunction(key);
    }

    @Override
    public final Object apply(Object value) {
        // The input must be a FilePair, or the cast throws.
        return MakeupDownloader.Operations.onResponse(key, (KeyValuePair.FilePair) value);
    }

}
