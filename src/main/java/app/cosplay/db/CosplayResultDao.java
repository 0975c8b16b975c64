package app.cosplay.db;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Data Access Object interface for cosplay result entities stored in the database.
 */
public interface CosplayResultDao {

    /**
     * Retrieves all cosplay results from the database as a list.
     *
     * @return A list containing all cosplay result entities in the database
     */
    @NotNull
    ArrayList<CosplayResultEntity> getAll();

    /**
     * Retrieves a cosplay result entity by its correlation ID.
     *
     * @param correlationId The correlation ID of the cosplay result to retrieve
     * @return The cosplay result entity matching the correlation ID, or null if not found
     */
    CosplayResultEntity getByCorrelationId(String correlationId);

    /**
     * Observes the cosplay results.
     *
     * @return A flow of the cosplay results
     */
    @NotNull
    Flow<List<CosplayResultEntity>> observeResults();

    /**
     * Retrieves a paging source over the cosplay results.
     *
     * @return A CosplayResultPagingSource that can be used with the Paging Library
     */
    @NotNull
    CosplayResultPagingSource getPagingSource();

    /**
     * Inserts a cosplay result entity into the database.
     *
     * @param cosplayResultEntity The cosplay result entity to insert
     */
    void insert(@NotNull CosplayResultEntity cosplayResultEntity);

    /**
     * Updates the stored row that has the same generation id as the given entity.
     *
     * @param cosplayResultEntity The cosplay result entity to update
     */
    void update(@NotNull CosplayResultEntity cosplayResultEntity);

    /**
     * Deletes a cosplay result entity by its correlation ID.
     *
     * @param correlationId The correlation ID of the cosplay result to delete
     */
    void deleteByCorrelationId(@NotNull String correlationId);

    /**
     * Deletes a specific cosplay result entity from the database.
     *
     * @param cosplayResultEntity The cosplay result entity to delete
     */
    void delete(@NotNull CosplayResultEntity cosplayResultEntity);
}
