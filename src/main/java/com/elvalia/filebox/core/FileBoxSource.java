/*
 * Contract that produces a Flow of FileBoxRecordState for a given FileBoxRequest.
 */
package com.elvalia.filebox.core;

import org.jetbrains.annotations.NotNull;

public interface FileBoxSource {
    int DEFAULT_MODE = 0;

    @NotNull
    kotlinx.coroutines.flow.Flow<FileBoxRecordState> get(@NotNull FileBoxRequest fileBoxRequest);
}
