/*
 * Gathers, from a batch of SKU entities, the templates, background records, image records and
 * download work the batch needs, then tracks which SKUs are ready as downloads finish and writes
 * the collected data to the database. collectData walks each SKU. Background SKUs add image
 * downloads and a BackgroundInfo. Other SKUs turn their palettes, patterns and colors into
 * TemplateData and queue DownloadComponent instances for images, ID-system categories, content
 * zips and pattern files. The multimaps componentIdsBySku and skuByComponentId link SKUs to
 * component ids; completeComponent and releaseComponent consume these links and report SKUs that
 * are ready or dropped. Every shared map is guarded by syncLock, and saveToDatabase writes the
 * whole collection inside one DBUtility.runInTransaction call.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.Sets;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.Functions;

import com.renvivel.common.utility.IOUtils;

import android.text.TextUtils;


import com.renvivel.common.network.Download;
import com.renvivel.common.network.DownloadTaskBuilder;
import com.renvivel.common.network.KeyFactory;
import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ItemDownloadTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.TaskRegistry;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundItemByGuidResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.RoomXmlParser;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuDownloadInfo;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.RoomJson;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateOptionals;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils.CategoryInfo;
import com.renvivel.perfectlib.ph.template.TemplateUtils.TemplateBundle;
import com.renvivel.perfectlib.ph.template.TemplateUtils.TemplateData;
import com.renvivel.perfectlib.ph.template.palette.IdcItem;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the state for one batch, built only through fromSkus or fromSkusWithProcessor and then
 * driven by the download code through downloadComponents, completeComponent, releaseComponent and
 * saveToDatabase.
 */
public final class SkuDataForProtocol
{
    /**
     * Each tracer is initialised from the one declared before it, so all nine resolve to
     * Tracer.NONE. Replacing the initialiser of traceCollect would change every span in the chain
     * at once.
     */
    private static final Tracer traceCollect = Tracer.NONE;
    private static final Tracer traceSave = traceCollect;
    private static final Tracer traceSkuPersist = traceSave;
    private static final Tracer traceBackgroundPersist = traceSkuPersist;
    private static final Tracer traceTemplatePersist = traceBackgroundPersist;
    private static final Tracer traceIdSystemPersist = traceTemplatePersist;
    private static final Tracer traceImagePersist = traceIdSystemPersist;
    private static final Tracer traceOuter = traceImagePersist;
    private static final Tracer traceTransaction = traceOuter;

    /** Opens a span around a step; tracing is off, so NONE's spans record nothing. */
    private interface Tracer
    {
        /**
         * begin returns a lambda AutoCloseable whose close body is empty, so the close calls in
         * this class never throw, although AutoCloseable.close declares Exception.
         */
        Tracer NONE = () -> () -> { };

        AutoCloseable begin();
    }

    /**
     * collectPatterns reads the item-level pattern guid list only when sku.type equals the single
     * string in this list.
     */
    private static final List<String> earringTypes = Collections.singletonList(SkuBeautyMode.FeatureType.EARRINGS.toString());

    /**
     * Guards every multimap below. ArrayListMultimap and HashMultimap are not thread-safe, so
     * collection, completion, release, lookup and save all synchronise on this one object.
     */
    private final Object syncLock = new Object();
    /**
     * Holds SKU guids in the order they were collected, and saveAll persists SKUs in that order.
     * releaseComponent removes SKUs from skuById but never from this queue, so saveAll skips a
     * released guid when the skuById lookup returns null.
     */
    private final Queue<String> pendingSkuGuids = new LinkedBlockingQueue<>();
    private final Map<String/* skuGuid */, SkuEntity> skuById = new ConcurrentHashMap<>();
    /**
     * A list multimap, so it keeps duplicates and insertion order; saveAll saves every value, even
     * when two entries for a SKU wrap the same bundle.
     */
    private final Multimap<String/* skuGuid */, TemplateData> templatesBySku = ArrayListMultimap.create();
    /**
     * Forward half of a two-way index; a pair (sku, id) is added here and to skuByComponentId
     * together, so completeComponent can go from a finished id to its SKUs and back.
     */
    private final SetMultimap<String/* skuGuid */, String/* componentId */> componentIdsBySku = HashMultimap.create();
    /**
     * Reverse half of the index. An id appears here only when a SKU waits on it, which is also
     * what stops a second SKU from registering the same image URL.
     */
    private final SetMultimap<String/* componentId */, String/* skuGuid */> skuByComponentId = HashMultimap.create();
    /**
     * saveAll turns every (id, sku) pair into an IdSystemInfoDao record. The hash multimap
     * collapses a repeated pair, while the same id used by two SKUs gives two entries.
     */
    private final Multimap<String/* patternId */, String/* skuGuid */> skuByPatternId = HashMultimap.create();
    /**
     * Keyed by background guid, so two SKUs with the same background guid leave only the last
     * BackgroundInfo put.
     */
    private final Map<String/* bkGuid */, BackgroundInfo> backgroundInfoByGuid = new ConcurrentHashMap<>();

    /**
     * None of the component classes below override equals, so this set removes only a repeated
     * instance. Callers avoid duplicate downloads through the skuByComponentId and seenPatternIds
     * checks before adding.
     */
    private final Set<DownloadComponent> pendingDownloads = Collections.newSetFromMap(new ConcurrentHashMap<DownloadComponent, Boolean>());
    /**
     * Read-only live view handed to the download code; it also shows components added after it was
     * read, such as those from later SKUs.
     */
    final Set<DownloadComponent> downloadComponents = Collections.unmodifiableSet(pendingDownloads);
    /**
     * URL to every builder that references it. One URL can carry builders from several SKUs, and
     * setImageFile fills path and size into all of them once that URL's download completes.
     */
    private final Multimap<String, DownloadImageInfo.Builder> imageInfoBuilders = ArrayListMultimap.create();
    /**
     * Ensures one IdSystemContentZip per pattern guid in the whole batch, while skuByPatternId
     * still records every SKU that uses the guid.
     */
    private final Set<String> seenPatternIds = Sets.newHashSet();
    /**
     * SKUs already returned by completeComponent, skipped there afterwards so each SKU is reported
     * as complete at most once.
     */
    private final Collection<String> completedIds = new HashSet<>();

    /**
     * Passes no layout path and no processor, so room-folder images are not copied and eyewear
     * thumbnails get no local path during collection.
     */
    public static SkuDataForProtocol fromSkus(Iterable<SkuEntity> skus, Configuration.ImageSource imageSource)
    {
        return collectData(skus, imageSource, null, null);
    }

    /**
     * Same as fromSkus, but with a room layout path for copying menu and thumbnail images and a
     * processor that writes eyewear frame thumbnails.
     */
    public static SkuDataForProtocol fromSkusWithProcessor(final Iterable<SkuEntity> skus, final Configuration.ImageSource imageSource,
                                                           String layoutPath,
                                                           ExtraInfoImageProcessor extraInfoImageProcessor)
    {
        return collectData(skus, imageSource, layoutPath, extraInfoImageProcessor);
    }

    /**
     * Builds the batch under syncLock. A non-background SKU whose items yield no palette, pattern
     * or color template throws ContentIssueException, which leaves this method and discards the
     * whole partly built object. Any checked exception is rethrown unchanged through sneakyThrow.
     */
    private static SkuDataForProtocol collectData(final Iterable<SkuEntity> skus, final Configuration.ImageSource imageSource,
                                                  String layoutPath,
                                                  ExtraInfoImageProcessor extraInfoImageProcessor)
    {
        try
        {
            AutoCloseable collectSpan = traceCollect.begin();
            final SkuDataForProtocol skuData = new SkuDataForProtocol();
            synchronized (skuData.syncLock)
            {
                for (SkuEntity sku : skus)
                {
                    // Set when at least one item of this SKU produces a template; checked only
                    // after all items and images are collected.
                    boolean templateFound = false;
                    final String skuGuid = sku.skuGUID;
                    // Background SKUs take a separate path: they record images and the
                    // BackgroundInfo, then continue before the template check, so they never fail
                    // for lacking templates.
                    if (sku.backgroundInfo != null)
                    {
                        if (sku.backgroundInfo != null && sku.backgroundInfo.payload != null)
                        {
                            // Background skus take the thumbnail plus only the first background
                            // and first foreground image. An empty list contributes no image.
                            BackgroundItemByGuidResponse.SkuPayload skuPayload = com.renvivel.common.gson.GsonHolder.gson.fromJson(sku.backgroundInfo.payload, BackgroundItemByGuidResponse.SkuPayload.class);
                            // Order of the list is thumbnail, first background, first foreground;
                            // each one is handled below the same way.
                            List<String> imageUrlLists = new ArrayList<>();

                            if (!TextUtils.isEmpty(skuPayload.data.thumbnail))
                            {
                                imageUrlLists.add(skuPayload.data.thumbnail);
                            }

                            if (!skuPayload.makeup.background.isEmpty() && !TextUtils.isEmpty(skuPayload.makeup.background.get(0).imageUrl))
                            {
                                imageUrlLists.add(skuPayload.makeup.background.get(0).imageUrl);
                            }

                            if (!skuPayload.makeup.foreground.isEmpty() && !TextUtils.isEmpty(skuPayload.makeup.foreground.get(0).imageUrl))
                            {
                                imageUrlLists.add(skuPayload.makeup.foreground.get(0).imageUrl);
                            }

                            for (String imageUrl : imageUrlLists)
                            {
                                DownloadImageInfo.Builder imageInfoBuilder = new DownloadImageInfo.Builder()
                                        .setUrl(imageUrl)
                                        .setReferenceId(sku.skuGUID)
                                        .setType(DownloadImageDao.Type.SKU);
                                // A URL already stored in DownloadImageDao gets only a builder
                                // here, and no download is scheduled for it.
                                List<DownloadImageInfo> existingImageInfos = DownloadImageDao.INSTANCE.getByUrl(
                                        YMKDatabase.getReadableDatabase(), imageUrl);
                                // The component is built on every pass, but it is queued only when
                                // the condition below holds.
                                DownloadComponent imageComponent = createImageComponent(skuData, imageUrl);
                                // Example: SKUs A and B both use URL U, and U is not in the
                                // database. A registers the component for U. For B,
                                // skuByComponentId already contains U, so B is not linked to it,
                                // but B's builder still joins A's under U, and the one download
                                // fills both.
                                if (existingImageInfos.isEmpty()
                                        && !skuData.skuByComponentId.containsKey(imageComponent.getId()))
                                {
                                    skuData.componentIdsBySku.put(sku.skuGUID, imageComponent.getId());
                                    skuData.skuByComponentId.put(imageComponent.getId(), sku.skuGUID);
                                    skuData.pendingDownloads.add(imageComponent);
                                }
                                // putAll with a one-element list has the same effect as put: it
                                // appends this SKU's builder under the URL.
                                skuData.imageInfoBuilders.putAll(imageUrl, Collections.singletonList(imageInfoBuilder));
                            }
                        }
                        // Stores the background and the SKU with no TemplateData, so saveAll
                        // writes the SKU row and BackgroundInfo row but no template for it.
                        skuData.backgroundInfoByGuid.put(sku.backgroundInfo.guid, sku.backgroundInfo);
                        skuData.pendingSkuGuids.add(skuGuid);
                        skuData.skuById.put(skuGuid, sku);
                        continue;
                    }

                    // The three collectors are called into separate variables before the or-test,
                    // so palettes, patterns and colors are all gathered for every item, not just
                    // until the first match.
                    for (SkuEntity.SkuItemInfo itemInfo : sku.items)
                    {
                        boolean paletteFound = collectPalettes(skuData, sku, itemInfo);
                        boolean patternFound = collectPatterns(skuData, sku, itemInfo);
                        boolean colorFound = collectColors(skuData, sku, itemInfo);
                        if (paletteFound || patternFound || colorFound)
                        {
                            templateFound = true;
                        }
                    }
                    // Images are collected before the template check, so a SKU that then fails has
                    // already added its downloads, which are lost along with the whole object.
                    collectImages(skuData, sku, imageSource, layoutPath, extraInfoImageProcessor);
                    if (!templateFound)
                    {
                        throw new ContentIssueException("Invalid metadata for product ID=" + skuGuid);
                    }
                    // Only SKUs that pass the template check are added to the save queue and the
                    // lookup map.
                    skuData.pendingSkuGuids.add(skuGuid);
                    skuData.skuById.put(skuGuid, sku);
                }
            }
            // Closed on the success path only; with Tracer.NONE an unclosed span on failure has no
            // effect.
            collectSpan.close();
            return skuData;
        }
        catch (Throwable t)
        {
            // Returns a RuntimeException type so it can be used with throw, but sneakyThrow itself
            // throws t unchanged, including checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * With ImageSource.FILE, each URL not yet stored is queued as a download owned by this SKU.
     * With any other source, only the builders are recorded and nothing is queued.
     */
    private static void collectImages(SkuDataForProtocol skuData, SkuEntity sku, Configuration.ImageSource imageSource,
                                      String layoutPath, ExtraInfoImageProcessor extraInfoImageProcessor) throws IOException, ParserConfigurationException, SAXException
    {
        if (imageSource == Configuration.ImageSource.FILE)
        {
            // Builders filled from the room folder already have a path, yet their URL is still
            // queued when it is not in DownloadImageDao; the later download then overwrites path
            // and size.
            final Multimap<String, DownloadImageInfo.Builder> imageInfos = getImageInfoBuilders(sku, layoutPath, extraInfoImageProcessor);
            for (String imageUrl : imageInfos.keySet())
            {
                final Collection<DownloadImageInfo.Builder> imageInfoBuilders = imageInfos.get(imageUrl);
                final List<DownloadImageInfo> existingImageInfos = DownloadImageDao.INSTANCE.getByUrl(YMKDatabase.getReadableDatabase(), imageUrl);
                final DownloadComponent imageComponent = createImageComponent(skuData, imageUrl);
                if (existingImageInfos.isEmpty()
                        && !skuData.skuByComponentId.containsKey(imageComponent.getId()))
                {
                    skuData.componentIdsBySku.put(sku.skuGUID, imageComponent.getId());
                    skuData.skuByComponentId.put(imageComponent.getId(), sku.skuGUID);
                    skuData.pendingDownloads.add(imageComponent);
                }
                // Appends rather than replaces, so builders from earlier SKUs for the same URL
                // remain.
                skuData.imageInfoBuilders.putAll(imageUrl, imageInfoBuilders);
            }
        }
        else
        {
            // The multimap can hold several builders per URL, so every entry is copied one by one.
            final Multimap<String, DownloadImageInfo.Builder> imageInfos = getImageInfoBuilders(sku, layoutPath, extraInfoImageProcessor);
            for (Map.Entry<String, DownloadImageInfo.Builder> entry : imageInfos.entries())
            {
                skuData.imageInfoBuilders.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Collects a builder for each room image and each eyewear frame thumbnail of the SKU, keyed by
     * URL. With a layout path, named room images are first copied from the room folder to the
     * URL's download location and get path and size at once.
     */
    private static Multimap<String, DownloadImageInfo.Builder> getImageInfoBuilders(SkuEntity sku,
                                                                                    String layoutPath, ExtraInfoImageProcessor extraInfoImageProcessor) throws IOException, ParserConfigurationException, SAXException
    {
        // Built only when a layout path is given; its presence switches on the room-folder lookup
        // below.
        RoomXmlParser roomXmlParser = null;
        if (layoutPath != null)
        {
            roomXmlParser = new RoomXmlParser(sku, layoutPath);
        }

        final Multimap<String, DownloadImageInfo.Builder> builders = ArrayListMultimap.create();
        // Walks room, then sku lists, then each sku's images; a URL found in several images adds
        // one builder per image.
        for (RoomJson.RoomSkuList skuList : sku.info.room.skus)
        {
            for (RoomJson.RoomSku roomSku : skuList.sku)
            {
                for (RoomJson.RoomImage image : roomSku.image)
                {
                    final String imageUrl = image.attr_path;
                    // Images with no attr_path produce nothing.
                    if (TextUtils.isEmpty(imageUrl))
                    {
                        continue;
                    }

                    DownloadImageInfo.Builder imageInfoBuilder = new DownloadImageInfo.Builder()
                            .setUrl(imageUrl)
                            .setReferenceId(sku.skuGUID)
                            .setType(DownloadImageDao.Type.SKU);
                    if (roomXmlParser != null)
                    {
                        // With a layout path, an image lacking attr_name is skipped outright and
                        // gets no builder at all; without a layout path it is recorded like any
                        // other.
                        if (image.attr_name == null)
                        {
                            continue;
                        }
                        // Names other than the four below leave imagePath empty, so such images
                        // fall through to a builder without a path.
                        String imagePath = "";
                        switch (image.attr_name)
                        {
                            case "menu":
                                imagePath = roomXmlParser.getMenuImage();
                                break;
                            case "menu_popup_n":
                                imagePath = roomXmlParser.getMenuPopupImage();
                                break;
                            case "sku_thumbnail":
                                imagePath = roomXmlParser.getSkuThumbnail();
                                break;
                            case "item_thumbnail":
                                imagePath = roomXmlParser.getItemThumbnail(image.attr_item_guid);
                                break;
                            default:
                                break;
                        }

                        // Use image in room folder first
                        if (!TextUtils.isEmpty(imagePath))
                        {
                            try
                            {
                                // The copy goes to the same path a download of this URL would use,
                                // so the DownloadImageHelper lookup for the URL finds the file
                                // later.
                                DownloadImageHelper.DownloadComponent downloadComponent = new DownloadImageHelper.DownloadComponent(imageUrl);
                                File imageTo = new File(downloadComponent.getDownloadPath());
                                com.google.common.io.Files.copy(new File(imagePath), imageTo);

                                imageInfoBuilder.setPath(imageTo.getAbsolutePath())
                                        .setSize(imageTo.length());
                                builders.put(imageUrl, imageInfoBuilder);
                                // Skips the put at the end of the loop, so a copied image gets
                                // exactly one builder.
                                continue;
                            }
                            catch (Throwable t)
                            {
                                // A failed copy is only logged; control falls through and the
                                // builder is added without a path.
                                Log.d("SkuDataForProtocol", "[getImageInfoBuilders] can't copy image from room folder.", t);
                            }
                        }
                    }
                    builders.put(imageUrl, imageInfoBuilder);
                }
            }
        }

        // Reads frames from eyewear_attributes without a null check, so eyewearInfo must carry
        // eyewear_attributes whenever it is present.
        if (sku.extraInfo != null && sku.extraInfo.eyewearInfo != null)
        {
            final List<SkuEntity.ExtraInfo.EyewearInfo.EyewearAttributes.EyewearFrame> eyewearFrames = sku.extraInfo.eyewearInfo.eyewear_attributes.frames;
            for (SkuEntity.ExtraInfo.EyewearInfo.EyewearAttributes.EyewearFrame frame : eyewearFrames)
            {
                final String imageUrl = frame.frame_thumbnail;
                if (TextUtils.isEmpty(imageUrl))
                {
                    continue;
                }

                DownloadImageInfo.Builder imageInfoBuilder = new DownloadImageInfo.Builder()
                        .setUrl(imageUrl)
                        .setReferenceId(sku.skuGUID)
                        .setType(DownloadImageDao.Type.SKU);
                // The processor must write the image for this URL to the given path. File.length
                // returns 0 for a missing file, so if nothing was written the builder records size
                // 0.
                if (extraInfoImageProcessor != null)
                {
                    DownloadImageHelper.DownloadComponent downloadComponent = new DownloadImageHelper.DownloadComponent(imageUrl);
                    File imageTo = new File(downloadComponent.getDownloadPath());
                    extraInfoImageProcessor.process(imageUrl, imageTo.getAbsolutePath());
                    imageInfoBuilder.setPath(imageTo.getAbsolutePath())
                            .setSize(imageTo.length());
                }
                builders.put(imageUrl, imageInfoBuilder);
            }
        }

        return builders;
    }

    /**
     * The component's id is the URL, which is the key used in skuByComponentId and
     * imageInfoBuilders; the consumer passes the downloaded file on to setImageFile.
     */
    private static Image createImageComponent(final SkuDataForProtocol skuData, final String imageUrl)
    {
        return new Image(new DownloadImageHelper.DownloadComponent(imageUrl), file -> setImageFile(skuData, imageUrl, (File) file));
    }

    /**
     * Fills path and length into every builder for the URL; a URL with no builders leaves nothing
     * changed.
     */
    public static void setImageFile(SkuDataForProtocol skuData, String imageUrl, File file)
    {
        for (DownloadImageInfo.Builder imageInfoBuilder : skuData.imageInfoBuilders.get(imageUrl))
        {
            imageInfoBuilder.setPath(file.getAbsolutePath()).setSize(file.length());
        }
    }

    /**
     * Replaces the patterns and masks of each template of the SKU with those from
     * patternTemplateData and keeps the other bundle fields. Example: a SKU with two templates
     * ends with two new templates, in the same order, each carrying the given pattern list. Input
     * without pattern items leaves everything unchanged.
     */
    public static void mergeTemplates(SkuEntity sku, SkuDataForProtocol skuData, TemplateData patternTemplateData)
    {
        // An empty or null pattern list returns before any template is touched.
        if (CollectionUtils.isNullOrEmpty(patternTemplateData.getPatternItems()))
        {
            return;
        }

        // Update pattern items info
        Collection<TemplateData> skuTemplates = skuData.templatesBySku.get(sku.skuGUID);
        // get returned a live view that removeAll below would empty, so the replacements are first
        // gathered in this separate list.
        List<TemplateData> newSkuTemplates = new ArrayList<>();
        for (TemplateData skuTemplateData : skuTemplates)
        {
            // Changes go to the bundle returned by copyBundle, and the result is wrapped in a new
            // TemplateData, not written back into the old one.
            TemplateBundle newSkuBundle = TemplateUtils.copyBundle(skuTemplateData.getBundle());
            newSkuBundle.patterns.clear();
            newSkuBundle.patterns.addAll(patternTemplateData.getBundle().patterns);
            newSkuBundle.maskInfos.clear();
            newSkuBundle.maskInfos.addAll(patternTemplateData.getBundle().maskInfos);
            newSkuTemplates.add(new TemplateData(newSkuBundle));
        }
        // Drops all old templates of the SKU before adding the new ones, so the SKU's template
        // count does not change.
        skuData.templatesBySku.removeAll(sku.skuGUID);
        skuData.templatesBySku.putAll(sku.skuGUID, newSkuTemplates);
    }

    /**
     * Turns each color that yields a bundle into a TemplateData for the SKU. Colors queue no
     * download component and add no component ids, and the method returns true when at least one
     * bundle was built.
     */
    private static boolean collectColors(SkuDataForProtocol skuData, SkuEntity sku,
                                         SkuEntity.SkuItemInfo itemInfo)
    {
        boolean colorFound = false;
        final String skuGuid = sku.skuGUID;
        // A null color list is treated as empty by the loop below.
        List<IdcItem> colors = itemInfo.info.itemContent.colors;
        for (IdcItem idcColor : colors == null ? Collections.<IdcItem>emptyList() : colors)
        {
            final Optional<TemplateBundle> bundle = idcColor.buildTemplate(sku.type, YMKPrimitiveData.SourceType.SKU);
            if (!bundle.isPresent())
            {
                continue;
            }

            TemplateData templateData = new TemplateData(bundle.get());
            skuData.templatesBySku.put(skuGuid, templateData);
            colorFound = true;
        }
        return colorFound;
    }

    /**
     * Handles two kinds of pattern. The first kind, REAL_3D textures or ring, bracelet and watch
     * SKUs, is fetched as a content zip keyed by attr_patternGuid and stores no template here. The
     * second kind is converted to a bundle, which queues pattern files for special-mode SKUs and
     * one IdSystem per category. Earring SKUs also read guids from the item's pattern list. A
     * failure inside one pattern logs and returns true, which stops the remaining patterns of the
     * item.
     */
    private static boolean collectPatterns(final SkuDataForProtocol skuData, final SkuEntity sku,
                                           final SkuEntity.SkuItemInfo itemInfo)
    {
        boolean patternFound = false;
        final String skuGuid = sku.skuGUID;
        try
        {
            List<IdcPattern> idcPatterns = itemInfo.info.itemContent.patterns;
            for (IdcPattern pattern : idcPatterns == null ? Collections.<IdcPattern>emptyList() : idcPatterns)
            {
                String obbZipGuid = null;
                // True when the texture mode includes REAL_3D or the SKU's feature type is ring,
                // bracelet or watch; either condition sends the pattern to the content-zip branch.
                boolean paletteExist
                        = YMKPrimitiveData.TextureSupportedMode.of(pattern.attr_texture_supported_mode).contains(YMKPrimitiveData.TextureSupportedMode.REAL_3D)
                        || ImmutableList.of(
                        SkuBeautyMode.FeatureType.RING,
                        SkuBeautyMode.FeatureType.BRACELET,
                        SkuBeautyMode.FeatureType.WATCH
                ).contains(SkuTemplateUtils.parseFeatureType(sku.type));
                TemplateBundle patternBundle;
                if (!paletteExist)
                {
                    // The bundle for this branch is built before the inner try, so an exception
                    // here reaches the outer catch and returns the current patternFound.
                    patternBundle = pattern.toBundle(null, YMKPrimitiveData.SourceType.SKU, sku.type, TemplateUtils.MAKEUP_VERSION);
                }
                else
                {
                    obbZipGuid = pattern.attr_patternGuid;
                    // Runs outside the inner try, so an empty patternGuid throws
                    // IllegalArgumentException to the outer catch, which returns patternFound as
                    // it stood.
                    com.google.common.base.Preconditions.checkArgument(!TextUtils.isEmpty(obbZipGuid), "patternGuid is empty. productGuid=" + skuGuid + ", skuGuid=" + pattern.attr_guid);
                    try
                    {
                        // Only a guid reported by getMissingIds gets a pattern record and a
                        // possible zip download; an empty result records nothing but still counts
                        // as found below.
                        if (!IdSystemDataHelper.getMissingIds(Collections.singletonList(obbZipGuid), skuGuid, -98432).isEmpty())
                        {
                            // Added for every SKU using the guid, even after the zip is queued, so
                            // each SKU gets its own IdSystemInfo record. Content zips are never
                            // put in componentIdsBySku, so completeComponent finds no SKU waiting
                            // on them.
                            skuData.skuByPatternId.put(obbZipGuid, skuGuid);
                            if (!skuData.seenPatternIds.contains(obbZipGuid))
                            {
                                // Ring, bracelet and watch pass the pattern too; extractContentZip
                                // uses it to build the template when the zip has no
                                // makeup_template.xml.
                                if (sku.type.equals(SkuBeautyMode.FeatureType.WATCH.toString())
                                        || sku.type.equals(SkuBeautyMode.FeatureType.BRACELET.toString())
                                        || sku.type.equals(SkuBeautyMode.FeatureType.RING.toString()))
                                {
                                    skuData.pendingDownloads.add(new IdSystemContentZip(obbZipGuid, sku, pattern));
                                }
                                else
                                {
                                    skuData.pendingDownloads.add(new IdSystemContentZip(obbZipGuid, sku));
                                }
                                skuData.seenPatternIds.add(obbZipGuid);
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        ThrowableLogger.concatAndLogThrowable("[collectData] parse pattern failed. skuId=", skuGuid, "SkuDataForProtocol", t);
                        // Reports success although the zip step failed, so the SKU still passes
                        // the template check in collectData.
                        return true;
                    }
                    // Marks the pattern as found even when nothing was missing and nothing was
                    // queued.
                    patternFound = true;
                    continue;
                }

                try
                {
                    // Special-mode SKUs whose masks have no .obb file take their resource files
                    // through IdSystemFiles instead of the pattern's own category download.
                    boolean isSkuTemplate = isSkuTemplateFeature(sku) && !hasObbPattern(pattern);
                    if (isSkuTemplate)
                    {
                        final Map<String, ItemDownloadTask> patternFiles = buildPatternFiles(sku, pattern);
                        // The action runs only after every file downloads, and stores the template
                        // built from these files via putPatternFiles.
                        DownloadComponent component = new IdSystemFiles(pattern.attr_guid, patternFiles.values(), () -> putPatternFiles(skuData, sku, pattern, patternFiles));
                        skuData.componentIdsBySku.put(skuGuid, component.getId());
                        skuData.skuByComponentId.put(component.getId(), skuGuid);
                        skuData.pendingDownloads.add(component);
                    }

                    // Each remaining category links the SKU to the category guid and adds one
                    // TemplateData wrapping the same bundle. Example: a bundle with categories c1
                    // and c2 gives two TemplateData entries and two component ids.
                    for (CategoryInfo info : patternBundle.categories.values())
                    {
                        // Skips the category with the pattern's own guid for special-mode SKUs,
                        // because IdSystemFiles with that guid already covers it.
                        if (isSkuTemplate && pattern.attr_guid.equals(info.getGuid()))
                        {
                            continue;
                        }
                        skuData.templatesBySku.put(skuGuid, new TemplateData(patternBundle));
                        skuData.componentIdsBySku.put(skuGuid, info.getGuid());
                        skuData.skuByComponentId.put(info.getGuid(), skuGuid);
                        skuData.skuByPatternId.put(info.getGuid(), skuGuid);
                        // For eye-contact SKUs the category id is still registered in both maps,
                        // but no IdSystem component is queued for it.
                        if (!sku.type.equals(SkuBeautyMode.FeatureType.EYE_CONTACT.toString()))
                        {
                            skuData.pendingDownloads.add(new IdSystem(info));
                        }
                    }
                }
                catch (Throwable t)
                {
                    ThrowableLogger.concatAndLogThrowable("[collectData] parse pattern failed. skuId=", skuGuid, "SkuDataForProtocol", t);
                    return true;
                }
                patternFound = true;
            }
            // Non-earring SKUs use an empty list, so this second loop runs only for earrings.
            List<String> patterns = earringTypes.contains(sku.type) ? itemInfo.info.pattern : Collections.<String>emptyList();
            for (String pattern : patterns == null ? Collections.<String>emptyList() : patterns)
            {
                // This check sits outside the inner try, so an empty guid reaches the outer catch.
                com.google.common.base.Preconditions.checkArgument(!TextUtils.isEmpty(pattern), "patternGuid is empty. productGuid=" + skuGuid + ", skuGuid=" + itemInfo.itemGUID);
                try
                {
                    if (!IdSystemDataHelper.getMissingIds(Collections.singletonList(pattern), skuGuid, -84242).isEmpty())
                    {
                        skuData.skuByPatternId.put(pattern, skuGuid);
                        if (!skuData.seenPatternIds.contains(pattern))
                        {
                            skuData.pendingDownloads.add(new IdSystemContentZip(pattern, sku));
                            skuData.seenPatternIds.add(pattern);
                        }
                    }
                }
                catch (Throwable t)
                {
                    ThrowableLogger.concatAndLogThrowable("[collectData] parse pattern failed. skuId=", skuGuid, "SkuDataForProtocol", t);
                    return true;
                }
                patternFound = true;
            }
            return patternFound;
        }
        catch (Throwable t)
        {
            // Returns whatever was found before the failure, unlike the inner catches, which
            // return true.
            ThrowableLogger.concatAndLogThrowable("[collectData] parse pattern failed. skuId=", skuGuid, "SkuDataForProtocol", t);
            return patternFound;
        }
    }

    /**
     * True when any mask file in any mask group has extension obb, ignoring case. Example:
     * "dir/Mask.OBB" gives name "Mask.OBB", i = 4 and extension "obb", so true. ".obb" gives i = 0
     * and "mask." has the dot last, so both give an empty extension.
     */
    private static boolean hasObbPattern(IdcPattern pattern)
    {
        for (IdcPattern.PatternMaskGroup maskGroup : pattern.pattern_mask)
        {
            for (IdcPattern.PatternMask mask : maskGroup.mask)
            {
                String name = new File(mask.attr_obb_path).getName();
                // Requiring i > 0 treats a leading dot as part of the name, and requiring i <
                // length - 1 rejects a trailing dot.
                int i = name.lastIndexOf('.');
                String extension = i > 0 && i < name.length() - 1
                        ? name.substring(i + 1).toLowerCase(Locale.US)
                        : "";
                if ("obb".equalsIgnoreCase(extension))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the SKU type to a BeautyMode and asks SkuTemplateUtils whether it is a special mode;
     * this flag steers the category skipping in collectPalettes and collectPatterns.
     */
    private static boolean isSkuTemplateFeature(SkuEntity sku)
    {
        return SkuTemplateUtils.isSpecialMode(BeautyMode.valueOfSkuFeatureType(sku.type));
    }

    /**
     * Maps each resource name of the pattern to its download task, rooted in the SKU's content-zip
     * folder.
     */
    private static Map<String, ItemDownloadTask> buildPatternFiles(final SkuEntity sku, final IdcPattern pattern)
    {
        return ItemDownloadTask.getPatternResources(pattern, SkuDownloadInfo.getFolderPath(sku.toSku(), SkuDownloadInfo.SkuFileType.CONTENT_ZIP));
    }

    /**
     * Each palette that yields a bundle adds a TemplateData for the SKU and an IdSystem download
     * for each of its categories. Example: a non-special SKU with palette p whose categories are p
     * and c1 queues only c1; a special-mode SKU queues both. Returns true when any palette yielded
     * a bundle.
     */
    private static boolean collectPalettes(SkuDataForProtocol skuData, SkuEntity sku,
                                           SkuEntity.SkuItemInfo itemInfo)
    {
        boolean paletteFound = false;
        final String skuGuid = sku.skuGUID;
        List<PaletteData> palettes = itemInfo.info.itemContent.palettes;
        for (PaletteData palette : palettes == null ? Collections.<PaletteData>emptyList() : palettes)
        {
            // TaskRegistry.EMPTY supplies no file tasks, so the bundle holds no local resource
            // paths.
            final Optional<TemplateBundle> bundle = palette.toProcessDataUsing(null, sku.type, YMKPrimitiveData.SourceType.SKU, TaskRegistry.EMPTY);
            if (!bundle.isPresent())
            {
                continue;
            }
            TemplateData templateData = new TemplateData(bundle.get());

            skuData.templatesBySku.put(skuGuid, templateData);

            for (CategoryInfo info : bundle.get().categories.values())
            {
                if (!isSkuTemplateFeature(sku)
                        && palette.attr_guid.equals(info.getGuid()))
                {
                    continue;
                }
                skuData.componentIdsBySku.put(skuGuid, info.getGuid());
                skuData.skuByComponentId.put(info.getGuid(), skuGuid);
                skuData.skuByPatternId.put(info.getGuid(), skuGuid);
                // Each queued category is also recorded in skuByPatternId and in both component
                // maps, so the SKU waits on it and saveAll writes its record.
                skuData.pendingDownloads.add(new IdSystem(info));
            }
            paletteFound = true;
        }
        return paletteFound;
    }

    /**
     * Reads makeup_template.xml from the directory, maps each eye_contact pattern guid to its
     * thumbnail and mask files, and copies those files to where the SKU pattern's resource tasks
     * resolve before storing each pattern's template. Every pattern guid of the SKU must appear in
     * the XML, or requireNonNull throws.
     */
    public static void collectFromMakeupXml(SkuEntity sku, SkuDataForProtocol skuData,
                                            File makeupXmlFilDir) throws IOException, ParserConfigurationException, SAXException
    {
        // Keyed by the pattern's guid attribute; a guid repeated in the XML keeps the last
        // thumbnail.
        Map<String/* pattern guid */, String/* thumbnail file */> thumbnailMap = new HashMap<>();
        Map<String/* pattern guid */, Map<String/* attribute */, String/* src file */>> maskMap = new HashMap<>();

        File xmlFile = new File(makeupXmlFilDir, "makeup_template.xml");
        // try-with-resources closes the stream even when parsing throws.
        try (InputStream inputStream = new FileInputStream(xmlFile))
        {
            DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = dBuilder.parse(inputStream);
            doc.getDocumentElement().normalize();

            // parse makeup_template.xml, <makeup><eye_contact><patterns><pattern>
            Element makeup = (Element) doc.getElementsByTagName("makeup").item(0);
            // Only the first element of each tag is read; when one is absent, item(0) returns null
            // and the next call throws.
            Element eyeContact = (Element) makeup.getElementsByTagName("eye_contact").item(0);
            Element patterns = (Element) eyeContact.getElementsByTagName("patterns").item(0);
            NodeList patternsNodes = patterns.getElementsByTagName("pattern");
            for (int i = 0; i < patternsNodes.getLength(); i++)
            {
                Element node = (Element) patternsNodes.item(i);
                String patternGuid = node.getAttribute("guid");
                // getAttribute returns an empty string for a missing attribute, so every pattern
                // gets an entry here.
                thumbnailMap.put(patternGuid, node.getAttribute("thumbnail"));
                Element patternMask = (Element) node.getElementsByTagName("pattern_mask").item(0);
                Element mask = (Element) patternMask.getElementsByTagName("mask").item(0);

                Map<String, String> maskFileMap = new HashMap<>();
                // putAttribute skips empty values, so a mask without imagesrc leaves that key
                // absent and the lookup below gives null.
                putAttribute(mask, maskFileMap, "src");
                putAttribute(mask, maskFileMap, "imagesrc");

                maskMap.put(patternGuid, maskFileMap);
            }
        }

        for (SkuEntity.SkuItemInfo itemInfo : sku.items)
        {
            List<IdcPattern> idcPatterns = itemInfo.info.itemContent.patterns;
            for (IdcPattern pattern : idcPatterns == null ? Collections.<IdcPattern>emptyList() : idcPatterns)
            {
                String patternGuid = pattern.attr_guid;
                Map<String/* resource file */, ItemDownloadTask/* resource task */> patternFiles = buildPatternFiles(sku, pattern);

                // copy thumbnail
                String thumbnail = pattern.attr_thumbnail;
                String thumbnailSrc = thumbnailMap.get(patternGuid);
                // copyPatternFile returns at once when the pattern lists no thumbnail, so src is
                // not used then.
                copyPatternFile(makeupXmlFilDir, patternGuid, thumbnail, thumbnailSrc, patternFiles);

                // copy mask
                Map<String/* attribute */, String/* src file */> maskFileMap = Objects.requireNonNull(maskMap.get(patternGuid));
                // Only the first mask of the first mask group is copied; the pattern must have at
                // least one of each.
                IdcPattern.PatternMask mask = pattern.pattern_mask.get(0).mask.get(0);

                // copy src
                String dest = mask.attr_src;
                String src = maskFileMap.get("src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // copy imagesrc
                dest = mask.attr_imagesrc;
                src = maskFileMap.get("imagesrc");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // Stores the template once the files are in place, so its TaskRegistry points at
                // copied files.
                putPatternTemplate(skuData, sku, pattern, patternFiles);
            }
        }
    }

    /**
     * Same flow as collectFromMakeupXml for eye_wear patterns: the first pattern_mask_cube_eyewear
     * mask provides six source files, which are copied for each SKU pattern before its template is
     * stored.
     */
    public static void collectEyewearXml(SkuEntity sku, SkuDataForProtocol skuData,
                                         File makeupXmlFilDir) throws IOException, ParserConfigurationException, SAXException
    {
        Map<String/* pattern guid */, Map<String/* attribute */, String/* src file */>> maskMap = new HashMap<>();

        File xmlFile = new File(makeupXmlFilDir, "makeup_template.xml");
        // Kept outside the try so the finally block can close it; closeQuietly is called even when
        // opening the stream failed.
        FileInputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(xmlFile);
            DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = dBuilder.parse(inputStream);
            doc.getDocumentElement().normalize();

            // parse makeup_template.xml, <makeup><eye_wear><patterns><pattern>
            Element makeup = (Element) doc.getElementsByTagName("makeup").item(0);
            Element eyeWear = (Element) makeup.getElementsByTagName("eye_wear").item(0);
            Element patterns = (Element) eyeWear.getElementsByTagName("patterns").item(0);
            NodeList patternsNodes = patterns.getElementsByTagName("pattern");
            for (int i = 0; i < patternsNodes.getLength(); i++)
            {
                Element node = (Element) patternsNodes.item(i);
                String patternGuid = node.getAttribute("guid");
                // The first element is assumed present, and a missing one throws as in
                // collectFromMakeupXml.
                Element patternMask = (Element) node.getElementsByTagName("pattern_mask_cube_eyewear").item(0);
                Element mask = (Element) patternMask.getElementsByTagName("mask").item(0);

                Map<String, String> maskFileMap = new HashMap<>();
                putAttribute(mask, maskFileMap, "front_src");
                putAttribute(mask, maskFileMap, "left_src");
                putAttribute(mask, maskFileMap, "right_src");
                putAttribute(mask, maskFileMap, "env_region_src");
                putAttribute(mask, maskFileMap, "env_map_src");
                putAttribute(mask, maskFileMap, "env_frame_src");

                maskMap.put(patternGuid, maskFileMap);
            }
        }
        finally
        {
            IOUtils.closeQuietly(inputStream);
        }

        for (SkuEntity.SkuItemInfo itemInfo : sku.items)
        {
            List<IdcPattern> idcPatterns = itemInfo.info.itemContent.patterns;
            for (IdcPattern pattern : idcPatterns == null ? Collections.<IdcPattern>emptyList() : idcPatterns)
            {
                String patternGuid = pattern.attr_guid;
                Map<String/* resource file */, ItemDownloadTask/* resource task */> patternFiles = buildPatternFiles(sku, pattern);

                // copy mask
                Map<String/* attribute */, String/* src file */> maskFileMap = Objects.requireNonNull(maskMap.get(patternGuid));
                // Only face 0 of the first cube-eyewear mask supplies destination names.
                IdcPattern.CubeEyewearFace cubeEyewearMask = pattern.pattern_mask_cube_eyewear.get(0).getFace(0);

                // copy front_src
                String dest = cubeEyewearMask.getSource("front_src");
                String src = maskFileMap.get("front_src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // copy left_src
                dest = cubeEyewearMask.getSource("left_src");
                src = maskFileMap.get("left_src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // copy right_src
                dest = cubeEyewearMask.getSource("right_src");
                src = maskFileMap.get("right_src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // copy env_region_src
                dest = cubeEyewearMask.getSource("env_region_src");
                src = maskFileMap.get("env_region_src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // copy env_map_src
                dest = cubeEyewearMask.getSource("env_map_src");
                src = maskFileMap.get("env_map_src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);

                // copy env_frame_src
                dest = cubeEyewearMask.getSource("env_frame_src");
                src = maskFileMap.get("env_frame_src");
                copyPatternFile(makeupXmlFilDir, patternGuid, dest, src, patternFiles);


                // Stored after all six copies, so a failed copy throws before the template is
                // added.
                putPatternTemplate(skuData, sku, pattern, patternFiles);
            }
        }
    }

    /**
     * dest is a resource name from the pattern and the key into patternFiles. The source file is
     * taken relative to the XML directory and copied over the task's local file. An empty dest
     * means the pattern has no such resource, so nothing is copied.
     */
    private static void copyPatternFile(File makeupXmlFilDir, String patternGuid, String dest, String src, Map<String, ItemDownloadTask> patternFiles) throws IOException
    {
        if (TextUtils.isEmpty(dest))
        {
            return;
        }

        File makeupXmlFile = new File(makeupXmlFilDir, src);
        // patternFiles has an entry only for names the pattern lists; the local path comes from
        // the task resolved under the pattern guid.
        String local = ItemDownloadTask.resolveLocalFile(patternGuid, patternFiles.get(dest));
        com.google.common.io.Files.copy(makeupXmlFile, new File(local));
    }

    /**
     * Accepts a raw Map so the IdSystemFiles completion lambda can pass its map; entries are used
     * as String to ItemDownloadTask.
     */
    public static void putPatternFiles(SkuDataForProtocol skuData, SkuEntity sku,
                                       IdcPattern pattern, Map patternFiles)
    {
        putPatternTemplate(skuData, sku, pattern, patternFiles);
    }

    /**
     * Builds the pattern's bundle with a TaskRegistry over the file tasks, so the template refers
     * to those resources, and appends it to the SKU's templates.
     */
    private static void putPatternTemplate(SkuDataForProtocol skuData, SkuEntity sku,
                                           IdcPattern pattern, Map<String, ItemDownloadTask> patternFiles)
    {
        TemplateBundle templateBundle = pattern.toBundle(null, YMKPrimitiveData.SourceType.SKU,
                sku.type,
                TemplateUtils.MAKEUP_VERSION,
                new TaskRegistry(patternFiles));

        // Locks because this also runs later from IdSystemFiles completion actions, while other
        // methods may be using the multimap.
        synchronized (skuData.syncLock)
        {
            skuData.templatesBySku.put(sku.skuGUID, new TemplateData(templateBundle));
        }
    }

    /**
     * Copies one XML attribute into the map only when non-empty, so absent attributes stay absent.
     */
    private static void putAttribute(final Element mask,
                                     final Map<String, String> container,
                                     final String attribute)
    {
        final String src = mask.getAttribute(attribute);
        if (!TextUtils.isEmpty(src))
        {
            container.put(attribute, src);
        }
    }

    /**
     * One image download. Its id is the URL, matching keys in skuByComponentId and
     * imageInfoBuilders, and it hands the file to the consumer given at construction.
     */
    public static class Image implements DownloadComponent
    {
        private DownloadImageHelper.DownloadComponent imageComponent;
        private io.reactivex.functions.Consumer<File> fileConsumer;

        public Image(DownloadImageHelper.DownloadComponent imageComponent, io.reactivex.functions.Consumer<File> fileConsumer)
        {
            this.imageComponent = imageComponent;
            this.fileConsumer = fileConsumer;
        }

        /**
         * Takes element 0 of the list; an empty list throws IndexOutOfBoundsException.
         */
        public static File firstFile(List files)
        {
            return (File) files.get(0);
        }

        @Override
        public final String getId()
        {
            return imageComponent.getUrl();
        }

        @Override
        public final String getName()
        {
            return "image";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IMAGE;
        }

        /**
         * Downloads the single image, collects the emitted files into a list, passes the first to
         * the consumer and completes. If nothing is emitted, firstFile throws inside map and the
         * Completable ends with that error.
         */
        @Override
        public final Completable download(String skuGuid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable)
        {
            Observable downloadImageObservable = DownloadImageHelper
                    .getDownloadImageObservable(Collections.singleton(imageComponent), priority, cancelable);
            // A null observable throws at once, before any Completable is returned.
            if (downloadImageObservable == null)
            {
                throw new NullPointerException("observableSource is null");
            }
            return downloadImageObservable.toList()
                    .map(files -> firstFile((List) files))
                    .doOnSuccess(fileConsumer)
                    .ignoreElement();
        }
    }

    /**
     * Downloads one ID-system category. Its id is the category guid, the same id collectPalettes
     * and collectPatterns put into componentIdsBySku, so completeComponent can match it.
     */
    public static class IdSystem implements DownloadComponent
    {
        private CategoryInfo pattern;

        public IdSystem(CategoryInfo categoryInfo)
        {
            this.pattern = categoryInfo;
        }

        @Override
        public final String getId()
        {
            return pattern.getGuid();
        }

        @Override
        public final String getName()
        {
            return "IDC";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IDC;
        }

        @Override
        public final Completable download(String productGuid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable)
        {
            // Only completion matters; the downloaded data itself is dropped by ignoreElement.
            return IdSystemDataHelper.getDownloadIdSystemSingle(Collections.singleton(pattern), productGuid, priority, cancelable).ignoreElement();
        }
    }

    /**
     * Fetches a pattern's content zip: it requests the pattern data by guid, downloads the zip
     * named by attr_itemZIP, then parses or builds a template and saves it. The optional SKU and
     * pattern are used only during extraction.
     */
    public static class IdSystemContentZip implements DownloadComponent
    {
        private SkuEntity sku;
        private String guid;
        private IdcPattern contentPattern;

        public IdSystemContentZip(String contentZipGuid)
        {
            this(contentZipGuid, null, null);
        }

        public IdSystemContentZip(String contentZipGuid, SkuEntity sku)
        {
            this(contentZipGuid, sku, null);
        }

        /**
         * Both sku and contentPattern may be null; the one-argument constructor passes null for
         * both.
         */
        public IdSystemContentZip(String contentZipGuid, SkuEntity sku, IdcPattern contentPattern)
        {
            guid = contentZipGuid;
            this.contentPattern = contentPattern;
            this.sku = sku;
        }

        @Override
        public final String getId()
        {
            return guid;
        }

        @Override
        public final String getName()
        {
            return "IDC_CONTENT_ZIP";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IDC;
        }

        @Override
        public final Completable download(String productGuid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable)
        {
            // Requests data for this guid alone, then runs downloadContentZip on the response.
            return new NetworkRequestBuilders.IdSystemDataRequestBuilder(Collections.singletonList(guid))
                    .build()
                    .flatMapCompletable(response -> downloadContentZip(this, priority, cancelable, productGuid, (TemplateOptionals.TemplateResponse) response));
        }

        /**
         * Uses only the first pattern of the response, and throws IdSystemDataNotFoundException
         * when there is none or it lacks attr_itemZIP. Example: guid g downloads into
         * <IdSystemDataPath>/g_tmp with output directory <IdSystemDataPath>/g, under cache key g.
         */
        public static CompletableSource downloadContentZip(IdSystemContentZip idSystemContentZip, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable, String productGuid, TemplateOptionals.TemplateResponse templateResponse)
        {
            List<IdcPattern> patterns = templateResponse.getPatterns();
            if (patterns.isEmpty())
            {
                throw new IdSystemDataNotFoundException("Can't find pattern '" + idSystemContentZip.guid + "'");
            }

            IdcPattern pattern = patterns.get(0);
            if (TextUtils.isEmpty(pattern.attr_itemZIP))
            {
                throw new IdSystemDataNotFoundException("No content ZIP in pattern '" + idSystemContentZip.guid + "'");
            }

            // The mkdirs result is ignored; ensureDirectory then throws IOException if the path is
            // still not a directory, and an existing directory passes.
            final File outputDir = new File(DownloadFolderHelper.getIdSystemDataPath());
            outputDir.mkdirs();
            ensureDirectory(outputDir);

            DownloadTaskBuilder downloadTaskBuilder = new DownloadTaskBuilder();
            // A null domain URI throws NullPointerException before any download starts.
            downloadTaskBuilder.uri = Objects.requireNonNull(NetworkManager.getHeDomainUri(pattern.attr_itemZIP));
            downloadTaskBuilder.cacheKey = new KeyFactory.StringKey(idSystemContentZip.guid);
            downloadTaskBuilder.cachePolicy = DownloadStateMonitors.DEFAULT;
            downloadTaskBuilder.priority = Objects.requireNonNull(priority, "priority can't be null");
            downloadTaskBuilder.maxConnections = DownloadPriority.getDownloadPriority();

            downloadTaskBuilder.outputFile = new File(DownloadFolderHelper.getIdSystemDataPath(), idSystemContentZip.guid + "_tmp");
            downloadTaskBuilder.outputDir = new File(DownloadFolderHelper.getIdSystemDataPath(), idSystemContentZip.guid);

            final Download download = downloadTaskBuilder.startDownload(NetworkTaskManagerHolder.get());
            // Registered before the Single is returned, so cancelling through cancelable can
            // dispose this download.
            cancelable.addDisposables(Collections.singletonList(DownloadTaskCancelable.toDisposable(download)));

            return download.toSingle()
                    .flatMapCompletable(pair -> extractContentZip(idSystemContentZip, productGuid, priority, cancelable, (KeyValuePair.FilePair) pair));
        }

        /**
         * filePair.value is the directory holding the extracted files. When it has
         * makeup_template.xml, or no pattern was given, the template is parsed from that XML.
         * Otherwise it is built from a JSON copy of the stored pattern, with its thumbnail
         * downloaded first and its masks pointed at the zip's obb file. Either result is saved in
         * one transaction.
         */
        public static CompletableSource extractContentZip(IdSystemContentZip idSystemContentZip, String productGuid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable, KeyValuePair.FilePair filePair)
        {
            File resourceDir = filePair.value;
            File xmlFile = new File(resourceDir.getAbsolutePath(), "makeup_template.xml");

            TemplateData templateData;
            // A content zip created without a pattern always takes the XML branch.
            if (xmlFile.exists() || idSystemContentZip.contentPattern == null)
            {
                // The path is passed with a trailing separator, as parseTemplate expects a
                // directory prefix.
                String category = IOUtils.withSeparator(resourceDir.getAbsolutePath());
                templateData = TemplateUtils.parseTemplate(category, "makeup_template.xml", YMKPrimitiveData.SourceType.DOWNLOAD, null, idSystemContentZip.sku);
            }
            else
            {
                Log.println(3, "SkuDataForProtocol", "xml file does not exist.");
                Gson gson = GsonBaseResponse.GSON;
                IdcPattern contentPattern = idSystemContentZip.contentPattern;
                JsonElement jsonElement;
                if (contentPattern == null)
                {
                    jsonElement = JsonNull.INSTANCE;
                }
                else
                {
                    // Serialising to a JSON tree and back gives a separate IdcPattern, so the
                    // edits below leave contentPattern untouched.
                    jsonElement = gson.toJsonTree(contentPattern, contentPattern.getClass());
                }
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // The copy takes the content-zip guid as its own guid, so templates and downloads
                // below are keyed by attr_patternGuid, not the item's attr_guid.
                jsonObject.addProperty("attr_guid", idSystemContentZip.contentPattern.attr_patternGuid);
                jsonObject.addProperty("attr_thumbnail", idSystemContentZip.contentPattern.attr_thumbnail);

                // The obb file named by the first mask of the first group is resolved inside the
                // extracted directory.
                String attr_obb_path = idSystemContentZip.contentPattern.pattern_mask.get(0).mask.get(0).attr_obb_path;
                final File obbPath = new File(resourceDir, attr_obb_path);
                final IdcPattern idcPattern = gson.fromJson(jsonObject, IdcPattern.class);

                // Looks up the task for the thumbnail name; when the pattern has no such resource
                // the result is null and no download runs.
                ItemDownloadTask itemDownloadTask = (ItemDownloadTask) getPatternFiles(idSystemContentZip.sku, idcPattern).get(idSystemContentZip.contentPattern.attr_thumbnail);
                if (Objects.nonNull(itemDownloadTask))
                {
                    // The empty action means this download stores no template; the bundle below is
                    // built after it ends.
                    Completable fileDownload = new IdSystemFiles(idSystemContentZip.contentPattern.attr_patternGuid, Collections.singletonList(itemDownloadTask), Functions.EMPTY_ACTION)
                            .download(productGuid, priority, cancelable);
                    // Wait until the thumbnail file has been downloaded
                    fileDownload.blockingAwait();
                }

                // The registry maps only the thumbnail, so the bundle resolves just that resource
                // through a task.
                TaskRegistry taskRegistry = new TaskRegistry(Collections.singletonMap(idSystemContentZip.contentPattern.attr_thumbnail, itemDownloadTask));
                String attrType = idSystemContentZip.contentPattern.attr_type;
                // The makeup version comes from the stored pattern's own type, not from the SKU.
                TemplateBundle bundle = idcPattern.toBundle(null, YMKPrimitiveData.SourceType.DOWNLOAD, attrType, SkuBeautyMode.FeatureType.getMakeupVersion(attrType), taskRegistry);
                // Reads the thumb paths of the bundle's first pattern; a bundle without patterns
                // throws here.
                List<String> thumbNailPath = ((PatternTemplate) bundle.patterns.iterator().next()).getThumbPaths();

                List<MaskInfo> maskInfos = new ArrayList<>();
                for (MaskInfo maskInfo : bundle.maskInfos)
                {
                    // Each mask keeps its image1 paths, mode and positions, and gets image2 paths
                    // equal to the thumbnail paths plus one obb path. Example: thumb paths [t] and
                    // image1 [m] become image1 [m], image2 [t], obb [<dir>/<obb>].
                    ArrayList patternMasks = new ArrayList<>(maskInfo.getImage1Paths());
                    List<String> maskPathList = new ArrayList<>(thumbNailPath);
                    ArrayList<String> obbPaths = new ArrayList<>();
                    obbPaths.add(obbPath.getAbsolutePath());
                    MaskInfo.MaskInfoBuilder maskInfoBuilder = new MaskInfo.MaskInfoBuilder(maskInfo)
                            .setImage1Paths(patternMasks)
                            .setMaskMode(maskInfo.getMaskMode())
                            .setObbPaths(obbPaths)
                            .setPositions(maskInfo.getPositions())
                            .setImage2Paths(maskPathList);
                    maskInfos.add(maskInfoBuilder.build());
                }
                // The bundle's mask list is replaced in place, so the TemplateData built next sees
                // the rebuilt masks.
                bundle.maskInfos.clear();
                bundle.maskInfos.addAll(maskInfos);

                templateData = new TemplateData(bundle);
            }
            // Saves the template and the pattern record together, so either both are stored or
            // neither is.
            DBUtility.runInTransaction(YMKDatabase.getWritableDatabase(), () -> saveContentTemplate(idSystemContentZip, templateData));
            return Completable.complete();
        }

        /**
         * The record here carries only the guid, unlike saveAll, which also stores the SKU guid
         * and 0L.
         */
        public static void saveContentTemplate(IdSystemContentZip idSystemContentZip, TemplateData templateData)
        {
            TemplateUtils.saveTemplateData(templateData);
            IdSystemInfoDao.insertOrMerge(YMKDatabase.getWritableDatabase(), new TemplateRecord(idSystemContentZip.guid));
        }
    }

    /**
     * Exposes buildPatternFiles with a raw Map for use from the static nested classes.
     */
    public static Map getPatternFiles(SkuEntity sku, IdcPattern pattern)
    {
        return buildPatternFiles(sku, pattern);
    }

    /**
     * Downloads a pattern's resource files one at a time, then runs the given action. Its id is
     * the pattern guid, registered for the SKU in collectPatterns.
     */
    public static class IdSystemFiles implements DownloadComponent
    {
        private String guid;
        private Collection<ItemDownloadTask> downloadTasks;
        /**
         * Run by download only after every file succeeds; in collectPatterns it stores the pattern
         * template.
         */
        private io.reactivex.functions.Action scheduler;

        public IdSystemFiles(String guid, Collection<ItemDownloadTask> downloadTasks, io.reactivex.functions.Action scheduler)
        {
            this.guid = guid;
            this.downloadTasks = downloadTasks;
            this.scheduler = scheduler;
        }

        @Override
        public final String getId()
        {
            return guid;
        }

        @Override
        public final String getName()
        {
            return "IDC files";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IDC_FILES;
        }

        @Override
        public final Completable download(String skuGuid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable)
        {
            // concatMapSingle starts each file after the previous one succeeds; the first error
            // ends the chain, and doOnComplete then never runs the action.
            return Observable.fromIterable(downloadTasks)
                    .concatMapSingle(itemDownloadTask -> fetchFile(this, priority, (ItemDownloadTask) itemDownloadTask))
                    .toList()
                    .ignoreElement()
                    .doOnComplete(scheduler);
        }

        /**
         * Builds the download request for one file under the pattern guid and starts it on the
         * shared NetworkTaskManager.
         */
        public static SingleSource fetchFile(IdSystemFiles data, NetworkTaskManager.TaskPriority priority, ItemDownloadTask itemDownloadTask)
        {
            return ItemDownloadTask.createDownloadRequest(data.guid, itemDownloadTask, priority)
                    .startDownload(NetworkTaskManagerHolder.get()).toSingle();
        }
    }

    /**
     * Throws IOException without declaring it when the path is missing or is not a directory; the
     * catch only rethrows through sneakyThrow.
     */
    public static void ensureDirectory(File file)
    {
        try
        {
            if (!file.isDirectory())
            {
                throw new IOException("Unable to create directories of " + file);
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Kind of work a component represents; IMAGE and IDC_FILES each have one class, while IdSystem
     * and IdSystemContentZip both report IDC.
     */
    public enum DownloadType
    {
        IDC,
        IMAGE,
        IDC_FILES
    }

    /**
     * One unit of download work. getId must equal the id stored in componentIdsBySku for
     * completeComponent and releaseComponent to find the waiting SKUs.
     */
    public interface DownloadComponent
    {
        String getId();

        String getName();

        DownloadType getType();

        /**
         * skuGuid is the product guid passed through to the download helpers; Image and
         * IdSystemFiles do not use it.
         */
        Completable download(String skuGuid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable);
    }

    /**
     * Lists SKUs that have no component id left. That covers SKUs that never registered one, such
     * as background SKUs whose images were all stored already or SKUs with only content zips.
     * Removing a key's last value drops it from asMap, so SKUs fully completed before this call
     * appear too.
     */
    public final List<String> getSkusWithoutDownloads()
    {
        List<String> skuWithoutDownloads;
        synchronized (syncLock)
        {
            skuWithoutDownloads = new ArrayList<>();
            Map<String, Collection<String>> downloadComponentIdsBySkuMap = componentIdsBySku.asMap();
            // find out which skus have no component, i.e. nothing to download
            for (String skuGuid : skuById.keySet())
            {
                // Null means the SKU never had ids or lost all of them; an empty collection is
                // treated the same way.
                Collection<String> downloadComponentIds = downloadComponentIdsBySkuMap.get(skuGuid);
                if (CollectionUtils.isNullOrEmpty(downloadComponentIds))
                {
                    skuWithoutDownloads.add(skuGuid);
                    Log.println(3, "SkuDataForProtocol", "SKU contains no DownloadComponent. skuGuid=" + skuGuid);
                }
            }
        }
        return skuWithoutDownloads;
    }

    /***
     * removes the id of a finished download component from the skus waiting for it and returns the skus that have
     * no pending component left
     *
     * @param downloadComponent download item info
     */
    public final List<String> completeComponent(DownloadComponent downloadComponent)
    {
        synchronized (syncLock)
        {
            final String id = downloadComponent.getId();
            List<String> completedSkuGuids = new ArrayList<>();
            // removeAll both returns and unlinks every SKU waiting on the id, so a second call for
            // the same id returns an empty list.
            Collection<String> skuGuids = skuByComponentId.removeAll(id);
            for (String skuGuid : ImmutableSet.copyOf(skuGuids == null ? Collections.<String>emptySet() : skuGuids).asList())
            {
                if (completedIds.contains(skuGuid))
                {
                    continue;
                }
                // get returns a live view, so the remove below updates componentIdsBySku directly.
                Set<String> componentIds = componentIdsBySku.get(skuGuid);

                componentIds.remove(id);
                if (componentIds.isEmpty())
                {
                    completedIds.add(skuGuid);
                    completedSkuGuids.add(skuGuid);
                }
            }
            return completedSkuGuids;
        }
    }

    /**
     * Drops every SKU waiting on the component, along with all of their component links in both
     * directions, their templates and their entity, and returns the dropped SKUs. Other components
     * of those SKUs stay in pendingDownloads; their later completion finds no SKUs. Pattern
     * records, image builders and backgrounds are kept, so saveAll still writes them.
     */
    public final List<String> releaseComponent(DownloadComponent downloadComponent)
    {
        synchronized (syncLock)
        {
            final Collection<String> skuGuids = skuByComponentId.removeAll(downloadComponent.getId());
            final List<String> releasedSkuGuids = ImmutableSet.copyOf(skuGuids == null ? Collections.<String>emptySet() : skuGuids).asList();
            for (String skuGuid : releasedSkuGuids)
            {
                // Unlinks this SKU from every other component too, so shared components stop
                // reporting it.
                for (String componentId : componentIdsBySku.removeAll(skuGuid))
                {
                    skuByComponentId.remove(componentId, skuGuid);
                }
                // Templates are removed, so saveAll saves none for a released SKU, and its null
                // skuById entry makes saveAll skip the SKU row.
                templatesBySku.removeAll(skuGuid);
                skuById.remove(skuGuid);
            }
            return releasedSkuGuids;
        }
    }

    /**
     * Locks only for consistency with the other accessors; skuById itself is a ConcurrentHashMap.
     */
    public final SkuEntity getSku(String skuGuid)
    {
        synchronized (syncLock)
        {
            return skuById.get(skuGuid);
        }
    }

    /**
     * Holds syncLock for the whole transaction, so no completion, release or template put can
     * change the maps while they are written.
     */
    public final void saveToDatabase()
    {
        try
        {
            AutoCloseable saveSpan = traceSave.begin();
            synchronized (syncLock)
            {
                AutoCloseable transactionSpan = traceTransaction.begin();
                // saveAll is the transaction body; an exception from it escapes through the outer
                // catch unchanged.
                DBUtility.runInTransaction(YMKDatabase.getWritableDatabase(), () -> saveAll(this));
                transactionSpan.close();
            }
            saveSpan.close();
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes in a fixed order: SKU rows with usage updates, backgrounds, templates, one pattern
     * record per (id, sku) pair, then image records. Any failure is rethrown as is, so a
     * transaction around this call sees the original exception.
     */
    public static void saveAll(SkuDataForProtocol protocol)
    {
        try
        {
            AutoCloseable outerSpan = traceOuter.begin();

            AutoCloseable skuSpan = traceSkuPersist.begin();
            // Iterating the queue keeps the collection order; guids released since then have no
            // entity and are skipped.
            for (String skuGuid : protocol.pendingSkuGuids)
            {
                SkuEntity sku = protocol.skuById.get(skuGuid);
                if (sku != null)
                {
                    SkuDbHelper.replaceSkuEntity(YMKDatabase.getWritableDatabase(), sku);
                    SkuManager.updateSkuIdUsage(sku);
                }
            }
            skuSpan.close();

            AutoCloseable backgroundSpan = traceBackgroundPersist.begin();
            for (BackgroundInfo bkInfo : protocol.backgroundInfoByGuid.values())
            {
                BackgroundInfoDao.INSTANCE.insertOrReplace(YMKDatabase.getWritableDatabase(), bkInfo);
            }
            backgroundSpan.close();

            AutoCloseable templateSpan = traceTemplatePersist.begin();
            for (TemplateData templateData : protocol.templatesBySku.values())
            {
                TemplateUtils.saveTemplateData(templateData);
            }
            templateSpan.close();

            AutoCloseable idSystemSpan = traceIdSystemPersist.begin();
            // Keys include pattern guids and category guids; every SKU using a key gets its own
            // record with the value 0L.
            for (Map.Entry<String, String> entry : protocol.skuByPatternId.entries())
            {
                IdSystemInfoDao.insertOrMerge(YMKDatabase.getWritableDatabase(), new TemplateRecord(entry.getKey(), entry.getValue(), 0L));
            }
            idSystemSpan.close();

            AutoCloseable imageSpan = traceImagePersist.begin();
            // Builders whose images were copied or downloaded carry path and size; the rest are
            // built with only URL, reference id and type.
            for (DownloadImageInfo.Builder builder : protocol.imageInfoBuilders.values())
            {
                DownloadImageInfo imageInfo = builder.build();
                DownloadImageDao.INSTANCE.insertOrReplace(YMKDatabase.getWritableDatabase(), imageInfo);
            }
            imageSpan.close();

            outerSpan.close();
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and T is inferred as RuntimeException at call sites, so
        // checked exceptions pass through methods that do not declare them.
        throw (T) thrown;
    }

    /**
     * Produces a local copy of an eyewear frame thumbnail: process receives the URL and the
     * download path and must write the file there. An IOException leaves collectData through
     * sneakyThrow.
     */
    @FunctionalInterface
    public interface ExtraInfoImageProcessor
    {
        void process(String url, String toPath) throws IOException;
    }
}
