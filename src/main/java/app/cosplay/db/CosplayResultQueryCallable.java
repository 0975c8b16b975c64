/*
 * Loads the result rows for a prepared RoomSQLiteQuery in one pass and turns each into a
 * CosplayVideoResultEntity with a nested UploadBaseArg. call() opens a cursor on the DAO's
 * database, resolves every column index by name, then walks the rows, reading plain columns
 * directly and handing the JSON text columns to the DAO's Converters. The cursor is closed in a
 * finally block, while the query object is held until finalize() releases it, so call() can run
 * more than once on the same instance.
 */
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
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query once and returns every matching row as a CosplayVideoResultEntity. The row
 * mapping is the same as in CosplayVideoResultPagingSource, so keep the two in step.
 */
public final class CosplayResultQueryCallable implements Callable {
   /**
    * The prepared statement with its arguments already bound; call() only reads it, and finalize()
    * is the one place it is released.
    */
   public final RoomSQLiteQuery roomSql;
   /**
    * Supplies both the RoomDatabase to query and the Converters used for the JSON columns.
    */
   public final CosplayVideoResultDaoImpl dao;

   public CosplayResultQueryCallable(CosplayVideoResultDaoImpl dao, RoomSQLiteQuery roomSql) {
      this.dao = dao;
      this.roomSql = roomSql;
   }

   @Override
   public final void finalize() {
      // Returns the query to Room's pool only when this object is finalized; releasing it inside
      // call() would break a second call on the same instance.
      this.roomSql.release();
   }

   @Override
   public final @NonNull Object call() {
      RoomDatabase database = this.dao.database;
      Converters converters = this.dao.converters;
      // The false flag asks DBUtil not to copy the result into an in-memory cursor, and the null
      // means no cancellation signal, so the query cannot be cancelled once started.
      Cursor cursor = androidx.room.util.DBUtil.query(database, this.roomSql, false, null);

      ArrayList entities;
      try {
         // Each index is resolved once before the loop; getColumnIndexOrThrow throws
         // IllegalArgumentException if a column is absent, so a schema mismatch fails before any
         // row is read, and because this is inside the try the cursor still gets closed.
         int generationIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generationId");
         int correlationIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correlation_id");
         int startTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
         int isUploadedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
         int isSuccessfulIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isSuccessful");
         // From here on every column carries the uploadArgument prefix and feeds the UploadBaseArg
         // built for each row; the two faceSwap columns are read into the galbeRio variables.
         int productIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentproductId");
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
         // Sized from the row count so adding never grows the list; a query with no matches
         // returns an empty list rather than null.
         entities = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String usageState = null;
            Integer generationId;
            // The isNull check keeps a NULL generationId as null; calling getInt alone would turn
            // it into 0 on a SQLite cursor.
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
            // Booleans are stored as integers with no NULL check: 1 or any other non-zero value
            // gives true, while 0, and a NULL that getInt reads as 0, gives false.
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

            // The raw JSON text, or null for a NULL column, goes straight to the converter, and
            // whatever it returns is what UploadBaseArg receives.
            List<List<SelectedPicture>> imageListMulti = converters.selectedPictureMultiJsonStringToList(imageListMultiJson);
            String galbeRioSelectionsJson;
            if (cursor.isNull(galbeRioSelectionsIndex)) {
               galbeRioSelectionsJson = null;
            } else {
               galbeRioSelectionsJson = cursor.getString(galbeRioSelectionsIndex);
            }

            List<GalbeRioSelectionLocal> galbeRioSelections = converters.galbeRioSelectionJsonStringToList(galbeRioSelectionsJson);
            String galbeRioCollectionJson;
            if (cursor.isNull(galbeRioCollectionIndex)) {
               galbeRioCollectionJson = null;
            } else {
               galbeRioCollectionJson = cursor.getString(galbeRioCollectionIndex);
            }

            // Unlike the neighbouring JSON columns, this one decodes to a single
            // GalbeRioCollection object.
            GalbeRioCollection galbeRioCollection = converters.galbeRioCollectionJsonStringToList(galbeRioCollectionJson);
            String peopleListJson;
            if (cursor.isNull(peopleListIndex)) {
               peopleListJson = null;
            } else {
               peopleListJson = cursor.getString(peopleListIndex);
            }

            List<PeopleData> peopleList = converters.peopleListJsonStringToList(peopleListJson);
            String imageListJson;
            if (cursor.isNull(imageListIndex)) {
               imageListJson = null;
            } else {
               imageListJson = cursor.getString(imageListIndex);
            }

            List<SelectedPicture> imageList = converters.selectedPictureJsonStringToList(imageListJson);
            String modelId;
            if (cursor.isNull(modelIdIndex)) {
               modelId = null;
            } else {
               modelId = cursor.getString(modelIdIndex);
            }

            // usageState starts as null at the top of each iteration and is overwritten only here,
            // which gives the same null-for-NULL result as the if/else blocks above.
            if (!cursor.isNull(usageStateIndex)) {
               String usageStateValue = cursor.getString(usageStateIndex);
               usageState = usageStateValue;
            }

            // Arguments are positional, so their order must match the UploadBaseArg constructor;
            // swapping two String columns such as genderType and skinType would compile and
            // silently store each in the other's field.
            UploadBaseArg uploadArgument = new UploadBaseArg(productId, invoiceToken, genderType, path, collectionId, skinType, version, imageListMulti, galbeRioSelections, galbeRioCollection, peopleList, imageList, modelId, usageState);
            entities.add(new CosplayVideoResultEntity(generationId, correlationId, startTime, isUploaded, isSuccessful, uploadArgument));
         }
      } finally {
         // Runs even when an index lookup or a converter throws, so the cursor is not left open;
         // the query itself is left for finalize().
         cursor.close();
      }

      // Returned as a raw ArrayList typed as Object because the class implements the raw Callable.
      return entities;
   }
}
