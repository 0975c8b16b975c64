/*
 * Runs one Room query against the database held by an AiVideoResultDaoImpl and turns every row
 * into an AiVideoResultEntity, returning them as a list. call looks up each column index once,
 * then walks the cursor. Plain columns are read directly. JSON text columns go through the dao's
 * shared Converters, which rebuild the nested upload argument, the generation result and the
 * upload response. The cursor is closed in a finally block, while the query object is kept until
 * finalize releases it.
 */
package app.results.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;

import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument;
import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection;
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData;
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrl;
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse;
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponseContent;
import cosplay.ai.talnerix.common.data.model.result.ZalreRioGenerationResultData;
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.talnerix.common.data.model.result.Converters;
import cosplay.ai.core.data.SelectedPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AiVideoResultListCallable implements Callable {
    /**
     * Supplies both the database the query runs on and the Converters that parse the JSON text
     * columns.
     */
    public final AiVideoResultDaoImpl dao;
    /**
     * Bound query run by each call; it is released only in finalize, so the same query can be run
     * again by later calls.
     */
    public final RoomSQLiteQuery query;

    public AiVideoResultListCallable(AiVideoResultDaoImpl aiVideoResultDaoImpl, RoomSQLiteQuery sqLiteQuery) {
        this.dao = aiVideoResultDaoImpl;
        this.query = sqLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        // Everything after this runs inside try, so the cursor is closed even when a column lookup
        // or a converter throws.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow fails at once if the result lacks any of these columns. The
            // query must therefore return every column of the table built by
            // CreateAiVideoResultsTableMigration. Resolving indices by name once, before the loop,
            // keeps the mapping independent of column order.
            int purchaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseId");
            int invoiceTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceToken");
            int correlationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "correlation_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int isUploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
            int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
            int argumentProductTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentproductType");
            int argumentInvoiceTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentinvoiceToken");
            int argumentRouteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentroute");
            int argumentCollectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentcollection_id");
            int argumentGenderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentgenderType");
            int argumentSkinTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentskinType");
            int argumentGalbeRioSelectionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentfaceSwapSelections");
            int argumentGalbeRioCollectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentfaceSwapCollection");
            int argumentModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentmodelId");
            int argumentVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentversion");
            int argumentImageListMultiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentimageListMulti");
            int argumentPeopleListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadArgumentpeopleList");
            int resultDataContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zalreRioGenerationResultDatacontent");
            int responseCorrelationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadUrlResponsecorrelation_id");
            int responseCompletedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadUrlResponsecompleted_url");
            int responseModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadUrlResponsemodel_id");
            int responseUploadUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadUrlResponseupload_urls");
            int responseContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadUrlResponsecontent");
            // Presized to the row count; a query that matches nothing yields an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each nullable column is tested with isNull first because getInt and getLong
                // return 0 for NULL. This way a NULL purchaseId stays null instead of turning into
                // 0, and the same holds for startTime.
                Integer purchaseId = cursor.isNull(purchaseIdIndex) ? null : Integer.valueOf(cursor.getInt(purchaseIdIndex));
                String invoiceToken = cursor.isNull(invoiceTokenIndex) ? null : cursor.getString(invoiceTokenIndex);
                String correlationId = cursor.isNull(correlationIdIndex) ? null : cursor.getString(correlationIdIndex);
                Long startTime = cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex));
                // isUploaded is declared NOT NULL, so it is read without an isNull test; any
                // nonzero value counts as true, e.g. 1 gives true and 0 gives false.
                boolean isUploaded = cursor.getInt(isUploadedIndex) != 0;
                String productType = cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex);
                String argumentProductType = cursor.isNull(argumentProductTypeIndex) ? null : cursor.getString(argumentProductTypeIndex);
                String argumentInvoiceToken = cursor.isNull(argumentInvoiceTokenIndex) ? null : cursor.getString(argumentInvoiceTokenIndex);
                String route = cursor.isNull(argumentRouteIndex) ? null : cursor.getString(argumentRouteIndex);
                String collectionId = cursor.isNull(argumentCollectionIdIndex) ? null : cursor.getString(argumentCollectionIdIndex);
                String genderType = cursor.isNull(argumentGenderTypeIndex) ? null : cursor.getString(argumentGenderTypeIndex);
                String skinType = cursor.isNull(argumentSkinTypeIndex) ? null : cursor.getString(argumentSkinTypeIndex);
                // JSON columns reach the converters as their text or as null; what comes back for
                // null is decided by Converters, not here.
                List<GalbeRioSelectionLocal> galbeRioSelections = this.dao.converters.galbeRioSelectionJsonStringToList(cursor.isNull(argumentGalbeRioSelectionsIndex) ? null : cursor.getString(argumentGalbeRioSelectionsIndex));
                Converters converters = this.dao.converters;
                String galbeRioCollectionJson = cursor.isNull(argumentGalbeRioCollectionIndex) ? null : cursor.getString(argumentGalbeRioCollectionIndex);
                GalbeRioCollection galbeRioCollection = converters.galbeRioCollectionJsonStringToList(galbeRioCollectionJson);
                String modelId = cursor.isNull(argumentModelIdIndex) ? null : cursor.getString(argumentModelIdIndex);
                String version = cursor.isNull(argumentVersionIndex) ? null : cursor.getString(argumentVersionIndex);
                List<List<SelectedPicture>> imageListMulti = converters.selectedPictureMultiJsonStringToList(cursor.isNull(argumentImageListMultiIndex) ? null : cursor.getString(argumentImageListMultiIndex));
                List<PeopleData> peopleList = converters.peopleListJsonStringToList(cursor.isNull(argumentPeopleListIndex) ? null : cursor.getString(argumentPeopleListIndex));
                // The upload argument is built for every row, even when all twelve of its columns
                // are NULL, so each entity gets a non-null argument object.
                UploadAiVideoArgument uploadAiVideoArgument = new UploadAiVideoArgument(argumentProductType, argumentInvoiceToken, route, collectionId, genderType, skinType, galbeRioSelections, galbeRioCollection, modelId, version, imageListMulti, peopleList);
                ZalreRioGenerationResultData zalreRioGenerationResultData = null;
                // Unlike the argument, the generation result stays null when its single content
                // column is NULL; only non-null text is parsed into content items and wrapped.
                if (!cursor.isNull(resultDataContentIndex)) {
                    List<ZalreRioGenerationResultData.ZalreRioContentItem> contentItems = converters.zalreRioContentItemJsonStringToList(cursor.isNull(resultDataContentIndex) ? null : cursor.getString(resultDataContentIndex));
                    zalreRioGenerationResultData = new ZalreRioGenerationResultData(contentItems);
                }
                // The embedded upload response exists only when at least one of its columns is set.
                UploadUrlResponse uploadUrlResponse = null;
                if (!cursor.isNull(responseCorrelationIdIndex) || !cursor.isNull(responseCompletedUrlIndex)
                        || !cursor.isNull(responseModelIdIndex) || !cursor.isNull(responseUploadUrlsIndex) || !cursor.isNull(responseContentIndex)) {
                    // Fields inside a present response can still be null: a row with only
                    // uploadUrlResponsecompleted_url set gives a response whose correlation id and
                    // model id are null and whose URL list and content come from converting null.
                    String responseCorrelationId = cursor.isNull(responseCorrelationIdIndex) ? null : cursor.getString(responseCorrelationIdIndex);
                    String completedUrl = cursor.isNull(responseCompletedUrlIndex) ? null : cursor.getString(responseCompletedUrlIndex);
                    String responseModelId = cursor.isNull(responseModelIdIndex) ? null : cursor.getString(responseModelIdIndex);
                    List<UploadUrl> uploadUrls = converters.uploadUrlListJsonStringToList(cursor.isNull(responseUploadUrlsIndex) ? null : cursor.getString(responseUploadUrlsIndex));
                    UploadUrlResponseContent content = converters.uploadUploadUrlResponseContentJsonStringToList(cursor.isNull(responseContentIndex) ? null : cursor.getString(responseContentIndex));
                    uploadUrlResponse = new UploadUrlResponse(responseCorrelationId, completedUrl, responseModelId, uploadUrls, content);
                }
                // Argument order must follow AiVideoResultEntity's constructor: purchase id,
                // invoice token, correlation id, start time, uploaded flag, product type, then the
                // argument, the generation result and the upload response.
                arrayList.add(new AiVideoResultEntity(purchaseId, invoiceToken, correlationId, startTime, isUploaded, productType, uploadAiVideoArgument, zalreRioGenerationResultData, uploadUrlResponse));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when the garbage collector finalizes this object, not when
        // call returns.
        this.query.release();
    }
}
