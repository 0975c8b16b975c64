package app.results.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity;

import dbstatement.BindableStatement;

/**
 * Binds an entity's purchaseId into the single placeholder of the AnimateDiff DELETE below.
 */
public final class AnimateDiffResultDeletionAdapter extends androidx.room.i_2 {
    public AnimateDiffResultDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.i_2
    public final void d(@NonNull BindableStatement statement, @NonNull Object obj) {
        AnimateDiffResultEntity animateDiffResultEntity = (AnimateDiffResultEntity) obj;
        // A null id binds NULL. Because `= NULL` matches no row, such an entity deletes nothing.
        if (animateDiffResultEntity.getPurchaseId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, animateDiffResultEntity.getPurchaseId().intValue());
        }
    }

    @Override // androidx.room.i_2
    @NonNull
    public final String b() {
        return "DELETE FROM `AnimateDiff` WHERE `purchaseId` = ?";
    }
}
