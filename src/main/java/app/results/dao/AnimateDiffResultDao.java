package app.results.dao;

import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Lookup, paging, insert and update for AnimateDiff results. This interface declares no delete.
 */
public interface AnimateDiffResultDao {
    AnimateDiffResultEntity findByCorrelationId(String correlationId);

    @NotNull
    AnimateDiffLiveData getPagingSource();

    void insert(@NotNull AnimateDiffResultEntity animateDiffResultEntity);

    void update(@NotNull AnimateDiffResultEntity animateDiffResultEntity);
}
