package app.cosplay.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.c0_2;
import androidx.room.paging.LimitOffsetPagingSource;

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
    public CosplayResultPagingSource(CosplayResultDaoImpl dao, c0_2 sourceQuery, RoomDatabase database, String... tableNames) {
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
    public final ArrayList g(@NonNull Cursor cursor) {
        // Column positions are looked up by name once per page rather than per row, so the query's
        // column order does not matter.
        int columnIndexOrThrow = y4.a_2.a(cursor, "generationId");
        int columnIndexOrThrow2 = y4.a_2.a(cursor, "correlation_id");
        int columnIndexOrThrow3 = y4.a_2.a(cursor, "startTime");
        int columnIndexOrThrow4 = y4.a_2.a(cursor, "isUploaded");
        int columnIndexOrThrow5 = y4.a_2.a(cursor, "isSuccessful");
        int columnIndexOrThrow6 = y4.a_2.a(cursor, "uploadArgumentproductId");
        int columnIndexOrThrow7 = y4.a_2.a(cursor, "uploadArgumentinvoiceToken");
        int columnIndexOrThrow8 = y4.a_2.a(cursor, "uploadArgumentgenderType");
        int columnIndexOrThrow9 = y4.a_2.a(cursor, "uploadArgumentpath");
        int columnIndexOrThrow10 = y4.a_2.a(cursor, "uploadArgumentcollectionId");
        int columnIndexOrThrow11 = y4.a_2.a(cursor, "uploadArgumentskinType");
        int columnIndexOrThrow12 = y4.a_2.a(cursor, "uploadArgumentversion");
        int columnIndexOrThrow13 = y4.a_2.a(cursor, "uploadArgumentimageListMulti");
        int columnIndexOrThrow14 = y4.a_2.a(cursor, "uploadArgumentfaceSwapSelections");
        int columnIndexOrThrow15 = y4.a_2.a(cursor, "uploadArgumentfaceSwapCollection");
        int columnIndexOrThrow16 = y4.a_2.a(cursor, "uploadArgumentpeopleList");
        int columnIndexOrThrow17 = y4.a_2.a(cursor, "uploadArgumentimageList");
        int columnIndexOrThrow18 = y4.a_2.a(cursor, "uploadArgumentmodelId");
        int columnIndexOrThrow19 = y4.a_2.a(cursor, "uploadArgumentusageState");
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
            List<List<SelectedPicture>> imageListMulti = cosplayResultDaoImpl.converters.selectedPictureMultiJsonStringToList(imageListMultiJson);
            String galbeRioSelectionsJson = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
            Converters converters = cosplayResultDaoImpl.converters;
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
