/*
 * Keeps the nail-look catalogue in step with the server and serves it to callers as LookInfo
 * objects. syncServer chains, on the io scheduler, a clear-all when the language changed, a
 * language setting sync, and a digest-conditioned list request whose items get their lastModified
 * values committed and are then saved as JSON with the new digest. getList reads that JSON, or the
 * database's nail look IDs when none is stored, resolves each GUID to metadata and delivers
 * LookInfo objects on the main thread. Only one sync is tracked at a time: syncCancelable holds
 * it, a new sync cancels the old, and getList fails while the slot is set. The disposables set
 * ties running subscriptions to release(), which disposes them and empties the looks cache.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupMetadataDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import com.renvivel.common.utility.AppContext;
import com.renvivel.common.gson.GsonHolder;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

@Keep
@KeepPublicClassMembers
final class NailLookHandler
{
  /**
   * Holds every live subscription plus each sync's cancel-on-release action; entries delete
   * themselves in doFinally, and once release() disposes the set, anything added later is disposed
   * immediately by CompositeDisposable.
   */
  final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Cancelable of the sync currently running, or null; syncServer swaps it in, the reset methods
   * clear it only by compare-and-set, and getList refuses to run while it is non-null.
   */
  private final AtomicReference<Cancelable> syncCancelable = new AtomicReference<>();
  /**
   * Valid looks keyed by GUID, filled by toLookInfo and handed to each LookInfo; a concurrent map
   * because toLookInfo fills it on an io worker while release and removeLooksById also modify it.
   */
  final Map<String, YMKPrimitiveData.Look> looks = new ConcurrentHashMap<>();
  private Configuration.ImageSource imageSource;

  public NailLookHandler(final Configuration.ImageSource imageSource)
  {
    this.imageSource = imageSource;
  }

  /**
   * Disposing first cancels running syncs through their cancel-on-release actions and stops
   * pending getList chains, then the look cache is emptied; after this the set disposes any new
   * subscription at once, so the handler is not reusable.
   */
  public final void release()
  {
    Log.d("LookHandler", "[release] start");

    disposables.dispose();

    clearLookCache();

    Log.d("LookHandler", "[release] end");
  }

  /**
   * Deletes cached nail-look files via CacheCleaner, swallows any error from that step through the
   * empty-completable fallback, then clears preferences and the live handler's look cache; nothing
   * happens until subscribed.
   */
  @Keep
  public static Completable clearAllCompletable()
  {
    return CacheCleaner.deleteByType(IdUsageDao.Type.NAIL_LOOK).onErrorResumeNext(NailLookHandler$$Lambda$24.a()).andThen(Completable.fromAction(NailLookHandler::clearAll));
  }

  private void clearLookCache()
  {
    looks.clear();
  }

  /**
   * The handler's in-memory cache is emptied along with the preferences; this step is skipped when
   * LookHandler.getInstance() returns null.
   */
  public static void clearAll()
  {
    NailLookHandlerPreferences.clearAll();

    LookHandler lookHandler = LookHandler.getInstance();

    if (lookHandler != null)
    {
      lookHandler.nailHandler.clearLookCache();
    }
  }

  // Clears the running sync task only while it is still the expected one.
  public static void resetSyncTask(final NailLookHandler lookHandler, final DownloadTaskCancelable expected)
  {
    AtomicReference<Cancelable> syncCancelable = lookHandler.syncCancelable;
    // compareAndSet fails when the slot holds another task; the loop then stops, because a newer
    // sync replaced this one and must stay. Example: sync A is replaced by B, A completes, finds B
    // in the slot and leaves it; only if the slot still held A would it be set to null.
    while (!syncCancelable.compareAndSet(expected, null))
    {
      if (syncCancelable.get() != expected)
      {
        break;
      }
    }
  }

  /**
   * Called from doOnError of syncServer's chain, so it runs for cancellation and every other error
   * alike.
   */
  public static void resetSyncTaskOnCancel(final NailLookHandler lookHandler, final DownloadTaskCancelable expected)
  {
    resetSyncTask(lookHandler, expected);
  }

  /**
   * Called from doOnDispose, so a sync disposed through release() also frees the slot.
   */
  public static void resetSyncTaskOnSuccess(final NailLookHandler lookHandler, final DownloadTaskCancelable expected)
  {
    resetSyncTask(lookHandler, expected);
  }

  /**
   * getList posts this when syncCancelable is non-null; no query is started in that case.
   */
  public static void failGetListSynchronizing(final LookHandler.GetListCallback callback)
  {
    Log.i("LookHandler", "[getList] failed. Data is synchronizing.");

    callback.onFailure(new IllegalStateException("Data is synchronizing."));
  }

  public static void onGetListSuccess(final LookHandler.GetListCallback callback, final List looks)
  {
    ListSizeLogger.appendSizeAndLog(looks, new StringBuilder("[getList] success, result.size="), 3, "LookHandler");
    callback.onSuccess(looks);
  }

  public static void onGetListFailure(final LookHandler.GetListCallback callback, final Throwable error)
  {
    Log.d("LookHandler", "[getList] failed", error);
    callback.onFailure(error);
  }

  /**
   * Reads GUIDs and metadata on an io thread, drops GUIDs without metadata, and delivers the
   * LookInfo list or error on the main thread. If the chain already ended before observerRef was
   * set, doFinally found nothing to delete, so the isDisposed check after adding removes the entry
   * instead; the same check covers a handler already released.
   */
  public final void getList(final LookHandler.GetListCallback callback)
  {
    Objects.requireNonNull(callback, "callback can't be null");

    Log.d("LookHandler", "[getList] start");

    if (syncCancelable.get() == null)
    {
      // Lets doFinally find the subscription, which exists only once subscribe returns.
      final AtomicReference<Disposable> observerRef = new AtomicReference<>();
      Disposable observer = Single.fromCallable(NailLookHandler$$Lambda$14.a(this))
              .subscribeOn(Schedulers.io())
              .flattenAsObservable(Functions.<List>identity())
              .map(NailLookHandler$$Lambda$15.a())
              .filter(NailLookHandler$$Lambda$16.a())
              .map(NailLookHandler$$Lambda$17.a())
              .map(NailLookHandler$$Lambda$18.a(this))
              .toList()
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> deleteIfSet(observerRef))
              .subscribe(NailLookHandler$$Lambda$19.a(callback), NailLookHandler$$Lambda$20.a(callback));

      observerRef.set(observer);
      disposables.add(observer);
      if (observer.isDisposed())
      {
        disposables.delete(observer);
      }
    }
    else
    {
      AppContext.post(NailLookHandler$$Lambda$13.a(callback));
    }
  }


  /**
   * A null reference means doFinally ran before subscribe returned; the caller's isDisposed check
   * then removes the entry.
   */
  private void deleteIfSet(final AtomicReference<Disposable> ref)
  {
    Disposable d = ref.get();
    if (d != null)
    {
      disposables.delete(d);
    }
  }

  public static void onCheckNeedToUpdateSuccess(final LookHandler.CheckNeedToUpdateCallback callback, final Boolean needToUpdate)
  {
    Log.d("LookHandler", "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
    callback.onSuccess(needToUpdate);
  }

  /**
   * wrapNoNetworkExceptionIfNecessary may replace the error before the callback sees it.
   */
  public static void onCheckNeedToUpdateFailure(final LookHandler.CheckNeedToUpdateCallback callback, final Throwable error)
  {
    Log.d("LookHandler", "[checkNeedToUpdate] query failed", error);

    callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(error));
  }

  public static void onSyncServerSuccess(final LookHandler.SyncServerCallback callback)
  {
    Log.d("LookHandler", "[syncServer] success");
    callback.onSuccess();
  }

  /**
   * A SkipCallbackException ends the sync quietly: it is logged as a warning and the callback is
   * never told.
   */
  public static void onSyncServerFailure(final LookHandler.SyncServerCallback callback, final Throwable error)
  {
    if (error instanceof SkipCallbackException)
    {
      Log.w("LookHandler", "[syncServer] canceled.", error);
    }
    else
    {
      Log.d("LookHandler", "[syncServer] failed", error);

      callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(error));
    }
  }

  /**
   * Returns the new task's cancelable at once; the work runs on an io thread and the callback
   * fires on the main thread. Starting a sync cancels whichever one the slot held before.
   */
  public final Cancelable syncServer(final LookHandler.SyncServerCallback callback)
  {
    Objects.requireNonNull(callback, "callback can't be null");

    Log.d("LookHandler", "[syncServer] start");

    final DownloadTaskCancelable syncCancelable = new DownloadTaskCancelable("syncServer");

    // Cancel the task when this handler is released.
    Log.d("LookHandler", "[cancelOnReleased] add cancelable \"" + syncCancelable + "\" to taskDisposables");
    // doFinally removes this action once the sync ends, so a finished sync is not canceled again
    // on release and the set does not keep growing.
    final Disposable cancelOnRelease = Disposables.fromAction(syncCancelable::cancel);
    disposables.add(cancelOnRelease);
    final AtomicReference<Disposable> observerRef = new AtomicReference<>();

    // getAndSet publishes the new task before the old one is canceled, so getList stays blocked
    // throughout, and the old task's reset, comparing against its own cancelable, leaves the new
    // one in place.
    final Cancelable old = this.syncCancelable.getAndSet(syncCancelable);

    // Mark old task as canceled.
    if (old != null)
    {
      old.cancel();
    }

    // Order: optional clear-all on language change, language setting sync, then the server
    // request; the doOn hooks reset the slot on success, error or dispose before results move to
    // the main thread.
    Disposable observer = Completable.defer(NailLookHandler$$Lambda$4.a(syncCancelable))
                                       .subscribeOn(Schedulers.io())
                                       .doOnComplete(NailLookHandler$$Lambda$5.a())
                                       .andThen(Single.defer(NailLookHandler$$Lambda$6.a(this, syncCancelable)))
                                       .doOnSuccess(NailLookHandler$$Lambda$7.a(this, syncCancelable))
                                       .doOnError(NailLookHandler$$Lambda$8.a(this, syncCancelable))
                                       .doOnDispose(NailLookHandler$$Lambda$9.a(this, syncCancelable))
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .doFinally(() -> { disposables.delete(cancelOnRelease); deleteIfSet(observerRef); })
                                       .subscribe(NailLookHandler$$Lambda$10.a(callback), NailLookHandler$$Lambda$11.a(callback));

    observerRef.set(observer);
    disposables.add(observer);
    // Covers a chain that ended before observerRef was set or a handler already released; both
    // entries are removed so the set does not keep them.
    if (observer.isDisposed())
    {
      disposables.delete(cancelOnRelease);
      disposables.delete(observer);
    }

    return syncCancelable;
  }

  /**
   * Checks cancellation first so a superseded sync stops before clearing anything; returns the
   * clear-all completable on a language change, otherwise an empty one.
   */
  public static CompletableSource clearAllIfLanguageChanged(final DownloadTaskCancelable syncCancelable)
  {
    syncCancelable.throwIfCanceled();

    if (SettingHelper.isNailLookLanguageChanged())
    {
      return clearAllCompletable();
    }

    return CompletableEmpty.INSTANCE;
  }


  /**
   * Stores the item list as JSON together with the response's digest; that digest is what
   * checkNeedToUpdate and queryCachedLooks later pass to the list request builder.
   */
  public static void saveLookTree(final RequestTask.ResponseWrapper response)
  {
    NailLookListResponse originalResult = (NailLookListResponse) response.result;
    String saveResult = GsonHolder.gson.toJson(originalResult.getItems());
    NailLookHandlerPreferences.saveLookTree(originalResult.getMessageDigest(), saveResult);
  }

  public static String getGuidKey(final NailLookListResponse.NailLookItem item)
  {
    return item.guid;
  }

  /**
   * Deletes every local nail look whose GUID is missing from the stored server list: parse the
   * JSON, collect server GUIDs, filter database look IDs by absence, then delete inside one
   * transaction on the writable database. Example: stored server GUIDs [g1, g2] and local IDs [g1,
   * g3] give toRemove [g3]. With no stored list nothing is deleted.
   */
  @SuppressLint("ApplySharedPref")
  public static void deleteLooksByServerResponse()
  {
    Log.d("LookHandler", "[deleteLooksByServerResponse] start");

    final List items = (List) GsonHolder.gson.fromJson(NailLookHandlerPreferences.getNailLookList(), new NailLookHandler$2().getType());

    if (items != null)
    {
      final ImmutableList serverGuid = FluentIterable.from(items).transform(NailLookHandler$$Lambda$26.a()).toList();
      final ImmutableList toRemove = FluentIterable.from(LookInfoDao.getLookIds(YMKDatabase.getReadableDatabase(), LookInfoRow.LookType.NAIL.value, new String[0]))
                                                   .filter(NailLookHandler$$Lambda$27.a(serverGuid)).toList();

      final SQLiteDatabase database = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
      DBUtility.runInTransaction(database, NailLookHandler$$Lambda$28.a(toRemove, database));
    }

    Log.d("LookHandler", "[deleteLooksByServerResponse] end");
  }

  /**
   * A language change forces true without a network call; otherwise the stored digest goes to the
   * list request and isModified maps the response code.
   */
  public static SingleSource checkNeedToUpdate()
  {
    if (SettingHelper.isNailLookLanguageChanged())
    {
      return Single.just(Boolean.TRUE);
    }

    String messageDigest = NailLookHandlerPreferences.getMessageDigest();
    NetworkRequestBuilders.NailLookListRequestBuilder builder = new NetworkRequestBuilders.NailLookListRequestBuilder(messageDigest);

    return builder.build().flatMap(NailLookHandler$$Lambda$35.a());
  }

  /**
   * 304 means the list matches the stored digest; any other code, such as 200, yields true.
   */
  public static SingleSource isModified(final RequestTask.ResponseWrapper response)
  {
    return Single.just(response.responseCode != 304);
  }

  public static CompletableSource emptyCompletable()
  {
    return CompletableEmpty.INSTANCE;
  }

  public static void onClearAllEnded()
  {
    Log.d("LookHandler", "[clearAll] ended.");
  }

  public static void onClearAllFailure(final Throwable error)
  {
    Log.w("LookHandler", "[clearAll] failed.", error);
  }

  /**
   * Queries the makeup looks for the server GUIDs, then commits each item's lastModified and
   * passes the query result through unchanged.
   */
  public static SingleSource removeLooks(final List<NailLookListResponse.NailLookItem> items)
  {
    // Lists.transform gives a lazy view over items, so guid is read on each access rather than
    // copied.
    final List<String> serverLooks = Lists.transform(items, NailLookHandler$$Lambda$33.a());

    return LookHandler.queryMakeupLooks(serverLooks)
                      .map(NailLookHandler$$Lambda$34.a(items));
  }

  /**
   * All timestamps go through one editor and one synchronous commit, which blocks the calling
   * worker thread; value is returned untouched.
   */
  public static List commitLastModified(final List<NailLookListResponse.NailLookItem> items, final List value)
  {
    SharedPreferences.Editor editor = NailLookHandlerPreferences.LOOK.edit();

    for (NailLookListResponse.NailLookItem nailLookItem : items)
    {
      editor.putLong(nailLookItem.guid, nailLookItem.lastModified);
    }

    editor.commit();
    return value;
  }

  /**
   * A 304 yields an empty list and leaves the stored tree and digest as they were; otherwise
   * timestamps are committed first and the tree is saved only after that succeeds, so a failed
   * query leaves the previous digest stored.
   */
  public static SingleSource handleServerResponse(final RequestTask.ResponseWrapper response)
  {
    if (response.responseCode == 304)
    {
      return Single.just(Collections.emptyList());
    }

    NailLookListResponse result = (NailLookListResponse) response.result;

    return Single.just(result.getItems())
              .flatMap(NailLookHandler$$Lambda$31.a())
              .doOnSuccess(NailLookHandler$$Lambda$32.a(response));
  }

  /**
   * Checks cancellation, then requests the server list with the stored digest and hands the
   * response to handleServerResponse.
   */
  public static SingleSource queryCachedLooks(final NailLookHandler lookHandler, final DownloadTaskCancelable syncCancelable)
  {
    syncCancelable.throwIfCanceled();

    String messageDigest = NailLookHandlerPreferences.getMessageDigest();
    NetworkRequestBuilders.NailLookListRequestBuilder builder = new NetworkRequestBuilders.NailLookListRequestBuilder(messageDigest);

    return builder.build().flatMap(NailLookHandler$$Lambda$12.a());
  }


  public static String getGuid(final NailLookListResponse.NailLookItem nailLookItem)
  {
    return nailLookItem.guid;
  }

  /**
   * For each ID, deletes cached files, drops the in-memory look and removes its stored timestamp;
   * the preference removals are committed once at the end. Unlike removeLooksFromDb it leaves
   * metadata rows in place.
   */
  public final void removeLooksById(final List<String> ids)
  {
    SharedPreferences.Editor editor = NailLookHandlerPreferences.LOOK.edit();

    for (String id : ids)
    {
      CacheCleaner.deleteById(id, true);
      looks.remove(id);
      editor.remove(id);
    }

    editor.commit();
  }

  /**
   * Uses List.contains, so matching is by equals on the GUID strings.
   */
  public static boolean notContains(final List target, final String value)
  {
    boolean contained = target.contains(value);
    return !contained;
  }

  /**
   * Also deletes each GUID's metadata row through the given database, which the caller wraps in a
   * transaction; the preference edits are committed separately and are not part of that
   * transaction.
   */
  public static void removeLooksFromDb(final List<String> ids, final SQLiteDatabase database)
  {
    SharedPreferences.Editor editor = NailLookHandlerPreferences.LOOK.edit();

    for (String id : ids)
    {
      CacheCleaner.deleteById(id, true);
      MakeupMetadataDao.deleteByGuid(database, id);
      editor.remove(id);
    }

    editor.commit();
  }

  public static String getGuidLabel(final NailLookListResponse.NailLookItem item)
  {
    return item.guid;
  }

  /**
   * Returns GUIDs from the stored server JSON when present; when nothing is stored and Gson yields
   * null, it falls back to the nail look IDs already in the database. An empty stored list gives
   * an empty result, not the fallback.
   */
  public static List loadLooks(final NailLookHandler lookHandler)
  {
    String message = NailLookHandlerPreferences.getNailLookList();
    List itemList = (List) GsonHolder.gson.fromJson(message, new NailLookHandler$1(lookHandler).getType());

    if (itemList != null)
    {
      return FluentIterable.from(itemList).transform(NailLookHandler$$Lambda$30.a()).toList();
    }

    final SQLiteDatabase database = YMKDatabase.getReadableDatabase();
    return LookInfoDao.getLookIds(database, LookInfoRow.LookType.NAIL.value, new String[0]);
  }

  /**
   * Returns absent instead of null because the getList chain, being RxJava 2, cannot carry null
   * values; the later filter drops absent entries.
   */
  public static Optional findLookMetadata(final String key)
  {
    final SQLiteDatabase database = YMKDatabase.getReadableDatabase();
    final MakeupItemMetadata makeupMetaData = MakeupMetadataDao.getByGuid(database, key);

    if (makeupMetaData == null)
    {
      ConcatPairLogger.concatAndLog("Can't find metadata of ", key, "LookHandler");
    }

    return Optional.fromNullable(makeupMetaData);
  }

  /**
   * Caches a valid look under its GUID before building LookInfo; when none is valid, LookInfo gets
   * null for it and the cache keeps any earlier entry for that GUID.
   */
  public static LookInfo toLookInfo(final NailLookHandler lookHandler, final MakeupItemMetadata metadata)
  {
    String guid = metadata.getGuid();
    Optional<YMKPrimitiveData.Look> validLook = ApplyEffectUtility.getValidLook(guid);

    if (validLook.isPresent())
    {
      lookHandler.looks.put(guid, validLook.get());
    }

    return new LookInfo(lookHandler.looks, metadata, validLook.orNull(), lookHandler.imageSource);
  }

  /**
   * Long.MIN_VALUE marks a GUID with no stored timestamp, so it is below every real value; the
   * assertion requires a worker thread.
   */
  public static long getLastModified(final MakeupItemMetadata makeupItemMetadata)
  {
    ThreadAssertions.assertWorkerThread();
    return NailLookHandlerPreferences.LOOK.getLong(makeupItemMetadata.getGuid(), Long.MIN_VALUE);
  }

  /**
   * commit blocks until written, and the assertion keeps it off the main thread.
   */
  @SuppressLint("ApplySharedPref")
  public static void saveLastModified(final MakeupItemMetadata metadata)
  {
    ThreadAssertions.assertWorkerThread();
    NailLookHandlerPreferences.LOOK.edit()
                                   .putLong(metadata.getGuid(), metadata.getLastModified())
                                   .commit();
  }

  /**
   * Drops only the stored timestamp; cached files, metadata and the in-memory look remain.
   */
  @SuppressLint("ApplySharedPref")
  public static void removeLook(final String guid)
  {
    ThreadAssertions.assertWorkerThread();
    NailLookHandlerPreferences.LOOK.edit().remove(guid).commit();
  }

  /**
   * Loading this class builds a cached wrapper over the database-backed preferences named
   * NailLookTreePreferences.
   */
  public static final class Preferences
  {
    static
    {
      new CachedSharedPreferences(DatabaseSharedPreferences.getInstance("NailLookTreePreferences"));
    }
  }
}
