/*
 * Keeps a local database of makeup tag groups, tags and their guids in step with the server, and
 * answers list queries from that database. syncServer runs at most one shared task at a time. For
 * SKU and LOOK, that task syncs product masks for SKU, requests tag data with the saved digest,
 * flattens the response into group, tag and guid rows, and fetches or reuses tag images. It then
 * replaces the type's rows in a transaction, deletes orphaned image files, saves the new digest
 * and, for SKU, fetches product mappings. clearAll wipes every tag row, image record, file and
 * digest; clearAll and syncServer each refuse to start while the other's task reference is set.
 * listGroups, listTags and listGuids read the database and, in mapping mode for non-look types,
 * keep only entries whose guids map to shade ids.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.IOUtils;

import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;


import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.EventBus;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagDao;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroup;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroupDao;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGuid;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGuidDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskDetailDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TaggingTask;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.FutureObserver;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import com.renvivel.common.utility.AppContext;
import futures.BlockingFutures;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Makeup tag related APIs. This class handles data synchronization (getting data from the server and
 * storing it locally), cleanup, and listing (getting data stored locally).
 * <p/>
 * The listings are served from local data and follow Configuration.isMappingMode.
 */
@Keep
@KeepPublicClassMembers
public final class TagHandler {
  private static final String TAG = "TagHandler";

  /**
   * The sync task shared by every syncServer caller, or null when none runs.
   * getOrCreateSyncingTask sets it, a release hook clears it, and clearAll refuses to start while
   * it is set.
   */
  private final AtomicReference<SyncingTask> syncingTask = new AtomicReference<>();
  /**
   * The shared clear task, or null. getOrCreateClearAllTask sets it, releaseClearAllTask clears
   * it, and syncServer refuses to start while it is set.
   */
  private final AtomicReference<Completable> clearAllTask = new AtomicReference<>();

  /**
   * Returns the singleton of TagHandler.
   */
  public static TagHandler getInstance() {
    // Singleton is only referenced here, so the instance is created when the holder class is first
    // initialized by this call.
    return Singleton.instance;
  }

  private TagHandler() {
  }

  /**
   * The data storage types.
   */
  public enum Type {
    /**
     * Represent datas of shades.
     */
    SKU("sku", SkuManager.getSupportedFeatureTypes(), DownloadImageDao.Type.TAG_SKU),

    /**
     * Represent datas of full face looks.
     */
    LOOK("look", Collections.singletonList("look"), DownloadImageDao.Type.TAG_LOOK);

    /**
     * Resource name handed to TagRequestBuilder together with this type's saved digest.
     */
    final String apiName;
    /**
     * Stored tag type strings that this Type owns. insertTagsIntoDatabase reads and deletes rows
     * by these keys, so SKU may span several feature types while LOOK owns only "look".
     */
    final List<String> mappingKeys;
    /**
     * Record type written on the image rows of this Type's tag thumbnails; clearLocalData collects
     * and deletes by both values.
     */
    final DownloadImageDao.Type imageType;

    Type(String apiName, List<String> mappingKeys, DownloadImageDao.Type imageType) {
      this.apiName = apiName;
      this.mappingKeys = mappingKeys;
      this.imageType = imageType;
    }
  }

  /**
   * The callback of syncServer().
   */
  @Keep
  @KeepPublicClassMembers
  public interface SyncServerCallback extends EventBus.Event {
    /**
     * Receives overall progress: the SKU half is scaled into 0 to 0.49 and the LOOK half into 0.5
     * to 1.
     */
    void progress(double progress);

    /**
     * Called after the synchronizing finished and the new data is imported to the local database.
     */
    void onSuccess();

    /**
     * Gets license, clearAll-running and sync errors; a SkipCallbackException is only logged and
     * never reaches here.
     */
    void onFailure(Throwable throwable);
  }

  /**
   * The callback of clearAll().
   */
  @Keep
  @KeepPublicClassMembers
  public interface ClearAllCallback {
    void onSuccess();

    void onFailure(Throwable throwable);
  }

  /**
   * Clear all datas including downloaded files and information.
   *
   * @param callback To handle clearing result.
   */
  public final void clearAll(final ClearAllCallback callback) {
    Objects.requireNonNull(callback, "callback can't be null");

    // The failure is delivered directly on the calling thread, before any clear work starts.
    if (syncingTask.get() != null) {
      callback.onFailure(new IllegalStateException("syncServer() is running"));
      return;
    }

    Log.println(3, TAG, "[clearAll] start");

    // Concurrent clearAll calls receive the same Completable, so every callback sees the outcome
    // of one shared clearLocalData run.
    getOrCreateClearAllTask()
        .o(AndroidSchedulers.mainThread())
        .a(new CallbackCompletableObserver(
            error -> notifyClearAllFailure(callback, error),
            () -> notifyClearAllSuccess(callback)
        ));
  }

  @SuppressWarnings("unchecked")
  private Completable getOrCreateClearAllTask() {
    // A candidate task is built on every call but used only if no clear task is registered.
    // releaseClearAllTask later resets the field so the next call builds a fresh one.
    Completable task = Completable
        .n(TagHandler::clearLocalData)
        .r(Schedulers.IO)
        .j(() -> releaseClearAllTask(this))
        .h();

    // Compare-and-set loop: if another thread publishes first, the next pass returns that thread's
    // task and this candidate is dropped.
    while (true) {
      Completable currentTask = clearAllTask.get();
      if (currentTask != null) {
        return currentTask;
      }

      if (clearAllTask.compareAndSet(null, task)) {
        return task;
      }
    }
  }

  /**
   * Picks the first file of a download result; List.get(0) throws IndexOutOfBoundsException on an
   * empty list.
   */
  public static File getFirstFile(List<File> files) {
    return files.get(0);
  }

  /**
   * The callback of listGroups().
   */
  @Keep
  @KeepPublicClassMembers
  public interface ListGroupsCallback {
    /**
     * Return a list of tag groups.
     *
     * @param tagGroups Tag groups.
     */
    void onSuccess(List<TagGroup> tagGroups);

    void onFailure(Throwable throwable);
  }

  /**
   * Get local tag groups.
   *
   * @param tagType  To specify get series tag groups or look tag groups. Cannot be null.
   * @param callback Receive result of list get.
   */
  public final void listGroups(final TagType tagType,
                               final ListGroupsCallback callback) {
    Objects.requireNonNull(tagType, "tagType can't be null");
    Objects.requireNonNull(callback, "callback can't be null");

    // Unlicensed types fail without touching the database, through AppContext.post rather than
    // inline.
    if (tagType.isUnlicensed()) {
      AppContext.post(() -> notifyListGroupsUnlicensed(callback));
      return;
    }

    Log.println(3, TAG, "[listGroups] start");

    // Read once here, so the whole query uses the mapping setting as of this call.
    final boolean filterByFile = PerfectLib.configuration.isMappingMode;

    // Each stored group of the feature type is kept only when hasTagsInGroup finds a tag with
    // guids left after filtering, then converted by toTagGroup. The queries are paired with
    // Schedulers.IO and the callback with the main-thread scheduler.
    ConsumerSingleObserver listGroupSingle = Single
        .r(() -> queryGroups(tagType))
        .z(Schedulers.IO)
        .q(io.reactivex.internal.functions.Functions.identity())
        .n(group -> hasTagsInGroup(tagType, filterByFile, group))
        .v(TagHandler::toTagGroup)
        .B()
        .v(AndroidSchedulers.mainThread())
        .y(
            groups -> notifyListGroupsSuccess(callback, groups),
            error -> notifyListGroupsFailure(callback, error)
        );

    // Added to the library-wide PerfectLib.taskDisposables.
    PerfectLib.taskDisposables.b(listGroupSingle);
  }

  public static List<GenericTagGroup> queryGroups(TagType tagType) {
    return GenericTagGroupDao.instance.getByType(YMKDatabase.getReadableDatabase(),
        tagType.featureType);
  }

  /**
   * Returns on the first tag that still has guids, so the cost is at most one guid query and one
   * mapping lookup per tag. Example: tag A has [g1] with no mapping row and tag B has [g2] mapping
   * to s2; A maps to empty, B maps to [s2], and the result is true.
   */
  public static boolean hasTagsInGroup(TagType tagType,
                                       boolean filterByFile,
                                       GenericTagGroup group) {
    SQLiteDatabase db = YMKDatabase.getReadableDatabase();
    String tagGroupId = Long.toString(group.getId());
    List<GenericTag> genericTags = GenericTagDao.instance.getByTypeAndGroupId(db, tagType.featureType, tagGroupId);

    for (GenericTag genericTag : genericTags) {
      List<String> guids = queryGenericTagGuids(tagType, Long.toString(genericTag.getId()));
      // A tag without guids is skipped before any mapping lookup.
      if (!guids.isEmpty()){
        if (shouldFilterByMapping(tagType,filterByFile)) {
          guids = mapProductGuids(guids);
        }
        if (!guids.isEmpty()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * LOOK tags are never mapped, even in mapping mode.
   */
  private static boolean shouldFilterByMapping(TagType tagType, boolean filterByFile) {
    return tagType != TagType.LOOK && filterByFile;
  }

  /**
   * The tag id is the row id as a decimal string, and the thumbnail name is the stored image URL.
   */
  public static Tag toTag(Configuration.ImageSource imageSource, GenericTag tag) {
    Tag.Builder builder = Tag
        .newBuilder()
        .setTagId(Long.toString(tag.getId()))
        .setName(tag.getName())
        .setThumbnailName(tag.getImgUrl())
        .setImageSource(imageSource);
    return new Tag(builder, (byte) 0);
  }

  /**
   * The group id is the row id as a decimal string, and the free flag is copied from the row.
   */
  public static TagGroup toTagGroup(GenericTagGroup tagGroup) {
    TagGroup.Builder builder = TagGroup.newBuilder()
        .setTagGroupId(Long.toString(tagGroup.getId()))
        .setName(tagGroup.getName())
        .setFreeTag(tagGroup.isFreeTag());
    return new TagGroup(builder, (byte) 0);
  }

  /**
   * The callback of listGuids().
   */
  @Keep
  @KeepPublicClassMembers
  public interface ListGuidsCallback {
    /**
     * Called with the result of listGuids().
     *
     * @param guids the guids of the requested tag. The guid is the SKU id if the kind of the tag is
     *              series.
     */
    void onSuccess(List<String> guids);

    void onFailure(Throwable throwable);
  }

  /**
   * The callback of listTags().
   */
  @Keep
  @KeepPublicClassMembers
  public interface ListTagsCallback {
    void onFailure(Throwable throwable);

    void onSuccess(List<Tag> tags);
  }

  /**
   * List the guids of a tag.
   *
   * @param tagType    The type of the tag.
   * @param tagGroupId The id of the tag.
   * @param callback   The callback to receive result of guids.
   */
  public final void listGuids(final TagType tagType,
                              final String tagGroupId,
                              final ListGuidsCallback callback) {
    Objects.requireNonNull(tagType, "tagType can't be null");
    // The value named tagGroupId is used as a tag id: getTagGuids matches guid rows whose tag id
    // equals it.
    Objects.requireNonNull(tagGroupId, "tagId can't be null");
    Objects.requireNonNull(callback, "callback can't be null");

    if (tagType.isUnlicensed()) {
      AppContext.post(() -> notifyListGuidsUnlicensed(callback));
      return;
    }

    Log.println(3, TAG, "[listGuids] start");

    final boolean filterByFile = PerfectLib.configuration.isMappingMode;

    // In mapping mode for non-look types the callback gets shade ids from the mapping table
    // instead of the stored guids.
    ConsumerSingleObserver listGuidsSingle = Single
        .r(() -> getTagGuids(tagType, tagGroupId))
        .u(guids -> filterByMappingMode(tagType, filterByFile, guids))
        .z(Schedulers.IO)
        .v(AndroidSchedulers.mainThread())
        .y(
            guids -> notifyListGuidsSuccess(callback, guids),
            error -> notifyListGuidsFailure(callback, error)
        );

    PerfectLib.taskDisposables.b(listGuidsSingle);
  }

  /**
   * Get local tags of a tag group.
   *
   * @param tagType    The type of the tags. Cannot be null.
   * @param tagGroupId The id of the tag group. Cannot be null.
   * @param callback   Receive result of list get.
   */
  public final void listTags(final TagType tagType,
                             final String tagGroupId,
                             final ListTagsCallback callback) {
    Objects.requireNonNull(tagType, "tagType can't be null");
    Objects.requireNonNull(tagGroupId, "groupId can't be null");
    Objects.requireNonNull(callback, "callback can't be null");

    if (tagType.isUnlicensed()) {
      AppContext.post(() -> notifyListTagsUnlicensed(callback));
      return;
    }

    Log.println(3, TAG, "[listTags] start");

    // Both settings are captured before the work starts, so a later configuration change does not
    // affect this listing.
    final boolean filterByFile = PerfectLib.configuration.isMappingMode;
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

    // Each tag of the group is kept when hasTagContent finds guids, and its thumbnail is built
    // with the captured image source.
    ConsumerSingleObserver listTagsSingle = Single
        .r(() -> queryTags(tagType, tagGroupId))
        .z(Schedulers.IO)
        .q(io.reactivex.internal.functions.Functions.identity())
        .n(tag -> hasTagContent(tagType, filterByFile, tag))
        .v(tag -> toTag(imageSource, tag))
        .B()
        .v(AndroidSchedulers.mainThread())
        .y(
            tags -> notifyListTagsSuccess(callback, tags),
            error -> notifyListTagsFailure(callback, error)
        );

    PerfectLib.taskDisposables.b(listTagsSingle);
  }

  public static List<GenericTag> queryTags(TagType tagType, String tagGroupId) {
    return GenericTagDao.instance.getByTypeAndGroupId(YMKDatabase.getReadableDatabase(), tagType.featureType,
        tagGroupId);
  }

  public static List<String> getTagGuids(TagType tagType, String tagId) {
    return queryGenericTagGuids(tagType, tagId);
  }

  /**
   * Unlike hasTagsInGroup, mapping is applied even to an empty guid list. The result is true when
   * at least one guid, or mapped shade id, remains.
   */
  public static boolean hasTagContent(TagType tagType,
                                      boolean filterByFile,
                                      GenericTag tag) {
    List<String> guids = queryGenericTagGuids(tagType, Long.toString(tag.getId()));
    if (shouldFilterByMapping(tagType,filterByFile)) {
      guids = mapProductGuids(guids);
    }
    return !guids.isEmpty();
  }

  /**
   * Returns the input list itself when mapping does not apply.
   */
  public static List<String> filterByMappingMode(TagType tagType,
                                                 boolean filterByFile,
                                                 List<String> guids) {
    if (shouldFilterByMapping(tagType, filterByFile)) {
      return mapProductGuids(guids);
    } else {
      return guids;
    }
  }

  /**
   * The result holds shade ids, not the input guids, in the order of the rows returned. Guids
   * without a row or with an empty shade id drop out, and rows sharing a shade id give duplicates.
   * Example: [g1, g2] with rows g1→s1 and g2→"" gives [s1].
   */
  private static List<String> mapProductGuids(List<String> shadeGuids) {
    ImmutableList.Builder<String> mappedShadeGuids = ImmutableList.builder();
    List<ProductMappingDatabase.IdRow> idItems = ProductMappingDatabase.getInstance().findBySkuItemGuids(shadeGuids);

    for (ProductMappingDatabase.IdRow row : idItems) {
      String shadetId = row.getShadetId();
      if (!TextUtils.isEmpty(shadetId)) {
        mappedShadeGuids.add(shadetId);
      }
    }
    return mappedShadeGuids.build();
  }

  private static List<String> queryGenericTagGuids(TagType tagType, String tagId) {
    SQLiteDatabase db = YMKDatabase.getReadableDatabase();
    // The 3D flag passed to the query is true only when the feature type equals the EYE_BROW
    // feature string.
    boolean is3d = SkuBeautyMode.FeatureType.EYE_BROW.toString().equals(tagType.featureType);
    List<GenericTagGuid> genericTagGuids = GenericTagGuidDao.instance.getByTypeAndId(db, tagType.featureType,
        tagType.subType, tagId, is3d);

    ImmutableList.Builder<String> guids = ImmutableList.builder();
    for (GenericTagGuid genericTagGuid : genericTagGuids) {
      // For adjustable types, guids without a product-mask record are dropped and logged, so the
      // list can be shorter than the stored rows.
      if (tagType.isAdjustable) {
        if (! ProductMaskDetailDao.instance.hasSkuGuid(YMKDatabase.getReadableDatabase(), genericTagGuid.getGuid())) {
          Log.println(3, TAG, "[getGenericTagGuids] Filter out SKU by product mask. skuGuid=" + genericTagGuid.getGuid());
          continue;
        }
      }
      guids.add(genericTagGuid.getGuid());
    }
    return guids.build();
  }

  @SuppressWarnings("ConstantConditions")
  private SyncingTask getOrCreateSyncingTask() {
    // The cancelable and progress emitter belong to this candidate. If a task already exists, they
    // are discarded and the caller joins the existing task's emitter and cancelable.
    DownloadTaskCancelable cancelable = new DownloadTaskCancelable(TAG + "#syncServer");
    EventBus progressEmitter = new EventBus();

    // The sync work runs syncAllTypes with this emitter and cancelable. The two release hooks both
    // clear syncingTask, so once the task ends a new syncServer call creates a fresh task.
    Completable task = Completable
        .i(() -> syncAllTypes(progressEmitter, cancelable))
        .r(Schedulers.IO)
        .l(() -> releaseSyncingTaskOnError(this))
        .d(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
            () -> releaseSyncingTask(this))
        .h();

    // Same compare-and-set loop as getOrCreateClearAllTask; losing the race returns the winner's
    // task.
    while (true) {
      SyncingTask currentTask = syncingTask.get();
      if (currentTask != null) {
        return currentTask;
      }

      SyncingTask newTask = new SyncingTask(cancelable, progressEmitter, task);
      if (syncingTask.compareAndSet(null, newTask)) {
        return newTask;
      }
    }
  }

  /**
   * Synchronize data with the server. If there is already a syncServer task running, this method
   * will register the callback and the callback will be called when the task finished.
   * <p/>
   * This method is heavy-load and may fail if network connection of the device is lost during the
   * synchronization.
   * <p/>
   *
   * @param callback Called when data is fully synchronized or an error occurs.
   * @return A Cancelable object which cancels the synchronization when cancel() is called.
   */
  @SuppressWarnings("unchecked")
  public final Cancelable syncServer(final SyncServerCallback callback) {
    Objects.requireNonNull(callback, "callback can't be null");

    // Sync needs MAKEUP or HAIR_COLOR; otherwise the failure is posted and a no-op Cancelable is
    // returned.
    if (!PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP)
        && !PerfectLib.enabledFunctionalities.contains(Functionality.HAIR_COLOR)) {
      AppContext.post(() -> notifySyncUnlicensed(callback));
      return DownloadTaskCancelable.NOP;
    }

    Log.println(3, TAG, "[syncServer] start");

    SyncingTask syncingTask;

    try {
      // Thrown so that the catch below posts the failure and returns the no-op Cancelable.
      if (clearAllTask.get() != null) {
        throw new IllegalStateException("clearAll() is running");
      }

      syncingTask = getOrCreateSyncingTask();
      EventBus progressEmitter = syncingTask.progressEmitter;
      // The callbacks map is guarded by its own monitor, the same lock removeSyncCallbacks takes.
      synchronized (progressEmitter.callbacks) {
        Set callbacks = (Set) progressEmitter.callbacks.get(SyncServerCallback.class);
        if (callbacks == null) {
          // An identity-based set keeps the same callback object once when it is registered twice,
          // while equal but distinct objects stay separate.
          callbacks = Collections.newSetFromMap(new IdentityHashMap<>());
          progressEmitter.callbacks.put(SyncServerCallback.class, callbacks);
        }
        callbacks.add(callback);
      }
      // Cancelling removes the whole SyncServerCallback entry from this task's emitter, so
      // progress stops for every caller joined to the task, not only the one that cancelled.
      syncingTask.cancelable.addDisposables(Disposables.a(() -> removeSyncCallbacks(syncingTask)));
      PerfectLib.taskDisposables.b(syncingTask.disposable);
    } catch (Throwable error) {
      AppContext.post(() -> notifySyncFailure(callback, error));
      return DownloadTaskCancelable.NOP;
    }

    // The per-caller completion: success goes to notifySyncSuccess and errors to notifySyncError.
    CallbackCompletableObserver observer = syncingTask.observable
        .o(AndroidSchedulers.mainThread())
        .q(
            error -> notifySyncError(callback, error),
            () -> notifySyncSuccess(callback)
        );
    // Cancelling through the returned object also disposes this caller's completion observer.
    syncingTask.cancelable.addDisposables(observer);

    // Callers joined to the same task get the same cancelable, so any one of them cancels the sync
    // for all.
    return syncingTask.cancelable;
  }

  // SKU progress is reported in [0, 0.49] and look progress in [0.5, 1].
  public static CompletableSource syncAllTypes(EventBus eventBus, DownloadTaskCancelable cancelable) {
    // Example: SKU progress 0.79 becomes 0.79 × 0.49 ≈ 0.387; LOOK progress 0.2 becomes 0.5 + 0.1
    // = 0.6.
    ProgressListener skuProgressListener = progress -> emitProgress(eventBus, progress);
    ProgressListener lookProgressListener = progress -> emitSecondHalfProgress(eventBus, progress);

    // Holds one source per type, SKU first, each with its own listener and the shared cancelable.
    CompletableSource[] sources = {
        syncServerByType(Type.SKU, cancelable, skuProgressListener),
        syncServerByType(Type.LOOK, cancelable, lookProgressListener)
    };
    io.reactivex.internal.operators.completable.c_2 combinedTask =
        new io.reactivex.internal.operators.completable.c_2();
    combinedTask.a = sources;
    return combinedTask;
  }

  /**
   * Resets this type's listener to zero; only SKU syncs product masks before the tag request, and
   * LOOK gets an empty completable.
   */
  public static CompletableSource prepareProductMask(ProgressListener progressListener, Type type) {
    AppContext.post(() -> reportProgressZero(progressListener));

    return (type == Type.SKU) ? ProductMaskHelper.syncServer() : CompletableEmpty.INSTANCE;
  }

  private static Completable syncServerByType(Type type,
                                              DownloadTaskCancelable cancelable,
                                              @SuppressWarnings("SameParameterValue") ProgressListener progressListener) {
    Objects.requireNonNull(type);
    Objects.requireNonNull(cancelable);
    Objects.requireNonNull(progressListener);

    Log.println(3, TAG, "[syncServerByType] start. type=" + type);

    // Here filterByFile means images are stored as files (ImageSource.FILE), while the list
    // methods use the same name for mapping mode. When it is false, no image is downloaded and
    // records carry only the URL.
    final boolean filterByFile = PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE;

    // The steps are written in this order: product masks, the request built with the saved digest,
    // response handling (images and database), product mappings for SKU, then the end log.
    Completable syncTask = Completable
        .i(() -> prepareProductMask(progressListener, type))
        .g(Single.g(() -> buildRequestCache(type)))
        .o(responseWrapper -> handleServerResponse(type, progressListener, cancelable, filterByFile, responseWrapper))
        .f(Completable.i(() -> clearProductMappings(type)))
        .k(() -> logSyncTypeEnd(type));

    // Failures are logged together with the type.
    return syncTask.d(
        error -> logSyncTypeFailure(type, error),
        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
        io.reactivex.internal.functions.Functions.EMPTY_ACTION
    );
  }

  public static void logImageDownloadSuccess(GenericTag tag, String url) {
    Log.println(3, TAG,
        "[downloadImage] Download success tagId=" + tag.getId() + ", url=" + url);
  }

  public static void logImageDownloadFailure(GenericTag tag, String url, Throwable error) {
    Log.e(TAG,
        "[downloadImage] Download failed tagId=" + tag.getId() + ", url=" + url, error);
  }

  /**
   * The listener is called through AppContext.post, not on the download thread.
   */
  public static void reportStepProgress(ProgressListener progressListener,
                                        AtomicInteger progress,
                                        int totalStep) {
    AppContext.post(() -> reportImageStepProgress(
        progressListener,
        progress,
        totalStep
    ));
  }

  /**
   * Tags are deduplicated by id: a later tag with the same id replaces the earlier one in the map.
   * Every unique tag adds one progress step, either at once when it has no URL or after its
   * builder is produced. Example: five tags with four unique ids, one of them without a URL, give
   * totalStep 4, one step reported immediately and three later.
   */
  private static List<Observable<DownloadImageInfo.Builder>> downloadImagesForTags(
      final Type type,
      final DownloadTaskCancelable cancellable,
      final ProgressListener progressListener,
      final boolean filterByFile,
      Iterable<GenericTag> allTags) {
    Log.println(3, TAG, "[downloadImages] start");

    Map<Long, GenericTag> tagById = new HashMap<>();
    for (GenericTag tag : allTags) {
      tagById.put(tag.getId(), tag);
    }

    Collection<GenericTag> tags = tagById.values();
    int totalStep = tags.size();
    AtomicInteger progress = new AtomicInteger();

    // A per-call URL cache means tags sharing a URL query the database once. Only hits are cached,
    // so a URL with no record is queried again for each tag, and each such tag downloads on its
    // own.
    HashMap<String, DownloadImageInfo> imageInfosCache = new HashMap<>();
    List<Observable<DownloadImageInfo.Builder>> downloadSingles = new ArrayList<>();

    for (GenericTag tag : tags) {
      String url = tag.getImgUrl();
      // A tag without an image URL gets no record but still counts as a step, so progress can
      // reach its top value.
      if (TextUtils.isEmpty(url)) {
        AppContext.post(() -> reportDownloadStepProgress(progressListener, progress, totalStep));
        continue;
      }

      DownloadImageInfo.Builder imageInfoBuilder = new DownloadImageInfo.Builder()
          .setUrl(url)
          .setReferenceId(Long.toString(tag.getId()))
          .setType(type.imageType);

      Single<DownloadImageInfo.Builder> downloadSingle;

      if (filterByFile) {
        Optional<DownloadImageInfo> imagesFileOptional;
        if (imageInfosCache.containsKey(url)) {
          DownloadImageInfo imageInfo = imageInfosCache.get(url);
          imageInfo.getClass();
          imagesFileOptional = Optional.of(imageInfo);
        } else {
          List<DownloadImageInfo> urlInfos = DownloadImageDao.INSTANCE.getByUrl(YMKDatabase
              .getReadableDatabase(), url);

          // The first existing record with this URL is reused: its path and size are copied into a
          // new builder that references this tag, so the file is shared instead of downloaded
          // again.
          if (!urlInfos.isEmpty()) {
            DownloadImageInfo imageInfo = urlInfos.get(0);
            imagesFileOptional = Optional.of(imageInfo);
            imageInfosCache.put(url, imageInfo);
          } else {
            imagesFileOptional = Optional.absent();
          }
        }

        if (imagesFileOptional.isPresent()) {
          DownloadImageInfo imageInfo = imagesFileOptional.get();
          downloadSingle = Single.t(
              imageInfoBuilder
                  .setPath(imageInfo.getPath())
                  .setSize(imageInfo.getSize())
          );
        } else {
          // The download and its logs use the URL rewritten by NetworkManager.getHeDomainString,
          // while the record keeps the original URL.
          String heUrl = NetworkManager.getHeDomainString(url);

          // Each download is handed FileDownloader.DOWNLOAD_SCHEDULER, because downloadImageFile
          // blocks its thread.
          downloadSingle = Single.r(() -> downloadImageFile(heUrl, cancellable))
              .z(FileDownloader.DOWNLOAD_SCHEDULER)
              .u(file -> applyFileToBuilder(imageInfoBuilder, file))
              .k(r -> logImageDownloadSuccess(tag, heUrl))
              .j(error -> logImageDownloadFailure(tag, heUrl, error));
        }
      } else {
        downloadSingle = Single.t(imageInfoBuilder);
      }

      // One progress step is reported after each tag's builder is produced.
      downloadSingles.add(
          downloadSingle
              .k(fileInfo -> reportStepProgress(progressListener, progress, totalStep))
              .B()
      );
    }

    Log.println(3, TAG, "[downloadImages] end");
    return downloadSingles;
  }

  /**
   * The path is absolute, and the size is the byte length from File.length.
   */
  public static DownloadImageInfo.Builder applyFileToBuilder(DownloadImageInfo.Builder builder,
                                                             File file) {
    return builder
        .setPath(file.getAbsolutePath())
        .setSize(file.length());
  }

  /**
   * Requests the single URL at low network priority, takes the first file of the result and blocks
   * the calling thread until BlockingFutures.await returns it.
   */
  public static File downloadImageFile(String url, DownloadTaskCancelable cancellable) throws ExecutionException {
    Observable fileObservable = DownloadImageHelper.getDownloadImageObservable(
        Collections.singletonList(new DownloadImageHelper.DownloadComponent(url)),
        NetworkTaskManager.TaskPriority.LOW,
        cancellable
    ).v(TagHandler::getFirstFile);

    // Blocks until the downloaded file is available.
    FutureObserver fileFuture = new FutureObserver<>(1);
    fileFuture.upstream = new AtomicReference<>();
    fileObservable.subscribe(fileFuture);
    return (File) BlockingFutures.await(fileFuture);
  }

  /**
   * Flattens three levels: each product becomes a group row typed with the response group's
   * tagGroupId, each sku becomes a tag row under that product id, and each sku guid becomes a guid
   * row. Example: product 7 with sku 70, guids [a, b] and free guids [b] gives group 7, tag 70 in
   * group 7, guid a with is3d false and guid b with is3d true.
   */
  private static void convertResponseToDbInfos(
      DownloadTaskCancelable cancellable,
      TaggingTask.Result result,
      Collection<GenericTagGroup> results_groups,
      Collection<GenericTag> results_tags,
      Collection<GenericTagGuid> results_guids) {
    Log.println(3, TAG, "[convertResponseToDbInfos] start");
    TaggingTask.Result.Metadata metadata = result.getMetadata();

    for (TaggingTask.Result.Group group : result.getGroups()) {
      String groupType = group.getTagGroupId();
      List<String> freeGuids = group.getFreeGuids();

      for (TaggingTask.Result.Group.Product product : group.getProducts()) {
        results_groups.add(
            new GenericTagGroup.GenericTagGroupBuilder()
                .setType(groupType)
                .setId(product.getId())
                .setName(product.getName())
                .setIsFreeTag(product.isFreeTag())
                .build()
        );
        for (TaggingTask.Result.Group.Product.Sku sku : product.getSkus()) {
          results_tags.add(
              new GenericTag.GenericTagBuilder()
                  .setType(groupType)
                  .setId(sku.getId())
                  .setName(sku.getName())
                  .setImgUrl(sku.getImgUrl())
                  .setTagGroupId(product.getId())
                  .build()
          );
          for (String guid : sku.getGuids()) {
            results_guids.add(
                GenericTagGuid.newBuilder()
                    .setType(groupType)
                    .setSubType(metadata.lookup(guid).or(""))
                    .setTagId(sku.getId())
                    .setIs3d(freeGuids.contains(guid))
                    .setGuid(guid)
                    .build()
            );
          }
        }
      }
      // Cancellation is checked once per response group, so a cancel stops the conversion at a
      // group boundary.
      cancellable.throwIfCanceled();
    }
    Log.println(3, TAG, "[convertResponseToDbInfos] end");
  }

  public static CompletableSource handleServerResponse(Type type,
                                                       ProgressListener progressListener,
                                                       DownloadTaskCancelable cancellable,
                                                       boolean filterByFile,
                                                       RequestTask.ResponseWrapper response) {

    // HTTP 304 means the server data matches the saved digest. Progress jumps to 1.0, and images,
    // rows and the digest stay untouched.
    if (response.responseCode == HTTP_NOT_MODIFIED) {
      Log.println(3, TAG, "[syncServer] type=" + type + " up-to-date");
      AppContext.post(() -> reportFinished(progressListener));
      return CompletableEmpty.INSTANCE;
    }
    cancellable.throwIfCanceled();

    AppContext.post(() -> reportProgressTen(progressListener));
    TaggingTask taggingTask = (TaggingTask) response.result;
    TaggingTask.Result result = taggingTask.getResult();
    // The lists are filled here and read later by downloadImagesForTags and persistSyncResults,
    // possibly from other threads.
    List<GenericTagGroup> results_groups = Collections.synchronizedList(new ArrayList<>());
    List<GenericTag> results_tags = Collections.synchronizedList(new ArrayList<>());
    List<GenericTagGuid> results_guids = Collections.synchronizedList(new ArrayList<>());

    convertResponseToDbInfos(cancellable, result, results_groups, results_tags, results_guids);
    AppContext.post(() -> reportProgressTwenty(progressListener));

    // The database write starts only after every tag's image work has produced a builder;
    // persistSyncResults then receives all builders as one Iterable.
    return Observable
        .s(downloadImagesForTags(type, cancellable, progressListener, filterByFile, results_tags))
        .b(io.reactivex.internal.functions.Functions.identity(), Integer.MAX_VALUE)
        .B()
        .k(
            downloadedImagesInfos -> persistSyncResults(
                progressListener,
                type,
                results_tags,
                results_groups,
                results_guids,
                taggingTask,
                downloadedImagesInfos
            )
        )
        .s();
  }

  /**
   * Deletes all group, tag and guid rows of every type, then reads the image paths of both tag
   * image types. The paths must be read before their records are deleted.
   */
  public static void collectAndDeleteTagImages(Collection<String> unusedPaths,
                                               SQLiteDatabase db) {
    GenericTagGroupDao.instance.deleteAll(YMKDatabase.getReadableDatabase());
    GenericTagDao.instance.deleteAll(YMKDatabase.getReadableDatabase());
    GenericTagGuidDao.instance.deleteAll(YMKDatabase.getReadableDatabase());

    unusedPaths.addAll(DownloadImageDao.INSTANCE.getPathsByType(db, DownloadImageDao.Type.TAG_SKU));
    unusedPaths.addAll(DownloadImageDao.INSTANCE.getPathsByType(db, DownloadImageDao.Type.TAG_LOOK));

    DownloadImageDao.INSTANCE.deleteByType(db, DownloadImageDao.Type.TAG_SKU);
    DownloadImageDao.INSTANCE.deleteByType(db, DownloadImageDao.Type.TAG_LOOK);
  }

  /**
   * Row and record deletion happens in one transaction, and the files are deleted only afterwards.
   * The HashSet merges paths shared by several records.
   */
  public static void clearLocalData() {
    // Delete all tag groups and tags
    SQLiteDatabase db = YMKDatabase.getWritableDatabase();
    HashSet<String> unusedPaths = new HashSet<>();

    DBUtility.runInTransaction(
        db,
        () -> collectAndDeleteTagImages(unusedPaths, db)
    );

    // Reset the message digest
    TagHandler.Preferences.clearDigests();

    // Delete unused image files
    for (String path : unusedPaths) {
      if (!TextUtils.isEmpty(path)) {
        IOUtils.delete(new File(path));
      }
    }
  }

  /**
   * Runs inside the transaction opened by persistSyncResults; file paths are collected for
   * deletion after it.
   */
  @SuppressWarnings("unchecked")
  public static void insertTagsIntoDatabase(Collection<String> unusedPaths,
                                            SQLiteDatabase db,
                                            Type type,
                                            List<GenericTag> results_tags,
                                            Iterable<DownloadImageInfo.Builder> infoBuilders,
                                            List<GenericTagGroup> results_groups,
                                            List<GenericTagGuid> results_guids) {
    Log.println(3, TAG, "[insertToDb] enter transaction");

    // Ids of the tags in the new response, keyed by getTagId.
    Set<Long> tagsIdBeingUpdated = com.google.common.collect.j_2
        .a(results_tags, TagHandler::getTagId).keySet();
    Set<Long> obsoletedTags = new HashSet<>();
    // Ids of every stored tag under this type's mapping keys.
    for (String key : type.mappingKeys) {
      obsoletedTags.addAll(GenericTagDao.instance.getIdsByType(YMKDatabase.getReadableDatabase(), key));
    }

    // A filtered view of the stored tag ids which are absent from the new response
    Predicate<Long> notBeingUpdated = id -> isNotUpdated(tagsIdBeingUpdated, id);
    // A live filtered view of the stored ids minus the response ids. Example: stored {1, 2, 3} and
    // response {2, 4} give {1, 3}.
    Collections2.FilteredCollection tagIdsToBeDeleted;
    if (obsoletedTags instanceof SortedSet) {
      SortedSet sortedTags = (SortedSet) obsoletedTags;
      if (sortedTags instanceof Sets.FilteredSet) {
        Collections2.FilteredCollection filteredTags = (Sets.FilteredSet) sortedTags;
        Predicate combined = Predicates.and(filteredTags.predicate, notBeingUpdated);
        tagIdsToBeDeleted = new Sets.FilteredSortedSet<>((SortedSet) filteredTags.unfiltered, combined);
      } else {
        tagIdsToBeDeleted = new Sets.FilteredSortedSet<>(sortedTags, Objects.requireNonNull(notBeingUpdated));
      }
    } else if (obsoletedTags instanceof Sets.FilteredSet) {
      Collections2.FilteredCollection filteredTags = (Sets.FilteredSet) obsoletedTags;
      Predicate combined = Predicates.and(filteredTags.predicate, notBeingUpdated);
      tagIdsToBeDeleted = new Sets.FilteredSet<>((Set) filteredTags.unfiltered, combined);
    } else {
      tagIdsToBeDeleted = new Sets.FilteredSet<>(obsoletedTags, Objects.requireNonNull(notBeingUpdated));
    }

    List<DownloadImageInfo> imagesToBeDeleted = new ArrayList<>();

    // For each obsolete tag, its image records are read, then deleted; their files are not touched
    // yet.
    for (Long tagId : (Collections2.FilteredCollection<Long>) tagIdsToBeDeleted) {
      String tagIdStr = Long.toString(tagId);
      List<DownloadImageInfo> imagesInfoAssociatedWithTag =
          DownloadImageDao.INSTANCE.getByReferenceId(db, tagIdStr);
      DownloadImageDao.INSTANCE.deleteByReferenceId(db, tagIdStr);
      imagesToBeDeleted.addAll(imagesInfoAssociatedWithTag);
    }

    // The new records are inserted before the orphan check, so a URL reused by the new data keeps
    // its file.
    for (DownloadImageInfo.Builder infoBuilder : infoBuilders) {
      DownloadImageDao.INSTANCE.insertOrReplace(db, infoBuilder.build());
    }

    List<String> imagePathsAssociatedWithNoTag = new ArrayList<>();
    // A removed record's file is marked unused only when no remaining record has its URL. Example:
    // tag 1 used URL U and is removed, and new tag 4 also uses U; records for U exist, so the file
    // stays.
    for (DownloadImageInfo imageInfoToBeDeleted : imagesToBeDeleted) {
      List<DownloadImageInfo> imagesWithUrl = DownloadImageDao.INSTANCE.getByUrl(db, imageInfoToBeDeleted.getUrl());
      if (imagesWithUrl.isEmpty()) {
        imagePathsAssociatedWithNoTag.add(imageInfoToBeDeleted.getPath());
      }
    }
    unusedPaths.addAll(imagePathsAssociatedWithNoTag);

    // Rows for every key of this type are replaced wholesale, so groups, tags and guids missing
    // from the response disappear.
    GenericTagGroupDao.instance.deleteByTypes(db, type.mappingKeys);
    GenericTagGroupDao.instance.insertOrReplace(db, results_groups);
    GenericTagDao.instance.deleteByTypes(db, type.mappingKeys);
    GenericTagDao.instance.insertOrReplace(db, results_tags);
    GenericTagGuidDao.instance.deleteByTypes(db, type.mappingKeys);
    GenericTagGuidDao.instance.insertOrReplace(db, results_guids);

    Log.println(3, TAG, "[insertToDb] exit transaction");
  }

  public static Long getTagId(GenericTag tag) {
    return tag.getId();
  }

  /**
   * Predicate behind the filtered view: true when the stored id is absent from the response.
   */
  public static boolean isNotUpdated(Set<Long> tagIdsBeingUpdated, Long tagId) {
    return !tagIdsBeingUpdated.contains(tagId);
  }

  public static void logSyncTypeEnd(Type type) {
    Log.println(3, TAG, "[syncServerByType] end. type=" + type);
  }

  public static void logSyncTypeFailure(Type type, Throwable throwable) {
    Log.w(TAG, "[syncServerByType] failed. type=" + type, throwable);
  }

  /**
   * The saved digest goes with the request, which lets the server answer 304 when nothing changed.
   */
  public static SingleSource buildRequestCache(Type type) {
    final String digest = TagHandler.Preferences.getDigest(type);
    return new NetworkRequestBuilders.TagRequestBuilder(type.apiName, digest).build();
  }

  /**
   * Steps: report 0.8, run the database transaction, report 0.9, delete files, save the digest,
   * report 1.0. The digest is saved last, so if an earlier step throws, the old digest stays and
   * the next sync fetches the data again.
   */
  public static void persistSyncResults(ProgressListener progressListener,
                                        Type type,
                                        List<GenericTag> results_tags,
                                        List<GenericTagGroup> results_groups,
                                        List<GenericTagGuid> results_guids,
                                        TaggingTask taggingTask,
                                        Iterable<DownloadImageInfo.Builder> infoBuilders) {
    AppContext.post(() -> reportProgressEighty(progressListener));

    List<String> unusedPaths = new ArrayList<>();
    Log.println(3, TAG, "[insertToDb] start");
    SQLiteDatabase db = YMKDatabase.getWritableDatabase();

    DBUtility.runInTransaction(
        db,
        () -> insertTagsIntoDatabase(
            unusedPaths,
            db,
            type,
            results_tags,
            infoBuilders,
            results_groups,
            results_guids
        )
    );

    Log.println(3, TAG, "[insertToDb] end");

    AppContext.post(() -> reportProgressNinety(progressListener));

    Log.println(3, TAG, "[deleteUnusedImages] start");

    // Delete images which are no longer used on the server-side
    for (String path : unusedPaths) {
      if (TextUtils.isEmpty(path)) {
        continue;
      }

      IOUtils.delete(new File(path));
    }

    Log.println(3, TAG, "[deleteUnusedImages] end");

    Log.println(3, TAG, "[updateMessageDigest] start");
    TagHandler.Preferences.saveDigest(
        type,
        taggingTask.getMessageDigest()
    );

    Log.println(3, TAG, "[updateMessageDigest] end");
    AppContext.post(() -> reportProgressComplete(progressListener));
  }

  /**
   * Scales the SKU half; for example p = 0.5 gives 0.245, and p = 1 gives 0.49.
   */
  public static void reportSyncProgress(double p, SyncServerCallback callback) {
    callback.progress(0.49 * p);
  }

  /**
   * Scales the LOOK half; for example p = 0 gives 0.5, and p = 1 gives 1.0.
   */
  public static void reportSyncHalfProgress(double p, SyncServerCallback callback) {
    callback.progress(0.5 + 0.5 * p);
  }

  /**
   * Clears the same field as releaseSyncingTask; either one lets the next syncServer call build a
   * new task.
   */
  public static void releaseSyncingTaskOnError(TagHandler tagHandler) {
    tagHandler.syncingTask.set(null);
  }

  public static void releaseSyncingTask(TagHandler tagHandler) {
    tagHandler.syncingTask.set(null);
  }

  public static void releaseClearAllTask(TagHandler tagHandler) {
    tagHandler.clearAllTask.set(null);
  }

  public static void notifySyncUnlicensed(SyncServerCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void notifySyncFailure(SyncServerCallback callback,
                                       Throwable error) {
    callback.onFailure(error);
  }

  public static void notifySyncSuccess(SyncServerCallback callback) {
    Log.println(3, TAG, "[syncServer] succeeded");
    callback.onSuccess();
  }

  /**
   * A SkipCallbackException is only logged, so the callback is not called. Other errors pass
   * through InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary before onFailure.
   */
  public static void notifySyncError(SyncServerCallback callback, Throwable error) {
    if (error instanceof SkipCallbackException) {
      Log.w(TAG, "[syncServer] canceled.", error);
    } else {
      Log.e(TAG, "[syncServer] failed.", error);
      callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(error));
    }
  }

  /**
   * Removes the entry for every callback registered on this task, under the same lock syncServer
   * uses to add them.
   */
  public static void removeSyncCallbacks(SyncingTask task) {
    EventBus progressEmitter = task.progressEmitter;
    synchronized (progressEmitter.callbacks) {
      progressEmitter.callbacks.remove(SyncServerCallback.class);
    }
  }

  public static void notifyClearAllSuccess(ClearAllCallback callback) {
    Log.println(3, TAG, "[clearAll] succeeded");
    callback.onSuccess();
  }

  public static void notifyClearAllFailure(ClearAllCallback callback, Throwable error) {
    Log.e(TAG, "[clearAll] failed", error);
    callback.onFailure(error);
  }

  public static void notifyListGroupsUnlicensed(ListGroupsCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void notifyListGroupsFailure(ListGroupsCallback callback, Throwable error) {
    Log.println(3, TAG, "[listGroups] failed");
    callback.onFailure(error);
  }

  public static void notifyListGroupsSuccess(ListGroupsCallback callback, List<TagGroup> tagGroups) {
    Log.println(3, TAG, "[listGroups] succeeded");
    callback.onSuccess(tagGroups);
  }

  public static void notifyListGuidsUnlicensed(ListGuidsCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void notifyListGuidsFailure(ListGuidsCallback callback, Throwable error) {
    Log.println(3, TAG, "[listGuids] failed");
    callback.onFailure(error);
  }

  public static void notifyListGuidsSuccess(ListGuidsCallback callback, List<String> guids) {
    Log.println(3, TAG, "[listGuids] succeeded");
    callback.onSuccess(guids);
  }

  public static void notifyListTagsUnlicensed(ListTagsCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void notifyListTagsFailure(ListTagsCallback callback, Throwable error) {
    Log.println(3, TAG, "[listTags] failed");
    callback.onFailure(error);
  }

  public static void notifyListTagsSuccess(ListTagsCallback callback, List<Tag> tags) {
    Log.println(3, TAG, "[listTags] succeeded");
    callback.onSuccess(tags);
  }

  public static void reportProgressZero(ProgressListener progressListener) {
    progressListener.onProgressChange(0.0);
  }

  public static void reportProgressTen(ProgressListener progressListener) {
    progressListener.onProgressChange(0.1);
  }

  public static void reportProgressTwenty(ProgressListener progressListener) {
    progressListener.onProgressChange(0.2);
  }

  public static void reportProgressEighty(ProgressListener progressListener) {
    progressListener.onProgressChange(0.8);
  }

  public static void reportProgressNinety(ProgressListener progressListener) {
    progressListener.onProgressChange(0.9);
  }

  public static void reportFinished(ProgressListener progressListener) {
    progressListener.onProgressChange(1.0);
  }

  public static void reportProgressComplete(ProgressListener progressListener) {
    progressListener.onProgressChange(1.0);
  }

  /**
   * Maps steps into 0.2 to 0.79. With totalStep 4 the steps give 0.3475, 0.495, 0.6425 and 0.79,
   * just below the 0.8 that persistSyncResults reports next. It is only posted from inside the tag
   * loop, so totalStep is at least one there.
   */
  public static void reportDownloadStepProgress(ProgressListener progressListener,
                                                AtomicInteger progress,
                                                int totalStep) {
    progressListener.onProgressChange(
        progress.incrementAndGet() * 0.59 / totalStep + 0.2
    );
  }

  /**
   * Same formula and counter as reportDownloadStepProgress, so skipped tags and downloaded tags
   * share one sequence.
   */
  public static void reportImageStepProgress(ProgressListener progressListener,
                                             AtomicInteger progress,
                                             int totalStep) {
    progressListener.onProgressChange(
        progress.incrementAndGet() * 0.59 / totalStep + 0.2
    );
  }

  /**
   * Sends the SKU-scaled value to every callback in the task's emitter, with CallingThread.ANY.
   */
  public static void emitProgress(EventBus eventBus, double progress) {
    eventBus.dispatch(callback -> reportSyncProgress(progress, callback), CallingThread.ANY);
  }

  public static void emitSecondHalfProgress(EventBus eventBus, double progress) {
    eventBus.dispatch(callback -> reportSyncHalfProgress(progress, callback), CallingThread.ANY);
  }

  /**
   * For SKU, runs ProductMappingUtility.fetchProductMappings with the SKU mapping keys; LOOK
   * completes without work.
   */
  public static CompletableSource clearProductMappings(Type type) {
    return type == Type.SKU
        ? ProductMappingUtility.fetchProductMappings(type.mappingKeys)
        : CompletableEmpty.INSTANCE;
  }

  public static final class Singleton {
    static final TagHandler instance = new TagHandler();

    private Singleton() {
    }
  }

  /**
   * One sync run shared by every syncServer caller while it is stored in syncingTask: its
   * cancelable, its Completable and the emitter that holds the callbacks.
   */
  public static class SyncingTask {
    final DownloadTaskCancelable cancelable;
    final Completable observable;
    final Disposable disposable;
    final EventBus progressEmitter;

    public SyncingTask(DownloadTaskCancelable cancelable,
                       EventBus progressEmitter,
                       Completable observable) {
      this.cancelable = cancelable;
      this.observable = observable;
      this.progressEmitter = progressEmitter;

      // Built around cancelable::cancel and handed to PerfectLib.taskDisposables in syncServer.
      disposable = Disposables.a(cancelable::cancel);
    }
  }

  /**
   * Stores one digest per Type in the database-backed preference store named
   * TagHandlerPreferences.
   */
  public static final class Preferences {
    private static final CachedSharedPreferences preferences =
        new CachedSharedPreferences(DatabaseSharedPreferences.getInstance("TagHandlerPreferences"));

    public static String getDigest(Type type) {
      type.getClass();
      // Falls back to the given default when no digest was saved, for example after clearDigests.
      return preferences.getString(type == Type.SKU ? "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void saveDigest(Type type, String digest) {
      type.getClass();
      preferences.edit().putString(type == Type.SKU ? "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST", digest).commit();
    }

    public static void clearDigests() {
      // Clears every key in this store, so both digests go.
      preferences.clear();
    }

    private Preferences() {
    }
  }
}
