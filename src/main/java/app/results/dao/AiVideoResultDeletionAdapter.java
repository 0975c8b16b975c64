package app.results.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity;

import dbstatement.BindableStatement;

/**
 * Binds an entity's purchaseId into the single placeholder of the DELETE below.
 */
public final class AiVideoResultDeletionAdapter extends androidx.room.i_2 {
    public AiVideoResultDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.i_2
    public final void d(@NonNull BindableStatement statement, @NonNull Object obj) {
        AiVideoResultEntity value = (AiVideoResultEntity) obj;
        // A null id binds NULL. Because `= NULL` matches no row, such an entity deletes nothing.
        if (value.getPurchaseId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getPurchaseId().intValue());
        }
    }

    @Override // androidx.room.i_2
    @NonNull
    public final String b() {
        return "DELETE FROM `CosplayAiVideoResults` WHERE `purchaseId` = ?";
    }
}
