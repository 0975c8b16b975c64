/*
 * Implements FlowCollector by ignoring each emitted value and returning Unit.INSTANCE, so the
 * emitting coroutine continues without suspending.
 */
package com.elvalia.aifilterslib.operations.flux.controller;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class FluxErrorFlow<T extends Object> implements FlowCollector {
    @Override
    public final Object emit(Object value, @NotNull Continuation frame) {
        return Unit.INSTANCE;
    }
}
