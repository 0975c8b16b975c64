/*
 * Deletes one CosplayAiVideoResults row by primary key, binding the entity's purchaseId as the
 * only parameter of the DELETE statement.
 */
package app.results.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AiVideoResultDeletionAdapter extends EntityDeletionOrUpdateAdapter<AiVideoResultEntity> {
    public AiVideoResultDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(@NonNull SupportSQLiteStatement statement, @NonNull AiVideoResultEntity obj) {
        AiVideoResultEntity value = (AiVideoResultEntity) obj;
        // A null id is bound as NULL, and `purchaseId = NULL` is never true in SQL, so such an
        // entity deletes no row.
        if (value.getPurchaseId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getPurchaseId().intValue());
        }
    }

    @Override
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM `CosplayAiVideoResults` WHERE `purchaseId` = ?";
    }
}
