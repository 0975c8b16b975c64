/*
 * Holds the reusable DELETE that removes CosplayResultsVideoAiAvatar rows whose correlation_id
 * equals the single bound parameter; SharedSQLiteStatement compiles createQuery's text and reuses
 * it.
 */
package app.cosplay.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCosplayResultByCorrelationIdQuery extends SharedSQLiteStatement {
   @Override
   public final @NonNull String createQuery() {
      String query = "DELETE FROM CosplayResultsVideoAiAvatar WHERE correlation_id =?";
      return query;
   }

   public DeleteCosplayResultByCorrelationIdQuery(RoomDatabase database) {
      super(database);
   }
}
