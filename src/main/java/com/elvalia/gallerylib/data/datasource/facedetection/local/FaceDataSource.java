package com.elvalia.gallerylib.data.datasource.facedetection.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

// Suspending functions as seen from Java: each takes a Continuation and returns Object.
public interface FaceDataSource {
    /**
     * Each call returns either the result or the coroutine suspension marker; when it suspends,
     * the result is delivered later through the continuation.
     */
    Object countFaces(@NotNull String filePath, @NotNull Continuation<? super Integer> continuation);

    Object loadFaceData(@NotNull String filePath, @NotNull Continuation<? super FaceDetectionDaoItem> continuation);

    Object saveFaceData(@NotNull FaceDetectionDaoItem faceDetectionDaoItem, @NotNull Continuation<? super Unit> continuation);
}
