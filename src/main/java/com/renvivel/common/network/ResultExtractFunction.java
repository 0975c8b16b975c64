/*
 * Rx mapper that unwraps a RequestTask.ResponseWrapper to its result, failing with
 * NullPointerException when that result is null.
 */
package com.renvivel.common.network;

import java.util.Objects;

public final class ResultExtractFunction implements io.reactivex.functions.Function<Object, Object> {

    public static final ResultExtractFunction INSTANCE = new ResultExtractFunction();

    @Override
    public Object apply(Object input) {
        return Objects.requireNonNull(((RequestTask.ResponseWrapper<?>) input).result);
    }
}
