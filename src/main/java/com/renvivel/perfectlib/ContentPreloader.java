/*
 * Copies bundled makeup content (fun stickers, ID-system components, looks, SKU sets, SKUs and
 * per-feature mapping tables) from either a debug folder on disk or an assets path into the app's
 * download folders and database. The constructor picks the source root and derives one folder per
 * content category. preload() wraps buildPreloadPipeline, which runs the categories as sequential
 * stages and processes items one at a time. The shared loadedIds set records every component id
 * known to be present, and later stages check it, so ID-system components must load before the
 * SKUs and looks that reference their patterns. Per-item failures are stored in the callback
 * wrapper under the item id and replaced by the item itself; stage-level failures are logged and
 * swallowed, except in the mapping stage.
 */
package com.renvivel.perfectlib;

import com.google.gson.internal.Primitives;

import com.renvivel.common.utility.IOUtils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;


import com.renvivel.common.utility.AppContext;


import com.google.common.base.Preconditions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.network.DownloadKeys;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.FunStickerNotSupportedException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupMetadataDao;
import com.renvivel.perfectlib.ph.database.ymk.makeupitem.MakeupItemDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.database.ymk.texture.TextureDao;
import com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ContentDownloadTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SdkSkuListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuDownloadInfo;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuZipHandlers;
import com.renvivel.perfectlib.ph.template.LookModes;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKDownloadLookEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.BaseConfigHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.collect.ImmutableList;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;

import com.renvivel.common.gson.GsonHolder;

import org.json.JSONException;
import org.xml.sax.SAXException;

import com.google.common.io.ByteStreams;
import com.google.gson.stream.JsonReader;

/**
 * Holds the resolved source folders, the image source and the set of loaded ids. Most helpers are
 * static and take the preloader as an argument from the pipeline lambdas; the private instance
 * helpers read the folders and useLocalFolder directly.
 */
@Keep
final class ContentPreloader
{
    private static final String TAG = "ContentPreloader";
    /**
     * Ids of components confirmed present, either already in the database or preloaded during this
     * run. It is backed by a ConcurrentHashMap, so stream callbacks and the look download tasks
     * (which receive it via setLoadedIds) can add and query ids without extra locking.
     */
    private final Set<String> loadedIds;

    /**
     * True only when the debug preload folder exists; every read, copy and unzip helper uses it to
     * choose java.io.File access over AssetManager access.
     */
    private final boolean useLocalFolder;

    /**
     * Unlike the other folders, this one has no trailing separator, so callers wrap it with
     * IOUtils.withSeparator before appending a child name.
     */
    private final String builtInFolder;
    private final String funStickerFolder;
    private final String skuFolder;
    private final String skuSetFolder;
    private final String lookFolder;
    private final String mappingFolder;
    private final String tutorialFolder;

    /**
     * Receives per-id problems through put(id, throwable); entries are added for version
     * mismatches, missing components, and wrapped exceptions from failed items.
     */
    private final PerfectLib.InitialCallbackWrapper callbackWrapper;

    /**
     * FILE enables the room-image copy in getRoomFolder and is also passed to
     * SkuDataForProtocol.create.
     */
    private final Configuration.ImageSource imageSource;

    @Keep
    public ContentPreloader(
            final Path path,
            final PerfectLib.InitialCallbackWrapper callbackWrapper,
            final Configuration.ImageSource imageSource,
            final Configuration.FunStickerQuality funStickerQuality)
    {
        // A concurrent set, because ids are added both from the stream callbacks and from download
        // tasks that are handed this set.
        this.loadedIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

        final String DEBUG_TEST_FOLDER = BaseConfigHelper.DEBUG_ROOT_FOLDER + "preload/";
        final File debugFolder = new File(DEBUG_TEST_FOLDER);
        // Only SD selects the "SD" subfolder; any other value, including null, selects "HD".
        final String quality = funStickerQuality == Configuration.FunStickerQuality.SD ? "SD" : "HD";
        // A debug preload directory takes priority over the given path. For example, with SD
        // quality the fun sticker folder becomes DEBUG_ROOT_FOLDER + "preload/FunSticker/SD/".
        if (debugFolder.isDirectory())
        {
            Log.g(3, TAG, "preload test folder exist! use this folder to preload content");
            useLocalFolder = true;

            builtInFolder = DEBUG_TEST_FOLDER + "Built-in";
            funStickerFolder = DEBUG_TEST_FOLDER + "FunSticker/" + quality + "/";
            skuFolder = DEBUG_TEST_FOLDER + "SKU/";
            skuSetFolder = DEBUG_TEST_FOLDER + "SKU_SET/";
            lookFolder = DEBUG_TEST_FOLDER + "LOOK/";
            mappingFolder = DEBUG_TEST_FOLDER + "MAPPING/";
            tutorialFolder = DEBUG_TEST_FOLDER + "TUTORIAL/";
        }
        else if (path.isAssets)
        {
            Log.g(3, TAG, "use assets folder to preload content");
            useLocalFolder = false;

            // Every category folder below is a child of the asset path, e.g. <path>/SKU/ and
            // <path>/MAPPING/.
            final String BUILT_IN_FOLDER = IOUtils.withSeparator(path.path);
            builtInFolder = BUILT_IN_FOLDER + "Built-in";
            funStickerFolder = BUILT_IN_FOLDER + "FunSticker/" + quality + "/";
            skuFolder = BUILT_IN_FOLDER + "SKU/";
            skuSetFolder = BUILT_IN_FOLDER + "SKU_SET/";
            lookFolder = BUILT_IN_FOLDER + "LOOK/";
            mappingFolder = BUILT_IN_FOLDER + "MAPPING/";
            tutorialFolder = BUILT_IN_FOLDER + "TUTORIAL/";
        }
        else
        {
            // Only the debug folder and asset paths are handled, so a non-asset path fails
            // construction instead of producing an unusable preloader.
            throw new UnsupportedOperationException("External path isn't supported.");
        }

        this.callbackWrapper = callbackWrapper;
        this.imageSource = imageSource;
    }

    // Reads one mapping file and pairs its feature type with the parsed result.
    public static Pair parseMappingFile(final Callable readerSupplier, final String type) throws Exception
    {
        final SdkSkuListResponse response;
        // The supplier is called here, inside the Single created by preloadMappingFile, so the
        // file is opened only on subscription, and try-with-resources closes it even when parsing
        // throws.
        try (final Reader reader = (Reader) readerSupplier.call())
        {
            final com.google.gson.Gson gson = GsonBaseResponse.GSON;
            final JsonReader jsonReader = gson.newJsonReader(reader);
            final Object result = gson.fromJson(jsonReader, SdkSkuListResponse.class);
            // This rejects trailing content after the first JSON value. An empty document yields a
            // null result, which skips this check.
            if (result != null && jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            // Primitives.wrap returns non-primitive classes unchanged, so this amounts to a
            // checked cast to SdkSkuListResponse.
            final Class wrapperType = Primitives.wrap(SdkSkuListResponse.class);
            response = (SdkSkuListResponse) (wrapperType != null ? wrapperType : SdkSkuListResponse.class).cast(result);
        }
        Log.g(3, TAG, "Feature type \"" + type + "\" mapping file preloaded.");
        // The pair of feature-type name and parsed result goes, with all the others, into the list
        // given to ProductMappingUtility.mappingUpdateConsumer.
        return Pair.create(type, response.getResult());
    }

    /**
     * Runs after the look download task succeeds: it stores the metadata under its key and passes
     * the copied zip through so finishLook can delete it.
     */
    public static File insertLookMetadata(final MakeupItemMetadata look, final File file)
    {
        MakeupMetadataDao.insert(YMKDatabase.getWritableDatabase(), look.getKey(), look);
        return file;
    }

    /**
     * The component zip lives at <builtInFolder>/<id>/content.zip. For example, the id "abc" reads
     * Built-in/abc/content.zip and registers "abc" in loadedIds on success.
     */
    public static String preloadBuiltInComponent(final ContentPreloader preloader, final String id)
    {
        return preloader.preloadIdSystemComponent(id, IOUtils.withSeparator(preloader.builtInFolder) + IOUtils.withSeparator(id) + "content.zip");
    }

    /**
     * Reads <funStickerFolder>metadata.json. A missing file raises an IOException that ends the
     * fun sticker stage through onFunStickerError, and an absent "templates" key leaves the empty
     * list from the field initializer.
     */
    public static Collection loadFunStickerTemplates(final ContentPreloader preloader) throws IOException
    {
        final String metadataFilePath = preloader.funStickerFolder + "metadata.json";
        Log.g(3, TAG, "[preloadFunStickerContent] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = preloader.readFileText(metadataFilePath);
        final Collection templates = ((FunStickerMetadata) GsonHolder.gson.fromJson(metadataJson, FunStickerMetadata.class)).templates;
        Log.g(3, TAG, "[preloadFunStickerContent] parse templates, size=" + templates.size());
        return templates;
    }

    /**
     * Returns the last name element as java.io.File sees it; for example, "a/b/c.zip" gives
     * "c.zip".
     */
    public static String fileNameOf(final String path)
    {
        return new File(path).getName();
    }

    /**
     * Returns the text after the last '/'; for example, "dir/sub/look.zip" gives "look.zip". A
     * string with no '/' is returned whole, because lastIndexOf gives -1 and substring starts at
     * 0. Null or empty input gives "", which copyFile treats as nothing to copy.
     */
    private static String lastPathSegment(final String path)
    {
        if (TextUtils.isEmpty(path))
            return "";
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Completable.using reads System.nanoTime at subscription as its resource, builds the pipeline
     * from it, and logs the elapsed time in the disposer. With eager set to true, the disposer
     * runs before the completion or error reaches the subscriber.
     */
    @Keep
    public final Completable preload()
    {
        final Callable resourceSupplier = System::nanoTime;
        final io.reactivex.functions.Function completableFunction = startTime -> buildPreloadPipeline(this);
        final io.reactivex.functions.Consumer disposer = startTime -> logPreloadTotalTime((Long) startTime);
        return Completable.using(resourceSupplier, completableFunction, disposer, true);
    }

    /**
     * Returns a folder only for ImageSource.FILE, when the SKU's room-image zip copies from
     * <skuFolder>/<guid>/ and unzips. Every other case gives null, and the caller deletes the
     * returned folder once SkuDataForProtocol.create has used it.
     */
    private String getRoomFolder(final SkuEntity sku)
    {
        if (imageSource == Configuration.ImageSource.FILE)
        {
            try
            {
                final String folder = IOUtils.withSeparator(skuFolder) + IOUtils.withSeparator(sku.skuGUID);
                final String zipName = lastPathSegment(sku.sku_images_room_zip);
                final String destinationFilePath = DownloadFolderHelper.getDestinationFilePath(SkuDownloadInfo.of(sku, SkuDownloadInfo.SkuFileType.IMAGE_ZIP));
                copyFile(folder, zipName, destinationFilePath);
                // When the zip name is empty, copyFile copies nothing, so this existence check
                // makes such SKUs fall through to null.
                if (new File(destinationFilePath).exists())
                {
                    final SkuZipHandlers.DownloadHandler handler = new SkuZipHandlers.ImageZipDownloadHandler(sku, true);
                    // checkState throws IllegalStateException if the handler cannot see the copied
                    // file; the catch below turns that into a null result.
                    Preconditions.checkState(handler.isFileReady());
                    handler.unzip(true);
                    return handler.getFolderPath();
                }
            }
            catch (final Throwable e)
            {
                // Any failure is only logged, so the SKU still continues through
                // preloadSkuByProtocolMethod without a room folder.
                Log.g(3, TAG, "[getRoomFolder] failed. id=" + sku.skuGUID);
            }
        }
        return null;
    }

    /**
     * Converts an ID-system stage failure, such as an unreadable Built-in folder, into completion
     * so the look, SKU and mapping stages still run.
     */
    public static CompletableSource onIdSystemError(final Throwable throwable)
    {
        Log.d(TAG, "preload ID system content error", throwable);
        return Completable.complete();
    }

    // Fun stickers, ID system content, looks, SKU sets, SKUs and mapping files, one after another.
    public static CompletableSource buildPreloadPipeline(final ContentPreloader preloader)
    {
        // Stages are chained with andThen, so each starts only after the previous one completes,
        // and concatMapSingle handles one item at a time in source order. Fun stickers without a
        // guid are dropped, and those already in the database are marked loaded and skipped. The
        // look and SKU-set stages are deferred, so their metadata files are read only when that
        // stage starts. The mapping stage skips UNDEFINED, gathers one Pair per readable type, and
        // has no stage-level error handler.
        return Observable.fromCallable(() -> loadFunStickerTemplates(preloader))
                .flatMapIterable(templates -> (Iterable) templates)
                .map(template -> (FunStickerMetadata.Template) template)
                .filter(template -> hasGuid((FunStickerMetadata.Template) template))
                .filter(template -> isFunStickerNotInDatabase(preloader, (FunStickerMetadata.Template) template))
                .concatMapSingle(template -> preloadFunSticker(preloader, (FunStickerMetadata.Template) template))
                .toList()
                .ignoreElement()
                .onErrorResumeNext(e -> onFunStickerError((Throwable) e))
                .doOnComplete(ContentPreloader::logFunStickerDone)
                .andThen(Observable.fromCallable(() -> Arrays.asList(listBuiltInFolder(preloader)))
                        .flatMapIterable(ids -> ids)
                        .filter(id -> isNotEmpty((String) id))
                        .filter(id -> shouldPreloadIdComponent(preloader, (String) id))
                        .concatMapSingle(id -> preloadIdComponent(preloader, (String) id))
                        .toList()
                        .ignoreElement()
                        .onErrorResumeNext(e -> onIdSystemError((Throwable) e))
                        .doOnComplete(ContentPreloader::logIdSystemDone))
                .andThen(Observable.defer(() -> toPreloadLooks(preloader, loadLookMetadata(preloader)))
                        .concatMapSingle(look -> preloadLook(preloader, (MakeupItemMetadata) look))
                        .toList()
                        .doOnSuccess(looks -> logLookSuccess((List) looks))
                        .ignoreElement()
                        .onErrorResumeNext(e -> onLookError((Throwable) e))
                        .doOnComplete(ContentPreloader::logLookDone))
                .andThen(Completable.defer(() -> preloadSkuSet(preloader))
                        .onErrorResumeNext(e -> onSkuSetError((Throwable) e))
                        .doOnComplete(ContentPreloader::logSkuSetDone))
                .andThen(Single.fromCallable(() -> loadSkuMetadata(preloader))
                        .flatMapObservable(skus -> skus)
                        .concatMapSingle(sku -> preloadNewSku(preloader, (SkuEntity) sku))
                        .toList()
                        .doOnSuccess(skus -> logSkuSuccess((List) skus))
                        .ignoreElement()
                        .onErrorResumeNext(e -> onSkuError((Throwable) e))
                        .doOnComplete(ContentPreloader::logSkuDone))
                .andThen(Observable.fromArray(SkuBeautyMode.FeatureType.values())
                        .filter(type -> isDefinedType((SkuBeautyMode.FeatureType) type))
                        .map(type -> type.toString())
                        .concatMap(type -> preloadMappingFile(preloader, (String) type))
                        .toList()
                        .doOnSuccess(ProductMappingUtility.mappingUpdateConsumer)
                        .ignoreElement());
    }

    /**
     * Reads SKU_info.json for versions and metadata.json for the entities, cross-checks the guids
     * in both directions, filters by version, and emits the survivors in the order given by
     * ApplyEffectUtility.sortSkus.
     */
    public static ObservableSource loadSkuMetadata(final ContentPreloader preloader) throws IOException, JSONException
    {
        final String versionFilePath = preloader.skuFolder + "SKU_info.json";
        Log.g(3, TAG, "[preloadSku] read versionFilePath=" + versionFilePath);
        final String versionJson = preloader.readFileText(versionFilePath);
        final SkuVersions versions = (SkuVersions) GsonHolder.gson.fromJson(versionJson, SkuVersions.class);
        Log.g(3, TAG, "[preloadSku] check versions, size=" + versions.skus.size());
        final String metadataFilePath = preloader.skuFolder + "metadata.json";
        Log.g(3, TAG, "[preloadSku] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = preloader.readFileText(metadataFilePath);
        final SkuMetadataResponse response = new SkuMetadataResponse(metadataJson);
        final Collection<SkuEntity> skus = response.getSkus();
        // These guids are used only for the contains check below, which is a linear scan per
        // version entry.
        final List skuGuids = com.google.common.collect.FluentIterable.from(skus)
                .transform(sku -> getSkuGuid((SkuEntity) sku)).toList();
        final HashMap versionMap = new HashMap<>();
        for (final SkuVersions.SkuVersion version : versions.skus)
        {
            // If a guid appears twice in SKU_info.json, the later entry replaces the earlier one
            // in the map.
            versionMap.put(version.guid, version);
            // A version entry without matching metadata is reported but has nothing to preload.
            if (!skuGuids.contains(version.guid))
            {
                final String message = "sku id=" + version.guid
                        + " only define in file SKU_info.json, also has to define in metadata.json!";
                Log.c(TAG, "[preloadSku] " + message);
                preloader.callbackWrapper.put(version.guid, new ContentIssueException(message));
            }
        }
        final ArrayList validSkus = new ArrayList<>();
        for (final SkuEntity sku : skus)
        {
            final SkuVersions.SkuVersion version = (SkuVersions.SkuVersion) versionMap.get(sku.skuGUID);
            // Metadata without a version entry is reported and skipped, so it never reaches the
            // version gate.
            if (version == null)
            {
                final String message = "sku id=" + sku.skuGUID
                        + " only define in file metadata.json, also has to define in SKU_info.json correctly!";
                Log.c(TAG, "[preloadSku] " + message);
                preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                continue;
            }
            // A SKU is kept when makeupVer lies between 1.0 and the feature type's makeup version
            // from getMakeupVersion, and skuFormatVer lies in [1.0, 4.0], with all bounds
            // inclusive. For example, makeupVer 2.0 for a type at 3.0 with format 4.0 is kept,
            // while format 4.5 is dropped with no callback entry.
            if (Float.compare(version.makeupVer, 1.0F) >= 0
                    && Float.compare(SkuBeautyMode.FeatureType.getMakeupVersion(sku.type), version.makeupVer) >= 0
                    && Float.compare(version.skuFormatVer, 1.0F) >= 0 && Float.compare(4.0F, version.skuFormatVer) >= 0)
            {
                validSkus.add(sku);
            }
        }
        Log.g(3, TAG, "[preloadSku] preload metadata size=" + response.getSkus().size() + ", after version filter size=" + validSkus.size());
        // The sorted order is the order in which preloadNewSku runs each SKU.
        return Observable.fromIterable(ApplyEffectUtility.sortSkus((Iterable) validSkus));
    }

    public static void logIdSystemDone()
    {
        Log.g(3, TAG, "[preloadIdSystemContent] done");
    }

    /**
     * Lists the entry names directly under the Built-in folder; each name is treated as an
     * ID-system component id.
     */
    public static String[] listBuiltInFolder(final ContentPreloader preloader) throws IOException
    {
        final String[] names;
        if (preloader.useLocalFolder)
            names = new File(preloader.builtInFolder).list();
        else
            names = AppContext.get().getAssets().list(preloader.builtInFolder);
        // File.list returns null when the path is not a directory. The NullPointerException raised
        // here carries the path and ends the stage through onIdSystemError.
        Objects.requireNonNull(names, "asset folder is invalid, path=" + preloader.builtInFolder);
        return names;
    }

    /**
     * Copies the look's zip into its files folder, then runs a ContentDownloadTask keyed by the
     * look guid, with a download monitor and the shared loadedIds. The resulting Single stores the
     * metadata on success and releases the id on error.
     */
    public static SingleSource downloadLook(final ContentPreloader preloader, final MakeupItemMetadata look) throws IOException
    {
        Log.g(3, TAG, "[preloadLook] id=" + look.getId());
        // The source is <lookFolder>/<id>/<name>, where the name is the last segment of the
        // download URL; the copy keeps the same file name.
        final String zipName = lastPathSegment(look.getDownloadUrl());
        final String filePath = DownloadFolderHelper.getFilesFolderPath(look) + "/" + zipName;
        preloader.copyFile(preloader.lookFolder + look.getId() + "/", zipName, filePath);
        final File zip = new File(filePath);
        final ContentDownloadTask.Builder builder = ContentDownloadTask.Builder.of(look, zip)
                .setLook("Look".equalsIgnoreCase(look.getType()));
        final String guid = look.getGuid();
        return builder.setKey(new DownloadKeys.StringKey(guid))
                .setMonitor(DownloadStateMonitors.createDownloadLookMonitor(MCSDKDownloadLookEvent.Source.CAM, look.getId(), look.getTrackingName()))
                .setLoadedIds(preloader.loadedIds)
                .build()
                .toSingle()
                .map(result -> insertLookMetadata(look, zip))
                .doOnError(e -> releaseLoadedLook(preloader, look));
    }

    /**
     * Deletes the copied zip once the task and the metadata insert have finished, then updates the
     * look through LookHandler.
     */
    public static MakeupItemMetadata finishLook(final MakeupItemMetadata look, final File file)
    {
        IOUtils.delete(file);
        LookHandler.updateLook(look);
        return look;
    }

    /**
     * Builds the protocol data for one SKU and inserts it only when every pattern or component it
     * needs is already in loadedIds. Otherwise it records a ContentIssueException for the SKU
     * guid. It returns the SKU in every non-throwing case so the stream keeps going.
     */
    public static SkuEntity preloadSkuByProtocolMethod(final ContentPreloader preloader, final SkuEntity sku)
            throws IOException, ParserConfigurationException, SAXException
    {
        Log.g(3, TAG, "[preloadSkuByProtocolMethod] sku id=" + sku.skuGUID);
        // This is null unless the image source is FILE and the room zip copied and unzipped.
        final String roomFolder = preloader.getRoomFolder(sku);
        // Extra-info image names are resolved from the SKU folder root, not from the per-guid
        // subfolder.
        final SkuDataForProtocol.ExtraInfoImageProcessor processor = (name, destination) -> copySkuFile(preloader, name, destination);
        final SkuDataForProtocol protocol = SkuDataForProtocol.create(Collections.singleton(sku), preloader.imageSource, roomFolder, processor);
        // The room folder is deleted only after create has consumed it.
        if (roomFolder != null)
            IOUtils.delete(new File(roomFolder));
        // For eyewear, only the cube and 3D sub types reach protocol.insert(); an empty or unknown
        // sub type returns without insertion and without a callback entry.
        if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.EYE_WEAR)
        {
            if (TextUtils.isEmpty(sku.subType))
            {
                Log.c(TAG, "Skip empty sub type for eyewear SKU.");
                return sku;
            }
            if (ItemSubType.EYEWEAR_CUBE.getKey().equals(sku.subType))
            {
                // For cube eyewear the unzip is forced and a missing zip is not allowed, so a
                // FileNotFoundException propagates to onSkuFailed.
                final File file = preloader.unzipContentZip(sku, true, false);
                SkuDataForProtocol.applyEyewearCube(sku, protocol, file);
                IOUtils.delete(file);
            }
            else
            {
                if (!ItemSubType.EYEWEAR_3D.getKey().equals(sku.subType))
                {
                    Log.c(TAG, "Skip unknown sub type '" + sku.subType + "' for eyewear SKU.");
                    return sku;
                }
                // For 3D eyewear, every pattern guid must already be in loadedIds from the
                // ID-system stage. The first gap is reported and the SKU is not inserted; unlike
                // the accessory branches, no reload is tried here.
                for (final SkuEntity.Item item : sku.items)
                {
                    for (final IdcPattern pattern : item.info.itemContent.patterns)
                    {
                        if (TextUtils.isEmpty(pattern.attr_patternGuid))
                        {
                            final String message = "No pattern GUID can be found in SKU '" + item.itemGUID + "'";
                            Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
                            preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                            return sku;
                        }
                        if (!preloader.loadedIds.contains(pattern.attr_patternGuid))
                        {
                            final String message = "preload sku failed, lack of pattern=" + pattern.attr_patternGuid + ", id="
                                    + sku.skuGUID;
                            Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
                            preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                            return sku;
                        }
                    }
                }
            }
            protocol.insert();
            return sku;
        }
        // Rings, bracelets and watches use the same pattern check, but a missing pattern first
        // triggers one reload of the SKU's content zip as an ID-system component named after that
        // pattern guid.
        if (ImmutableList.of(SkuBeautyMode.FeatureType.RING, SkuBeautyMode.FeatureType.BRACELET,
                SkuBeautyMode.FeatureType.WATCH).contains(SkuTemplateUtils.parseFeatureType(sku.type)))
        {
            for (final SkuEntity.Item item : sku.items)
            {
                for (final IdcPattern pattern : item.info.itemContent.patterns)
                {
                    if (TextUtils.isEmpty(pattern.attr_patternGuid))
                    {
                        final String message = "No pattern GUID can be found in SKU '" + item.itemGUID + "'";
                        Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
                        preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                        return sku;
                    }
                    if (!preloader.loadedIds.contains(pattern.attr_patternGuid))
                    {
                        final String message = "preload sku failed, lack of pattern=" + pattern.attr_patternGuid + ", id=" + sku.skuGUID;
                        Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
                        final File contentZip = new File(IOUtils.withSeparator(preloader.skuFolder) + sku.content_zip);
                        new File("");
                        Log.g(3, TAG, "try to reload " + contentZip.getAbsolutePath());
                        // The reload adds the guid to loadedIds only if it completes, so the check
                        // that follows decides between continuing and reporting the SKU.
                        preloader.reloadContentZip(pattern.attr_patternGuid, sku.content_zip);
                        if (preloader.loadedIds.contains(pattern.attr_patternGuid))
                        {
                            Log.g(3, TAG, "Content zip of " + pattern.attr_patternGuid + "reloaded.");
                            continue;
                        }
                        preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                        return sku;
                    }
                }
            }
            protocol.insert();
            return sku;
        }
        // Earrings list pattern guids directly in item.info.pattern instead of
        // itemContent.patterns, but otherwise follow the same reload-then-report rule.
        if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.EARRINGS)
        {
            for (final SkuEntity.Item item : sku.items)
            {
                for (final String patternGuid : item.info.pattern)
                {
                    if (TextUtils.isEmpty(patternGuid))
                    {
                        final String message = "No pattern GUID can be found in SKU '" + item.itemGUID + "'";
                        Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
                        preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                        return sku;
                    }
                    if (!preloader.loadedIds.contains(patternGuid))
                    {
                        final String message = "preload sku failed, lack of pattern=" + patternGuid + ", id=" + sku.skuGUID;
                        Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
                        Log.g(3, TAG, "try to reload " + new File(IOUtils.withSeparator(preloader.skuFolder) + sku.content_zip).getAbsolutePath());
                        preloader.reloadContentZip(patternGuid, sku.content_zip);
                        if (preloader.loadedIds.contains(patternGuid))
                        {
                            Log.g(3, TAG, "Content zip of " + patternGuid + " reloaded.");
                            continue;
                        }
                        preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
                        return sku;
                    }
                }
            }
            protocol.insert();
            return sku;
        }
        // Nail and eye-contact SKUs unzip their content and register pattern guids before the
        // component check; other types go straight to the check.
        if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.NAIL)
            preloader.preloadNail(sku, protocol);
        else if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.EYE_CONTACT)
            preloader.preloadEyeContact(sku, protocol);

        // Only IDC and IDC_FILES download components are checked. Every id must be in loadedIds,
        // so a single missing component blocks the insert and each missing id is logged.
        if (preloader.areComponentsIntact((Iterable) com.google.common.collect.FluentIterable.from(protocol.downloadComponents)
                .filter(component -> isIdcComponent((SkuDataForProtocol.DownloadComponent) component))
                .transform(component -> getComponentId((SkuDataForProtocol.DownloadComponent) component))
                .toList()))
        {
            protocol.insert();
        }
        else
        {
            final String message = "preload sku failed, lack of download component, id=" + sku.skuGUID;
            Log.c(TAG, "[preloadSkuByProtocolMethod] " + message);
            preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(message));
        }
        return sku;
    }

    /**
     * fromCallable defers the work to subscription. Errors become onSkuFailed, which emits the
     * same SKU, so the collected list holds every SKU that was attempted.
     */
    public static SingleSource preloadNewSku(final ContentPreloader preloader, final SkuEntity sku)
    {
        Log.g(3, TAG, "[preloadSku] preload the new SKU, id=" + sku.skuGUID);
        return Single.fromCallable(() -> preloadSkuByProtocolMethod(preloader, sku)).onErrorResumeNext(e -> onSkuFailed(preloader, sku, (Throwable) e));
    }

    /**
     * A FileNotFoundException, typically a missing metadata file, is logged as a one-line message;
     * other errors are logged with their stack trace. Either way the stage completes.
     */
    public static CompletableSource onFunStickerError(final Throwable throwable)
    {
        if (throwable instanceof FileNotFoundException)
            Log.c(TAG, "preload fun sticker content error." + throwable);
        else
            Log.d(TAG, "preload fun sticker content error", throwable);
        return Completable.complete();
    }

    public static void logFunStickerDone()
    {
        Log.g(3, TAG, "[preloadFunStickerContent] done");
    }

    /**
     * An id already stored as a pattern or a texture counts as present: it is added to loadedIds
     * and not preloaded again. Only when neither DAO finds it does the component get preloaded.
     */
    public static boolean shouldPreloadIdComponent(final ContentPreloader preloader, final String componentId)
    {
        final SQLiteDatabase database = YMKDatabase.getReadableDatabase();
        if (PatternInfoDao.get(database, componentId) == null
                && TextureDao.get(database, componentId) == null)
        {
            return true;
        }
        preloader.loadedIds.add(componentId);
        Log.g(3, TAG, "[preloadIdSystemContent] pass already in database component, id=" + componentId);
        return false;
    }

    public static SingleSource preloadIdComponent(final ContentPreloader preloader, final String componentId)
    {
        // A failed component is reported and replaced by its id, so the other Built-in components
        // still load.
        return Single.fromCallable(() -> preloadBuiltInComponent(preloader, componentId))
                .onErrorResumeNext(e -> onIdSystemComponentFailed(preloader, componentId, (Throwable) e));
    }

    public static boolean isNotEmpty(final String value)
    {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Reads SKU_SET_info.json, checks each set's makeupVer, confirms every listed set appears in
     * metadata.json, and syncs the payloads to the database through LookModes.SkuSetSync.
     */
    public static CompletableSource preloadSkuSet(final ContentPreloader preloader) throws IOException
    {
        final String versionFilePath = preloader.skuSetFolder + "SKU_SET_info.json";
        Log.g(3, TAG, "[preloadSkuSet] read versionFilePath=" + versionFilePath);
        final String skuSetInfoJson = preloader.readFileText(versionFilePath);
        final SkuSetIds skuSetIds = (SkuSetIds) GsonHolder.gson.fromJson(skuSetInfoJson, SkuSetIds.class);
        final ArrayList skuSetIdList = new ArrayList<>();
        for (final SkuSetIds.SkuSetId skuSetId : skuSetIds.skuSets)
        {
            skuSetIdList.add(skuSetId.guid);
            // makeupVer must lie in [1.0, 4.0], inclusive. The first set outside this range ends
            // the whole stage with completion, and nothing is synced, not even the sets checked
            // before it.
            if (Float.compare(skuSetId.makeupVer, 1.0F) >= 0 && Float.compare(4.0F, skuSetId.makeupVer) >= 0)
                continue;
            Log.g(3, TAG, "Version of skuSetID : " + skuSetId.guid + " is not supported.");
            return Completable.complete();
        }
        final String metadataFilePath = preloader.skuSetFolder + "metadata.json";
        Log.g(3, TAG, "[preloadSkuSet] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = preloader.readFileText(metadataFilePath);
        // Each payload id removes one matching entry from a copy of the listed ids. For example, a
        // list of A and B with payloads for only A leaves [B], which triggers the exception below
        // and is then handled by onSkuSetError.
        final ArrayList remainingSkuSetIds = new ArrayList<>(skuSetIdList);
        final SkuSetResponse skuSetResponse = (SkuSetResponse) GsonHolder.gson.fromJson(metadataJson, SkuSetResponse.class);
        for (final SkuSetResponse.SkuSetPayload skuSetPayload : skuSetResponse.getPayloads())
        {
            Log.g(3, TAG, "[queryAndSyncToDB] getSkuSetList::skuSetId=" + skuSetPayload.skuSetId);
            remainingSkuSetIds.remove(skuSetPayload.skuSetId);
        }

        // Every SKU set listed in the info file has to be in the metadata.
        if (!remainingSkuSetIds.isEmpty())
        {
            Log.c(TAG, "[queryAndSyncToDB] Can't get these SKU sets=" + remainingSkuSetIds);
            throw new RuntimeException("Can't get these SKU sets=" + remainingSkuSetIds);
        }
        return LookModes.SkuSetSync.syncToDatabase(skuSetResponse.getPayloads(), true);
    }

    /**
     * A missing JSON file is logged without a stack trace, and any other error with one; the stage
     * then completes so the mapping stage still runs.
     */
    public static CompletableSource onSkuError(final Throwable throwable)
    {
        if (throwable instanceof FileNotFoundException)
            Log.c(TAG, "[preloadSku] error, please check json files format and void empty(null) item." + throwable);
        else
            Log.d(TAG, "[preloadSku] error, please check json files format and void empty(null) item", throwable);
        return Completable.complete();
    }

    public static void logSkuDone()
    {
        Log.g(3, TAG, "[preloadSku] complete");
    }

    /**
     * For any type other than "Look" (case-insensitive), including "NailLook", a failed download
     * removes the id, so later checks against loadedIds no longer see that reference element as
     * present.
     */
    public static void releaseLoadedLook(final ContentPreloader preloader, final MakeupItemMetadata look)
    {
        if (!"Look".equalsIgnoreCase(look.getType()))
            preloader.loadedIds.remove(look.getId());
    }

    /**
     * Both streams are closed by try-with-resources. Any failure is logged and rethrown unchanged
     * through sneakyThrow, so a FileNotFoundException for a missing asset still reaches the catch
     * in unzipContentZip.
     */
    private static void copyAssetFile(final String assetPath, final String copyTo) throws IOException
    {
        try (final InputStream in = AppContext.get().getAssets().open(assetPath);
             final FileOutputStream out = new FileOutputStream(copyTo))
        {
            ByteStreams.copy(in, out);
        }
        catch (final Throwable e)
        {
            Log.d(TAG, "Copy asset files failed, file=" + assetPath, e);
            // sneakyThrow always throws; the throw keyword only lets the compiler see that this
            // path never continues.
            throw sneakyThrow(e);
        }
    }

    public static CompletableSource onSkuSetError(final Throwable throwable)
    {
        if (throwable instanceof FileNotFoundException)
            Log.c(TAG, "[preloadSkuSet] error, please check json files format and void empty(null) item." + throwable);
        else
            Log.d(TAG, "[preloadSkuSet] error, please check json files format and void empty(null) item", throwable);
        return Completable.complete();
    }

    public static void logSkuSetDone()
    {
        Log.g(3, TAG, "[preloadSkuSet] complete");
    }

    /**
     * The content zip must exist and is force-unzipped. applyEyeContact reads the unzipped folder,
     * and each pattern's attr_guid is registered so the IDC component check can pass. The folder
     * is deleted afterwards.
     */
    private void preloadEyeContact(final SkuEntity sku, final SkuDataForProtocol protocol)
            throws IOException, ParserConfigurationException, SAXException
    {
        final File file = unzipContentZip(sku, true, false);
        SkuDataForProtocol.applyEyeContact(sku, protocol, file);
        for (final SkuEntity.Item item : sku.items)
        {
            List<IdcPattern> patterns = item.info.itemContent.patterns;
            // A null pattern list is treated as empty, so an item without patterns adds no ids.
            if (patterns == null)
                patterns = Collections.emptyList();
            for (final IdcPattern pattern : patterns)
                loadedIds.add(pattern.attr_guid);
        }
        IOUtils.delete(file);
    }

    // Copies and unzips the content ZIP of a SKU; returns null only when a missing ZIP is allowed.
    private File unzipContentZip(final SkuEntity sku, final boolean forceUnzip, final boolean allowMissing) throws IOException
    {
        // The source zip is <skuFolder>/<skuGUID>/<last segment of content_zip>, and the
        // destination comes from DownloadFolderHelper for the CONTENT_ZIP file type.
        final String folder = IOUtils.withSeparator(skuFolder) + IOUtils.withSeparator(sku.skuGUID);
        final String zipName = lastPathSegment(sku.content_zip);
        final String destinationFilePath = DownloadFolderHelper.getDestinationFilePath(SkuDownloadInfo.of(sku, SkuDownloadInfo.SkuFileType.CONTENT_ZIP));
        try
        {
            copyFile(folder, zipName, destinationFilePath);
        }
        catch (final FileNotFoundException e)
        {
            // Only callers that allow a missing zip, such as preloadNail, get null here; for the
            // others the FileNotFoundException propagates.
            if (!allowMissing)
                throw e;
            Log.c(TAG, "content zip is not in asset folder. SKU guid=" + sku.skuGUID);
            return null;
        }
        // copyFile returns without copying when the zip name is empty, so this check is what
        // rejects SKUs with no content_zip.
        if (!new File(destinationFilePath).exists())
            throw new IllegalStateException("No content ZIP. SKU guid=" + sku.skuGUID);
        // forceUnzip is passed to the handler, which decides whether an existing unzip is redone.
        final SkuZipHandlers.DownloadHandler handler = new SkuZipHandlers.ContentZipDownloadHandler(sku, forceUnzip);
        Preconditions.checkState(handler.isFileReady());
        handler.unzip(true);
        final File file = new File(handler.getFolderPath());
        // An unzip that leaves no folder is turned into an exception rather than a missing-file
        // failure later on.
        if (!file.exists())
            throw new IllegalStateException("Content ZIP file unzip failed. SKU guid=" + sku.skuGUID);
        return file;
    }

    /**
     * Wraps a FileReader in a BufferedReader. If the wrapping fails after the FileReader opened,
     * the FileReader is closed before the error is rethrown.
     */
    public static Reader readerOf(final File file) throws IOException
    {
        FileReader reader = null;
        try
        {
            reader = new FileReader(file);
            return new BufferedReader(reader);
        }
        catch (final Throwable e)
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (final IOException closeError)
                {
                    Log.w(TAG, "IOException thrown while closing Closeable.", closeError);
                }
            }
            throw e;
        }
    }

    /**
     * Treats the SKU's content zip, at <skuFolder>/<content_zip> as given (no guid subfolder and
     * no trimming to the last segment), as an ID-system component named after the pattern guid.
     * Success adds that guid to loadedIds.
     */
    private void reloadContentZip(final String patternGuid, final String contentZip)
    {
        Log.g(3, TAG, "reloading ");
        preloadIdSystemComponent(patternGuid, IOUtils.withSeparator(skuFolder) + contentZip);
    }

    public static void logSkuSuccess(final List skus)
    {
        Log.g(3, TAG, "[preloadSku] success, preloaded size=" + skus.size());
    }

    /**
     * The asset counterpart of readerOf. It decodes with the platform default charset and closes
     * the stream if building the reader fails.
     */
    public static Reader assetReaderOf(final String assetPath) throws IOException
    {
        InputStream stream = null;
        try
        {
            stream = AppContext.get().getAssets().open(assetPath);
            return new BufferedReader(new InputStreamReader(stream));
        }
        catch (final Throwable e)
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (final IOException closeError)
                {
                    Log.w(TAG, "IOException thrown while closing Closeable.", closeError);
                }
            }
            throw e;
        }
    }

    /**
     * Unzips <funStickerFolder>/<guid>/<downloadURL> into the target folder, checks the template
     * version, and then records the id. Validating before the database insert means an unsupported
     * sticker leaves no IdSystemInfo row, and onFunStickerFailed deletes its folder.
     */
    public static String copyFunStickerComponent(final ContentPreloader preloader, final String name,
            final FunStickerMetadata.Template template, final File folder) throws IOException
    {
        Log.g(3, TAG, "[preloadFunStickerContent] copy component id=" + name);
        preloader.copyToFile(IOUtils.withSeparator(preloader.funStickerFolder) + IOUtils.withSeparator(name) + template.downloadURL, folder);

        Log.g(3, TAG, "[preloadFunStickerContent] validate version id=" + name);
        final FunStickerTemplate metadata = LookModes.parseFunStickerTemplate(name, false);
        if (!metadata.isSupportedVersion())
            throw new FunStickerNotSupportedException("SDK supports version 5 but template \"" + name + "\" is version " + metadata.getVersion());

        Log.g(3, TAG, "[preloadFunStickerContent] insert component id=" + name);
        final SQLiteDatabase database = YMKDatabase.getWritableDatabase();
        // The record is inserted inside a transaction, and the id is added to loadedIds only after
        // the insert returns.
        DBUtility.runInTransaction(database, () -> insertIdSystemRecord(database, name));
        preloader.loadedIds.add(name);
        return name;
    }

    /**
     * Keeps templates whose guid has no IdSystemInfo row. Existing ones are marked loaded so SKUs
     * that depend on them still pass their checks.
     */
    public static boolean isFunStickerNotInDatabase(final ContentPreloader preloader, final FunStickerMetadata.Template template)
    {
        final String guid = template.guid;
        if (!IdSystemInfoDao.get(YMKDatabase.getReadableDatabase(), guid).isPresent())
            return true;
        preloader.loadedIds.add(guid);
        Log.g(3, TAG, "[preloadFunStickerContent] pass already in database component, id=" + guid);
        return false;
    }

    /**
     * IDC and IDC_FILES are the only download types that areComponentsIntact checks.
     */
    public static boolean isIdcComponent(final SkuDataForProtocol.DownloadComponent component)
    {
        return component.getType() == SkuDataForProtocol.DownloadType.IDC
                || component.getType() == SkuDataForProtocol.DownloadType.IDC_FILES;
    }

    public static String getComponentId(final SkuDataForProtocol.DownloadComponent component)
    {
        return component.getId();
    }

    public static String getSkuGuid(final SkuEntity sku)
    {
        return sku.skuGUID;
    }

    // Copies an ID system zip into the ID system folder, unzips it and inserts its template.
    private String preloadIdSystemComponent(final String name, final String path) throws IOException
    {
        Log.g(3, TAG, "[preloadIdSystemContent] copy component id=" + name);
        // The target folder is <IdSystemDataPath>/<name>; the zip at path is unzipped straight
        // into it.
        final File folder = new File(DownloadFolderHelper.getIdSystemDataPath(), name);
        copyToFile(path, folder);

        Log.g(3, TAG, "[preloadIdSystemContent] unzip from " + path);
        Log.g(3, TAG, "[preloadIdSystemContent] to " + folder);

        Log.g(3, TAG, "[preloadIdSystemContent] parse and insert component id=" + name);
        // makeup_template.xml from the unzipped folder is parsed as a DOWNLOAD source.
        final TemplateUtils.ParsedTemplate template = TemplateUtils.parse(IOUtils.withSeparator(folder.getAbsolutePath()), "makeup_template.xml",
                YMKPrimitiveData.SourceType.DOWNLOAD);
        // The template insert and the IdSystemInfo record are written in one transaction.
        DBUtility.runInTransaction(YMKDatabase.getWritableDatabase(), () -> insertTemplate(template, name));
        // The id is added only after the transaction returns, so an id that failed to load stays
        // absent and its dependent SKUs report it as missing.
        loadedIds.add(name);
        return name;
    }

    /**
     * Reads LOOK_info.json and metadata.json, and returns an id-to-metadata map holding only the
     * items that have a version entry, a supported type, and a makeupVer in range.
     */
    public static Map loadLookMetadata(final ContentPreloader preloader) throws IOException, JSONException
    {
        final String versionFilePath = preloader.lookFolder + "LOOK_info.json";
        Log.g(3, TAG, "[preloadLook] read versionFilePath=" + versionFilePath);
        final String versionJson = preloader.readFileText(versionFilePath);
        final LookVersions versions = (LookVersions) GsonHolder.gson.fromJson(versionJson, LookVersions.class);
        Log.g(3, TAG, "[preloadLook] check versions, size=" + versions.looks.size());
        final String metadataFilePath = preloader.lookFolder + "metadata.json";
        Log.g(3, TAG, "[preloadLook] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = preloader.readFileText(metadataFilePath);
        final List<MakeupItemMetadata> items = new GetMakeupItemListResponse(metadataJson).getItems();
        // The guid-to-makeupVer map is collected synchronously from the in-memory list; a repeated
        // guid keeps its last version.
        final Map looksVersions = (Map) Observable.fromIterable(versions.looks)
                .collect(HashMap::new, (map, look) -> putLookVersion((HashMap) map, (LookVersions.LookVersion) look))
                .blockingGet();
        final HashMap<String, MakeupItemMetadata> loadedItemMap = new HashMap<>();
        for (final MakeupItemMetadata metadata : items)
        {
            final String guid = metadata.getId();
            final Float makeupVer = (Float) looksVersions.get(metadata.getId());
            // Metadata without a LOOK_info.json entry is reported and left out, so looks that
            // reference it will later fail the reference check.
            if (makeupVer == null)
            {
                final String message = guid + " is only defined in metadata.json, also has to be defined in LOOK_info.json!";
                Log.c(TAG, "[preloadLook] " + message);
                preloader.callbackWrapper.put(guid, new ContentIssueException(message));
                continue;
            }
            final float currentVersion;
            // NailLook is capped at 15.0; Look, Earrings and EyeWear are capped at
            // TemplateUtils.MAKEUP_VERSION. Any other type is skipped silently, with no callback
            // entry.
            if ("NailLook".equalsIgnoreCase(metadata.getType()))
                currentVersion = 15.0F;
            else if ("Look".equalsIgnoreCase(metadata.getType())
                    || "Earrings".equalsIgnoreCase(metadata.getType())
                    || "EyeWear".equalsIgnoreCase(metadata.getType()))
                currentVersion = TemplateUtils.MAKEUP_VERSION;
            else
                continue;
            preloader.putValidMetadata(loadedItemMap, metadata, makeupVer, Float.valueOf(currentVersion));
        }
        return loadedItemMap;
    }

    // MAPPING/<feature type>.json
    public static ObservableSource preloadMappingFile(final ContentPreloader preloader, final String type)
    {
        final Callable readerProvider;
        // In a local folder, a missing or non-regular file yields an empty Observable, so that
        // feature type is skipped without an error.
        if (preloader.useLocalFolder)
        {
            final File file = new File(preloader.mappingFolder, type + ".json");
            if (!file.exists())
            {
                Log.g(3, TAG, "Feature type \"" + type + "\" isn't existed.");
                return Observable.empty();
            }
            if (!file.isFile())
            {
                Log.g(3, TAG, "Mapping file isn't a file. path=" + file);
                return Observable.empty();
            }
            readerProvider = () -> readerOf(file);
        }
        else
        {
            // For assets, the file is opened once only to test that it exists and then closed; the
            // real reader is opened later by assetReaderOf.
            final String assetsPath = preloader.mappingFolder + type + ".json";
            final Closeable asset;
            try
            {
                asset = AppContext.get().getAssets().open(assetsPath);
            }
            catch (final Throwable e)
            {
                Log.g(3, TAG, "Mapping file isn't existed or isn't a file. path=" + assetsPath);
                return Observable.empty();
            }
            if (asset != null)
            {
                try
                {
                    asset.close();
                }
                catch (final IOException e)
                {
                    Log.w(TAG, "IOException thrown while closing Closeable.", e);
                }
            }
            readerProvider = () -> assetReaderOf(assetsPath);
        }

        // Parsing happens on subscription. A failure becomes onMappingFailed's empty Observable,
        // so one broken file does not stop the other types.
        final Observable mapping = Single.fromCallable(() -> parseMappingFile(readerProvider, type)).toObservable();
        final io.reactivex.functions.Function resumeFunction = e -> onMappingFailed(type, (Throwable) e);
        return mapping.onErrorResumeNext(resumeFunction);
    }

    // Reference elements first, then the bundle looks that use them.
    public static ObservableSource toPreloadLooks(final ContentPreloader preloader, final Map lookMap)
    {
        final ArrayList referenceElementList = new ArrayList<>();
        final ArrayList lookList = new ArrayList<>();
        // Items of types other than Look and NailLook are reference elements; the rest are bundle
        // looks.
        for (final MakeupItemMetadata metadata : (Collection<MakeupItemMetadata>) lookMap.values())
        {
            final String message;
            if (!"Look".equalsIgnoreCase(metadata.getType()) && !"NailLook".equalsIgnoreCase(metadata.getType()))
            {
                // A reference element is marked loaded before any download, and it is queued only
                // when MakeupItemDao has no row for it.
                preloader.loadedIds.add(metadata.getId());
                if (MakeupItemDao.get(YMKDatabase.getReadableDatabase(), metadata.getId()) == null)
                {
                    referenceElementList.add(metadata);
                    continue;
                }
                message = "[preloadLook] pass already in database reference_element, id=" + metadata.getId();
            }
            else
            {
                // A look is queued only if each of its reference element ids is a key in lookMap,
                // meaning it passed loadLookMetadata.
                if (!isReferenceItemsIdsIntegrity(metadata.getReferenceElements(), lookMap))
                {
                    final String failure = "preload failed, lack of reference_element, id=" + metadata.getId();
                    Log.c(TAG, failure);
                    preloader.callbackWrapper.put(metadata.getId(), new ContentIssueException(failure));
                    continue;
                }
                // A look is re-downloaded only when its metadata lastModified is greater than the
                // stored value. Its cache is cleared first, while equal or older looks are
                // skipped.
                if (metadata.getLastModified() > LookHandler.getLastModified(metadata))
                {
                    CacheCleaner.deleteById(metadata.getId(), true);
                    lookList.add(metadata);
                    continue;
                }
                message = "[preloadLook] pass already in database look, id=" + metadata.getId();
            }
            Log.g(3, TAG, message);
        }
        Log.g(3, TAG, "[preloadLook] preload referenceElementList.size()=" + referenceElementList.size() + ", lookList.size()=" + lookList.size());

        // Reference elements are placed before looks, so the sequential download fetches what a
        // look refers to before the look itself.
        final ArrayList all = new ArrayList<>(referenceElementList);
        all.addAll(lookList);
        return Observable.fromIterable(all);
    }

    /**
     * Logs the failure and emits nothing, so the mapping list simply lacks this feature type.
     */
    public static ObservableSource onMappingFailed(final String type, final Throwable throwable)
    {
        Log.d(TAG, "Preload mapping table failed. type=" + type, throwable);
        return Observable.empty();
    }

    /**
     * The target folder is resolved before the Single runs, so the failure handler can delete the
     * same folder.
     */
    public static SingleSource preloadFunSticker(final ContentPreloader preloader, final FunStickerMetadata.Template template)
    {
        final String componentId = template.guid;
        final File folder = IdSystemDataHelper.getIdSystemDataFile(componentId);
        return Single.fromCallable(() -> copyFunStickerComponent(preloader, componentId, template, folder))
                .onErrorResumeNext(e -> onFunStickerFailed(preloader, folder, componentId, (Throwable) e));
    }

    /**
     * defer starts copying only on subscription, and concatMapSingle runs one look at a time.
     * finishLook runs only after the download and metadata insert succeed.
     */
    public static SingleSource preloadLook(final ContentPreloader preloader, final MakeupItemMetadata look)
    {
        return Single.defer(() -> downloadLook(preloader, look))
                .map(file -> finishLook(look, (File) file))
                .onErrorResumeNext(e -> onLookFailed(preloader, look, (Throwable) e));
    }

    /**
     * Emitting the look after a failure keeps the stage running, so the size logged by
     * logLookSuccess counts every attempted look.
     */
    public static SingleSource onLookFailed(final ContentPreloader preloader, final MakeupItemMetadata look, final Throwable throwable)
    {
        Log.d(TAG, "[preloadLook] failed, id=" + look.getId(), throwable);
        preloader.callbackWrapper.put(look.getId(), new ContentIssueException(throwable));
        return Single.just(look);
    }

    /**
     * The error is wrapped in ContentIssueException under the SKU guid, and the SKU is emitted so
     * the SKU stage continues.
     */
    public static SingleSource onSkuFailed(final ContentPreloader preloader, final SkuEntity sku, final Throwable throwable)
    {
        Log.d(TAG, "[preloadSku] failed, id=" + sku.skuGUID, throwable);
        preloader.callbackWrapper.put(sku.skuGUID, new ContentIssueException(throwable));
        return Single.just(sku);
    }

    public static SingleSource onFunStickerFailed(final ContentPreloader preloader, final File folder, final String componentId,
            final Throwable throwable)
    {
        // Deletes whatever was unzipped for this sticker before reporting, so no partial folder
        // remains.
        IOUtils.delete(folder);
        Log.d(TAG, "preload fun sticker content failed, id=" + componentId, throwable);
        final boolean isNotSupported = throwable instanceof FunStickerNotSupportedException;
        final PerfectLib.InitialCallbackWrapper callbackWrapper = preloader.callbackWrapper;
        if (isNotSupported)
            callbackWrapper.put(componentId, throwable);
        else
            callbackWrapper.put(componentId, new ContentIssueException(throwable));
        return Single.fromCallable(() -> componentId);
    }

    /**
     * The component id is still emitted, so the remaining Built-in components load.
     */
    public static SingleSource onIdSystemComponentFailed(final ContentPreloader preloader, final String componentId, final Throwable throwable)
    {
        Log.d(TAG, "preload ID system content failed, id=" + componentId, throwable);
        preloader.callbackWrapper.put(componentId, new ContentIssueException(throwable));
        return Single.fromCallable(() -> componentId);
    }

    /**
     * A missing look JSON file is logged without a stack trace, and other errors with one; the
     * stage then completes.
     */
    public static CompletableSource onLookError(final Throwable throwable)
    {
        if (throwable instanceof FileNotFoundException)
            Log.c(TAG, "[preloadLook] error, please check json files format and void empty(null) item." + throwable);
        else
            Log.d(TAG, "[preloadLook] error, please check json files format and void empty(null) item", throwable);
        return Completable.complete();
    }

    public static void logLookDone()
    {
        Log.g(3, TAG, "[preloadLook] complete");
    }

    /**
     * Writes the IdSystemInfo row for a component id; it is called inside
     * copyFunStickerComponent's transaction.
     */
    public static void insertIdSystemRecord(final SQLiteDatabase database, final String componentId)
    {
        IdSystemInfoDao.insert(database, new TemplateRecord(componentId));
    }

    /**
     * File names are resolved against the SKU folder root, not a per-guid subfolder.
     */
    public static void copySkuFile(final ContentPreloader preloader, final String fileName, final String copyTo) throws IOException
    {
        preloader.copyFile(preloader.skuFolder, fileName, copyTo);
    }

    /**
     * A missing content zip is allowed here: the method returns early, and the IDC component check
     * then decides whether the SKU is inserted. The template is parsed as a SKU source and each
     * pattern guid is registered.
     */
    private void preloadNail(final SkuEntity sku, final SkuDataForProtocol protocol) throws IOException
    {
        boolean hasPatterns = false;
        final File file = unzipContentZip(sku, false, true);
        if (file == null)
            return;
        final TemplateUtils.ParsedTemplate template = TemplateUtils.parse(IOUtils.withSeparator(file.getAbsolutePath()), "makeup_template.xml",
                YMKPrimitiveData.SourceType.SKU);
        SkuDataForProtocol.applyNail(sku, protocol, template);
        for (final PatternTemplate pattern : template.getPatterns())
        {
            loadedIds.add(pattern.getGuid());
            hasPatterns = true;
        }
        // The unzipped folder is deleted only when the template has no patterns; otherwise it is
        // kept.
        if (!hasPatterns)
            IOUtils.delete(file);
    }

    /**
     * Inserts the parsed template and then the IdSystemInfo row; it runs inside the transaction
     * opened in preloadIdSystemComponent.
     */
    public static void insertTemplate(final TemplateUtils.ParsedTemplate template, final String componentId)
    {
        TemplateUtils.insert(template);
        IdSystemInfoDao.insert(YMKDatabase.getWritableDatabase(), new TemplateRecord(componentId));
    }

    public static void logPreloadTotalTime(final Long overallStartTime)
    {
        // Converts nanoseconds to milliseconds by integer division; for example, 2,500,000,000 ns
        // logs "2500 ms".
        Log.g(3, TAG, "preload total time=" + (System.nanoTime() - overallStartTime) / 1000000L + " ms");
    }

    // Unzips a zip from the local folder or the assets into the given folder.
    private void copyToFile(final String path, final File folder) throws IOException
    {
        if (useLocalFolder)
        {
            // A local source is unzipped from the file at path, while an asset source is unzipped
            // from an AssetManager stream.
            UnzipHelper.unzipFile(new File(path), folder);
            return;
        }
        UnzipHelper.unzipStream(folder, AppContext.get().getAssets().open(path));
    }

    // Copies a file from the source folder to the given destination.
    private void copyFile(final String prefix, final String postfix, final String copyTo) throws IOException
    {
        // An empty file name copies nothing without an error; callers detect this by checking
        // whether the destination exists.
        if (TextUtils.isEmpty(postfix))
            return;

        final File folderToCopy = new File(copyTo).getParentFile();
        // The destination folder tree is created first, so the copy does not fail on a missing
        // parent directory.
        folderToCopy.mkdirs();

        if (useLocalFolder)
        {
            // For a local source, prefix and postfix are joined as parent and child files.
            IOUtils.copy(new File(prefix, postfix), new File(copyTo));
            return;
        }
        // For assets, a separator is placed between prefix and postfix to form the asset path.
        copyAssetFile(IOUtils.withSeparator(prefix) + postfix, copyTo);
    }

    /**
     * Accumulator for the guid-to-makeupVer map; a later entry with the same guid overwrites the
     * earlier one.
     */
    public static void putLookVersion(final HashMap loadedItemMap, final LookVersions.LookVersion look)
    {
        loadedItemMap.put(look.guid, look.makeupVer);
    }

    public static void logLookSuccess(final List looks)
    {
        Log.g(3, TAG, "[preloadLook] success, preloaded size=" + looks.size());
    }

    /**
     * Keeps the item only when makeupVer lies in [1.0, currentVersion], inclusive. For example, a
     * NailLook with makeupVer 16.0 against the cap of 15.0 is reported with
     * LookNotSupportedException and left out of the map.
     */
    private void putValidMetadata(final Map<String, MakeupItemMetadata> loadedItemMap, final MakeupItemMetadata item,
            final Float makeupVer, final Float currentVersion)
    {
        final String guid = item.getId();
        if (Float.compare(makeupVer, 1.0F) >= 0 && Float.compare(currentVersion, makeupVer) >= 0)
        {
            loadedItemMap.put(guid, item);
            return;
        }
        final String message = guid + " makeupVer is " + makeupVer + ", it's out of version, current is " + currentVersion;
        Log.c(TAG, "[putValidMetadata] " + message);
        callbackWrapper.put(guid, new LookNotSupportedException(message));
    }

    public static boolean hasGuid(final FunStickerMetadata.Template template)
    {
        return !TextUtils.isEmpty(template.guid);
    }

    public static boolean isDefinedType(final SkuBeautyMode.FeatureType featureType)
    {
        return featureType != SkuBeautyMode.FeatureType.UNDEFINED;
    }

    /**
     * Checks every id instead of stopping at the first gap, so each missing component is logged.
     * An empty list counts as intact.
     */
    private boolean areComponentsIntact(final Iterable<String> ids)
    {
        Log.g(3, TAG, "[isDownloadComponentsIntact] check component available");

        boolean isAllComponentsIntact = true;

        for (final String id : ids)
        {
            if (!loadedIds.contains(id))
            {
                Log.c(TAG, "[isDownloadComponentsIntact] lack of component id=" + id);
                isAllComponentsIntact = false;
            }
        }
        return isAllComponentsIntact;
    }

    /**
     * Like areComponentsIntact, this logs each missing element id and returns true for an empty
     * list.
     */
    private static boolean isReferenceItemsIdsIntegrity(
            final Iterable<MakeupItemMetadata.ReferenceElement> referenceElements, final Map<String, MakeupItemMetadata> lookMap)
    {
        boolean isReferenceElementIdIntegrity = true;

        for (final MakeupItemMetadata.ReferenceElement element : referenceElements)
        {
            if (!lookMap.containsKey(element.elementId))
            {
                Log.c(TAG, "[isReferenceElementIdIntegrity] lack of element id=" + element.elementId);
                isReferenceElementIdIntegrity = false;
            }
        }
        return isReferenceElementIdIntegrity;
    }

    private String readFileText(final String path) throws IOException
    {
        // The local folder is read with FileInputStream and the assets through AssetManager; a
        // missing path surfaces as an IOException to the stage handler.
        return IOUtils.readString(useLocalFolder ? new FileInputStream(path) : AppContext.get().getAssets().open(path));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * Gson model of the fun sticker metadata.json; only the templates list is read.
     */
    @Gsonlizable
    public static final class FunStickerMetadata
    {
        /**
         * Gson calls the no-arg constructor, so this empty list stays in place when the JSON has
         * no templates key.
         */
        final List<Template> templates = Collections.emptyList();

        @Gsonlizable
        public static final class Template
        {
            final String guid;
            final String downloadURL;

            /**
             * The empty-string defaults remain when the JSON omits a field; a blank guid is then
             * dropped by hasGuid.
             */
            public Template()
            {
                this.guid = "";
                this.downloadURL = "";
            }
        }
    }

    /**
     * Gson model of SKU_info.json. An omitted float field stays 0, which fails the 1.0 lower bound
     * in loadSkuMetadata.
     */
    @Gsonlizable
    public static final class SkuVersions
    {
        List<SkuVersion> skus;

        @Gsonlizable
        public static final class SkuVersion
        {
            String guid;
            float makeupVer;
            float skuFormatVer;
        }
    }

    /**
     * Gson model of LOOK_info.json; each guid maps to its makeupVer in loadLookMetadata.
     */
    @Gsonlizable
    public static final class LookVersions
    {
        List<LookVersion> looks;

        @Gsonlizable
        public static final class LookVersion
        {
            String guid;
            float makeupVer;
        }
    }

    /**
     * Gson model of SKU_SET_info.json. An omitted makeupVer stays 0, which ends the SKU set stage
     * without syncing.
     */
    @Gsonlizable
    public static final class SkuSetIds
    {
        List<SkuSetId> skuSets;

        @Gsonlizable
        public static final class SkuSetId
        {
            String guid;
            float makeupVer;
        }
    }
}
