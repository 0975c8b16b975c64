/*
 * Implements the kotlinx.coroutines FlowCollector interface, receiving each emitted value together
 * with the caller's continuation in emit.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generations;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class AnimateDiffGenerationCollector<T extends Object> implements FlowCollector {
    @Override
    public final Object emit(Object value, @NotNull Continuation frame) {
        throw null;
    }
}
