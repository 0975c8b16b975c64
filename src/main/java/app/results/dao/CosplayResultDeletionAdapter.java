/*
 * Deletes CosplayResultsAiAvatar rows through Room: for each entity passed, Room runs the DELETE
 * from createQuery after bind fills its one placeholder with that entity's purchaseId, so
 * purchaseId alone picks the row.
 */
package app.results.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CosplayResultDeletionAdapter extends EntityDeletionOrUpdateAdapter<CosplayResultEntity> {
    public CosplayResultDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(@NonNull SupportSQLiteStatement statement, @NonNull CosplayResultEntity obj) {
        CosplayResultEntity value = (CosplayResultEntity) obj;
        // A null purchaseId binds NULL, and `purchaseId = NULL` is never true in SQL, so such an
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
        return "DELETE FROM `CosplayResultsAiAvatar` WHERE `purchaseId` = ?";
    }
}
