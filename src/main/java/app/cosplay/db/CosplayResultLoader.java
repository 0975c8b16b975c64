package app.cosplay.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.elvalia.cosplaylib.common.data.SelectedPicture;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable implementation for loading cosplay results from the database.
 *
 * <p>The loader runs the query, reads the cursor, deserializes the JSON columns
 * through the converters and closes the cursor.
 */
public final class CosplayResultLoader implements Callable {

    /** Reference to the CosplayResultDaoImpl for database access */
    public final CosplayResultDaoImpl dao;

    /** The query to execute */
    public final RoomSQLiteQuery statement;

    /**
     * Constructs a new CosplayResultLoader.
     *
     * @param dao The CosplayResultDaoImpl instance for database access
     * @param statement The query for cosplay results
     */
    public CosplayResultLoader(CosplayResultDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Executes the database query and returns the cosplay results.
     * This method performs the complete database operation including:
     * <ul>
     *   <li>Database query execution</li>
     *   <li>Cursor management and resource cleanup</li>
     *   <li>Column index resolution</li>
     *   <li>JSON deserialization of complex objects</li>
     *   <li>Entity list construction</li>
     * </ul>
     *
     * @return A list containing the cosplay result entities returned by the query
     */
    @Override
    @NonNull
    public final Object call() {
        CosplayResultDaoImpl cosplayResultDaoImpl = this.dao;
        RoomDatabase roomDatabase = cosplayResultDaoImpl.__db;
        Converters converters = cosplayResultDaoImpl.__converters;
        // The query runs here. All reading happens inside the try, so a failed column lookup or
        // converter still closes the cursor.
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, this.statement, false, null);
        try {
            // Get column indexes for all entity fields
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generationId");
            // Every position is resolved before the first row is read, so a missing column fails
            // before any entity is built.
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correlation_id");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isSuccessful");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentproductId");
            int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentinvoiceToken");
            int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentgenderType");
            int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentpath");
            int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentcollectionId");
            int columnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentskinType");
            int columnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentversion");
            int columnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentimageListMulti");
            int columnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentfaceSwapSelections");
            int columnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentfaceSwapCollection");
            int columnIndexOrThrow16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentpeopleList");
            int columnIndexOrThrow17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentimageList");
            int columnIndexOrThrow18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentmodelId");
            int columnIndexOrThrow19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentusageState");

            // Process all rows from the cursor
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Rows are added in cursor order, so the list keeps the query's ordering. No rows
            // gives an empty list, never null.
            while (cursor.moveToNext()) {
                // Extract basic entity fields
                Integer generationId = cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow));
                String correlationId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                Long startTime = cursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow3));
                // A nonzero integer means true. Unlike the nullable columns, these flags are read
                // without an isNull check.
                boolean isUploaded = cursor.getInt(columnIndexOrThrow4) != 0;
                boolean isSuccessful = cursor.getInt(columnIndexOrThrow5) != 0;
                // Extract upload argument string fields
                String productId = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                String invoiceToken = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                String genderType = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String path = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String collectionId = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                String skinType = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                String version = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                // Extract JSON strings for complex objects
                String imageListMultiJson = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                // Deserialize complex objects using converters
                List<List<SelectedPicture>> imageListMulti = converters.selectedPictureMultiJsonStringToList(imageListMultiJson);
                // Null JSON columns reach the converters as null. Any converter exception
                // propagates out of call after the cursor is closed.
                String galbeRioSelectionsJson = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                List<GalbeRioSelectionLocal> galbeRioSelections = converters.galbeRioSelectionJsonStringToList(galbeRioSelectionsJson);
                GalbeRioCollection galbeRioCollection = converters.galbeRioCollectionJsonStringToList(cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15));
                List<PeopleData> peopleList = converters.peopleListJsonStringToList(cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16));
                List<SelectedPicture> imageList = converters.selectedPictureJsonStringToList(
                        cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17));
                // Extract additional string fields
                String modelId = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
                // Construct entity and add to list
                arrayList.add(new CosplayResultEntity(generationId, correlationId, startTime, isUploaded, isSuccessful, new UploadBaseArg(productId, invoiceToken, genderType, path, collectionId, skinType, version, imageListMulti, galbeRioSelections,
                        galbeRioCollection, peopleList, imageList, modelId, cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19))));
            }
            // CosplayResultPagingSource.g does the same column-to-field mapping, so a column added
            // or renamed here must also change there.
            return arrayList;
        } finally {
            // Ensure cursor is always closed
            cursor.close();
        }
    }

    /**
     * Releases the query when this loader is finalized.
     */
    @Override
    public final void finalize() {
        // The query is released only at finalization, not at the end of call, so the same loader
        // can run its query more than once.
        this.statement.release();
    }
}
