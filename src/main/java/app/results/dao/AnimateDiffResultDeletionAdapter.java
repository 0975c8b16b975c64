/*
 * Deletes one AnimateDiff row by primary key, binding the entity's purchaseId as the single
 * parameter of the DELETE statement.
 */
package app.results.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnimateDiffResultDeletionAdapter extends EntityDeletionOrUpdateAdapter<AnimateDiffResultEntity> {
    public AnimateDiffResultDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(@NonNull SupportSQLiteStatement statement, @NonNull AnimateDiffResultEntity obj) {
        AnimateDiffResultEntity animateDiffResultEntity = (AnimateDiffResultEntity) obj;
        if (animateDiffResultEntity.getPurchaseId() == null) {
            statement.bindNull(1);
        } else {
            // intValue is passed to bindLong and widened to long. A null id binds NULL instead,
            // and because `purchaseId = NULL` is never true in SQL, deleting such an entity
            // removes no row.
            statement.bindLong(1, animateDiffResultEntity.getPurchaseId().intValue());
        }
    }

    @Override
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM `AnimateDiff` WHERE `purchaseId` = ?";
    }
}
