/*
 * Runs a query on the DAO's database and maps each result row to a WellaRiaGenerationEntity.
 * Columns are looked up by name once, then read row by row: correlationID may be null, createdAt
 * is read as a long, and the context column is parsed from JSON through JsonCodec. The cursor is
 * always closed, and finalize calls release on the query object held in database.
 */
package wellaria.generation;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.c0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CursorQuery implements Callable<List<? extends WellaRiaGenerationEntity>> {
    public final c0_2 database;
    public final WellaRiaGenerationDaoImpl databaseParam;

    public CursorQuery(WellaRiaGenerationDaoImpl daoImpl_Impl, c0_2 statement) {
        databaseParam = daoImpl_Impl;
        database = statement;
    }

    @Override
    @NonNull
    public final List<WellaRiaGenerationEntity> call() {
        Cursor cursorQuery = y4.b_2.b(databaseParam.database, database);
        try {
            int columnNameIndex = y4.a_2.a(cursorQuery, "correlationID");
            int columnNameIndex2 = y4.a_2.a(cursorQuery, "createdAt");
            int columnNameIndex3 = y4.a_2.a(cursorQuery, "wellaRiaGenerationContext");
            // The list is sized to the row count so it doesn't have to grow while rows are added.
            ArrayList<WellaRiaGenerationEntity> entities = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // A null or unparsable context column gives a null context instead of failing the
                // row.
                entities.add(new WellaRiaGenerationEntity(cursorQuery.isNull(columnNameIndex) ? null : cursorQuery.getString(columnNameIndex), cursorQuery.getLong(columnNameIndex2), JsonCodec.decode(cursorQuery.isNull(columnNameIndex3) ? null : cursorQuery.getString(columnNameIndex3))));
            }
            return entities;
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursorQuery.close();
        }
    }

    @Override
    public final void finalize() {
        this.database.release();
    }
}
