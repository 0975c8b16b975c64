package app.cosplay.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

/**
 * Room deletion adapter for {@link CosplayVideoResultEntity} rows, matched by generation ID.
 */
public final class CosplayVideoResultDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {

    /**
     * Constructs a new CosplayVideoResultDeletionAdapter.
     *
     * @param roomDatabase The RoomDatabase instance.
     */
    public CosplayVideoResultDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Returns the SQL statement for deleting a result by generation ID.
     *
     * @return The SQL string "DELETE FROM `CosplayResultsVideoAiAvatar` WHERE `generationId` = ?".
     */
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `CosplayResultsVideoAiAvatar` WHERE `generationId` = ?";
    }

    /**
     * Binds the generation ID from the CosplayVideoResultEntity to the statement.
     *
     * @param statement The statement to bind parameters to.
     * @param entity    The CosplayVideoResultEntity whose generation ID is used for deletion.
     */
    @Override
    public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object entity) {
        // This throws ClassCastException for any other entity type.
        CosplayVideoResultEntity cosplayVideoResultEntity = (CosplayVideoResultEntity) entity;
        // A null ID binds SQL NULL. `generationId = NULL` is never true, so such an entity deletes
        // no row.
        if (cosplayVideoResultEntity.getGenerationId() == null) {
            statement.bindNull(1);
        } else {
            // Index 1 is the single placeholder, because bind indices start at 1.
            statement.bindLong(1, cosplayVideoResultEntity.getGenerationId().intValue());
        }
    }
}
