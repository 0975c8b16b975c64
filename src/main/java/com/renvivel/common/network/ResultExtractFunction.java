package com.renvivel.common.network;

import java.util.Objects;

import reactivefunctions.RxFunction;

public final class ResultExtractFunction implements RxFunction {

    public static final ResultExtractFunction INSTANCE = new ResultExtractFunction();

    @Override
    public Object apply(Object input) {
        // A null result fails with NullPointerException here instead of being emitted downstream.
        return Objects.requireNonNull(((RequestTask.ResponseWrapper<?>) input).result);
    }
}
