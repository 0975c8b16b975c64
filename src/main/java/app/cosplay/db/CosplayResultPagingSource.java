package app.cosplay.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.results.dao.LimitOffsetPagingSource;

import com.elvalia.cosplaylib.common.data.SelectedPicture;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging source for CosplayResultEntity objects.
 * This class provides paginated access to cosplay result data from the database,
 * with JSON deserialization of complex fields through the converters.
 *
 * <p>This paging source extends {@link LimitOffsetPagingSource} and provides
 * custom row conversion logic to handle JSON string deserialization for
 * complex objects like selected pictures, face swap data, and upload arguments.
 */
public final class CosplayResultPagingSource extends LimitOffsetPagingSource<CosplayResultEntity> {

    /** Reference to the CosplayResultDaoImpl for converter access */
    public final CosplayResultDaoImpl dao;

    /**
     * Constructs a new CosplayResultPagingSource.
     * @param dao The CosplayResultDaoImpl instance, used to access converters.
     * @param sourceQuery The query to be paged.
     * @param database The RoomDatabase instance.
     * @param tableNames The names of the tables the query observes for invalidations.
     */
    public CosplayResultPagingSource(CosplayResultDaoImpl dao, RoomSQLiteQuery sourceQuery, RoomDatabase database, String... tableNames) {
        // tableNames lists the tables whose changes invalidate this source and make the pager
        // reload.
        super(sourceQuery, database, tableNames);
        this.dao = dao;
    }

    /**
     * Converts a {@link Cursor} from the paged query into a list of {@link CosplayResultEntity} objects.
     * This method maps database columns to entity fields and handles
     * JSON deserialization for complex objects using the converters from the DAO.
     *
     * @param cursor The {@link Cursor} obtained from the paged database query.
     * @return A list of {@link CosplayResultEntity} objects.
     */
    @Override
    @NonNull
    public final ArrayList convertRows(@NonNull Cursor cursor) {
        // Column positions are looked up by name once per page rather than per row, so the query's
        // column order does not matter.
        int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generationId");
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
        // The list is sized to the page's row count. An empty page yields an empty list, never
        // null.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // Nullable columns are checked with isNull first, so SQL NULL becomes Java null
            // instead of a primitive default of 0.
            Integer generationId = cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow));
            String correlationId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
            Long startTime = cursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow3));
            // Flags are stored as integers, and any nonzero value is true. These two columns get
            // no null check.
            boolean isUploaded = cursor.getInt(columnIndexOrThrow4) != 0;
            boolean isSuccessful = cursor.getInt(columnIndexOrThrow5) != 0;
            String productId = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
            String invoiceToken = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
            String genderType = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
            String path = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
            String collectionId = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
            String skinType = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
            String version = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
            String imageListMultiJson = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
            CosplayResultDaoImpl cosplayResultDaoImpl = this.dao;
            // JSON columns go straight to the converters, null included. A converter that throws
            // aborts the whole page.
            List<List<SelectedPicture>> imageListMulti = cosplayResultDaoImpl.__converters.selectedPictureMultiJsonStringToList(imageListMultiJson);
            String galbeRioSelectionsJson = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
            Converters converters = cosplayResultDaoImpl.__converters;
            List<GalbeRioSelectionLocal> galbeRioSelections = converters.galbeRioSelectionJsonStringToList(galbeRioSelectionsJson);
            GalbeRioCollection galbeRioCollection = converters.galbeRioCollectionJsonStringToList(cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15));
            List<PeopleData> peopleList = converters.peopleListJsonStringToList(cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16));
            List<SelectedPicture> imageList = converters.selectedPictureJsonStringToList(
                    cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17));
            String modelId = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
            // The arguments are positional, so this order must match the CosplayResultEntity and
            // UploadBaseArg constructors, with usageState last. CosplayResultLoader.call repeats
            // this mapping, so both must change together.
            arrayList.add(new CosplayResultEntity(generationId, correlationId, startTime, isUploaded, isSuccessful, new UploadBaseArg(productId, invoiceToken, genderType, path, collectionId, skinType, version, imageListMulti, galbeRioSelections,
                    galbeRioCollection, peopleList, imageList, modelId, cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19))));
        }
        return arrayList;
    }
}
