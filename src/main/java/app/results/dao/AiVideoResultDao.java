package app.results.dao;

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.i1_2;

import org.jetbrains.annotations.NotNull;

public interface AiVideoResultDao {
    void delete(@NotNull AiVideoResultEntity aiVideoResultEntity);

    /**
     * At most one row can match, because correlation_id has a unique index in
     * CosplayAiVideoResults.
     */
    AiVideoResultEntity findByCorrelationId(String correlationId);

    @NotNull
    ArrayList getAll();

    @NotNull
    AiVideoResultPagingSource getPagingSource();

    void insert(@NotNull AiVideoResultEntity aiVideoResultEntity);

    @NotNull
    i1_2 observeAll();

    void update(@NotNull AiVideoResultEntity aiVideoResultEntity);
}
