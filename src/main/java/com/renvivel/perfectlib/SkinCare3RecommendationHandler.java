/*
 * Keeps a local copy of a skin-care recommendation setup and answers recommendation requests from
 * it. syncServer and startSync share one in-flight sync that fetches server info and, when the
 * stored timestamp or ids are stale, downloads the survey content, the recommendation setting and
 * its script, and the product metadata with their reference chains and thumbnails. Text goes into
 * a preferences store, while products, references and image records go into the database.
 * getRecommendedProducts joins the stored script with the caller's skin analysis scores and survey
 * answer, runs it through the given JsExecutor and maps the returned ids back to database records,
 * and getSurveyForm parses the stored survey content. clearAll wipes rows, preferences and image
 * files, and a lock on the handler plus the syncingTask and clearingAll fields keep a sync and a
 * clear from overlapping.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.NoSurveySettingException;
import com.renvivel.perfectlib.exceptions.SkinCareRecommendationIdNotSetException;
import com.renvivel.perfectlib.exceptions.SurveySyncingException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.TransactionHelper;
import com.renvivel.perfectlib.ph.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ph.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareProductDao;
import com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareProductInfo;
import com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareReference;
import com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareReferenceDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.FileDownloader;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.skincare.SkinCareInfoResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.skincare.SkinCareProductsResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.SkinCareFactory;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKGetRecommendationEvent;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.utility.networkcache.Factory;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.h_2;
import com.google.common.collect.i_2;
import com.google.common.reflect.TypeToken;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import xi.j_2;
import xi.m_2;

/**
 * Stateless apart from the two concurrency fields below; all persisted state lives in Preferences
 * and the YMKDatabase tables, so every public entry point reads or writes those shared stores.
 */
final class SkinCare3RecommendationHandler {

    /**
     * Holds the preferences store shared by sync, recommendation and clear, under the keys
     * SURVEY_CONTENT, RECOMMENDATION_SETTING, RECOMMENDATION_JS, LAST_MODIFIED, LAST_SURVEY_ID and
     * LAST_SETTING_ID.
     */
    public static final class Preferences {
        /**
         * Built once when Preferences is first touched, from the DatabaseSharedPreferences
         * instance named SkinCare3RecommendationPreferences wrapped by ii.a_2.
         */
        static final SharedPreferences sharedPreferences = new ii.a_2(DatabaseSharedPreferences.get("SkinCare3RecommendationPreferences"));

        private Preferences() {
        }

        /**
         * Removes every key, including LAST_MODIFIED and the last ids, so the next
         * syncServerInternal cannot take the up-to-date shortcut and downloads everything again;
         * apply() updates the in-memory values at once and writes to disk later.
         */
        public static void clear() {
            sharedPreferences.edit().clear().apply();
        }
    }

    /**
     * The instance is created when Singleton is first loaded, which the JVM does once and under
     * its own class-init lock, so every caller gets the same handler and the same syncingTask and
     * clearingAll fields.
     */
    public static SkinCare3RecommendationHandler getInstance() {
        return Singleton.instance;
    }

    /**
     * Private so that the Singleton holder is the only source of instances; the concurrency checks
     * depend on there being one handler.
     */
    private SkinCare3RecommendationHandler() {
    }

    /**
     * Builds a one-element task list for the URL and returns the first file of the download
     * result, so exactly one file is expected per call; the cancelable is handed to FileDownloader
     * so a cancel can reach the transfer.
     */
    private static File downloadFile(String dataUrl, DownloadTaskCancelable cancelableTask) throws Exception {
        final List<FileDownloader.Task> networkTasks = Collections.singletonList(new FileDownloader.Task(dataUrl));
        return (File) ri.c_2.a(FileDownloader.download(networkTasks, NetworkTaskManager.TaskPriority.LOW, cancelableTask)
                .f0(files -> (File) files.get(0)).q0());
    }

    private static xi.h_2<File> downloadThumbnailFile(String url, DownloadTaskCancelable cancelableTask) {
        // Defers the blocking downloadFile call until the returned value is subscribed and ties it
        // to ApplyEffectUtility.SCHEDULER, so building many of these in a loop starts no network
        // work by itself.
        return xi.h_2.y(() -> downloadFile(url, cancelableTask)).H(ApplyEffectUtility.SCHEDULER);
    }

    /**
     * Fails early with the cancelable's exception when the sync was canceled, before any request
     * for the setting document is built; the response body is read later as a String.
     */
    private static j_2 fetchRecommendRule(DownloadTaskCancelable cancelableTask, String downloadUrl) throws Exception {
        cancelableTask.throwIfCanceled();
        Log.info("SkinCare3RecommendationHandler", "[downloadRecommendRule] start url=" + downloadUrl);
        return new Factory.StringResponseBuilder(downloadUrl, RequestTask.RequestMethod.GET)
                .build();
    }

    /**
     * Second stage of downloadProductIdList: stores the setting JSON in the pending editor,
     * reports 0.3, parses it, then chains a GET of its scriptPath whose body saveRecommendationJs
     * stores; the final value is the setting's product id list.
     */
    private static j_2 saveRecommendationSetting(SharedPreferences.Editor editor,
                                                 RecommendationHandler.SyncServerCallback syncServerCallback,
                                                 DownloadTaskCancelable downloadTaskCancelable,
                                                 RequestTask.Response response) throws Exception {
        final String settingJson = (String) response.getResult();
        // Written only to the shared editor, so the new setting is not visible through Preferences
        // until syncServerInternal commits that editor at the end of the sync.
        editor.putString("RECOMMENDATION_SETTING", settingJson);
        th.a_2.e(() -> syncServerCallback.progress(0.3));
        // Checked after storing the setting but before the script request, so a cancel here leaves
        // the setting uncommitted in the editor and skips the script download.
        downloadTaskCancelable.throwIfCanceled();
        final RecommendationSetting setting = zh.a_2.b.s(settingJson, RecommendationSetting.class);
        // The script is fetched from the URL the setting itself names, so setting and script
        // always come from the same server response pair.
        return new Factory.StringResponseBuilder(setting.scriptPath, RequestTask.RequestMethod.GET)
                .build()
                .C(scriptResponse -> saveRecommendationJs(editor, syncServerCallback, setting, scriptResponse));
    }

    /**
     * Stores the script text next to the setting in the same editor, reports 0.4 and returns the
     * ids as a mutable copy; with productIds "[7,9]" the result is the list "7", "9".
     */
    private static List<String> saveRecommendationJs(SharedPreferences.Editor editor,
                                                     RecommendationHandler.SyncServerCallback syncServerCallback,
                                                     RecommendationSetting setting,
                                                     RequestTask.Response response) throws Exception {
        editor.putString("RECOMMENDATION_JS", (String) response.getResult());
        th.a_2.e(() -> syncServerCallback.progress(0.4));
        return new ArrayList<>(setting.getProductIds());
    }

    /**
     * Checks for cancel before building the survey request so a canceled sync never starts this
     * download.
     */
    private static j_2 fetchSurveyContent(DownloadTaskCancelable cancelableTask, String url) throws Exception {
        cancelableTask.throwIfCanceled();
        Log.info("SkinCare3RecommendationHandler", "[downloadSurveyContent] start url=" + url);
        return new Factory.StringResponseBuilder(url, RequestTask.RequestMethod.GET)
                .build();
    }

    private static void saveSurveyContent(SharedPreferences.Editor editor,
                                          RecommendationHandler.SyncServerCallback syncServerCallback,
                                          RequestTask.Response response) throws Exception {
        // Stored only in the editor; getSurveyForm reads SURVEY_CONTENT from the committed
        // preferences, so new survey content appears there once the whole sync commits.
        editor.putString("SURVEY_CONTENT", (String) response.getResult());
        th.a_2.e(() -> syncServerCallback.progress(0.2));
        Log.info("SkinCare3RecommendationHandler", "[downloadSurveyContent] end");
    }

    /**
     * Reads the committed survey JSON and binds it to the caller's language; runs inside the
     * getSurveyForm chain so the thrown exceptions become onFailure calls.
     */
    private static SkinCareSurveyForm parseSurveyForm(String lang) throws Exception {
        final String jsonContent = Preferences.sharedPreferences.getString("SURVEY_CONTENT", "");
        // Empty content means no sync has stored a survey yet, the configured survey id was empty
        // during sync, or clearAll removed it.
        if (TextUtils.isEmpty(jsonContent)) {
            throw new IllegalStateException("There has no survey content.");
        }

        final SkinCareSurveyForm.Page page = zh.a_2.b.s(jsonContent, SkinCareSurveyForm.Page.class);
        return new SkinCareSurveyForm(page, lang);
    }

    /**
     * Takes the language once on the calling thread, then parses the stored survey and routes the
     * form to onSuccess or any parse error to onFailure.
     */
    public void getSurveyForm(RecommendationHandler.GetSurveyFormCallback callback) {
        di.a_2.e(callback, "callback can't be null");
        final String lang = SettingHelper.getLanguageLocaleCode();
        // The disposable is handed to PerfectLib.taskDisposables so the pending parse is tracked
        // with the library's other tasks.
        final aj.b_2 disposable = xi.h_2
                .y(() -> parseSurveyForm(lang))
                .H(lj.a_2.c())
                .D(zi.a_2.a())
                .G(surveyForm -> {
                    Log.info("SkinCare3RecommendationHandler", "[getSurveyForm] succeed");
                    callback.onSuccess(surveyForm);
                }, error -> {
                    Log.error("SkinCare3RecommendationHandler", "[getSurveyForm] failed.", error);
                    callback.onFailure(error);
                });
        PerfectLib.taskDisposables.b(disposable);
    }

    /**
     * The unchecked cast at the success callback is why the warning is suppressed; callers get
     * SkinCareProduct instances whatever T they asked for.
     */
    @SuppressWarnings("unchecked")
    public <T> void getRecommendedProducts(RecommendationData recommendationData,
                                           JsExecutor jsExecutor,
                                           RecommendationHandler.GetRecommendedProductsCallback<T> callback) {
        di.a_2.e(callback, "callback can't be null");
        Log.info("SkinCare3RecommendationHandler", "[getRecommendedProducts] start");

        // Any other RecommendationData subtype is rejected through the callback rather than by an
        // exception, and nothing else runs.
        if (!(recommendationData instanceof SkinCareRecommendationData)) {
            th.a_2.e(() -> {
                callback.onFailure(new IllegalArgumentException("Recommendation type " +
                        RecommendationType.SKIN_CARE + " needs a SkinCareRecommendationData."));
            });
            return;
        }

        final SkinCareRecommendationData skinCareRecommendationData = (SkinCareRecommendationData) recommendationData;

        final SurveyAnswer answer = skinCareRecommendationData.surveyAnswer;
        // A missing answer becomes the empty JSON object so the script call still receives three
        // arguments.
        final String answerJson = (answer == null) ? "{}" : answer.toJson();

        // Refuses to read the stores while clearAll is deleting them; this is checked once up
        // front, so a clear that starts after this point is not detected.
        if (clearingAll.get()) {
            th.a_2.e(() -> callback.onFailure(new IllegalStateException("clearAll() is running")));
            return;
        }

        // Read on the calling thread and captured by the chain so every product built for this
        // request uses the same thumbnail and image-source choice.
        final boolean needToDownloadThumbnail = ProductMappingUtility.isEnabled();
        final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

        // Runs the stages in order: build the script text from stored setting and JS, evaluate it
        // with the caller's JsExecutor, parse the result into products from the database, send the
        // analytics event, then deliver the list; a throw in any stage reaches the error lambda
        // instead.
        final aj.b_2 disposable = xi.h_2
                .y(() -> buildRecommendationScript(skinCareRecommendationData, answerJson))
                .H(lj.a_2.c())
                .u(jsScript -> evaluateScript(jsExecutor, jsScript))
                .D(lj.a_2.c())
                .C(resultJson -> parseRecommendedProducts(needToDownloadThumbnail, imageSource, resultJson))
                .q(productList -> sendRecommendationEvent(productList))
                .D(zi.a_2.a())
                .G((List<SkinCareProduct> skinCareProducts) -> {
                    Log.info("SkinCare3RecommendationHandler", "[getRecommendedProducts] success");
                    callback.onSuccess((List<T>) skinCareProducts);
                }, error -> {
                    Log.error("SkinCare3RecommendationHandler", "[getRecommendedProducts] failed", error);
                    callback.onFailure(error);
                });
        PerfectLib.taskDisposables.b(disposable);
    }

    /**
     * Fails with NoSurveySettingException when either the setting or the script has never been
     * committed, which is the state before the first successful sync and after clearAll.
     */
    private static String buildRecommendationScript(SkinCareRecommendationData skinCareRecommendationData, String answerJson) throws Exception {
        final String scriptToSettingJson = Preferences.sharedPreferences.getString("RECOMMENDATION_SETTING", null);
        final String recommendJsFile = Preferences.sharedPreferences.getString("RECOMMENDATION_JS", null);
        if (scriptToSettingJson == null || TextUtils.isEmpty(recommendJsFile)) {
            throw new NoSurveySettingException();
        }

        String skinAnalysisJson = buildSkinAnalysisJson(skinCareRecommendationData);
        // Example: with script text S, setting {"a":1}, analysis {"spot":3,"skin_age":30} and no
        // answer, the result is S followed by ";\nrecommend({"a":1}, {"spot":3,"skin_age":30},
        // {});"; the separator ends the stored script's last statement before the call.
        return recommendJsFile + ";\n" +
                String.format("recommend(%s, %s, %s);", scriptToSettingJson, skinAnalysisJson, answerJson);
    }

    /**
     * Adapts the callback-style executeJs into a single result: the executor's callback hands the
     * script's output string to emitter.onSuccess.
     */
    private static j_2 evaluateScript(JsExecutor jsExecutor, String js) {
        return xi.h_2.l(emitter -> {
            try {
                jsExecutor.executeJs(js, emitter::onSuccess);
            } catch (Throwable t) {
                // A synchronous throw from executeJs is passed to emitter.a instead of escaping
                // the lambda, so it reaches getRecommendedProducts' error handler.
                emitter.a(t);
            }
        });
    }

    /**
     * Turns the analysis scores into the second argument of the recommend call; each score is
     * added to container under a key and zh.a_2.b.v turns container into the returned string.
     */
    private static String buildSkinAnalysisJson(SkinCareRecommendationData skinCareRecommendationData) {
        Iterable<SkinAnalysisData> skinAnalysisDatas = skinCareRecommendationData.skinAnalysisData;

        si.h_2 container = new si.h_2();
        // add skinAnalysisDatas
        for (SkinAnalysisData skinAnalysis : skinAnalysisDatas) {
            // Two feature names are renamed to the keys the script uses, age_spot to spot and
            // dark_circle to darkCircle; every other feature name is passed through unchanged.
            switch (skinAnalysis.getFeature()) {
                case "age_spot":
                    container.q("spot", new si.j_2(skinAnalysis.getScore()));
                    break;
                case "dark_circle":
                    container.q("darkCircle", new si.j_2(skinAnalysis.getScore()));
                    break;
                default:
                    container.q(skinAnalysis.getFeature(), new si.j_2(skinAnalysis.getScore()));
                    break;
            }
        }
        // The skin_age key takes its value from the data's limit field.
        container.q("skin_age", new si.j_2(skinCareRecommendationData.limit));

        return zh.a_2.b.v(container);
    }

    /**
     * A null parse result is reported with the raw JSON in the message so the script output can be
     * inspected from the error.
     */
    private static List<SkinCareProduct> parseRecommendedProducts(boolean needToDownloadThumbnail, Configuration.ImageSource imageSource, String resultJson) throws Exception {
        final RecommendationResult result = zh.a_2.b.s(resultJson, RecommendationResult.class);
        if (result == null) {
            throw new IllegalArgumentException("Can't get recommended products. json=" + resultJson);
        }
        return convertToProducts(needToDownloadThumbnail, imageSource, result);
    }

    /**
     * Takes ids in the script's result order, ignoring weight, and formats each as a decimal
     * string because the product table is keyed by strings, e.g. 1203L becomes "1203".
     */
    private static List<SkinCareProduct> convertToProducts(boolean needToDownloadThumbnail, Configuration.ImageSource imageSource, RecommendationResult result) {
        Log.info("SkinCare3RecommendationHandler", "[convertToProducts] get "
                + result.results.products.size() + " products, status=" + result.status);
        final List<String> productIds = xi.e_2
                .b0(result.results.products)
                .f0(product -> Long.toString(product.productId))
                .r0()
                .i();
        return querySkinCareProducts(needToDownloadThumbnail, imageSource, productIds, 1);
    }

    /**
     * Looks up the given ids in the product table and builds each product with its referenced
     * products, resolved by calling itself on the reference ids with callTimes one higher; the
     * list follows the order of productIds.
     */
    private static List<SkinCareProduct> querySkinCareProducts(final boolean needToDownloadThumbnail,
                                                               final Configuration.ImageSource imageSource,
                                                               final List<String> productIds,
                                                               final int callTimes) {
        // Maps.uniqueIndex throws IllegalArgumentException if two records share a productId, so
        // the query is expected to return each id at most once.
        final Map<String, SkinCareProductInfo> productMap = Maps
                .uniqueIndex(SkinCareProductDao.INSTANCE.query(YMKDatabase.getReadableDatabase(), productIds),
                        record -> di.a_2.d(record).productId);

        Log.info("SkinCare3RecommendationHandler", "[querySkinCareProducts] match " + productMap.size() + " products from database");

        final List<SkinCareProduct> skinCareProducts = new ArrayList<>();
        for (String productId : productIds) {
            final SkinCareProductInfo record = productMap.get(productId);
            // Ids the script returned that have no stored record, for example products deleted by
            // a later sync, are dropped rather than failing the request.
            if (record == null) {
                continue;
            }

            List<SkinCareProduct> reference;

            final int recursiveLimit = 10;
            // callTimes starts at 1, so references are followed nine levels deep and products at
            // level 10 get an empty reference list; a cycle such as A referencing B referencing A
            // therefore ends after ten levels instead of recursing forever.
            if (callTimes >= recursiveLimit) {
                Log.warn("SkinCare3RecommendationHandler", "Product has recursive reference?");
                reference = Collections.emptyList();
            } else {
                final List<String> referenceIds = SkinCareReferenceDao.INSTANCE.queryReferenceIds(YMKDatabase.getReadableDatabase(), productId);
                reference = (referenceIds.isEmpty()) ?
                        Collections.emptyList() : querySkinCareProducts(needToDownloadThumbnail, imageSource, referenceIds, callTimes + 1);
            }

            // needToDownloadThumbnail and imageSource are forwarded unchanged so nested reference
            // products are built the same way as top-level ones.
            skinCareProducts.add(new SkinCareProduct(di.a_2.d(record), reference, needToDownloadThumbnail, imageSource));
        }
        return skinCareProducts;
    }

    /**
     * The product list is ignored; only the fact that a skin-care recommendation was produced is
     * reported.
     */
    private static void sendRecommendationEvent(List<SkinCareProduct> skinCareProducts) throws Exception {
        new MCSDKGetRecommendationEvent(MCSDKGetRecommendationEvent.Type.SKINCARE).send();
    }

    /**
     * Holds the one sync in progress; it is set by getOrCreateSyncingTask and reset to null by the
     * task's own hooks, and clearAllData refuses to run while it is non-null.
     */
    private final AtomicReference<RecommendationHandler.SyncingTask> syncingTask = new AtomicReference<>();
    /**
     * True only while clearAllData is deleting data; getRecommendedProducts and startSync refuse
     * to start while it is set.
     */
    private final AtomicBoolean clearingAll = new AtomicBoolean();

    /**
     * Reflects the ModuleConfig.SUPPORT_SKIN_CARE_3 flag.
     */
    public static boolean isSupported() {
        return ModuleConfig.SUPPORT_SKIN_CARE_3;
    }

    /**
     * Joins or starts the shared sync and reports its outcome to this callback; the returned
     * cancelable is the shared task's cancelable.
     */
    public Cancelable syncServer(RecommendationHandler.SyncServerCallback callback) {
        di.a_2.e(callback, "callback can't be null");
        Log.info("SkinCare3RecommendationHandler", "[syncServer] start");
        final RecommendationHandler.SyncingTask task;
        // startSync throws when clearAll is running or the callback is null; the failure is
        // delivered through onFailure and a no-op cancelable is returned, so callers always get a
        // non-null Cancelable.
        try {
            task = startSync(callback);
        } catch (Throwable t) {
            th.a_2.e(() -> {
                callback.onFailure(t);
            });
            return DownloadTaskCancelable.NOP;
        }
        final aj.b_2 sub = task.source
                .z(zi.a_2.a())
                .B(() -> {
                    Log.info("SkinCare3RecommendationHandler", "[syncServer] succeed");
                    callback.onSuccess();
                }, t -> {
                    // SkipCallbackException marks a deliberate stop, so it is only logged at debug
                    // level and neither onSuccess nor onFailure is called.
                    if (t instanceof SkipCallbackException) {
                        Log.d("SkinCare3RecommendationHandler", "[syncServer] canceled.", t);
                    } else {
                        Log.error("SkinCare3RecommendationHandler", "[syncServer] failed.", t);
                        // Other errors pass through
                        // InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary before reaching
                        // the caller.
                        callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(t));
                    }
                });

        // Ties this caller's result subscription to the shared cancelable so canceling the task
        // also drops this subscription.
        task.cancelable.addDisposables(sub);
        return task.cancelable;
    }

    /**
     * Returns the shared task and attaches progressCallback to its listener, so every caller that
     * joins an in-flight sync receives the same progress values.
     */
    public RecommendationHandler.SyncingTask startSync(RecommendationHandler.SyncServerCallback progressCallback) {
        di.a_2.e(progressCallback, "progressCallback can't be null");

        final RecommendationHandler.SyncingTask syncingTask;
        // Holds the handler's lock, which clearAllData also takes, so a clear cannot start between
        // the clearingAll check and the task being stored.
        synchronized (this) {
            if (clearingAll.get()) {
                throw new IllegalStateException("clearAll() is running");
            }

            syncingTask = getOrCreateSyncingTask();
        }
        // The callback is registered on the shared listener keyed by SyncServerCallback.class, and
        // the disposable below hands the same key back to the listener when the cancelable
        // disposes it.
        syncingTask.listener.f(RecommendationHandler.SyncServerCallback.class, progressCallback);

        syncingTask.cancelable.addDisposables(Disposables.fromAction(() ->
                syncingTask.listener.g(RecommendationHandler.SyncServerCallback.class)));
        // The task's disposable is handed to PerfectLib.taskDisposables so the library tracks the
        // running sync.
        PerfectLib.taskDisposables.b(syncingTask.disposable);
        return syncingTask;
    }

    /**
     * Lock-free get-or-create: the new cancelable, listener and pipeline are built first and
     * discarded if another task is already stored.
     */
    private RecommendationHandler.SyncingTask getOrCreateSyncingTask() {
        final DownloadTaskCancelable downloadTaskCancelable = new DownloadTaskCancelable("SkinCare3RecommendationHandler#syncServer");
        final ii.e_2 progressListener = new ii.e_2();
        // The pipeline's two hooks clear syncingTask back to null, so once a sync ends the next
        // startSync creates a fresh task and clearAll is allowed again.
        final xi.a_2 buildNewTask = xi.a_2
                .r(() -> syncWithProgress(downloadTaskCancelable, progressListener))
                .w(() -> syncingTask.set(null))
                .u(() -> syncingTask.set(null))
                .n();

        // Retries until it either finds an existing task or wins the compareAndSet; losing the
        // race just loops and returns the winner's task.
        while (true) {
            RecommendationHandler.SyncingTask curTask = syncingTask.get();
            if (curTask != null) {
                return curTask;
            }
            RecommendationHandler.SyncingTask newTask = new RecommendationHandler.SyncingTask(downloadTaskCancelable, progressListener, buildNewTask);
            if (syncingTask.compareAndSet(null, newTask)) {
                return newTask;
            }
        }
    }

    /**
     * Runs the real sync with an inner callback whose onSuccess and onFailure do nothing, so the
     * outcome reaches callers only through the task's pipeline while progress values go to the
     * shared listener.
     */
    private m_2 syncWithProgress(DownloadTaskCancelable downloadTaskCancelable,
                                 ii.e_2 progressListener) throws Exception {
        return syncServerInternal(downloadTaskCancelable, new RecommendationHandler.SyncServerCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void progress(double progress) {
                // forward to the registered callbacks
                progressListener.progress(progress);
            }
        });
    }

    /**
     * Reads configuration once, checks the setting id, then fetches server info and hands it to
     * syncSurveyAndSettings; the final step runs the deferred database update, commits the editor
     * and reports 1.0. Progress runs 0, 0.1, then stage values up to 0.99.
     */
    @SuppressLint("ApplySharedPref")
    private static xi.a_2 syncServerInternal(DownloadTaskCancelable downloadTaskCancelable,
                                             RecommendationHandler.SyncServerCallback syncServerCallback) {
        // Thumbnails are downloaded during sync only when images are served from files.
        final boolean needToDownloadThumbnail = PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE;
        final String skinCareSurveyId = PerfectLib.configuration.skinCareSurveyId;
        final String skinCareSettingId = PerfectLib.configuration.skinCareSettingId;
        Log.info("SkinCare3RecommendationHandler", "[syncServerInternal] needToDownloadThumbnail=" + needToDownloadThumbnail
                + ", surveyId=" + skinCareSurveyId + ", settingId=" + skinCareSettingId);
        // A missing setting id fails before any network request, whereas an empty survey id only
        // skips the survey download.
        if (TextUtils.isEmpty(skinCareSettingId)) {
            throw new SkinCareRecommendationIdNotSetException("Doesn't have skin care setting ID.");
        }

        // Filled by prepareProductsUpdate with the database write, which runs at the end so
        // products are stored together with the preference commit.
        final AtomicReference<cj.a_2> finishSync = new AtomicReference<>();
        // One editor collects every preference write of this sync; nothing is visible to readers
        // until the commit in the final step.
        final SharedPreferences.Editor editor = Preferences.sharedPreferences.edit();
        th.a_2.e(() -> syncServerCallback.progress(0));
        return new SkinCareFactory.InfoBuilder()
                .build()
                .C(response -> {
                    downloadTaskCancelable.throwIfCanceled();
                    return ((SkinCareInfoResponse) di.a_2.d(response.getResult())).result;
                })
                .q(result -> th.a_2.e(() -> syncServerCallback.progress(0.1)))
                .v(result -> syncSurveyAndSettings(skinCareSurveyId, skinCareSettingId, editor, downloadTaskCancelable,
                        syncServerCallback, needToDownloadThumbnail, finishSync, result))
                .t(() -> {
                    cj.a_2 runnable = finishSync.get();
                    if (runnable != null) {
                        runnable.run();
                    }
                    // commit() is synchronous, which the ApplySharedPref suppression allows, so
                    // the new setting and script are on disk once the final progress value is
                    // reported.
                    editor.commit();
                    th.a_2.e(() -> syncServerCallback.progress(1.0));
                });
    }

    /**
     * Skips all work when nothing changed; otherwise records the ids, stages the new timestamp and
     * combines three tasks: survey content, setting with product sync, and thumbnails missing from
     * earlier syncs.
     */
    @SuppressLint("ApplySharedPref")
    private static m_2 syncSurveyAndSettings(String skinCareSurveyId, String skinCareSettingId, SharedPreferences.Editor editor, DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback, boolean needToDownloadThumbnail, AtomicReference<cj.a_2> finishSync, SkinCareInfoResponse.Result result) throws Exception {
        SharedPreferences prefs = Preferences.sharedPreferences;
        // Up to date means the stored timestamp is at least the server's and both ids match; the
        // default Long.MIN_VALUE makes the first sync always proceed, and TextUtils.equals treats
        // two null survey ids as equal.
        if (prefs.getLong("LAST_MODIFIED", Long.MIN_VALUE) >= result.lastModified &&
                TextUtils.equals(skinCareSurveyId, prefs.getString("LAST_SURVEY_ID", null)) &&
                skinCareSettingId.equals(prefs.getString("LAST_SETTING_ID", null))) {
            Log.info("SkinCare3RecommendationHandler", "[syncServerInternal] up-to-date");
            return xi.a_2.o();
        }
        // update surveyId
        prefs.edit().putString("LAST_SURVEY_ID", skinCareSurveyId).putString("LAST_SETTING_ID", skinCareSettingId).commit();
        // Fails with an exception here if the info response has no baseURLs, before any download
        // starts.
        di.a_2.d(result.baseURLs);
        // Staged in the editor rather than committed like the ids above, so if the sync fails the
        // old timestamp stays and the next sync runs again despite the ids already matching.
        editor.putLong("LAST_MODIFIED", result.lastModified);
        return xi.a_2.q(
                // downloadSurveyContent
                TextUtils.isEmpty(skinCareSurveyId) ?
                        xi.a_2.o() :
                        downloadRecommendationRule(result.baseURLs.getSurveyUrl(skinCareSurveyId), downloadTaskCancelable, syncServerCallback, editor),
                // downloadRecommendRule
                downloadProductIdList(result.baseURLs.getSettingUrl(skinCareSettingId), downloadTaskCancelable, syncServerCallback, editor)
                        .v(productIds -> processProductIds(downloadTaskCancelable, syncServerCallback, needToDownloadThumbnail, finishSync, productIds)),
                // downloadThumbnailsForOlderRecords
                syncOlderThumbnails(downloadTaskCancelable, syncServerCallback, needToDownloadThumbnail)
        );
    }

    /**
     * Runs after the setting stage has stored the setting and script and produced the id list.
     */
    private static m_2 processProductIds(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback, boolean needToDownloadThumbnail, AtomicReference<cj.a_2> finishSync, List<String> productIds) throws Exception {
        return syncProducts(downloadTaskCancelable, syncServerCallback, productIds, needToDownloadThumbnail, finishSync);
    }

    /**
     * Throws at once if already canceled; otherwise fetches and stores survey content, logging a
     * failure before it propagates.
     */
    private static xi.a_2 downloadRecommendationRule(String downloadLink,
                                                     DownloadTaskCancelable downloadTaskCancelable,
                                                     RecommendationHandler.SyncServerCallback syncServerCallback,
                                                     SharedPreferences.Editor editor) {
        downloadTaskCancelable.throwIfCanceled();
        return xi.h_2
                .m(() -> fetchSurveyContent(downloadTaskCancelable, downloadLink))
                .q(surveyResponse -> saveSurveyContent(editor, syncServerCallback, surveyResponse))
                .p(error -> Log.error("SkinCare3RecommendationHandler", "[downloadSurveyContent] failed", error))
                .A();
    }

    /**
     * Yields the product ids named by the recommendation setting, after the setting and its script
     * have been written to the editor.
     */
    private static xi.h_2<List<String>> downloadProductIdList(String downloadLink,
                                                              DownloadTaskCancelable downloadTaskCancelable,
                                                              RecommendationHandler.SyncServerCallback syncServerCallback,
                                                              SharedPreferences.Editor editor) {
        return xi.h_2
                .m(() -> fetchRecommendRule(downloadTaskCancelable, downloadLink))
                .u(settingResponse -> saveRecommendationSetting(editor, syncServerCallback, downloadTaskCancelable, settingResponse))
                .q(productIds -> Log.info("SkinCare3RecommendationHandler", "[downloadRecommendRule] end"))
                .p(error -> Log.error("SkinCare3RecommendationHandler", "[downloadRecommendRule] failed", error));
    }

    /**
     * Starts the reference-chasing fetch at depth 1.
     */
    private static xi.h_2<Map<String, SkinCareProductsResponse.Product>> fetchProductMetadata(List<String> productIds) {
        return fetchProductsRecursive(productIds, 1);
    }

    /**
     * Requests metadata in chunks of 30 ids, e.g. 75 ids make requests of 30, 30 and 15, merges
     * every returned product into one map keyed by productId, then fetches referenced products the
     * map still lacks.
     */
    private static xi.h_2<Map<String, SkinCareProductsResponse.Product>> fetchProductsRecursive(List<String> productIds, int callTimes) {
        return xi.e_2
                .b0(Lists.partition(productIds, 30))
                .Y(chunk -> new SkinCareFactory.ProductsBuilder(chunk).build())
                .f0(response -> ((SkinCareProductsResponse) di.a_2.d(response.getResult())).productIds)
                .W(ej.a_2.h())
                .E(new ConcurrentHashMap<>(), (map, product) -> map.put(product.productId, product))
                .u(productMetaMap -> resolveProductReferences(callTimes, productMetaMap));
    }

    /**
     * Collects reference ids not yet in the map; duplicates are harmless because the merged map
     * keeps one entry per id.
     */
    private static j_2 resolveProductReferences(int callTimes, Map<String, SkinCareProductsResponse.Product> productMetaMap) throws Exception {
        List<String> missingIds = new ArrayList<>();
        for (Map.Entry<String, SkinCareProductsResponse.Product> entry : productMetaMap.entrySet()) {
            final SkinCareProductsResponse.Product product = entry.getValue();
            for (String referenceId : product.getReferenceIds()) {
                if (!productMetaMap.containsKey(referenceId)) {
                    missingIds.add(referenceId);
                }
            }
        }

        // Stops once every reference resolves inside the map, returning the same map instance.
        if (missingIds.isEmpty()) {
            return xi.h_2.B(productMetaMap);
        }

        final int recursiveLimit = 10;
        // Stops after nine rounds of reference fetching and keeps whatever was found, so a cycle
        // or a missing product cannot loop forever.
        if (callTimes >= recursiveLimit) {
            Log.warn("SkinCare3RecommendationHandler", "Product has recursive reference?");
            return xi.h_2.B(productMetaMap);
        }

        // The referenced products are merged into the caller's map, so the result holds the
        // requested products plus all reachable references.
        return fetchProductsRecursive(missingIds, callTimes + 1)
                .C(referenceProductMap -> {
                    productMetaMap.putAll(referenceProductMap);
                    return productMetaMap;
                });
    }

    /**
     * Fetches metadata, diffs it against the database, downloads thumbnails for changed products,
     * then stores a deferred database update in finishSync; nothing is written to the database
     * inside this chain.
     */
    private static xi.a_2 syncProducts(DownloadTaskCancelable downloadTaskCancelable,
                                       RecommendationHandler.SyncServerCallback syncServerCallback,
                                       List<String> productIds,
                                       boolean needToDownloadThumbnail,
                                       AtomicReference<cj.a_2> finishSync) {
        // Receives only the new or changed products from diffProducts.
        final Map<String, SkinCareProductsResponse.Product> productMap = new ConcurrentHashMap<>();
        // Starts empty, is filled with every stored product id and then trimmed to ids the server
        // no longer returns; synchronized because later stages read it.
        final List<String> removedProductIds = Collections.synchronizedList(new ArrayList<>());
        // Keyed by thumbnail URL with one builder per product using that URL, filled by
        // startThumbnailDownloads.
        final h_2<String, DownloadImageInfo.Builder> downloadImageMap =
                i_2.d(ArrayListMultimap.create());

        return xi.h_2
                .m(() -> downloadProducts(downloadTaskCancelable, productIds))
                .q(productMetaMap -> handleProductMetadata(removedProductIds, productMap, syncServerCallback, productMetaMap))
                .u(productMetaMap -> processProductImages(downloadTaskCancelable, needToDownloadThumbnail, downloadImageMap, productMap, syncServerCallback, productMetaMap))
                .q(productMetaMap -> prepareProductsUpdate(finishSync, productMap, removedProductIds, downloadImageMap, productMetaMap))
                .p(error -> Log.error("SkinCare3RecommendationHandler", "[downloadProducts] failed", error)).A();
    }

    /**
     * Checks cancel before the first metadata request.
     */
    private static j_2 downloadProducts(DownloadTaskCancelable downloadTaskCancelable, List<String> productIds) throws Exception {
        downloadTaskCancelable.throwIfCanceled();

        Log.info("SkinCare3RecommendationHandler", "[downloadProducts] start");
        return fetchProductMetadata(productIds);
    }

    /**
     * Loads every stored id into allProductIds and lets diffProducts turn it into the delete list
     * and fill productMap, then reports 0.6.
     */
    private static void handleProductMetadata(List<String> allProductIds,
                                              Map<String, SkinCareProductsResponse.Product> productMap,
                                              RecommendationHandler.SyncServerCallback syncServerCallback,
                                              Map<String, SkinCareProductsResponse.Product> productMetaMap) throws Exception {
        Log.info("SkinCare3RecommendationHandler", productMetaMap.size() + " product metadata queried");
        // start with all product ids from database
        allProductIds.addAll(SkinCareProductDao.INSTANCE.queryAllProductIds(YMKDatabase.getReadableDatabase()));
        // diff the products from database and query from api
        diffProducts(productMetaMap, productMap, allProductIds);

        Log.info("SkinCare3RecommendationHandler",
                productMap.size() + " new products; " + allProductIds.size() + " removed products");
        th.a_2.e(() -> syncServerCallback.progress(0.6));
    }

    /**
     * Upserts changed products, deletes removed products with their image rows, rebuilds the whole
     * reference table from the full metadata map and upserts the image records; runs inside one
     * transaction.
     */
    private static void applyProductChanges(Map<String, SkinCareProductsResponse.Product> productMap,
                                            SQLiteDatabase db,
                                            List<String> allProductIds,
                                            List<DownloadImageInfo> removedImages,
                                            Map<String, SkinCareProductsResponse.Product> productMetaMap,
                                            h_2<String, DownloadImageInfo.Builder> downloadImageMap) {
        for (SkinCareProductsResponse.Product product : productMap.values()) {
            SkinCareProductDao.INSTANCE.insertOrReplace(db, SkinCareProductInfo.builder()
                    .productId(product.productId)
                    .payload(zh.a_2.b.v(product.payload))
                    .lastModified(product.lastModified)
                    .build());
        }

        // remove the outdated products
        synchronized (allProductIds) {
            // Iterating a Collections.synchronizedList needs its own monitor, which is held here.
            for (String productId : allProductIds) {
                SkinCareProductDao.INSTANCE.delete(db, productId);

                // Image rows are read before deleting them so their files can be considered for
                // removal afterwards.
                final List<DownloadImageInfo> relatedImages =
                        DownloadImageDao.INSTANCE.queryByProductId(db, productId);
                DownloadImageDao.INSTANCE.deleteByProductId(db, productId);
                for (DownloadImageInfo image : relatedImages) {
                    // check if all skin care products don't use this image
                    if (DownloadImageDao.INSTANCE.queryByUrl(db, image.getUrl()).isEmpty()) {
                        // An image is queued for file removal only when no row with its URL
                        // remains, so a thumbnail shared with a kept product stays.
                        removedImages.add(image);
                    }
                }
            }
        }

        // The reference table is cleared and refilled from every fetched product, not only changed
        // ones, so references always match the latest metadata.
        SkinCareReferenceDao.INSTANCE.deleteAll(db);
        for (SkinCareProductsResponse.Product product : productMetaMap.values()) {
            for (String referenceId : product.getReferenceIds()) {
                SkinCareReferenceDao.INSTANCE.insert(db, SkinCareReference.builder()
                        .productId(product.productId)
                        .referenceId(referenceId)
                        .build());
            }
        }

        // Holds the multimap's monitor while iterating, the same object startThumbnailDownloads
        // fills.
        synchronized (downloadImageMap) {
            for (DownloadImageInfo.Builder builder : downloadImageMap.values()) {
                DownloadImageDao.INSTANCE.insertOrReplace(db, builder.build());
            }
        }
    }

    /**
     * Run through finishSync at the end of sync; it forwards its arguments unchanged.
     */
    private static void saveProducts(Map<String, SkinCareProductsResponse.Product> productMap,
                                     Map<String, SkinCareProductsResponse.Product> productMetaMap,
                                     List<String> allProductIds,
                                     h_2<String, DownloadImageInfo.Builder> downloadImageMap) throws Exception {
        updateProductsDatabase(productMap, productMetaMap, allProductIds, downloadImageMap);
    }

    /**
     * Called with the full metadata map as productMap and the changed-products map as
     * productMetaMap, and it swaps them again for applyProductChanges, which thus upserts only
     * changed products and rebuilds references from all.
     */
    private static void updateProductsDatabase(Map<String, SkinCareProductsResponse.Product> productMap,
                                               Map<String, SkinCareProductsResponse.Product> productMetaMap,
                                               List<String> allProductIds,
                                               h_2<String, DownloadImageInfo.Builder> downloadImageMap) {
        // Filled inside the transaction and processed after it returns.
        final List<DownloadImageInfo> removedImages = new ArrayList<>();
        final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
        TransactionHelper.runInTransaction(YMKDatabase.getWritableDatabase(),
                () -> applyProductChanges(productMetaMap, db, allProductIds, removedImages, productMap, downloadImageMap));

        // Each non-empty file path is passed to ii.f_2.e after the transaction has completed.
        for (DownloadImageInfo image : removedImages) {
            Log.info("SkinCare3RecommendationHandler", "[downloadProducts] delete download image=" + image.getId());
            if (!TextUtils.isEmpty(image.getFilePath())) {
                ii.f_2.e(new File(image.getFilePath()));
            }
        }
        Log.info("SkinCare3RecommendationHandler", "[downloadProducts] " + productMetaMap.size() +
                " products and " + downloadImageMap.size() + " images has been inserted or updated to database");
        Log.info("SkinCare3RecommendationHandler", "[downloadProducts] " + removedImages.size() +
                " download images has been remove from database and file system");
    }

    /**
     * Captures all collected state in a closure rather than writing now, so the database changes
     * wait until the survey and thumbnail tasks finish.
     */
    private static void prepareProductsUpdate(AtomicReference<cj.a_2> finishSync,
                                              Map<String, SkinCareProductsResponse.Product> productMap,
                                              List<String> allProductIds,
                                              h_2<String, DownloadImageInfo.Builder> downloadImageMap,
                                              Map<String, SkinCareProductsResponse.Product> productMetaMap) throws Exception {
        // use when the whole process is finished
        finishSync.set(() -> saveProducts(productMetaMap, productMap, allProductIds, downloadImageMap));
        Log.info("SkinCare3RecommendationHandler", "[downloadProducts] end");
    }

    /**
     * Example: stored {A lm5, B lm3}, network {A lm5, C lm1} gives updateProducts {C} and leaves
     * removeProducts {B}; A is kept unchanged.
     */
    private static void diffProducts(Map<String, SkinCareProductsResponse.Product> networkResults,
                                     Map<String, SkinCareProductsResponse.Product> updateProducts,
                                     List<String> removeProducts) {
        // Loads all stored records at once so each network product is compared without a query per
        // id.
        final Map<String, SkinCareProductInfo> downloadedSkinCareProductMap =
                Maps.uniqueIndex(SkinCareProductDao.INSTANCE.queryAll(YMKDatabase.getReadableDatabase()),
                        record -> di.a_2.d(record).productId);

        for (Map.Entry<String, SkinCareProductsResponse.Product> entry : networkResults.entrySet()) {
            final String productId = entry.getKey();
            final SkinCareProductsResponse.Product networkResult = entry.getValue();

            // remove constant product ids from remove list
            removeProducts.remove(productId);

            // check new data whether is different from database
            SkinCareProductInfo downloadedProduct = downloadedSkinCareProductMap.get(productId);
            // Products the database lacks or holds with an older lastModified are marked for
            // writing; equal or newer stored timestamps are left alone.
            if (downloadedProduct == null || downloadedProduct.lastModified < networkResult.lastModified) {
                // insert updating products
                updateProducts.put(productId, networkResult);
            }
        }
    }

    /**
     * Registers an image record for each product with a thumbnail URL and plans at most one
     * download per distinct URL; returns how many downloads were planned and the stream that runs
     * them.
     */
    private static Pair<Integer, xi.e_2<File>> startThumbnailDownloads(
            final DownloadTaskCancelable downloadTaskCancelable,
            final boolean needToDownloadThumbnail,
            final h_2<String, DownloadImageInfo.Builder> downloadImageMap,
            final Map<String, SkinCareProductsResponse.Product> productMetaMap) {

        // Keyed by URL, so two products sharing one thumbnail cause a single download.
        final Map<String, xi.h_2<File>> downloadThumbnails = new HashMap<>();
        for (Map.Entry<String, SkinCareProductsResponse.Product> entry : productMetaMap.entrySet()) {
            final String productId = entry.getKey();
            final String url = entry.getValue().getThumbnailUrl();

            if (TextUtils.isEmpty(url)) {
                continue;
            }

            // Records are kept even when thumbnails are not downloaded, leaving them without a
            // file path for a later sync to fetch.
            downloadImageMap.put(url, new DownloadImageInfo.Builder()
                    .url(url)
                    .productId(productId)
                    .category(DownloadImageDao.Category.SKIN_CARE_3));

            if (needToDownloadThumbnail && !downloadThumbnails.containsKey(url)) {
                downloadThumbnails.put(url, downloadThumbnailFile(url, downloadTaskCancelable));
            }
        }
        // Each finished file fills the path and size into every builder under its URL; failures
        // are logged before they propagate.
        final xi.e_2<File> fillContent = xi.e_2
                .b0(downloadThumbnails.entrySet())
                .Y(entry -> {
                    final String thumbnailUrl = entry.getKey();
                    return entry
                            .getValue()
                            .q(thumbnailFile -> {
                                Log.info("SkinCare3RecommendationHandler", "[getThumbnailDownloadTasks] download successfully. url=" + thumbnailUrl);
                                // update info
                                for (DownloadImageInfo.Builder builder : downloadImageMap.get(thumbnailUrl)) {
                                    builder
                                            .filePath(thumbnailFile.getAbsolutePath())
                                            .fileSize(thumbnailFile.length());
                                }
                                Log.info("SkinCare3RecommendationHandler", "[getThumbnailDownloadTasks] builder updated. url=" + thumbnailUrl);
                            })
                            .p(error -> Log.error("SkinCare3RecommendationHandler", "[getThumbnailDownloadTasks] download failed. url=" + thumbnailUrl, error));
                });
        // When needToDownloadThumbnail is false the count is 0 and the stream has no items.
        return Pair.create(downloadThumbnails.values().size(), fillContent);
    }

    /**
     * Starts downloads only for the changed products in productMap, reports progress per file and
     * finally passes the full metadata map on to prepareProductsUpdate.
     */
    private static j_2 processProductImages(final DownloadTaskCancelable downloadTaskCancelable,
                                            final boolean needToDownloadThumbnail,
                                            final h_2<String, DownloadImageInfo.Builder> downloadImageMap,
                                            final Map<String, SkinCareProductsResponse.Product> productMap,
                                            final RecommendationHandler.SyncServerCallback syncServerCallback,
                                            final Map<String, SkinCareProductsResponse.Product> productMetaMap) throws Exception {
        Pair<Integer, xi.e_2<File>> thumbnail = startThumbnailDownloads(downloadTaskCancelable, needToDownloadThumbnail, downloadImageMap, productMap);

        final int downloadImageCount = thumbnail.first;
        final AtomicInteger counter = new AtomicInteger();
        // Progress is (done / count + 1) * 0.2 + 0.4: with 4 files it reports 0.65, 0.7, 0.75 and
        // 0.8.
        return thumbnail
                .second
                .Q(thumbnailFile -> {
                    // 0.6 - 0.8
                    th.a_2.e(() -> syncServerCallback.progress(((double) counter.incrementAndGet() / downloadImageCount + 1.0) * 0.2 + 0.4));
                })
                .d0()
                .D(productMetaMap);
    }

    /**
     * Returns a completed no-op when thumbnails are not stored as files.
     */
    private static xi.a_2 syncOlderThumbnails(DownloadTaskCancelable downloadTaskCancelable,
                                              RecommendationHandler.SyncServerCallback syncServerCallback,
                                              boolean needToDownloadThumbnail) {
        if (!needToDownloadThumbnail) {
            return xi.a_2.o();
        }

        return xi.a_2.r(() -> downloadOlderThumbnails(downloadTaskCancelable, syncServerCallback));
    }

    /**
     * Queries every skin-care image URL without a downloaded file, downloads each and writes its
     * path and size straight to the database, outside the deferred transaction.
     */
    private static m_2 downloadOlderThumbnails(DownloadTaskCancelable downloadTaskCancelable,
                                               RecommendationHandler.SyncServerCallback syncServerCallback) throws Exception {
        downloadTaskCancelable.throwIfCanceled();
        Log.info("SkinCare3RecommendationHandler", "[downloadThumbnailsForOlderRecords] Start download the images that haven't downloaded");
        // get all under download image info
        final List<String> imagesNeedToDownload = DownloadImageDao.INSTANCE.queryNotDownloadedUrls(YMKDatabase.getReadableDatabase(), DownloadImageDao.Category.SKIN_CARE_3);
        // Used as the progress divisor; with no pending URLs no item arrives, so no progress value
        // is computed.
        final int downloadImageCount = imagesNeedToDownload.size();
        Log.info("SkinCare3RecommendationHandler", "[downloadThumbnailsForOlderRecords] " + downloadImageCount + " images need to be downloaded");

        AtomicInteger downloadedCount = new AtomicInteger();
        return xi.e_2
                .b0(imagesNeedToDownload)
                .Y(imageUrl -> downloadThumbnailFile(imageUrl, downloadTaskCancelable)
                        .q(thumbnailFile -> {
                            Log.info("SkinCare3RecommendationHandler", "[processProducts] Download success url=" + imageUrl);
                            // update db
                            final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
                            // Updates by URL, so every record sharing that URL gets the file.
                            DownloadImageDao.INSTANCE.updateDownloadedFile(db,
                                    imageUrl,
                                    thumbnailFile.getAbsolutePath(),
                                    thumbnailFile.length());

                            // 0.8 - 0.99
                            final double progress = downloadedCount.incrementAndGet() * 0.19 / downloadImageCount + 0.8;
                            th.a_2.e(() -> syncServerCallback.progress(progress));
                        })
                        .p(error -> Log.error("SkinCare3RecommendationHandler", "[processProducts] Download failed url=" + imageUrl, error)))
                .r0()
                .q(files -> Log.info("SkinCare3RecommendationHandler", "[downloadThumbnailsForOlderRecords] Download images success"))
                .A();
    }

    /**
     * Returns a task that performs nothing until it is subscribed; once subscribed, it fails with
     * SurveySyncingException while a sync task exists or IllegalStateException while another clear
     * runs.
     */
    public xi.a_2 clearAll() {
        Log.info("SkinCare3RecommendationHandler", "[clearAll] start");

        return xi.a_2
                .y(() -> clearAllData(this))
                .C(lj.a_2.c()) // make sure all clears are called in non-ui thread
                .t(() -> {
                    Log.info("SkinCare3RecommendationHandler", "[clearAll] success");
                })
                .v(error -> Log.error("SkinCare3RecommendationHandler", "[clearAll] failed", error));
    }

    /**
     * Must run on a non-UI thread because it deletes database rows and files.
     */
    private static void clearAllData(SkinCare3RecommendationHandler handler) {
        // Same lock as startSync, so checking syncingTask and setting clearingAll happen without a
        // sync starting in between.
        synchronized (handler) {
            if (handler.syncingTask.get() != null) {
                throw new SurveySyncingException();
            }

            // compareAndSet makes the flag the guard against a second concurrent clear.
            if (!handler.clearingAll.compareAndSet(false, true)) {
                throw new IllegalStateException("clearAll() is running");
            }
        }

        // The finally block resets the flag even when a delete fails, so later syncs and
        // recommendations are not blocked forever.
        try {
            final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
            final Collection<String> fileList = new HashSet<>();
            // File paths are collected in the same transaction that deletes their rows; the
            // HashSet removes duplicate paths shared by several records.
            TransactionHelper.runInTransaction(db, () -> collectImagesForClear(fileList, db));

            // Preferences are cleared after the database, removing the setting, script, survey and
            // timestamps.
            Preferences.clear();

            // delete all images
            for (String filePath : fileList) {
                if (!TextUtils.isEmpty(filePath)) {
                    ii.f_2.e(new File(filePath));
                }
            }
        } finally {
            // Reset only here, after file deletion, so getRecommendedProducts keeps refusing until
            // everything is gone.
            handler.clearingAll.set(false);
        }
    }

    /**
     * Deletes every product, reference and skin-care image row; image rows of other categories are
     * untouched.
     */
    private static void collectImagesForClear(final Collection<String> fileList, SQLiteDatabase db) {
        fileList.addAll(DownloadImageDao.INSTANCE.queryFilePaths(db, DownloadImageDao.Category.SKIN_CARE_3));
        // delete all products and related info.
        SkinCareProductDao.INSTANCE.deleteAll(db);
        SkinCareReferenceDao.INSTANCE.deleteAll(db);
        DownloadImageDao.INSTANCE.deleteByCategory(db, DownloadImageDao.Category.SKIN_CARE_3);
    }

    /**
     * Parsed from the setting document; scriptPath is the URL of the recommendation script, and
     * productIds holds a JSON array of numbers inside a string.
     */
    @Gsonlizable
    public static final class RecommendationSetting {
        final String productIds;
        final String scriptPath;

        public RecommendationSetting() {
            productIds = "";
            scriptPath = "";
        }

        /**
         * Parses productIds as a list of longs, e.g. "[101,202,101]" gives the set "101", "202";
         * ImmutableSet keeps first-seen order and drops duplicates, and a null parse gives an
         * empty set.
         */
        public Set<String> getProductIds() {
            // long to string
            final List<Long> list = zh.a_2.b.t(this.productIds, new TypeToken<List<Long>>() {
            }.getType());

            final ImmutableSet.Builder<String> builder = ImmutableSet.builder();

            if (list != null) {
                for (Long id : list) {
                    builder.add(Long.toString(id));
                }
            }

            return builder.build();
        }
    }

    /**
     * Shape of the JSON string the recommend script returns.
     */
    @Gsonlizable
    public static final class RecommendationResult {
        final String status;
        final Results results;

        /**
         * Defaults results to the shared empty Results, so an instance built by this constructor
         * reports zero products.
         */
        public RecommendationResult() {
            status = "";
            results = Results.empty;
        }

        /**
         * The products list starts as the immutable empty list, and empty is one instance shared
         * by every default RecommendationResult.
         */
        @Gsonlizable
        public static final class Results {
            static final Results empty = new Results();

            final List<Product> products = Collections.emptyList();

            @Gsonlizable
            public static final class Product {
                final long productId;
                final long weight;

                public Product() {
                    productId = -1L;
                    weight = -1L;
                }
            }
        }
    }

    /**
     * Holder class: the JVM creates the handler when this class is first loaded, which getInstance
     * triggers.
     */
    public static final class Singleton {
        static final SkinCare3RecommendationHandler instance = new SkinCare3RecommendationHandler();

        private Singleton() {
        }
    }
}
