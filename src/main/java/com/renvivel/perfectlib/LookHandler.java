/*
 * Serves look data to callers as a single static instance: listing, downloading, server syncing,
 * update checks, clearing and deleting looks, with NAIL-type requests handed to a NailLookHandler.
 * Each public entry point wraps the caller's callback through ProxyFactory, does its database,
 * preference and network work on RxJava's io scheduler (file downloads run on
 * FileDownloader.DOWNLOAD_SCHEDULER), switches to the Android main thread for most results, and
 * adds the subscription to the shared disposables so release() can stop it. Look primitives found
 * valid on the device are kept by guid in makeupLooks or in the nail handler's map, and each
 * LookInfo is built around one of those maps. Per-look last-modified times and the look-list
 * digest live in LookHandlerPreferences, and syncCancelable marks a running makeup sync, during
 * which getList refuses to answer. init() must run before getInstance() returns a handler, and
 * release() sets it back to null.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.ProxyFactory;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.network.Download;
import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.preferences.LookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.camera.panel.PanelManager;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupMetadataDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.LookCache;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import com.renvivel.common.utility.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/** This class provides functions about {@link LookInfo}. */
@Keep
@KeepPublicClassMembers
public final class LookHandler {

    /** A callback interface used to get the result of {@link #getList}. */
    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {

        /**
         * The success callback function.
         *
         * @param info The look infos.
         */
        void onSuccess(List<LookInfo> info);

        /**
         * The failure callback function.
         *
         * @param throwable The exception.
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Both branches of clearAll move to the main thread before calling onCleared. If clearing
     * fails, the error is only logged and onCleared is not called.
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface ClearCallback {
        void onCleared();
    }

    /** A callback interface used to get result of {@link #download} and latest download progress. */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadCallback {

        /**
         * The success callback function.
         */
        void onSuccess();

        /**
         * The latest download progress callback function.
         */
        void progress(double progress);

        /**
         * The failure callback function.
         *
         * @param throwable The exception.
         */
        void onFailure(Throwable throwable);
    }

    /** A callback interface used to get result of {@link #downloadLooks} and latest download progress. */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadLooksCallback {

        /**
         * The complete callback function.
         *
         * @param lookInfoMap The map of key->LookGuid, value->LookInfo.
         * @param errors      The map of key->LookGuid, value->the throwable of that look.
         */
        void onComplete(Map<String, LookInfo> lookInfoMap, Map<String, Throwable> errors);

        /**
         * The latest download progress callback function.
         *
         * @param current The current number of the download looks.
         * @param total   The total number of the download looks.
         */
        void progress(int current, int total);
    }

    /** A callback interface used to get result of {@link #getLookInfosWithGuids}.*/
    @Keep
    @KeepPublicClassMembers
    public interface GetLookInfosWithGuidsCallback {

        /**
         * The complete callback function.
         *
         * @param looksInfo The list of {@link LookInfo}.
         */
        void onComplete(List<LookInfo> looksInfo);
    }

    /** A callback interface used to get result of {@link #syncServer}. */
    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {

        /**
         * The success callback function.
         */
        void onSuccess();

        /**
         * The failure callback function.
         */
        void onFailure(Throwable throwable);
    }

    /** A callback interface used to get result of {@link #checkNeedToUpdate}. */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {

        /**
         * The success callback function.
         *
         * @param needToUpdate {@code true} if need to update to get newest look data, {@code false} otherwise.
         */
        void onSuccess(boolean needToUpdate);

        /**
         * The failure callback function.
         */
        void onFailure(Throwable throwable);
    }

    /** A callback interface used to get result of {@link #checkNeedToUpdateWithGuids}. */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGuidsCallback {

        /**
         * The success callback function.
         *
         * @param result The keys are guids. The values are makeup item status.
         */
        void onSuccess(Map<String, MakeupItemStatus> result);

        /**
         * The failure callback function.
         */
        void onFailure(Throwable throwable);
    }

    public static final int DEFAULT_VALUE = 0;

    /** A callback interface used to get result of {@link #deleteLooks}. */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteLooksCallback {
        /**
         * deleteLooks applies no observeOn, so the proxy wrapping this callback is invoked from
         * the io scheduler thread. It is not invoked if the deletion throws.
         */
        void onComplete();
    }

    /**
     * Guards creation, release and reads of instance, so init, release and getInstance never
     * interleave on it.
     */
    private static final Object INSTANCE_LOCK = new Object();
    /**
     * Declared volatile so that the unlocked null checks in init and release see an instance fully
     * published by another thread (double-checked locking).
     */
    private static volatile LookHandler instance;

    /**
     * Maps guid to the look primitive for makeup looks. It is filled by loadLookInfo,
     * createLookInfo, collectLookInfo and cacheDownloadedLook, and emptied by clearAllCaches and
     * release. Each LookInfo receives this same map object, and deleteLooksFromCache removes
     * entries from it. A ConcurrentHashMap is used because io threads write to it while other
     * threads read it.
     */
    private final Map<String, YMKPrimitiveData.Look> makeupLooks = new ConcurrentHashMap<>();
    /**
     * Holds the cancelable of the makeup sync in flight, or null. A non-null value makes getList
     * fail, and a new syncServer call cancels whatever is stored here before taking the slot.
     */
    private final AtomicReference<Cancelable> syncCancelable = new AtomicReference<>();
    /**
     * Collects every subscription and tracked cancelable. Disposing it in release() stops pending
     * streams, and through Disposables.fromAction it also cancels each cancelable registered by
     * trackCancelable.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Passed to every LookInfo and to each PanelManager download built in this class.
     */
    private Configuration.ImageSource imageSource;
    /**
     * Receives NAIL requests. Its looks map also receives primitives whose type is not MAKEUP in
     * loadLookInfo and collectLookInfo.
     */
    final NailLookHandler nailHandler;

    /**
     * Lists makeup looks from local data without downloading anything. Guids come from the cached
     * server list or, when no list is cached, from the database. Each guid's metadata is read,
     * guids without metadata are dropped, and a LookInfo is built for each one that remains. The
     * list keeps the guid order and is delivered on the main thread.
     */
    public final void getList(LookType type, GetListCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        GetListCallback proxyCallback = ProxyFactory.create(GetListCallback.class, callback);
        Log.d("LookHandler", "[getList] start");
        // A null type fails this comparison, so it takes the makeup path.
        if (LookType.NAIL == type) {
            nailHandler.getList(proxyCallback);
            return;
        }

        // While a makeup sync holds the slot, the request fails with an IllegalStateException. The
        // failure is posted through AppContext.post, so it still reaches the callback
        // asynchronously and not inside this call.
        if (syncCancelable.get() != null) {
            AppContext.post(() -> onGetListSynchronizing(proxyCallback));
            return;
        }

        // A guid with no metadata is only skipped, because queryMetadata returns absent. An
        // exception at any step, such as a database read, ends the whole stream and the callback
        // gets onFailure, with no partial list.
        Disposable observer = Single.fromCallable(LookHandler::getLookGuids).subscribeOn(Schedulers.io()).flattenAsObservable(guids -> (List<Object>) guids)
                .map(guid -> queryMetadata((String) guid))
                .filter(optional -> ((Optional) optional).isPresent())
                .map(optional -> ((Optional) optional).get())
                .map(metadata -> createLookInfo(this, (MakeupItemMetadata) metadata))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGetListSuccess(proxyCallback, (List) result),
                        throwable -> onGetListFailure(proxyCallback, (Throwable) throwable));
        // If release() disposes this subscription first, no callback is delivered.
        disposables.add(observer);
    }

    /**
     * Resolves each guid to a LookInfo. Guids already valid on the device are taken locally. The
     * rest have their metadata fetched in batches of 30 and are downloaded one after another
     * (concatMapSingle). Each download stores the look's last-modified time. A failure for one
     * guid is recorded in errors and does not stop the others. The callback gets progress(0,
     * total) first, then one progress step each time a guid finishes along a reporting path.
     * Unless the run was cancelled, onComplete receives the collected maps even when the stream
     * itself fails.
     */
    public final Cancelable downloadLooks(List<String> lookGuids, DownloadLooksCallback callback) {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        DownloadLooksCallback proxyCallback = ProxyFactory.create(DownloadLooksCallback.class, callback);
        Log.d("LookHandler", "[downloadLooks] start, lookGuids.size=" + lookGuids.size());

        // An empty list never starts a stream. onComplete with two empty maps is posted, and the
        // shared no-op cancelable is returned.
        if (lookGuids.isEmpty()) {
            Log.d("LookHandler", "Look GUID list is empty.");
            AppContext.post(() -> onDownloadLooksEmpty(proxyCallback));
            return DownloadTaskCancelable.NOP;
        }
        // total is fixed at the input size. The counter is only incremented inside
        // notifyLooksProgress on the main thread, so with 4 guids the callback sees 1/4, 2/4 and
        // so on in posting order.
        int total = lookGuids.size();
        AtomicInteger counter = new AtomicInteger();
        DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadLooks");
        // Registers the cancel with the instance's disposables so release() cancels this batch. If
        // no instance exists, the cancelable is cancelled at once.
        trackCancelable(cancelable);

        // Both maps are written from io and download threads and then handed to the callback as
        // they are. lookInfoMap is keyed by guid with LookInfo values, and errors is keyed by guid
        // with the throwable for that guid.
        ConcurrentHashMap lookInfoMap = new ConcurrentHashMap<>();
        ConcurrentHashMap errors = new ConcurrentHashMap<>();

        // defer postpones the local lookup and the metadata query until subscription. The
        // subscribeOn(io) below then runs them on an io thread instead of the caller's thread.
        Disposable observer = Observable.defer(() -> queryLooksToDownload(this, callback, total, lookGuids,
                lookInfoMap, counter, cancelable, errors))
                .concatMapSingle(metadata -> downloadLookSingle(this, cancelable, errors, callback, counter, total,
                        (MakeupItemMetadata) metadata))
                .filter(optional -> ((Optional) optional).isPresent())
                .map(optional -> ((Optional) optional).get())
                .map(metadata -> collectLookInfo(this, lookInfoMap, callback, counter, total, errors,
                        (MakeupItemMetadata) metadata))
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDownloadLooksSuccess(lookInfoMap, proxyCallback, errors),
                        throwable -> onDownloadLooksFailure(proxyCallback, lookInfoMap, errors, (Throwable) throwable));
        disposables.add(observer);
        return cancelable;
    }

    /**
     * Downloads the files of one look with a CACHE_FIRST strategy and LOW priority. Progress is
     * posted to the main thread. Once the download finishes, the look's valid primitive is cached
     * in the matching map and onSuccess runs on the main thread. A SkipCallbackException ends the
     * request with no callback at all.
     */
    public final Cancelable download(LookInfo info, DownloadCallback callback) {
        Objects.requireNonNull(info, "lookInfo can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        DownloadCallback proxyCallback = ProxyFactory.create(DownloadCallback.class, callback);
        Log.d("LookHandler", "[download] start, lookInfo.getGuid=" + info.getGuid());
        DownloadTaskCancelable cancelable = new DownloadTaskCancelable("download");
        trackCancelable(cancelable);

        // The metadata is read on the calling thread when Single.just is built, and Single.just
        // rejects a null value.
        Disposable observer = Single.just(info.getMakeupItemMetadata())
                .subscribeOn(Schedulers.io())
                .flatMap(metadata -> downloadSingle(this, cancelable, callback, (MakeupItemMetadata) metadata))
                .map(result -> cacheDownloadedLook(this, info, (KeyValuePair.FilePair) result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDownloadSuccess(proxyCallback),
                        throwable -> onDownloadFailure(info, proxyCallback, (Throwable) throwable));
        disposables.add(observer);
        return cancelable;
    }

    /**
     * For makeup looks, cancels any earlier sync and clears all caches if the look language
     * changed. It then deletes the fun sticker looks and requests the look list with the stored
     * digest. A 304 answer ends the sync with no changes. Otherwise the metadata of the listed
     * looks is fetched, their last-modified times are stored, and the new digest is saved. No look
     * files are downloaded here.
     */
    public final Cancelable syncServer(LookType type, SyncServerCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        SyncServerCallback proxyCallback = ProxyFactory.create(SyncServerCallback.class, callback);

        Log.d("LookHandler", "[syncServer] start");
        if (LookType.NAIL == type) {
            return nailHandler.syncServer(proxyCallback);
        }

        DownloadTaskCancelable cancelable = new DownloadTaskCancelable("syncServer");
        trackCancelable(cancelable);

        // getAndSet makes this call the owner of the slot. The replaced sync is cancelled, and
        // because the slot no longer equals its cancelable, its terminal handlers leave the slot
        // alone.
        Cancelable old = syncCancelable.getAndSet(cancelable);
        if (old != null) {
            old.cancel();
        }

        // Every terminal path releases the sync slot if this call still holds it.
        Disposable observer = Completable.defer(() -> clearIfLanguageChanged(cancelable))
                .subscribeOn(Schedulers.io())
                .doOnComplete(LookHandler::deleteLooksForFunStickerQualityChanged)
                .andThen(Single.defer(() -> queryServerUpdate(cancelable)))
                .doOnSuccess(result -> {
                    // compareAndSet frees the slot only while it still holds this call's
                    // cancelable. For example, if sync A fails after sync B has taken the slot,
                    // get() returns B, the loop exits, and B keeps the slot. This runs before
                    // observeOn, so getList is no longer refused by the time onSuccess reaches the
                    // caller.
                    while (!syncCancelable.compareAndSet(cancelable, null) && syncCancelable.get() == cancelable) {
                    }
                })
                .doOnError(throwable -> {
                    // An error, including one thrown by throwIfCanceled, frees the slot in the
                    // same way, so a failed sync does not leave getList refusing.
                    while (!syncCancelable.compareAndSet(cancelable, null) && syncCancelable.get() == cancelable) {
                    }
                })
                .doOnDispose(() -> {
                    // Disposal by release() also frees the slot, because a disposed stream reaches
                    // neither doOnSuccess nor doOnError.
                    while (!syncCancelable.compareAndSet(cancelable, null) && syncCancelable.get() == cancelable) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSyncServerSuccess(proxyCallback),
                        throwable -> onSyncServerFailure(proxyCallback, (Throwable) throwable));
        disposables.add(observer);
        return cancelable;
    }

    /**
     * Reports true without any request if the look language changed. Otherwise it sends the stored
     * digest in a look-list request, where a 304 answer gives false and any other code gives true.
     * The NAIL branch runs the same pattern with NailLookHandler's static helpers and stores the
     * subscription in the nail handler's disposables, so the nail handler's release() stops it.
     */
    public final void checkNeedToUpdate(LookType type, CheckNeedToUpdateCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        CheckNeedToUpdateCallback proxyCallback = ProxyFactory.create(CheckNeedToUpdateCallback.class, callback);
        Log.d("LookHandler", "[checkNeedToUpdate] start");

        if (LookType.NAIL == type) {
            NailLookHandler nailLookHandler = nailHandler;
            Objects.requireNonNull(proxyCallback, "callback can't be null");
            Log.d("LookHandler", "[checkNeedToUpdate] start");
            Disposable observer = Single.defer(NailLookHandler::checkNeedToUpdate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(needToUpdate -> NailLookHandler.onCheckNeedToUpdateSuccess(proxyCallback, (Boolean) needToUpdate),
                            throwable -> NailLookHandler.onCheckNeedToUpdateFailure(proxyCallback, (Throwable) throwable));
            nailLookHandler.disposables.add(observer);
            return;
        }

        // defer moves the language check and the digest read onto the io thread at subscription
        // time.
        Disposable observer = Single.defer(LookHandler::queryNeedToUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> onCheckNeedToUpdateSuccess(proxyCallback, (Boolean) needToUpdate),
                        throwable -> onCheckNeedToUpdateFailure(proxyCallback, (Throwable) throwable));
        disposables.add(observer);
    }

    /**
     * Removes the cached files of every makeup look, ignoring errors from that step. It then
     * resets the look preferences and the status-modified date, evicts the cached look list and
     * empties makeupLooks. onCleared is called on the main thread only when the whole chain
     * completes.
     */
    public final void clearAll(LookType type, ClearCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        ClearCallback proxyCallback = ProxyFactory.create(ClearCallback.class, callback);
        Log.d("LookHandler", "[clearAll] start");
        if (LookType.NAIL == type) {
            NailLookHandler nailLookHandler = nailHandler;
            Log.d("LookHandler", "[clearAll] start");
            // The nail branch registers the plain callback for onCleared and keeps the
            // subscription in the nail handler's disposables.
            Completable completable = NailLookHandler.clearAllCompletable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(callback::onCleared);
            io.reactivex.functions.Action onComplete = NailLookHandler::onClearAllEnded;
            Disposable observer = completable.subscribe(onComplete, NailLookHandler::onClearAllFailure);
            nailLookHandler.disposables.add(observer);
            return;
        }
        // observeOn comes before doOnComplete so that onCleared runs on the main thread.
        // onClearAllEnded only logs after it.
        Completable completable = clearAllCompletable().observeOn(AndroidSchedulers.mainThread());
        Completable notifyingCompletable = completable.doOnComplete(proxyCallback::onCleared);
        io.reactivex.functions.Action onComplete = LookHandler::onClearAllEnded;
        Disposable observer = notifyingCompletable.subscribe(onComplete, LookHandler::onClearAllFailed);
        disposables.add(observer);
    }

    /**
     * For each guid, deletes the cached files, drops the primitive from makeupLooks and removes
     * its last-modified preference. The preferences are committed once, and then the same guids
     * are removed from the nail handler. Metadata rows in the database are left in place, unlike
     * in deleteLooksInDb.
     */
    public final void deleteLooks(List<String> lookGuids, DeleteLooksCallback callback) {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        DeleteLooksCallback proxyCallback = ProxyFactory.create(DeleteLooksCallback.class, callback);

        ListSizeLogger.appendSizeAndLog(lookGuids, new StringBuilder("[deleteLooks] start, lookGuids.size="), 3, "LookHandler");

        Completable completable = Completable.fromAction(() -> deleteLooksFromCache(this, lookGuids)).subscribeOn(Schedulers.io());
        Completable notifyingCompletable = completable.doOnComplete(proxyCallback::onComplete);
        io.reactivex.functions.Action onComplete = LookHandler::onDeleteLooksSuccess;
        Disposable observer = notifyingCompletable.subscribe(onComplete, LookHandler::onDeleteLooksFailed);
        disposables.add(observer);
    }

    /**
     * Fetches the metadata of the given guids from the server in batches of 30 and classifies each
     * returned item with putItemStatus. A guid the server does not return has no entry in the
     * result map. Any failed batch fails the whole call.
     */
    public final void checkNeedToUpdateWithGuids(List<String> lookGuids, CheckNeedToUpdateWithGuidsCallback callback) {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        CheckNeedToUpdateWithGuidsCallback proxyCallback = ProxyFactory.create(CheckNeedToUpdateWithGuidsCallback.class, callback);
        Log.d("LookHandler", "[checkNeedToUpdateWithGuids] start, lookGuids.size=" + lookGuids.size());

        ConcurrentHashMap needToUpdateMap = new ConcurrentHashMap<>();

        // The map is filled by side effect inside map(). The list built by toList is discarded,
        // and the map itself goes to the callback.
        Disposable observer = queryMakeupLooks(lookGuids)
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.<List<MakeupItemMetadata>>identity())
                .map(metadata -> putItemStatus(needToUpdateMap, (MakeupItemMetadata) metadata))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCheckNeedToUpdateWithGuidsSuccess(needToUpdateMap, proxyCallback),
                        throwable -> onCheckNeedToUpdateWithGuidsFailure(proxyCallback, (Throwable) throwable));
        disposables.add(observer);
    }

    /**
     * Builds LookInfos only for guids already valid on the device with stored metadata, and makes
     * no network request. concatMap keeps the input order. An error for one guid is logged and
     * that guid is skipped, and a failure of the whole stream still completes with an empty list.
     */
    public final void getLookInfosWithGuids(List<String> lookGuids, GetLookInfosWithGuidsCallback callback) {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        GetLookInfosWithGuidsCallback proxyCallback = ProxyFactory.create(GetLookInfosWithGuidsCallback.class, callback);
        Log.d("LookHandler", "[getLookInfosWithGuids] start, lookGuids.size=" + lookGuids.size());

        Disposable observer = Observable.fromIterable(lookGuids)
                .subscribeOn(Schedulers.io())
                .concatMap(lookGuid -> Observable.fromCallable(() -> getDownloadedLookInfo(this, (String) lookGuid))
                        .onErrorReturn(throwable -> onGetDownloadedLookInfoFailed((Throwable) throwable)))
                .filter(optional -> ((Optional) optional).isPresent())
                .map(optional -> ((Optional) optional).get())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGetLookInfosWithGuidsSuccess(proxyCallback, (List) result),
                        throwable -> onGetLookInfosWithGuidsFailure(proxyCallback, (Throwable) throwable));
        disposables.add(observer);
    }

    /**
     * Used by downloadLooks to skip downloads. It returns true after storing the LookInfo when the
     * look is valid locally and has metadata. Any exception is logged and treated as not cached,
     * so that guid goes on to be queried and downloaded.
     */
    private boolean tryCacheLook(Map<String, LookInfo> map, String guid) {
        try {
            Optional<LookInfo> look = loadLookInfo(guid);
            if (look.isPresent()) {
                map.put(guid, look.get());
                return true;
            }
        } catch (Throwable t) {
            ThrowableLogger.concatAndLogThrowable("Query local look failed. guid=", guid, "LookHandler", t);
        }
        return false;
    }

    /**
     * The primitive is stored in its map before the metadata check, so a valid look with no
     * metadata row is still cached even though absent is returned. Absent is also returned when
     * ApplyEffectUtility finds no valid look.
     */
    private Optional<LookInfo> loadLookInfo(String guid) {
        Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.getValidLook(guid);
        if (look.isPresent()) {
            // Only the MAKEUP value selects makeupLooks. Any other type string takes the nail
            // branch.
            if (look.get().getType().equals(LookInfoRow.LookType.MAKEUP.value)) {
                makeupLooks.put(guid, look.get());
                MakeupItemMetadata metadata = MakeupMetadataDao.getMetadata(YMKDatabase.getReadableDatabase(), guid);
                if (metadata != null) {
                    return Optional.of(new LookInfo(makeupLooks, metadata, look.orNull(), imageSource));
                }
            } else {
                nailHandler.looks.put(guid, look.get());
                MakeupItemMetadata metadata = MakeupMetadataDao.getMetadata(YMKDatabase.getReadableDatabase(), guid);
                if (metadata != null) {
                    return Optional.of(new LookInfo(nailHandler.looks, metadata, look.orNull(), imageSource));
                }
            }
        }
        return Optional.absent();
    }

    /**
     * Double-checked locking creates one handler. While an instance exists, later calls keep it,
     * and the imageSource they pass is not used.
     */
    @Keep
    public static void init(Configuration.ImageSource imageSource) {
        Log.d("LookHandler", "[init] start");
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new LookHandler(imageSource);
                }
            }
        }
        Log.d("LookHandler", "[init] end");
    }

    /**
     * Disposes every tracked stream and cancelable, empties makeupLooks, releases the nail handler
     * and clears instance. After this, init() can create a fresh handler.
     */
    @Keep
    public static void release() {
        Log.d("LookHandler", "[release] start");
        if (instance != null) {
            synchronized (INSTANCE_LOCK) {
                if (instance != null) {
                    instance.disposables.dispose();
                    instance.clearMakeupLooks();
                    instance.nailHandler.release();
                    instance = null;
                }
            }
        }
        Log.d("LookHandler", "[release] end");
    }

    /**
     * Returns null before init() and after release(). The static helpers here check for null
     * before touching the instance.
     */
    public static LookHandler getInstance() {
        synchronized (INSTANCE_LOCK) {
            return instance;
        }
    }

    private LookHandler(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
        this.nailHandler = new NailLookHandler(imageSource);
    }

    /**
     * Deletes the cached files and last-modified preferences of every look id that LookInfoDao
     * returns as a fun sticker. No condition is checked here, and syncServer calls it on each
     * makeup sync after the language check. The deletions run inside one transaction on the live
     * database helper's writable database.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public static void deleteLooksForFunStickerQualityChanged() {
        Log.d("LookHandler", "[deleteLooksForFunStickerQualityChanged] start");

        List allNewLookInfoList = LookInfoDao.getFunStickerLookIds(YMKDatabase.getWritableDatabase());
        Log.d("LookHandler", "[deleteLooksForFunStickerQualityChanged] funStickerLookIds=" + allNewLookInfoList);

        DBUtility.runInTransaction(DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase(),
                () -> deleteLooksById(allNewLookInfoList));

        Log.d("LookHandler", "[deleteLooksForFunStickerQualityChanged] end");
    }

    /**
     * Compares local makeup look ids with the guids of the cached server list and deletes each
     * local id the list lacks, along with its files, metadata row and preference. For example,
     * cached [a, b] against local [a, b, c] deletes only c. With no cached response the makeup
     * part is skipped, but the nail handler's version always runs.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public static void deleteLooksByServerResponse() {
        Log.d("LookHandler", "[deleteLooksByServerResponse] start");

        GetLookListResponse cachedLookResponse = LookCache.LookCacheProvider.INSTANCE.load();
        if (cachedLookResponse != null) {
            ImmutableList validLookIds = FluentIterable.from(cachedLookResponse.getLookList())
                    .transform(item -> ((GetLookListResponse.LookItem) item).guid)
                    .toList();
            ImmutableList allNewLookInfoList = FluentIterable.from(LookInfoDao.getLookIds(YMKDatabase.getReadableDatabase(),
                    LookInfoRow.LookType.MAKEUP.value, new String[0]))
                    .filter(lookId -> isNotInList(validLookIds, (String) lookId))
                    .toList();
            SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
            DBUtility.runInTransaction(db, () -> deleteLooksInDb(allNewLookInfoList, db));
        }

        Log.d("LookHandler", "[deleteLooksByServerResponse] end");
        NailLookHandler.deleteLooksByServerResponse();
    }

    /**
     * onErrorResumeNext swallows failures of the type-based file deletion, so the caches are still
     * cleared afterwards. An error thrown by clearAllCaches is not swallowed and reaches the
     * subscriber.
     */
    @Keep
    public static Completable clearAllCompletable() {
        return CacheCleaner.deleteByType(IdUsageDao.Type.MAKEUP_LOOK)
                .onErrorResumeNext(result -> emptyCompletable())
                .andThen(Completable.fromAction(LookHandler::clearAllCaches));
    }

    /**
     * Uses List.contains, so each call scans the whole list.
     */
    public static boolean isNotInList(List list, String guid) {
        return !list.contains(guid);
    }

    /**
     * Returns Guava views over the source list in chunks of 30. For example, 65 guids become
     * chunks of 30, 30 and 5, and an empty list gives no chunks.
     */
    public static List partition(List list) {
        return Lists.partition(list, 30);
    }

    private void clearMakeupLooks() {
        makeupLooks.clear();
    }

    /**
     * Must run off the main thread because commit() writes synchronously. NAIL metadata goes to
     * the nail handler. Any other type stores the server's last-modified time under its guid.
     */
    @SuppressLint("ApplySharedPref")
    public static void persistLastModified(MakeupItemMetadata metadata) {
        ThreadAssertions.assertWorkerThread();

        if (metadata.getLookType() == LookInfoRow.LookType.NAIL) {
            NailLookHandler.saveLastModified(metadata);
            return;
        }
        LookHandlerPreferences.LOOK.edit().putLong(metadata.getGuid(), metadata.getLastModified()).commit();
    }

    /**
     * A guid that was never stored yields Long.MIN_VALUE, so any stored or real timestamp compares
     * greater than it.
     */
    public static long getLastModified(MakeupItemMetadata metadata) {
        ThreadAssertions.assertWorkerThread();

        if (metadata.getLookType() == LookInfoRow.LookType.NAIL) {
            return NailLookHandler.getLastModified(metadata);
        }
        return LookHandlerPreferences.LOOK.getLong(metadata.getGuid(), Long.MIN_VALUE);
    }

    /**
     * Removes the makeup preference and the nail look entry for the guid. Cached files and
     * metadata are not touched.
     */
    @SuppressLint("ApplySharedPref")
    public static void deleteLookById(String guid) {
        ThreadAssertions.assertWorkerThread();

        LookHandlerPreferences.LOOK.edit().remove(guid).commit();
        NailLookHandler.removeLook(guid);
    }

    /**
     * Deletes each guid's cached files and queues its preference removal, then commits once after
     * the loop. Metadata rows are kept.
     */
    public static void deleteLooksById(List allNewLookInfoList) {
        SharedPreferences.Editor editor = LookHandlerPreferences.LOOK.edit();
        for (String guid : (List<String>) allNewLookInfoList) {
            CacheCleaner.deleteById(guid, true);
            editor.remove(guid);
        }
        editor.commit();
    }

    /**
     * Like deleteLooksById, but also deletes each metadata row through the supplied database,
     * which deleteLooksByServerResponse runs inside a transaction.
     */
    public static void deleteLooksInDb(List allNewLookInfoList, SQLiteDatabase db) {
        SharedPreferences.Editor editor = LookHandlerPreferences.LOOK.edit();
        for (String guid : (List<String>) allNewLookInfoList) {
            CacheCleaner.deleteById(guid, true);
            MakeupMetadataDao.deleteMetadata(db, guid);
            editor.remove(guid);
        }
        editor.commit();
    }

    /**
     * The nail handler removes the same guid list after the makeup preferences are committed.
     */
    public static void deleteLooksFromCache(LookHandler lookHandler, List allNewLookInfoList) {
        SharedPreferences.Editor editor = LookHandlerPreferences.LOOK.edit();
        for (String guid : (List<String>) allNewLookInfoList) {
            CacheCleaner.deleteById(guid, true);
            lookHandler.makeupLooks.remove(guid);
            editor.remove(guid);
        }
        editor.commit();
        lookHandler.nailHandler.removeLooksById(allNewLookInfoList);
    }

    /**
     * Static so that clearAllCompletable can run it even after release(). The in-memory map is
     * cleared only if a handler still exists. Evicting the look cache makes getLookGuids fall back
     * to the database ids.
     */
    public static void clearAllCaches() {
        LookHandlerPreferences.resetStatusModifiedDate();
        LookHandlerPreferences.LOOK.clear();
        LookCache.LookCacheProvider.INSTANCE.evictAll();
        LookHandler lookHandler = getInstance();
        if (lookHandler != null) {
            lookHandler.clearMakeupLooks();
        }
    }

    /**
     * Ties a task's cancelable to the handler's lifetime. With no handler the task is cancelled
     * immediately, so work started after release() stops at its next throwIfCanceled check.
     */
    public static void trackCancelable(Cancelable cancelable) {
        LookHandler lookHandler = getInstance();
        if (lookHandler != null) {
            Log.d("LookHandler", "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            CompositeDisposable taskDisposables = lookHandler.disposables;
            taskDisposables.add(Disposables.fromAction(cancelable::cancel));
            return;
        }
        Log.d("LookHandler", "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
        cancelable.cancel();
    }

    /**
     * Returns the download result unchanged. A NAIL primitive goes to the nail map, and any other
     * type goes to makeupLooks. If the look is still not valid, nothing is cached.
     */
    public static KeyValuePair.FilePair cacheDownloadedLook(LookHandler handler, LookInfo info, KeyValuePair.FilePair result) {
        String guid = info.getGuid();
        Optional<YMKPrimitiveData.Look> validLook = ApplyEffectUtility.getValidLook(guid);
        if (validLook.isPresent()) {
            (validLook.get().getType().equals(LookInfoRow.LookType.NAIL.value)
                    ? handler.nailHandler.looks : handler.makeupLooks).put(guid, validLook.get());
        }
        return result;
    }

    /**
     * Persists the last-modified time before wrapping the metadata, so only a completed download
     * updates the stored time and passes the present-filter in downloadLooks.
     */
    public static Optional saveAndReturn(MakeupItemMetadata metadata) {
        persistLastModified(metadata);
        return Optional.of(metadata);
    }

    /**
     * The cached server list is preferred, keeping the server order. Without it, the makeup look
     * ids from the database are used.
     */
    public static List getLookGuids() {
        GetLookListResponse cachedLookResponse = LookCache.LookCacheProvider.INSTANCE.load();
        if (cachedLookResponse != null) {
            return FluentIterable.from(cachedLookResponse.getLookList())
                    .transform(item -> ((GetLookListResponse.LookItem) item).guid)
                    .toList();
        }
        return LookInfoDao.getLookIds(YMKDatabase.getReadableDatabase(), LookInfoRow.LookType.MAKEUP.value, new String[0]);
    }

    /**
     * Returns a Single of Boolean. The boolean flag passed to the request builder differs from the
     * one used in queryServerUpdate.
     */
    public static SingleSource queryNeedToUpdate() {
        if (SettingHelper.isLookLanguageChanged()) {
            return Single.just(Boolean.TRUE);
        }
        String messageDigest = LookHandlerPreferences.getMessageDigest();
        return new NetworkRequestBuilders.LookListRequestBuilder(messageDigest, true).build()
                .flatMap(response -> checkModified((RequestTask.ResponseWrapper) response));
    }

    /**
     * A LookInfo is created even when no valid local look exists, with a null primitive, so
     * getList also lists looks whose files are not on the device.
     */
    public static LookInfo createLookInfo(LookHandler handler, MakeupItemMetadata metadata) {
        String guid = metadata.getGuid();
        Optional<YMKPrimitiveData.Look> validLook = ApplyEffectUtility.getValidLook(guid);
        if (validLook.isPresent()) {
            handler.makeupLooks.put(guid, validLook.get());
        }
        return new LookInfo(handler.makeupLooks, metadata, validLook.orNull(), handler.imageSource);
    }

    /**
     * Missing metadata is logged and returned as absent instead of failing the stream.
     */
    public static Optional queryMetadata(String guid) {
        MakeupItemMetadata metadata = MakeupMetadataDao.getMetadata(YMKDatabase.getReadableDatabase(), guid);
        if (metadata == null) {
            ConcatPairLogger.concatAndLog("Can't find metadata of ", guid, "LookHandler");
        }
        return Optional.fromNullable(metadata);
    }

    public static void onDeleteLooksSuccess() {
        Log.d("LookHandler", "[deleteLooks] success");
    }

    /**
     * Lists.transform gives a lazy view of guids. Last-modified times are written only after every
     * metadata batch has succeeded.
     */
    public static SingleSource queryAndSaveLastModified(List lookItems) {
        return queryMakeupLooks(Lists.transform(lookItems, item -> ((GetLookListResponse.LookItem) item).guid))
                .map(metadataList -> saveLastModified(lookItems, (List) metadataList));
    }

    /**
     * Builds the LookInfo for a downloaded look, places its primitive in the map that matches its
     * type, and records it in lookInfoMap. A look that is still not valid gets no entry but still
     * counts toward progress. An exception is recorded in errors instead of failing the stream,
     * and the metadata is always returned.
     */
    public static MakeupItemMetadata collectLookInfo(LookHandler handler, Map lookInfoMap,
            DownloadLooksCallback callback, AtomicInteger counter, int total, Map errors,
            MakeupItemMetadata metadata) {
        String guid = metadata.getGuid();
        try {
            Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.getValidLook(guid);
            if (look.isPresent()) {
                LookInfo info;
                if (look.get().getType().equals(LookInfoRow.LookType.MAKEUP.value)) {
                    handler.makeupLooks.put(guid, look.get());
                    info = new LookInfo(handler.makeupLooks, metadata, look.orNull(), handler.imageSource);
                } else {
                    handler.nailHandler.looks.put(guid, look.get());
                    info = new LookInfo(handler.nailHandler.looks, metadata, look.orNull(), handler.imageSource);
                }
                lookInfoMap.put(guid, info);
            }
            reportProgressCount(callback, counter, total);
        } catch (Throwable throwable) {
            ThrowableLogger.concatAndLogThrowable("Create LookInfo failed. guid=", guid, "LookHandler", throwable);
            errors.put(guid, throwable);
            reportProgressCount(callback, counter, total);
        }
        return metadata;
    }

    /**
     * One server request for one batch of guids, emitted as a single-item Observable.
     */
    public static ObservableSource requestMetadata(List guids) {
        return new NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder(guids).build().toObservable();
    }

    /**
     * Only code 304 counts as unchanged, and any other code, such as 200, gives true.
     */
    public static SingleSource checkModified(RequestTask.ResponseWrapper response) {
        return Single.just(response.responseCode != 304);
    }

    public static void onClearAllEnded() {
        Log.d("LookHandler", "[clearAll] ended.");
    }

    /**
     * Turns a lookup error into absent, so getLookInfosWithGuids skips that guid and goes on with
     * the rest.
     */
    public static Optional onGetDownloadedLookInfoFailed(Throwable throwable) {
        Log.d("LookHandler", "getDownloadedLookInfo failed", throwable);
        return Optional.absent();
    }

    public static void onDeleteLooksFailed(Throwable throwable) {
        Log.w("LookHandler", "[deleteLooks] failed", throwable);
    }

    /**
     * Status code 1 maps to NOT_FOUND and 2 to NOT_SUPPORTED. Otherwise the look is OUTDATED when
     * no valid local look exists or the server time is newer than the stored one (0 if never
     * stored), and UPDATED in every other case. For example, server 1000 against stored 900 gives
     * OUTDATED, and stored 1000 gives UPDATED. The metadata is returned unchanged.
     */
    public static MakeupItemMetadata putItemStatus(Map needToUpdateMap, MakeupItemMetadata metadata) {
        String guid = metadata.getGuid();
        if (metadata.getStatusCode() == 1) {
            needToUpdateMap.put(guid, MakeupItemStatus.NOT_FOUND);
        } else if (metadata.getStatusCode() == 2) {
            needToUpdateMap.put(guid, MakeupItemStatus.NOT_SUPPORTED);
        } else if (!ApplyEffectUtility.getValidLook(guid).isPresent()
                || metadata.getLookType() == LookInfoRow.LookType.MAKEUP
                && metadata.getLastModified() > LookHandlerPreferences.LOOK.getLong(guid, 0L)
                || metadata.getLookType() == LookInfoRow.LookType.NAIL
                && metadata.getLastModified() > NailLookHandlerPreferences.LOOK.getLong(guid, 0L)) {
            needToUpdateMap.put(guid, MakeupItemStatus.OUTDATED);
        } else {
            needToUpdateMap.put(guid, MakeupItemStatus.UPDATED);
        }
        return metadata;
    }

    /**
     * Static bridge so a lambda can call the private loadLookInfo.
     */
    public static Optional getDownloadedLookInfo(LookHandler handler, String guid) {
        return handler.loadLookInfo(guid);
    }

    public static CompletableSource emptyCompletable() {
        return CompletableEmpty.INSTANCE;
    }

    /**
     * A SkipCallbackException is rethrown to end the whole downloadLooks stream, and
     * onDownloadLooksFailure then stays silent. Any other error is recorded and counted as
     * progress, and returns absent so the next look still downloads.
     */
    public static Optional onDownloadLookFailed(String guid, Map errors, DownloadLooksCallback callback,
            AtomicInteger counter, int total, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.w("LookHandler", "[downloadLooks] canceled. guid=" + guid, throwable);
            throw sneakyThrow(throwable);
        }
        ThrowableLogger.concatAndLogThrowable("[downloadLooks] download look failed. guid=", guid, "LookHandler", throwable);
        errors.put(guid, throwable);
        reportProgressCount(callback, counter, total);
        return Optional.absent();
    }

    /**
     * Checked at subscription, so a sync cancelled before it starts fails right away. The clearing
     * uses clearAllCompletable, which ignores file-deletion errors.
     */
    public static CompletableSource clearIfLanguageChanged(DownloadTaskCancelable cancelable) {
        cancelable.throwIfCanceled();
        if (SettingHelper.isLookLanguageChanged()) {
            return clearAllCompletable();
        }
        return CompletableEmpty.INSTANCE;
    }

    /**
     * Runs through doOnSuccess after the metadata query and the last-modified save have succeeded.
     * A failed sync therefore keeps the previous digest, and the next request sends it again.
     */
    public static void saveMessageDigest(RequestTask.ResponseWrapper response) {
        LookHandlerPreferences.saveMessageDigest(((GetLookListResponse) response.result).getMessageDigest());
    }

    /**
     * The progress value is a Number, converted to double for the callback.
     */
    public static void notifyProgress(DownloadCallback callback, KeyValuePair.ProgressPair progress) {
        callback.progress(progress.value.doubleValue());
    }

    /**
     * Checked after the metadata query and before any download is scheduled, so a cancelled batch
     * does not start downloading.
     */
    public static Iterable checkCanceledAndReturn(DownloadTaskCancelable cancelable, List list) {
        cancelable.throwIfCanceled();
        return list;
    }

    /**
     * Stores the server list's last-modified times from the response items, not from metadataList,
     * in one commit. The metadata list is returned unchanged.
     */
    public static List saveLastModified(List lookItems, List metadataList) {
        SharedPreferences.Editor editor = LookHandlerPreferences.LOOK.edit();
        for (GetLookListResponse.LookItem item : (List<GetLookListResponse.LookItem>) lookItems) {
            editor.putLong(item.guid, item.lastModified);
        }
        editor.commit();
        return metadataList;
    }

    /**
     * A failure in any batch fails the whole query, so every guid in the request is recorded with
     * the same error and counted once. Returning an empty list lets downloadLooks complete
     * normally with the local results.
     */
    public static List onQueryMetadataFailed(List guids, Map errors, DownloadLooksCallback callback,
            AtomicInteger counter, int total, Throwable throwable) {
        Log.d("LookHandler", "Get look metadata failed. guids=" + guids, throwable);
        for (String guid : (List<String>) guids) {
            errors.put(guid, throwable);
            reportProgressCount(callback, counter, total);
        }
        return Collections.emptyList();
    }

    /**
     * The progress listener posts each update to the main thread. Blocking on the returned Future
     * happens later in getFutureResult on the download scheduler.
     */
    public static Future downloadLook(LookHandler handler, MakeupItemMetadata metadata,
            DownloadTaskCancelable cancelable, DownloadCallback callback) {
        return PanelManager.of(metadata).setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
                .setImageSource(handler.imageSource).setCanceler(cancelable).setPriority(NetworkTaskManager.TaskPriority.LOW)
                .build()
                .toSingle(progress -> postProgress(callback, (KeyValuePair.ProgressPair) progress), null).toFuture();
    }

    /**
     * No per-file progress listener is passed here. A success persists the last-modified time, and
     * an error is turned into absent by onDownloadLookFailed unless it is a cancellation.
     */
    public static Future downloadLookWithProgress(LookHandler handler, MakeupItemMetadata metadata,
            DownloadTaskCancelable cancelable, String guid, Map errors, DownloadLooksCallback callback,
            AtomicInteger counter, int total) {
        return PanelManager.of(metadata).setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
                .setImageSource(handler.imageSource).setCanceler(cancelable).setPriority(NetworkTaskManager.TaskPriority.LOW)
                .build().toSingle()
                .map(result -> saveAndReturn(metadata))
                .onErrorReturn(throwable -> onDownloadLookFailed(guid, errors, callback, counter, total, (Throwable) throwable))
                .toFuture();
    }

    /**
     * Posts progress(0, total) and then tries each guid locally, counting every local hit as
     * progress. Only the remaining guids are queried. If every guid was found locally, the stream
     * is empty and onComplete carries only the local results.
     */
    public static ObservableSource queryLooksToDownload(LookHandler handler, DownloadLooksCallback callback, int total,
            List lookGuids, Map lookInfoMap, AtomicInteger counter, DownloadTaskCancelable cancelable, Map errors) {
        AppContext.post(() -> onDownloadLooksStart(callback, total));
        ArrayList<String> queryLookGuids = new ArrayList<>();
        for (String guid : (List<String>) lookGuids) {
            if (handler.tryCacheLook(lookInfoMap, guid)) {
                reportProgressCount(callback, counter, total);
                continue;
            }
            queryLookGuids.add(guid);
        }
        if (queryLookGuids.isEmpty()) {
            return Observable.empty();
        }

        // Checked after the local pass so that a cancel during it prevents the network query.
        cancelable.throwIfCanceled();
        return queryMakeupLooks(queryLookGuids)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> onQueryMetadataFailed(queryLookGuids, errors, callback, counter, total,
                        (Throwable) throwable))
                .flattenAsObservable(list -> checkCanceledAndReturn(cancelable, (List) list));
    }

    // Queries the metadata in batches of 30 guids.
    public static Single<List<MakeupItemMetadata>> queryMakeupLooks(List<String> lookGuids) {
        // The batches are requested one after another through concatMap and flattened in order
        // into one list. An empty input produces an empty list without any request, and a failing
        // batch fails the whole Single.
        Single<List<List<String>>> partitions = Single.fromCallable(() -> (List<List<String>>) partition(lookGuids));
        return partitions.flattenAsObservable(lists -> lists)
                .concatMap(guids -> (ObservableSource<List<MakeupItemMetadata>>) requestMetadata(guids))
                .concatMapIterable(list -> list).toList();
    }

    /**
     * A 304 answer yields an empty list and stores nothing. Otherwise the metadata query and
     * last-modified save run before the new digest is stored.
     */
    public static SingleSource handleLookListResponse(RequestTask.ResponseWrapper response) {
        if (response.responseCode == 304) {
            return Single.just(Collections.emptyList());
        }
        GetLookListResponse lookListResponse = (GetLookListResponse) response.result;
        return Single.just(lookListResponse.getLookList())
                .flatMap(lookItems -> queryAndSaveLastModified((List) lookItems))
                .doOnSuccess(result -> saveMessageDigest(response));
    }

    /**
     * The callable builds the download and blocks on its Future on the download scheduler. Results
     * are then moved back to io so that the next steps in download() do not occupy a download
     * thread.
     */
    public static SingleSource downloadSingle(LookHandler handler, DownloadTaskCancelable cancelable,
            DownloadCallback callback, MakeupItemMetadata metadata) {
        cancelable.throwIfCanceled();
        return Single.fromCallable(() -> downloadLook(handler, metadata, cancelable, callback))
                .map(future -> getFutureResult((Future) future))
                .subscribeOn(FileDownloader.DOWNLOAD_SCHEDULER).observeOn(Schedulers.io());
    }

    /**
     * Metadata rejected by checkLookStatus is recorded as an error and counted as progress. It
     * yields absent, so that look is skipped without any download.
     */
    public static SingleSource downloadLookSingle(LookHandler handler, DownloadTaskCancelable cancelable, Map errors,
            DownloadLooksCallback callback, AtomicInteger counter, int total, MakeupItemMetadata metadata) {
        cancelable.throwIfCanceled();
        String guid = metadata.getGuid();
        try {
            ApplyEffectUtility.checkLookStatus(metadata);
        } catch (Throwable throwable) {
            ThrowableLogger.concatAndLogThrowable("Invalid look metadata. guid=", guid, "LookHandler", throwable);
            errors.put(guid, throwable);
            reportProgressCount(callback, counter, total);
            return Single.just(Optional.absent());
        }
        return Single.fromCallable(() -> downloadLookWithProgress(handler, metadata, cancelable, guid, errors, callback, counter, total))
                .map(future -> getFutureResult((Future) future))
                .subscribeOn(FileDownloader.DOWNLOAD_SCHEDULER).observeOn(Schedulers.io());
    }

    /**
     * Checked before the request so that a sync cancelled during the clearing steps sends no
     * look-list request.
     */
    public static SingleSource queryServerUpdate(DownloadTaskCancelable cancelable) {
        cancelable.throwIfCanceled();
        String messageDigest = LookHandlerPreferences.getMessageDigest();
        return new NetworkRequestBuilders.LookListRequestBuilder(messageDigest, false).build()
                .flatMap(response -> handleLookListResponse((RequestTask.ResponseWrapper) response));
    }

    public static void onCheckNeedToUpdateSuccess(CheckNeedToUpdateCallback callback, Boolean needToUpdate) {
        Log.d("LookHandler", "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
        callback.onSuccess(needToUpdate);
    }

    /**
     * The error is passed through InternalErrorRetriever's wrapping before it reaches the caller.
     * getList and checkNeedToUpdateWithGuids pass the raw throwable instead.
     */
    public static void onCheckNeedToUpdateFailure(CheckNeedToUpdateCallback callback, Throwable throwable) {
        Log.d("LookHandler", "[checkNeedToUpdate] query failed", throwable);
        callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(throwable));
    }

    public static void onCheckNeedToUpdateWithGuidsFailure(CheckNeedToUpdateWithGuidsCallback callback,
            Throwable throwable) {
        Log.d("LookHandler", "[checkNeedToUpdateWithGuids] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onDownloadSuccess(DownloadCallback callback) {
        Log.d("LookHandler", "[download] success");
        callback.onSuccess();
    }

    /**
     * Progress arrives on download threads and is reposted to the main thread.
     */
    public static void postProgress(DownloadCallback callback, KeyValuePair.ProgressPair progress) {
        AppContext.post(() -> notifyProgress(callback, progress));
    }

    public static void onDownloadLooksEmpty(DownloadLooksCallback callback) {
        callback.onComplete(Collections.emptyMap(), Collections.emptyMap());
    }

    public static void onDownloadLooksStart(DownloadLooksCallback callback, int total) {
        callback.progress(0, total);
    }

    /**
     * Cancellation produces no callback. Any other stream failure still calls onComplete with
     * whatever was collected, since this callback has no failure method.
     */
    public static void onDownloadLooksFailure(DownloadLooksCallback callback, Map lookInfoMap, Map errors,
            Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.w("LookHandler", "[downloadLooks] canceled.", throwable);
            return;
        }
        Log.d("LookHandler", "[downloadLooks] shouldn't failed!!!", throwable);
        callback.onComplete(lookInfoMap, errors);
    }

    /**
     * The counter is incremented inside the posted runnable, not here, so the values the callback
     * sees follow posting order on the main thread.
     */
    private static void reportProgressCount(DownloadLooksCallback callback, AtomicInteger counter, int total) {
        AppContext.post(() -> notifyLooksProgress(counter, callback, total));
    }

    /**
     * The IllegalStateException is the only signal the caller gets, and getList can be retried
     * once the sync ends.
     */
    public static void onGetListSynchronizing(GetListCallback callback) {
        Log.i("LookHandler", "[getList] failed. Data is synchronizing.");
        callback.onFailure(new IllegalStateException("Data is synchronizing."));
    }

    public static void onGetListFailure(GetListCallback callback, Throwable throwable) {
        Log.d("LookHandler", "[getList] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onGetListSuccess(GetListCallback callback, List result) {
        ListSizeLogger.appendSizeAndLog(result, new StringBuilder("[getList] success, result.size="), 3, "LookHandler");
        callback.onSuccess(result);
    }

    /**
     * This interface has no failure method, so a failed stream is reported as an empty list.
     */
    public static void onGetLookInfosWithGuidsFailure(GetLookInfosWithGuidsCallback callback, Throwable throwable) {
        Log.d("LookHandler", "[getLookInfosWithGuids] shouldn't failed!!!", throwable);
        callback.onComplete(Collections.emptyList());
    }

    public static void onGetLookInfosWithGuidsSuccess(GetLookInfosWithGuidsCallback callback, List result) {
        ListSizeLogger.appendSizeAndLog(result, new StringBuilder("[getLookInfosWithGuids] success, result.size="), 3,
                "LookHandler");
        callback.onComplete(result);
    }

    public static void onSyncServerSuccess(SyncServerCallback callback) {
        Log.d("LookHandler", "[syncServer] success");
        callback.onSuccess();
    }

    /**
     * A cancelled sync, including one replaced by a newer syncServer call, ends without a
     * callback.
     */
    public static void onSyncServerFailure(SyncServerCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.w("LookHandler", "[syncServer] canceled.", throwable);
            return;
        }
        Log.d("LookHandler", "[syncServer] failed", throwable);
        callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(throwable));
    }

    /**
     * Cancellation ends without a callback, and other errors are wrapped before onFailure.
     */
    public static void onDownloadFailure(LookInfo info, DownloadCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.w("LookHandler", "[download] canceled. guid=" + info.getGuid(), throwable);
            return;
        }
        Log.d("LookHandler", "[download] failed. guid=" + info.getGuid(), throwable);
        callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(throwable));
    }

    public static void onClearAllFailed(Throwable throwable) {
        Log.w("LookHandler", "[clearAll] failed.", throwable);
    }

    public static void onCheckNeedToUpdateWithGuidsSuccess(Map needToUpdateMap,
            CheckNeedToUpdateWithGuidsCallback callback) {
        Log.d("LookHandler", "[checkNeedToUpdateWithGuids] success, needToUpdateMap.size" + needToUpdateMap.size());
        callback.onSuccess(needToUpdateMap);
    }

    public static void onDownloadLooksSuccess(Map lookInfoMap, DownloadLooksCallback callback, Map errors) {
        Log.d("LookHandler", "[downloadLooks] success, lookInfos.size=" + lookInfoMap.size());
        callback.onComplete(lookInfoMap, errors);
    }

    /**
     * Incrementing and reporting happen together on one thread, so no two progress calls carry the
     * same count.
     */
    public static void notifyLooksProgress(AtomicInteger counter, DownloadLooksCallback callback, int total) {
        callback.progress(counter.incrementAndGet(), total);
    }

    // Waits for the future and rethrows the cause of a failed computation.
    private static Object getFutureResult(Future future) throws Exception {
        // Unwrapping the ExecutionException hands the original error, such as a
        // SkipCallbackException, to onError, so the instanceof checks in the failure handlers
        // still match.
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw sneakyThrow(e.getCause());
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
