/*
 * Stateless Guava Function, shared as one instance, that maps each KeyValuePair.FilePair to
 * Operations.parseResponse.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyValuePair;
import com.google.common.base.Function;

final class ResponseParserFunction implements Function {

    private static final ResponseParserFunction INSTANCE = new ResponseParserFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    private ResponseParserFunction() {
    }

    @Override
    public final Object apply(Object file) {
        // The cast throws ClassCastException for an input that is not a FilePair.
        return MakeupDownloader.Operations.parseResponse((KeyValuePair.FilePair) file);
    }

}
