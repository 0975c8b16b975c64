/*
 * Fetches ID-system template data and image files over the network and writes the results into the
 * local database. Ids are first split into stored and missing ones. Missing ids are requested in
 * groups, and the responses are loaded and turned into record/data pairs, which are inserted in
 * transactions. Reactive chains move their database inserts onto one shared single-thread
 * executor, so writes from different requests run one after another in submission order. The small
 * mapper and Runnable classes in this package each hold a few arguments and call back into a
 * static method here. Other helpers add ID-system components to a TemplateBundle only when the
 * bundle or the database lacks them.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.IOUtils;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.renvivel.common.concurrent.ThreadConfig;
import com.renvivel.common.network.Download;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ListSizeLogger;
import com.renvivel.perfectlib.SkuDataForProtocol;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.renvivel.perfectlib.ph.template.TemplateRow;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.template.palette.TemplateAttribute;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class IdSystemDataHelper
{

    /**
     * Source of per-request ids: getAndIncrement yields 0, 1, 2 and so on. Each id tags the log
     * lines of one request, so interleaved requests can be told apart.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Beauty modes for which addIdSystemComponent and addSkuComponent add nothing; the category
     * string is first mapped with BeautyMode.valueOfSkuFeatureType.
     */
    private static final List<BeautyMode> excludedModes = ImmutableList.of(BeautyMode.EYE_CONTACT);
    /**
     * Unbounded queue, so tasks are never turned away for lack of space; waiting tasks run in
     * submission order.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private static final ThreadPoolExecutor executor;
    private static final Scheduler executorScheduler;

    static
    {
        TimeUnit unit = TimeUnit.MINUTES;
        ThreadConfig threadConfig = new ThreadConfig();
        threadConfig.name = "IdSystemDataHelperInsertDBThread";
        threadConfig.priority = 10;
        threadConfig.priorityEnabled = true;
        ThreadConfig.ConfiguredThreadFactory threadFactory = new ThreadConfig.ConfiguredThreadFactory(threadConfig);
        // One core thread and one maximum thread, so at most one insert runs at a time and writes
        // from concurrent requests are serialized.
        executor = new ThreadPoolExecutor(1, 1, 1L, unit, taskQueue, threadFactory);
        // Wrapping the executor as an RxJava Scheduler lets chains hop onto the insert thread with
        // observeOn.
        executorScheduler = Schedulers.from(executor);
        // Lets the idle thread exit after the one-minute keep-alive; the factory creates a new
        // named thread when the next task arrives.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Builds the network request for one group of ids at the given priority. The built request is
     * turned into an Observable so that concatMap can subscribe to the groups one after another.
     */
    public static ObservableSource getIdSystemDataBuilder(int requestId, NetworkTaskManager.TaskPriority priority, List ids)
    {
        Log.d("IdSystemDataHelper",
                new StringBuilder("[#").append(requestId).append("] Factory#GetIdSystemDataBuilder(); idGroup.size()=").append(ids.size()).toString());
        return new NetworkRequestBuilders.IdSystemDataRequestBuilder(ids).setPriority(priority).build().toObservable();
    }

    /**
     * Location of the stored data for one id: a file named by the id inside the ID-system data
     * folder.
     */
    public static File getIdSystemDataFile(String versionName)
    {
        return new File(DownloadFolderHelper.getIdSystemDataPath(), versionName);
    }

    /**
     * Registers a category entry unless the id is empty or its category maps to an excluded beauty
     * mode. The entry is stored under the id as its key, with the ID_SYSTEM source kind and the
     * beauty mode converted from the category.
     */
    private static void addIdSystemComponent(@NonNull TemplateUtils.TemplateBundle bundle, @NonNull String versionName, @NonNull String category, @NonNull YMKPrimitiveData.SourceType sourceType)
    {
        if (!TextUtils.isEmpty(versionName) && !excludedModes.contains(BeautyMode.valueOfSkuFeatureType(category)))
        {
            bundle.categories.put(versionName, new TemplateUtils.CategoryInfo(versionName, TemplateUtils.CategoryInfo.SourceKind.ID_SYSTEM, TemplateConsts.convertCategoryToBeautyMode(category), sourceType));
        }
    }

    /**
     * Same guards as addIdSystemComponent, but it records a content zip for the id in
     * bundle.contentZips instead of a category entry.
     */
    public static void addSkuComponent(@NonNull TemplateUtils.TemplateBundle bundle, @NonNull String idSystemId, @NonNull String templateFeatureType)
    {
        if (!TextUtils.isEmpty(idSystemId) && !excludedModes.contains(BeautyMode.valueOfSkuFeatureType(templateFeatureType)))
        {
            bundle.contentZips.put(idSystemId, new SkuDataForProtocol.IdSystemContentZip(idSystemId));
        }
    }

    /**
     * Adds a category entry only when no pattern in the bundle already has this id as its guid;
     * the scan stops at the first match.
     */
    public static void addComponentIfNew(@NonNull TemplateUtils.TemplateBundle templateBundle, @NonNull String idSystemId, @NonNull String category, @NonNull YMKPrimitiveData.SourceType sourceType)
    {
        if (TextUtils.isEmpty(idSystemId))
        {
            return;
        }
        PatternTemplate existing = null;
        Iterator<PatternTemplate> iterator = templateBundle.patterns.iterator();

        while (true)
        {
            if (iterator.hasNext())
            {
                PatternTemplate pattern = iterator.next();

                if (!pattern.getGuid().equals(idSystemId))
                {
                    continue;
                }

                existing = pattern;
            }

            // Reached either after a match or once the iterator is exhausted. With a match nothing
            // is added; otherwise the id goes to addIdSystemComponent, so an empty patterns list
            // goes straight to the add.
            if (existing != null)
            {
                return;
            }

            addIdSystemComponent(templateBundle, idSystemId, category, sourceType);
            return;
        }
    }

    /**
     * Adds the id only when PaletteData reports no stored palette for this id and source type, and
     * no row in bundle.rows carries the id. The palette check runs first and short-circuits the
     * row scan.
     */
    public static void addComponentIfMissing(@NonNull TemplateUtils.TemplateBundle bundle, @NonNull String idSystemId, @NonNull String category, @NonNull YMKPrimitiveData.SourceType sourceType)
    {
        if (!PaletteData.isPaletteStored(idSystemId, sourceType) && !containsComponent(bundle, idSystemId))
        {
            addIdSystemComponent(bundle, idSystemId, category, sourceType);
        }
    }

    public static boolean containsComponent(@NonNull TemplateUtils.TemplateBundle bundle, @NonNull String idSystemId)
    {
        return findComponentById(bundle, idSystemId) != null;
    }

    /**
     * Linear scan of bundle.rows that returns the first row whose guid equals the id. It returns
     * null when none matches, including for an empty list.
     */
    private static TemplateRow findComponentById(@NonNull TemplateUtils.TemplateBundle templateBundle, @NonNull String idSystemId)
    {
        Iterator<TemplateRow> iterator = templateBundle.rows.iterator();

        TemplateRow row;

        do
        {
            if (!iterator.hasNext())
            {
                return null;
            }

            row = iterator.next();
        }
        while (!row.getGuid().equals(idSystemId));

        return row;
    }

    /**
     * Saves each pair in its own transaction through IdSystemPairSaveTask and returns the same
     * list, so the stream carries it on unchanged. Null pairs are skipped. A failure is logged and
     * rethrown, which stops the loop at that pair and fails the chain.
     */
    public static List insertPairsToDb(int requestId, List pairs)
    {
        Log.d("IdSystemDataHelper", "[#" + requestId + "] insert pattern/texture/palette to DB from ID system");

        try
        {

            Iterator iterator = pairs.iterator();
            while (iterator.hasNext())
            {
                Pair pair = (Pair)iterator.next();
                if (pair == null)
                {
                    continue;
                }

                DBUtility.runInTransaction(YMKDatabase.getReadableDatabase(), IdSystemPairSaveTask.create(pair));
            }
        }
        catch (Throwable throwable)
        {
            Log.d("IdSystemDataHelper", "[#" + requestId + "] insert to database failed", throwable);
            throw throwable;
        }

        return pairs;
    }

    /**
     * The pair holds a TemplateRecord first and its TemplateData second. The template data is
     * saved before the record is merged into IdSystemInfoDao.
     */
    public static void savePairToDb(Pair pair)
    {
        TemplateUtils.saveTemplateData((TemplateUtils.TemplateData)pair.second);
        IdSystemInfoDao.insertOrMerge(YMKDatabase.getWritableDatabase(), (TemplateRecord)pair.first);
    }

    /**
     * Variant for a pair whose first element is a list of TemplateRecords. The shared TemplateData
     * is saved once, then each record is merged; an empty list saves only the data.
     */
    public static void saveComponentsFromPair(Pair pair)
    {
        TemplateUtils.saveTemplateData((TemplateUtils.TemplateData)pair.second);

        Iterator iterator = ((List)pair.first).iterator();

        while (iterator.hasNext())
        {
            TemplateRecord record = (TemplateRecord)iterator.next();
            IdSystemInfoDao.insertOrMerge(YMKDatabase.getWritableDatabase(), record);
        }
    }

    /**
     * Logs the end of one attribute's downloads and returns the map unchanged for
     * IdSystemMapLogMapper.
     */
    public static Map logDownloadCompletion(int requestId, Map map)
    {
        Log.d("IdSystemDataHelper", "[#" + requestId + "] #getDownloadImageObservable(); done");
        return map;
    }

    /**
     * Starts one download per ItemDownloadTask in the map. flatMapSingle runs them concurrently
     * and toList waits for all of them to finish, then the result list is replaced by the original
     * map. If any download fails, the whole Observable errors. An empty map emits the map at once,
     * with no downloads.
     */
    private static Observable<Map<String, ItemDownloadTask>> downloadComponents(String guid, Map<String, ItemDownloadTask> componentMap, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable downloadTaskCancelable, int requestId)
    {
        return Observable.fromIterable(componentMap.values()).flatMapSingle(IdSystemImageDownloadMapper.create(downloadTaskCancelable, guid, priority, requestId)).toList().map(IdSystemMapLogMapper.create(requestId, componentMap)).toObservable();
    }

    /**
     * Ids already present in IdSystemInfoDao get a TemplateRecord with this category and 0. All of
     * these records are saved in one transaction. An empty category creates no records. Returns the
     * ids that are not stored yet.
     */
    public static List<String> getMissingIds(List<String> ids, String category, int requestId)
    {
        ArrayList downloadedInfos = new ArrayList<>();
        ArrayList<String> onlineIds = new ArrayList<>();
        Iterator<String> iterator = ids.iterator();

        while (iterator.hasNext())
        {
            String id = iterator.next();
            // One exists query per id, and the returned list keeps the input order. Example: ids
            // [a, b, c] with only a stored and category "lip" produce a record (a, lip, 0) and
            // return [b, c].
            if (IdSystemInfoDao.exists(YMKDatabase.getReadableDatabase(), id))
            {
                if (!TextUtils.isEmpty(category))
                {
                    downloadedInfos.add(new TemplateRecord(id, category, 0L));
                }
            }
            else
            {
                onlineIds.add(id);
            }
        }

        Log.d("IdSystemDataHelper", new StringBuilder("[#").append(requestId).append("] Filter out downloaded IDs; ids.size()=").append(ids.size()).append(", onlineIds.size()=").append(onlineIds.size()).toString());
        // All found records go into one transaction through IdSystemCollectionSaveTask; the
        // transaction is issued even when the list is empty.
        DBUtility.runInTransaction(YMKDatabase.getReadableDatabase(), IdSystemCollectionSaveTask.create(downloadedInfos));
        Log.d("IdSystemDataHelper", "[#" + requestId + "] Insert downloaded IDs completed. downloadedIdSystemInfos.size()=" + downloadedInfos.size());
        return onlineIds;
    }

    /**
     * Stores a fetched pair in one transaction and resolves to the category. A null pair skips the
     * insert. An insert failure is logged and rethrown, so the chain fails instead of emitting the
     * category.
     */
    public static SingleSource insertIdcResult(String category, Pair pair)
    {
        if (pair == null)
        {
            return Single.just(category);
        }

        try
        {
            DBUtility.runInTransaction(YMKDatabase.getReadableDatabase(), IdSystemComponentSaveTask.create(pair));
        }
        catch (Throwable throwable)
        {
            Log.d("IdSystemDataHelper", "idc result insert to database failed", throwable);
            throw throwable;
        }

        return Single.just(category);
    }

    public static Observable downloadTextureImages2(@NonNull TemplateAttribute versionName, @NonNull NetworkTaskManager.TaskPriority priority, @NonNull DownloadTaskCancelable downloadTaskCancelable)
    {
        // Each call takes a new request id, builds the map of texture files placed under the
        // ID-system data folder, and downloads them under the attribute's attr_guid.
        int requestId = requestCounter.getAndIncrement();
        Log.d("IdSystemDataHelper", "[#" + requestId + "] #downloadTextureImages(); begin");
        Map<String, ItemDownloadTask> componentMap = ItemDownloadTask.getTextureResources(versionName, DownloadFolderHelper.getIdSystemDataPath());
        Log.d("IdSystemDataHelper", new StringBuilder("[#").append(requestId).append("] #getDownloadComponents(); component count=").append(componentMap.size()).toString());
        return downloadComponents(versionName.attr_guid, componentMap, priority, downloadTaskCancelable, requestId);
    }

    public static Observable downloadPatternImages2(@NonNull IdcPattern textureAttribute, @NonNull NetworkTaskManager.TaskPriority priority, @NonNull DownloadTaskCancelable downloadTaskCancelable)
    {
        int requestId = requestCounter.getAndIncrement();
        Log.d("IdSystemDataHelper", "[#" + requestId + "] #downloadPatternImages(); begin");
        // Same flow as downloadTextureImages2, but the file map comes from getPatternResources.
        Map<String, ItemDownloadTask> componentMap = ItemDownloadTask.getPatternResources(textureAttribute, DownloadFolderHelper.getIdSystemDataPath());
        Log.d("IdSystemDataHelper", new StringBuilder("[#").append(requestId).append("] #getDownloadComponents(); component count=").append(componentMap.size()).toString());
        return downloadComponents(textureAttribute.attr_guid, componentMap, priority, downloadTaskCancelable, requestId);
    }

    public static Observable downloadPaletteImages2(@NonNull PaletteData paletteData, @NonNull NetworkTaskManager.TaskPriority priority, @NonNull DownloadTaskCancelable downloadTaskCancelable)
    {
        int requestId = requestCounter.getAndIncrement();
        Log.d("IdSystemDataHelper", "[#" + requestId + "] #downloadPaletteImages(); begin");
        // Same flow as downloadTextureImages2, but the file map comes from getPaletteResources.
        Map<String, ItemDownloadTask> componentMap = ItemDownloadTask.getPaletteResources(paletteData, DownloadFolderHelper.getIdSystemDataPath());
        Log.d("IdSystemDataHelper", new StringBuilder("[#").append(requestId).append("] #downloadPaletteImages(); component count=").append(componentMap.size()).toString());
        return downloadComponents(paletteData.attr_guid, componentMap, priority, downloadTaskCancelable, requestId);
    }

    /**
     * Logs, then delegates to the category's own getDownloadMaybe; in this method requestId
     * appears only in the log line.
     */
    public static MaybeSource getDownloadMaybe2(int requestId, @NonNull String id, @NonNull NetworkTaskManager.TaskPriority priority, @NonNull DownloadTaskCancelable downloadTaskCancelable, @NonNull TemplateUtils.CategoryInfo categoryInfo)
    {
        Log.d("IdSystemDataHelper", "[#" + requestId + "] component#getDownloadMaybe()");
        return categoryInfo.getDownloadMaybe(id, priority, downloadTaskCancelable);
    }

    /**
     * Ids are requested in groups of at most 30. For example, 65 ids make three requests of 30, 30
     * and 5. If getMissingIds returns no ids, a fixed constant is returned and no request
     * chain is built.
     */
    public static Maybe<Pair<List<TemplateRecord>, TemplateUtils.TemplateData>> getIdSystemData2(@NonNull List<String> ids, @NonNull String category, BeautyMode beautyMode, YMKPrimitiveData.SourceType sourceType, float version, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable downloadTaskCancelable)
    {
        // Derived from beautyMode and handed to IdSystemDataMaker together with the caller's
        // category.
        String modeCategory = TemplateConsts.convertBeautyModeToCategory(beautyMode);
        int requestId = requestCounter.getAndIncrement();
        ListSizeLogger.appendSizeAndLog(ids, new StringBuilder("[#").append(requestId).append("] #getIdSystemData(); ids.size()="), 3, "IdSystemDataHelper");
        List<String> onlineIds = getMissingIds(ids, category, requestId);
        if (onlineIds.isEmpty())
        {
            return Maybe.empty();
        }

        // concatMap subscribes to the groups one at a time, in order. toList gathers every group's
        // response into a single list before IdSystemDataLoader runs. IdSystemDataLoader and
        // IdSystemDataMaker receive the full ids list, not only the missing ones.
        return Observable.fromIterable(Lists.partition(onlineIds, 30))
                .concatMap(IdSystemBuilderMapper.create(requestId, priority)).toList()
                .flatMap(new IdSystemDataLoader(requestId, ids, priority, downloadTaskCancelable))
                .flatMap(new IdSystemDataMaker(downloadTaskCancelable, requestId, ids, category, beautyMode, sourceType, modeCategory, version))
                .toMaybe();
    }

    /**
     * Passes an empty category, so getMissingIds creates no records, and uses the SKU source
     * with LOW priority. Result handling switches to executorScheduler, so the database insert
     * runs on the single insert thread.
     */
    public static Single<String> getIdSystemDataForCategory(@NonNull DownloadTaskCancelable downloadTaskCancelable, @NonNull final String category, @NonNull List<String> ids)
    {
        // The category is converted to a BeautyMode here, and getIdSystemData2 converts it back
        // into modeCategory.
        Maybe<Pair<List<TemplateRecord>, TemplateUtils.TemplateData>> idSystemData = getIdSystemData2(ids, "",
                TemplateConsts.convertCategoryToBeautyMode(category), YMKPrimitiveData.SourceType.SKU,
                TemplateUtils.MAKEUP_VERSION, NetworkTaskManager.TaskPriority.LOW, downloadTaskCancelable);
        // An empty maybe (every id already stored) emits the category without an insert.
        return idSystemData.observeOn(executorScheduler).flatMapSingleElement(IdSystemResultMapper.create(category)).toSingle(category).observeOn(Schedulers.io());
    }

    /**
     * Downloads every ID-system component in the collection and stores the resulting pairs.
     * Entries of other source kinds are dropped by IdSystemComponentFilter. The rest download
     * concurrently via flatMapMaybe, so the list order follows completion rather than input, and
     * components whose Maybe is empty leave no entry. The collected list is then inserted on the
     * single insert thread.
     */
    public static Single<List<Pair<TemplateRecord, TemplateUtils.TemplateData>>> getDownloadIdSystemSingle(Collection<TemplateUtils.CategoryInfo> downloadComponentMap, String category, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable downloadTaskCancelable)
    {
        int requestId = requestCounter.getAndIncrement();
        Log.d("IdSystemDataHelper",
                new StringBuilder("[#").append(requestId).append("] #getDownloadIDSystemSingle(); downloadComponentMap.size()=")
                .append(downloadComponentMap.size()).toString());
        Observable idSystemComponents = Observable.fromIterable(downloadComponentMap)
                .filter(IdSystemComponentFilter.getInstance());
        // The category argument fills the mapper's idSystemId slot and reaches each component's
        // getDownloadMaybe as the id.
        io.reactivex.functions.Function downloadMapper = IdSystemDownloadMapper.create(requestId, category, priority, downloadTaskCancelable);
        return idSystemComponents.flatMapMaybe(downloadMapper).toList().observeOn(executorScheduler).map(IdSystemInsertMapper.create(requestId));
    }

    /**
     * Used by IdSystemComponentFilter to keep only ID_SYSTEM entries.
     */
    public static boolean isIdSystemComponent(@NonNull TemplateUtils.CategoryInfo categoryInfo)
    {
        return categoryInfo.getSourceKind() == TemplateUtils.CategoryInfo.SourceKind.ID_SYSTEM;
    }

    /**
     * Size reported by IOUtils.sizeOf for the id's file in the ID-system data folder.
     */
    public static long getIdSystemDataLength(String idSystemId)
    {
        return IOUtils.sizeOf(getIdSystemDataFile(idSystemId));
    }

    /**
     * A null or empty id returns false without a database query, since TextUtils.isEmpty treats
     * null as empty.
     */
    public static boolean isPaletteStored(String idSystemId)
    {
        return !TextUtils.isEmpty(idSystemId) && PaletteDao.exists(YMKDatabase.getWritableDatabase(), idSystemId);
    }

    /**
     * Unchecked cast: every element must be a TemplateRecord, or the loop throws
     * ClassCastException. getMissingIds runs this inside one transaction.
     */
    public static void saveComponents(Collection component)
    {
        for (TemplateRecord record : (Collection<TemplateRecord>) component)
        {
            IdSystemInfoDao.insertOrMerge(YMKDatabase.getWritableDatabase(), record);
        }

    }

    /**
     * Checks for cancellation before starting, so an already canceled request starts no download.
     * The started download is registered with the cancel handle as a disposable, so cancelling the
     * handle can dispose it. Returns the download as a Single.
     */
    public static SingleSource downloadImage(DownloadTaskCancelable downloadTaskCancelable, String id, NetworkTaskManager.TaskPriority priority, int requestId, ItemDownloadTask itemDownloadTask)
    {
        downloadTaskCancelable.throwIfCanceled();
        Download download = ItemDownloadTask.createDownloadRequest(id, itemDownloadTask, priority).startDownload(NetworkTaskManagerHolder.get());
        downloadTaskCancelable.addDisposables(Collections.singletonList(DownloadTaskCancelable.toDisposable(download)));
        Log.d("IdSystemDataHelper", "[#" + requestId + "] #getDownloadImageObservable(); DownloadHandle#startDownload()");
        return download.toSingle(null);
    }
}
