/*
 * Declares the data access for AI video results: lookup by correlation id, the full list, a live
 * flow, a paging source, and insert, update and delete of one entity at a time.
 */
package app.results.dao;

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface AiVideoResultDao {
    void delete(@NotNull AiVideoResultEntity aiVideoResultEntity);

    AiVideoResultEntity findByCorrelationId(String correlationId);

    @NotNull
    List<AiVideoResultEntity> getAll();

    @NotNull
    AiVideoResultPagingSource getPagingSource();

    void insert(@NotNull AiVideoResultEntity aiVideoResultEntity);

    @NotNull
    Flow<List<AiVideoResultEntity>> observeAll();

    void update(@NotNull AiVideoResultEntity aiVideoResultEntity);
}
