package com.elvalia.aitemplate.controller.remote.applyfilter;

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper;
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Declares a suspend-style source that takes an ApplyFilterRequestModel and delivers an
 * ApplyFilterFetchResponseWrapper through the continuation; the Object return carries either that
 * result or a suspension marker.
 */
public interface ApplyFilterRemoteSource {
    Object fetchApplyFilter(@NotNull ApplyFilterRequestModel applyFilterRequestModel, @NotNull Continuation<? super ApplyFilterFetchResponseWrapper> continuation);
}
