package app.cosplay.db;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Data Access Object interface for cosplay video result entities stored in the database.
 */
public interface CosplayVideoResultDao {

    /**
     * Retrieves all cosplay video results from the database as a list.
     *
     * @return A list containing all cosplay video result entities in the database
     */
    @NotNull
    ArrayList<CosplayVideoResultEntity> getAll();

    /**
     * Retrieves a cosplay video result entity by its correlation ID.
     *
     * @param correlationId The correlation ID of the video result to retrieve
     * @return The cosplay video result entity matching the correlation ID, or null if not found
     */
    CosplayVideoResultEntity getByCorrelationId(String correlationId);

    /**
     * Observes the cosplay video results.
     *
     * @return A flow of the cosplay video results
     */
    @NotNull
    Flow<ArrayList<CosplayVideoResultEntity>> observeResults();

    /**
     * Retrieves a paging source over the cosplay video results.
     *
     * @return A CosplayVideoResultPagingSource that can be used with the Paging Library
     */
    @NotNull
    CosplayVideoResultPagingSource getPagingSource();

    /**
     * Inserts a cosplay video result entity into the database.
     *
     * @param cosplayVideoResultEntity The cosplay video result entity to insert
     */
    void insert(@NotNull CosplayVideoResultEntity cosplayVideoResultEntity);

    /**
     * Updates the stored row that has the same generation id as the given entity.
     *
     * @param cosplayVideoResultEntity The cosplay result entity to update
     */
    void update(@NotNull CosplayVideoResultEntity cosplayVideoResultEntity);

    /**
     * Deletes a cosplay video result entity by its correlation ID.
     *
     * @param correlationId The correlation ID of the video result to delete
     */
    void deleteByCorrelationId(@NotNull String correlationId);

    /**
     * Deletes a specific cosplay video result entity from the database.
     *
     * @param cosplayVideoResultEntity The cosplay video result entity to delete
     */
    void delete(@NotNull CosplayVideoResultEntity cosplayVideoResultEntity);
}
