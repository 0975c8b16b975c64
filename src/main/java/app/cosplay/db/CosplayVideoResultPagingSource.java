/*
 * Feeds pages of CosplayVideoResultEntity rows to LimitOffsetPagingSource by converting the cursor
 * it is given into entities. The constructor passes the query, database and table names straight
 * to the base class and keeps the DAO only for its Converters. convertRows maps columns exactly as
 * CosplayResultQueryCallable does, so a column or constructor change must be made in both.
 */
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
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import java.util.ArrayList;
import java.util.List;

public final class CosplayVideoResultPagingSource extends LimitOffsetPagingSource<CosplayVideoResultEntity> {
   /**
    * Used only for its converters field, which decodes the JSON columns.
    */
   public final CosplayVideoResultDaoImpl dao;

   /**
    * tables is a varargs list of table names handed unchanged to the base class together with
    * query and database.
    */
   public CosplayVideoResultPagingSource(CosplayVideoResultDaoImpl dao, RoomSQLiteQuery query, RoomDatabase database, String... tables) {
      super(query, database, tables);
      this.dao = dao;
   }

   /**
    * Never closes the cursor it is given, so closing it stays with the caller; it only advances it
    * with moveToNext.
    */
   @Override
   public final @NonNull ArrayList convertRows(@NonNull Cursor cursor) {
      // Indexes are looked up by name once per call rather than per row; a missing column throws
      // IllegalArgumentException before any entity is built.
      int generationIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generationId");
      int correlationIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correlation_id");
      int startTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
      int isUploadedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
      int isSuccessfulIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isSuccessful");
      int productIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentproductId");
      // The uploadArgument-prefixed columns from here on make up the nested UploadBaseArg; the
      // faceSwap ones land in the galbeRio variables.
      int invoiceTokenIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentinvoiceToken");
      int genderTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentgenderType");
      int pathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentpath");
      int collectionIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentcollectionId");
      int skinTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentskinType");
      int versionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentversion");
      int imageListMultiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentimageListMulti");
      int galbeRioSelectionsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentfaceSwapSelections");
      int galbeRioCollectionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentfaceSwapCollection");
      int peopleListIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentpeopleList");
      int imageListIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentimageList");
      int modelIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentmodelId");
      int usageStateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentusageState");
      // Pre-sized to the cursor's row count; a cursor with no rows yields an empty list.
      ArrayList entities = new ArrayList(cursor.getCount());

      // moveToNext starts from the cursor's current position, so rows before it are skipped; with
      // a fresh cursor positioned before the first row, every row is read.
      while(cursor.moveToNext()) {
         String usageState = null;
         Integer generationId;
         // NULL stays null here rather than becoming the 0 that getInt alone would give.
         if (cursor.isNull(generationIdIndex)) {
            generationId = null;
         } else {
            generationId = cursor.getInt(generationIdIndex);
         }

         String correlationId;
         if (cursor.isNull(correlationIdIndex)) {
            correlationId = null;
         } else {
            correlationId = cursor.getString(correlationIdIndex);
         }

         Long startTime;
         if (cursor.isNull(startTimeIndex)) {
            startTime = null;
         } else {
            startTime = cursor.getLong(startTimeIndex);
         }

         boolean isUploaded;
         // Non-zero means true, so 1 maps to true and 0 to false; a NULL is not checked and reads
         // as 0, hence false.
         if (cursor.getInt(isUploadedIndex) != 0) {
            isUploaded = true;
         } else {
            isUploaded = false;
         }

         boolean isSuccessful;
         if (cursor.getInt(isSuccessfulIndex) != 0) {
            isSuccessful = true;
         } else {
            isSuccessful = false;
         }

         // Each String column follows the same pattern of an isNull check and then getString, so a
         // NULL column stays null.
         String productId;
         if (cursor.isNull(productIdIndex)) {
            productId = null;
         } else {
            productId = cursor.getString(productIdIndex);
         }

         String invoiceToken;
         if (cursor.isNull(invoiceTokenIndex)) {
            invoiceToken = null;
         } else {
            invoiceToken = cursor.getString(invoiceTokenIndex);
         }

         String genderType;
         if (cursor.isNull(genderTypeIndex)) {
            genderType = null;
         } else {
            genderType = cursor.getString(genderTypeIndex);
         }

         String path;
         if (cursor.isNull(pathIndex)) {
            path = null;
         } else {
            path = cursor.getString(pathIndex);
         }

         String collectionId;
         if (cursor.isNull(collectionIdIndex)) {
            collectionId = null;
         } else {
            collectionId = cursor.getString(collectionIdIndex);
         }

         String skinType;
         if (cursor.isNull(skinTypeIndex)) {
            skinType = null;
         } else {
            skinType = cursor.getString(skinTypeIndex);
         }

         String version;
         if (cursor.isNull(versionIndex)) {
            version = null;
         } else {
            version = cursor.getString(versionIndex);
         }

         String imageListMultiJson;
         if (cursor.isNull(imageListMultiIndex)) {
            imageListMultiJson = null;
         } else {
            imageListMultiJson = cursor.getString(imageListMultiIndex);
         }

         // Goes through this.dao.converters each time instead of caching it in a local as the
         // one-shot callable does; the decoded value is used exactly as returned.
         List<List<SelectedPicture>> imageListMulti = this.dao.converters.selectedPictureMultiJsonStringToList(imageListMultiJson);
         String galbeRioSelectionsJson;
         if (cursor.isNull(galbeRioSelectionsIndex)) {
            galbeRioSelectionsJson = null;
         } else {
            galbeRioSelectionsJson = cursor.getString(galbeRioSelectionsIndex);
         }

         List<GalbeRioSelectionLocal> galbeRioSelections = this.dao.converters.galbeRioSelectionJsonStringToList(galbeRioSelectionsJson);
         String galbeRioCollectionJson;
         if (cursor.isNull(galbeRioCollectionIndex)) {
            galbeRioCollectionJson = null;
         } else {
            galbeRioCollectionJson = cursor.getString(galbeRioCollectionIndex);
         }

         // A single GalbeRioCollection comes back here, not a list.
         GalbeRioCollection galbeRioCollection = this.dao.converters.galbeRioCollectionJsonStringToList(galbeRioCollectionJson);
         String peopleListJson;
         if (cursor.isNull(peopleListIndex)) {
            peopleListJson = null;
         } else {
            peopleListJson = cursor.getString(peopleListIndex);
         }

         List<PeopleData> peopleList = this.dao.converters.peopleListJsonStringToList(peopleListJson);
         String imageListJson;
         if (cursor.isNull(imageListIndex)) {
            imageListJson = null;
         } else {
            imageListJson = cursor.getString(imageListIndex);
         }

         List<SelectedPicture> imageList = this.dao.converters.selectedPictureJsonStringToList(imageListJson);
         String modelId;
         if (cursor.isNull(modelIdIndex)) {
            modelId = null;
         } else {
            modelId = cursor.getString(modelIdIndex);
         }

         // usageState is reset to null at the start of each row, so it stays null unless this
         // column holds a value.
         if (!cursor.isNull(usageStateIndex)) {
            String usageStateValue = cursor.getString(usageStateIndex);
            usageState = usageStateValue;
         }

         // Arguments are positional and must follow the UploadBaseArg constructor order; two
         // String columns swapped here would still compile.
         UploadBaseArg uploadArgument = new UploadBaseArg(productId, invoiceToken, genderType, path, collectionId, skinType, version, imageListMulti, galbeRioSelections, galbeRioCollection, peopleList, imageList, modelId, usageState);
         entities.add(new CosplayVideoResultEntity(generationId, correlationId, startTime, isUploaded, isSuccessful, uploadArgument));
      }

      // One CosplayVideoResultEntity per row read, in cursor order.
      return entities;
   }
}
