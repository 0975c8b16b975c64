/*
 * Turns VtoSetting records and stored SKUs into concrete palette, pattern and color choices
 * (ApplySkuInfo), fills ApplyEffectCtrl payload builders for each makeup kind from database extra
 * data, and fetches looks, SKUs and SKU sets under the three DownloadCacheStrategy values as
 * RxJava chains. Resolution reads the YMK database through DAOs and template caches and expects a
 * worker thread. Downloads request metadata, drop entries no newer than what is stored, download
 * components and write them back. Background subscriptions are parked in the SkuHandler or
 * LookHandler disposable sets, which must still exist, and look refreshes are tracked as
 * CacheStrategyDao rows, while progress callbacks are rewrapped so they fire on the main thread.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Joiner;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Triple;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BlushPayload;
import com.renvivel.perfectlib.makeupcam.camera.EyeShadowLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourSettingHelper;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.makeupcam.template.TemplateWorkarounds;
import com.renvivel.perfectlib.ph.camera.panel.PanelManager;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.cachestrategy.CacheStrategyDao;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupMetadataDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteTextureInfo;
import com.renvivel.perfectlib.ph.database.ymk.palette.TextureInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetWearingStyle;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.DataEditCenter;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundItemByGuidResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateCacheDao;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.unit.sku.IntensityParams;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.common.utility.AppContext;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Static helpers only; the private constructor at the end prevents instances. The nested classes
 * hold the apply result, the cache-first-then-update look logic and the main-thread progress
 * wrapper.
 */
public final class ApplyEffectUtility {

    public static final int NO_OP_FLAG = 0;

    /** The modes that have no SKUs: their effect ids keep their ids in mapping mode. */
    static final Set<BeautyMode> NO_MAPPING_BEAUTY_MODES = ImmutableSet.copyOf(
            new BeautyMode[]{
                    BeautyMode.SKIN_SMOOTHER,
                    BeautyMode.TEETH_WHITENER
            }
    );

    /**
     * Subtraction comparator giving ascending pattern mask index order;
     * mapEffectsToSubPaletteGuids sorts with it. Example: mask indexes 2 and 5 give -3, so the
     * effect with index 2 sorts first.
     */
    public static int comparePatternMaskIndex(YMKPrimitiveData.Effect effect, YMKPrimitiveData.Effect other) {
        return effect.getPatternMaskIndex() - other.getPatternMaskIndex();
    }

    /**
     * Reads the look template by the metadata guid; downloadLookByMetadata calls it after a
     * successful download, when the template is expected to be cached.
     */
    public static YMKPrimitiveData.Look lookFromMetadata(MakeupItemMetadata metadata) {
        return TemplateUtils.getLook(metadata.getGuid());
    }

    public static SkuSetWearingStyle getMatchedSkuSetWearingStyle(String skuSetGuid) {
        // Styles are fetched under the guid with its sku-set suffix stripped, but the loop below
        // compares each style's own guid with the unstripped input, so a suffixed guid can pick
        // one specific style.
        List<SkuSetWearingStyle> wearingStyles = TemplateCacheDao.SkuSets.getWearingStyles(SkuSetUtils.stripSkuSetSuffix(skuSetGuid));
        if (CollectionUtils.isNullOrEmpty(wearingStyles)) {
            throw new IllegalArgumentException("[getMatchedSkuSetWearingStyle] supportedPatterns is empty!");
        }

        // Defaults to the first style, so an unmatched guid still resolves; only an empty style
        // list or a chosen style with no color references throws.
        SkuSetWearingStyle matchedWearingStyle = wearingStyles.get(0);
        for (SkuSetWearingStyle wearingStyle : wearingStyles) {
            if (Objects.equals(wearingStyle.wearingStyleGuid, skuSetGuid)) {
                matchedWearingStyle = wearingStyle;
                break;
            }
        }

        if (CollectionUtils.isNullOrEmpty(matchedWearingStyle.colorReferences)) {
            throw new IllegalArgumentException("[getMatchedSkuSetWearingStyle] colorReferences is empty!");
        }
        return matchedWearingStyle;
    }

    /**
     * List.get(0) fails on an empty list; in newLookUpdateFirstStrategySingle that error is turned
     * into an absent Optional by onErrorReturn, which then keeps the cached look.
     */
    public static Optional firstMakeupOptional(List makeupItemMetadataList) {
        return Optional.of((MakeupItemMetadata) makeupItemMetadataList.get(0));
    }

    /**
     * Trims before parsing, so " 3" gives 3; a non-numeric part throws NumberFormatException.
     * toSubPaletteGuid relies on the trim because its input is split on commas that may be
     * followed by spaces.
     */
    public static Integer parseIntegerTrimmed(String s) {
        return Integer.parseInt(s.trim());
    }

    /**
     * First element is the cached SkuSet values, second the ids that still need a network query;
     * downloadSkuSetPairFlow reads them in that order.
     */
    public static Pair toSkuSetPair(ConcurrentHashMap cachedSkuSets, List uncachedSkuSetIds) {
        return new Pair<>(cachedSkuSets.values(), uncachedSkuSetIds);
    }

    /**
     * A missing or empty entry raises a checked Exception, rethrown unchanged through sneakyThrow,
     * so inside an Rx map the Single fails with that exception instead of emitting null.
     */
    public static SkuEntity getSkuMetadataFromMap(String skuGuid, Map metadataMap) {
        try {
            if (metadataMap.isEmpty() || metadataMap.get(skuGuid) == null) {
                throw new Exception("get metadata from server failed, guid=" + skuGuid);
            }
            return (SkuEntity) metadataMap.get(skuGuid);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Identity wrapper so an already subscribed Disposable can be passed as the Callable that
     * addDisposableToSkuHandler expects; identityLookDisposable does the same for LookHandler.
     */
    public static io.reactivex.disposables.Disposable identityDisposable(io.reactivex.disposables.Disposable disposable) {
        return disposable;
    }

    public static io.reactivex.disposables.Disposable identityLookDisposable(io.reactivex.disposables.Disposable disposable) {
        return disposable;
    }

    // Emits the cached sku sets together with the ids that are not cached yet.
    private static Single<Pair<Collection<SkuSet>, List<String>>> querySkuSetsObservable(List<String> skuSetIds) {
        // Stripping runs on the io scheduler, and the stripped list, not the caller's list, goes
        // to queryMissingSkuSets, so the ids compared against cached map keys and later sent to
        // the server carry no suffix.
        return Observable
                .fromIterable(skuSetIds)
                .subscribeOn(Schedulers.io())
                .map(skuSetId -> SkuSetUtils.stripSkuSetSuffix(skuSetId))
                .toList()
                .flatMap(ids -> queryMissingSkuSets((List) ids));
    }

    /**
     * Null becomes NO_OP so downstream code can call the listener without null checks. NO_OP is a
     * lambda rather than a wrapper instance, hence its own identity check; an existing wrapper is
     * returned as is so progress is not posted to the main thread twice.
     */
    public static ProgressListener wrapProgressCallbackMainThread(ProgressListener progressCallback) {
        if (progressCallback != null) {
            if (progressCallback == ProgressCallbackMainThreadWrapper.NO_OP) {
                return progressCallback;
            }
            if (progressCallback instanceof ProgressCallbackMainThreadWrapper) {
                return progressCallback;
            }
            return new ProgressCallbackMainThreadWrapper(progressCallback);
        }
        return ProgressCallbackMainThreadWrapper.NO_OP;
    }

    /**
     * Refreshes the given sku sets in the background on the io scheduler; the Completable's result
     * is only logged (done, failed or disposed). The payload collection is copied into a new
     * ArrayList before it is handed over.
     */
    public static io.reactivex.disposables.Disposable subscribeSkuCacheStrategy(Collection payloads) {
        Completable completable = SkuCacheStrategyHelper.querySkuSetCache(new ArrayList(payloads)).subscribeOn(Schedulers.io());
        io.reactivex.functions.Action onDispose = ApplyEffectUtility::logQueryForCacheFirstDisposed;
        Completable loggedCompletable = completable.doOnDispose(onDispose);
        io.reactivex.functions.Action onDone = ApplyEffectUtility::logQueryForCacheFirstDone;
        return loggedCompletable.subscribe(onDone, throwable -> logQueryForCacheFirstThenUpdateFailed((Throwable) throwable));
    }

    /**
     * Trims then parses with TemplateConsts.atoi; getPatternPaletteInfo uses it on each
     * underscore-separated part of a sub-palette id.
     */
    public static Integer parseAtoi(String s) {
        return TemplateConsts.atoi(s.trim());
    }

    /**
     * Resolves a setting and its sku into one ApplySkuInfo along three paths: a valid sku set id
     * takes colors from the set, sub-item modes resolve palette, sub-palette and pattern together,
     * and other modes resolve palette and pattern with a database-driven fallback. Every path
     * throws IllegalArgumentException when nothing usable is found, and the last path also
     * requires the sku item to be in the product's publish mask set.
     */
    public static ApplySkuInfo generateApplySkuInfo(VtoSetting setting, Sku sku) {
        String skuSetGuid = setting.skuSetGuid;
        String skuGuid = setting.productGuid;
        String skuItemGuid = setting.skuGuid;
        BeautyMode skuBeautyMode = BeautyMode.valueOfSkuFeatureType(sku.getType());
        String subItemGuid;
        // Special and sub-item modes take the palette guid as the sub item; plain modes take the
        // pattern guid.
        if (SkuTemplateUtils.isSpecialMode(skuBeautyMode) || SubItemInfo.supportsSubItems(skuBeautyMode)) {
            subItemGuid = setting.paletteGuid;
        } else {
            subItemGuid = setting.patternGuid;
        }
        BeautyMode skuBeautyMode2 = BeautyMode.valueOfSkuFeatureType(sku.getType());
        String subSubItemGuid;
        // Only non-special sub-item modes carry a pattern one level deeper. Example: sub-item mode
        // gives subItem=palette, subSub=pattern; special mode gives subItem=palette, subSub="";
        // plain mode gives subItem=pattern, subSub="".
        if (!SkuTemplateUtils.isSpecialMode(skuBeautyMode2) && SubItemInfo.supportsSubItems(skuBeautyMode2)) {
            subSubItemGuid = setting.patternGuid;
        } else {
            subSubItemGuid = "";
        }
        // No caller intensities reach this method, so the updateColors and
        // updateValidIntensitiesOnly calls below work only from stored values, palette values and
        // the mode default.
        List<Integer> intensities = Collections.emptyList();
        // Everything below reads the database synchronously, hence the worker-thread assertion
        // before the first query.
        ThreadAssertions.assertWorkerThread();
        BeautyMode beautyMode = SkuTemplateUtils.getBeautyMode(sku.getType());
        ItemSubType itemSubType = ItemSubType.of(beautyMode, sku.getSubType());
        // Sku-set path returns early with colors from the set's color references; the ApplySkuInfo
        // it builds has empty item ids and radius 0.
        if (SkuSetUtils.isValidSkuSetId(skuSetGuid)) {
            Log.d("ApplyEffectUtility",
                    "[generateApplySkuInfoForSkuSetInternal] Use sku set. beautyMode=" + beautyMode + ", skuSetGuid="
                    + skuSetGuid);
            List<YMKPrimitiveData.MakeupColor> skuSetColors = getSkuSetColors(beautyMode, skuSetGuid);
            TemplateWorkarounds.updateColors(skuSetColors, intensities, LiveSettingCtrl.getDefaultIntensity(beautyMode));
            return new ApplySkuInfo(sku, beautyMode, skuSetGuid, skuSetColors);
        }
        int defaultIntensity = LiveSettingCtrl.getDefaultIntensity(beautyMode);
        if (SubItemInfo.supportsSubItems(beautyMode)) {
            StringBuilder builder = new StringBuilder("[generateSubPaletteApplySkuInfo] Input sku parameters. Try to find first item. beautyMode=");
            builder.append(beautyMode);
            builder.append(", skuGuid=");
            builder.append(skuGuid);
            builder.append(", skuItemGuid=");
            builder.append(skuItemGuid).append(", subItemGuid=").append(subItemGuid).append(", subSubItemGuid=");
            builder.append(subSubItemGuid).append(", patternGuid=").append(subSubItemGuid).append(", paletteGuid=");
            Log.d("ApplyEffectUtility", builder.append(skuItemGuid).append(", intensities").append(intensities).toString());
            String paletteGuid;
            // Without an explicit sku item guid the first item of the sku serves as the palette;
            // getFirstSubItemGuid returns "" when the sku has no items, which ends in the fallback
            // exception below.
            if (TextUtils.isEmpty(skuItemGuid)) {
                paletteGuid = getFirstSubItemGuid(sku);
            } else {
                paletteGuid = skuItemGuid;
            }
            String patternGuid;
            if (!TextUtils.isEmpty(paletteGuid)) {
                List<PatternPaletteInfo> infos;
                // With no sub-palette given, the sub-palette is derived from the database: from
                // the first pattern-palette row of the palette when no pattern is given, or from
                // the row for that exact pattern otherwise. Example: palette "P" with color index
                // string "0, 2" becomes "P_0_2".
                if (TextUtils.isEmpty(subItemGuid)) {
                    if (TextUtils.isEmpty(subSubItemGuid)) {
                        infos = PatternDao.queryByPalette(YMKDatabase.getReadableDatabase(), paletteGuid, "1");
                        if (!CollectionUtils.isNullOrEmpty(infos)) {
                            subItemGuid = toSubPaletteGuid(paletteGuid, infos.get(0).getPaletteColorIndex());
                        }
                    } else {
                        PatternPaletteInfo info = (PatternPaletteInfo) PatternDao.findPatternPaletteInfo(YMKDatabase.getReadableDatabase(),
                                paletteGuid, subSubItemGuid).orNull();
                        if (info != null) {
                            subItemGuid = toSubPaletteGuid(paletteGuid, info.getPaletteColorIndex());
                        }
                        infos = null;
                    }
                } else {
                    // A caller-supplied sub-palette skips the lookups above; infos stays null so
                    // the pattern query below is run against that sub-palette.
                    infos = null;
                }
                // A pattern is looked up only when none was given. The sub-palette guid is turned
                // back into an index list for the query, e.g. "P_0_2" gives "0, 2"; rows already
                // fetched above are reused instead of queried again.
                if (TextUtils.isEmpty(subSubItemGuid) && !TextUtils.isEmpty(subItemGuid)) {
                    if (infos == null) {
                        String colorIndexes = formatPatternIds(paletteGuid, subItemGuid);
                        infos = PatternDao.queryByPaletteAndColorIndex(YMKDatabase.getReadableDatabase(),
                                paletteGuid, colorIndexes, "1");
                    }
                    if (!CollectionUtils.isNullOrEmpty(infos)) {
                        patternGuid = infos.get(0).getPatternGuid();
                    } else {
                        patternGuid = subSubItemGuid;
                    }
                } else {
                    patternGuid = subSubItemGuid;
                }
            } else {
                patternGuid = subSubItemGuid;
            }
            // Palette, sub-palette and pattern must all be non-empty; otherwise the fallback
            // message is built and IllegalArgumentException is thrown.
            if (!TextUtils.isEmpty(paletteGuid) && !TextUtils.isEmpty(subItemGuid) && !TextUtils.isEmpty(patternGuid)) {
                List<YMKPrimitiveData.MakeupColor> colors = buildSubPaletteColors(patternGuid, paletteGuid, subItemGuid, intensities, defaultIntensity);
                // Here the sku item guid is the palette, the sub item the sub-palette and the
                // sub-sub item the pattern, matching how the ids were resolved above.
                return new ApplySkuInfo(sku, beautyMode, skuGuid, paletteGuid, patternGuid, paletteGuid, subItemGuid, patternGuid, colors, 0);
            }
            StringBuilder fallbackBuilder = new StringBuilder("[generateSubPaletteApplySkuInfo] Fallback sku parameters. No item can be applied. beautyMode=");
            fallbackBuilder.append(beautyMode);
            fallbackBuilder.append(", skuGuid=");
            fallbackBuilder.append(skuGuid);
            fallbackBuilder.append(", skuItemGuid=");
            fallbackBuilder.append(skuItemGuid).append(", subItemGuid=").append(subItemGuid).append(", subSubItemGuid=");
            fallbackBuilder.append(subSubItemGuid).append(", patternGuid=").append(patternGuid).append(", paletteGuid=");
            String message = fallbackBuilder.append(paletteGuid).toString();
            throw new IllegalArgumentException(message);
        }
        // Plain and special modes: SkuTemplateUtils picks palette and pattern from the two
        // incoming ids by sku type. patternFirst marks special modes, where the sku item stands
        // for a pattern and the sub item for a palette.
        String paletteGuid = SkuTemplateUtils.selectByNonSpecialMode(sku.getType(), skuItemGuid, subItemGuid);
        String patternGuid = SkuTemplateUtils.selectBySpecialMode(sku.getType(), skuItemGuid, subItemGuid);
        boolean patternFirst = SkuTemplateUtils.isSpecialMode(beautyMode);
        // Eyewear 3D items may carry their own model guid which overrides the pattern guid.
        String modelGuid;
        // For EYEWEAR_3D the sku item must exist in the database, because Optional.get throws when
        // it is absent. A non-empty model id replaces the pattern in the validity check and,
        // further down, in the returned pattern guid; every other case leaves modelGuid null.
        if (itemSubType != ItemSubType.EYEWEAR_3D
                || TextUtils.isEmpty(modelGuid = ((SkuItem) SkuItemDao.getItemByGuid(YMKDatabase.getReadableDatabase(), skuItemGuid).get()).getModelId())) {
            modelGuid = null;
        }
        if (isMissingParams(beautyMode, modelGuid != null ? modelGuid : patternGuid, paletteGuid)) {
            StringBuilder builder = new StringBuilder("[generateApplySkuInfo] Invalid sku parameter. Try to find first item. beautyMode=");
            builder.append(beautyMode);
            builder.append(", skuGuid=");
            builder.append(skuGuid);
            builder.append(", skuItemGuid=");
            builder.append(skuItemGuid).append(", subItemGuid=").append(subItemGuid).append(", subSubItemGuid=");
            builder.append(subSubItemGuid).append(", patternGuid=").append(patternGuid).append(", paletteGuid=");
            AppendLogger.appendAndLog(builder, paletteGuid, 3, "ApplyEffectUtility");
            // Pattern-first fallback: a missing pattern becomes the first sku item whose pattern
            // template has a supported texture mode, then the palette comes from the sub item or
            // the first palette the database lists for that pattern. Accessories keep their
            // palette as is, since isMissingParams checks only their pattern.
            if (patternFirst) {
                if (TextUtils.isEmpty(patternGuid)) {
                    patternGuid = getSubItemGuidOrEmpty(beautyMode, sku);
                }
                List<String> paletteGuids;
                if (beautyMode == BeautyMode.EYE_CONTACT) {
                    if (TextUtils.isEmpty(subItemGuid)) {
                        paletteGuids = PatternDao.queryPaletteGuidsByPatterns(YMKDatabase.getReadableDatabase(),
                                Collections.singletonList(patternGuid), true);
                        if (!paletteGuids.isEmpty()) {
                            paletteGuid = paletteGuids.get(0);
                        } else {
                            paletteGuid = "";
                        }
                    } else {
                        paletteGuid = subItemGuid;
                    }
                } else if (!beautyMode.isAccessory()) {
                    if (TextUtils.isEmpty(subItemGuid)) {
                        paletteGuids = PatternDao.queryPaletteGuidsByPattern(YMKDatabase.getReadableDatabase(),
                                patternGuid, true);
                        if (!paletteGuids.isEmpty()) {
                            paletteGuid = paletteGuids.get(0);
                        } else {
                            paletteGuid = "";
                        }
                    } else {
                        paletteGuid = subItemGuid;
                    }
                }
            } else {
                // Palette-first fallback: a missing palette becomes the sku's first item, and the
                // pattern is the given sub item or else the first supported pattern stored for
                // that palette.
                if (TextUtils.isEmpty(paletteGuid)) {
                    paletteGuid = getFirstSubItemGuid(sku);
                }
                patternGuid = !TextUtils.isEmpty(subItemGuid) ? subItemGuid : getFirstSupportedPatternGuid(beautyMode, paletteGuid);
            }
            // Second check after the fallback; if the ids are still unusable no item can be
            // applied and IllegalArgumentException is thrown.
            if (isMissingParams(beautyMode, patternGuid, paletteGuid)) {
                StringBuilder failBuilder = new StringBuilder("[generateApplySkuInfo] Invalid sku parameter. No item can be applied. beautyMode=");
                failBuilder.append(beautyMode);
                failBuilder.append(", skuGuid=");
                failBuilder.append(skuGuid);
                failBuilder.append(", skuItemGuid=");
                failBuilder.append(skuItemGuid).append(", subItemGuid=").append(subItemGuid).append(", subSubItemGuid=");
                failBuilder.append(subSubItemGuid).append(", patternGuid=").append(patternGuid).append(", paletteGuid=");
                String message = failBuilder.append(paletteGuid).toString();
                throw new IllegalArgumentException(message);
            }
        }
        String finalSkuItemGuid;
        // The reported item ids follow the mode: in pattern-first modes the sku item is the
        // pattern and the sub item the palette, otherwise the reverse.
        if (patternFirst) {
            finalSkuItemGuid = patternGuid;
        } else {
            finalSkuItemGuid = paletteGuid;
        }
        String finalSubItemGuid;
        if (patternFirst) {
            finalSubItemGuid = paletteGuid;
        } else {
            finalSubItemGuid = patternGuid;
        }
        // The model id overrides the pattern only after the final item ids are fixed, so
        // finalSkuItemGuid keeps the pattern guid while intensities and the returned pattern guid
        // use the model id.
        if (modelGuid != null) {
            patternGuid = modelGuid;
        }
        StringBuilder builder = new StringBuilder("[generateApplySkuInfo] Usable IDs : beautyMode=");
        builder.append(beautyMode);
        builder.append(", skuGuid=");
        builder.append(skuGuid);
        builder.append(", skuItemGuid=");
        builder.append(skuItemGuid).append(", subItemGuid=").append(subItemGuid).append(", subSubItemGuid=");
        builder.append(subSubItemGuid).append(", finalSkuItemGuid=").append(finalSkuItemGuid).append(", finalSubItemGuid=");
        Log.d("ApplyEffectUtility", builder.append(finalSubItemGuid).toString());
        List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(TemplateUtils.getPalette(paletteGuid));
        IntensityParams.Values defaultValues = new IntensityParams.Values.Builder()
                .setIntensity(defaultIntensity).build();
        // Intensity is resolved in order: the first stored intensity for this pattern and palette,
        // else the first palette color's intensity, else -1. Example: no stored values and a
        // palette whose first color has intensity 60 gives 60.
        List<Integer> storedIntensities = TemplateUtils.getIntensities(patternGuid, paletteGuid);
        int intensity;
        if (!storedIntensities.isEmpty()) {
            intensity = storedIntensities.get(0).intValue();
        } else {
            intensity = -1;
        }
        YMKPrimitiveData.Palette palette = TemplateUtils.getPalette(paletteGuid);
        if (intensity == -1) {
            List<YMKPrimitiveData.MakeupColor> paletteColors = PaletteColorUtils.getColors(palette);
            if (!CollectionUtils.isNullOrEmpty(paletteColors)) {
                intensity = paletteColors.get(0).getIntensity();
            } else {
                intensity = -1;
            }
        }
        // A stored value of -1 means unset, so extra and radius intensity fall back to the
        // defaults of a Values object built with only the mode's default intensity.
        int storedExtraIntensity = TemplateUtils.getExtraIntensity(patternGuid, paletteGuid);
        int extraIntensity = storedExtraIntensity == -1 ? defaultValues.getExtraIntensity() : storedExtraIntensity;
        int storedRadiusIntensity = TemplateUtils.getRadiusIntensity(patternGuid, paletteGuid);
        int radiusIntensity = storedRadiusIntensity == -1 ? defaultValues.getRadiusIntensity() : storedRadiusIntensity;
        IntensityParams.Values values = new IntensityParams.Values.Builder()
                .setIntensity(intensity).setExtraIntensity(extraIntensity).setRadiusIntensity(radiusIntensity).build();
        int finalRadiusIntensity = values.getRadiusIntensity();
        // Eye contact with a palette that yields no colors still gets one placeholder color
        // carrying the resolved intensities, so the color list is never empty for that mode.
        if (beautyMode == BeautyMode.EYE_CONTACT && colors.isEmpty()) {
            colors = Collections.singletonList(new YMKPrimitiveData.MakeupColor(0));
            TemplateWorkarounds.updateValidIntensitiesOnly(colors, values.getIntensities());
        }
        // The resolved intensities are written into the colors with the mode default as fallback;
        // the following call passes the empty caller list.
        TemplateWorkarounds.updateColors(colors, values.getIntensities(), defaultIntensity);
        TemplateWorkarounds.updateValidIntensitiesOnly(colors, intensities);
        StringBuilder startBuilder = new StringBuilder("[generateApplySkuInfo] Start apply. beautyMode:");
        startBuilder.append(beautyMode);
        startBuilder.append(", skuSetGuid:");
        startBuilder.append(skuSetGuid);
        startBuilder.append(", skuGuid:");
        startBuilder.append(skuGuid).append(", patternGuid:").append(patternGuid).append(", paletteGuid:");
        Log.d("ApplyEffectUtility",
                startBuilder.append(paletteGuid).append(", intensity:")
                .append(CollectionUtils.isNullOrEmpty(colors) ? "N/A"
                : (Object) Integer.valueOf(colors.get(0).getIntensity()))
                .append(",radiusIntensity:").append(finalRadiusIntensity).toString());
        // Runs after all resolution: the sku item must be in the product's publish mask set,
        // otherwise IllegalArgumentException is thrown even though valid ids were found.
        if (!SkuHandler.getProductMaskSet(skuGuid).contains(skuItemGuid)) {
            String message = "The SKU isn't presented in publish list. productGuid=" + skuGuid + ", skuGuid=" + skuItemGuid;
            Log.i("ApplyEffectUtility", "[generateApplySkuInfoInternal] " + message);
            throw new IllegalArgumentException(message);
        }
        // This constructor stores an empty sku set guid; the sub-sub item is empty on this path.
        return new ApplySkuInfo(sku, beautyMode, skuGuid, paletteGuid, patternGuid, finalSkuItemGuid, finalSubItemGuid, "", colors, finalRadiusIntensity);
    }

    public static Iterable asIterable(Collection collection) {
        return collection;
    }

    public static void logDownloadSkuSetsEnd() {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] end");
    }

    /**
     * Returns the guid of the sku's first non-null item from the database, or "" when it has none;
     * a null or Sku.EMPTY sku throws first.
     */
    private static String getFirstSubItemGuid(Sku sku) {
        requireValidSku(sku);
        ImmutableList skuItemGuids = FluentIterable
                .from(SkuItemDao.getItemsBySkuGuid(YMKDatabase.getReadableDatabase(), sku.getSkuGuid()))
                .filter(Predicates.notNull())
                .transform(item -> getSkuItemIdCopy((SkuItem) item))
                .toList();
        if (!skuItemGuids.isEmpty()) {
            return (String) skuItemGuids.get(0);
        }
        return "";
    }

    /**
     * Guards the two helpers that read items by sku guid; null and the Sku.EMPTY sentinel are both
     * rejected with IllegalArgumentException.
     */
    private static void requireValidSku(Sku sku) {
        if (sku == null || sku == Sku.EMPTY) {
            throw new IllegalArgumentException("Invalid product");
        }
    }

    /**
     * Builds one color per color reference of the matched wearing style, in reference order, and
     * collects each reference's colorIntensity in a parallel list. Each index is bounds-checked by
     * getPaletteColorAt, which throws instead of returning null.
     */
    private static List<YMKPrimitiveData.MakeupColor> buildSkuSetColors(BeautyMode beautyMode, String skuSetGuid) {
        SkuSetWearingStyle wearingStyle = getMatchedSkuSetWearingStyle(skuSetGuid);
        ImmutableList.Builder<YMKPrimitiveData.MakeupColor> colors = ImmutableList.builder();
        ArrayList<Integer> intensities = new ArrayList<>();
        for (SkuSetWearingStyle.ColorReference colorReference : wearingStyle.colorReferences) {
            YMKPrimitiveData.MakeupColor color = getPaletteColorAt(skuSetGuid, colorReference.paletteGuid, colorReference.paletteColorIndex);
            Objects.requireNonNull(color);
            colors.add(color);
            intensities.add(Integer.valueOf(colorReference.colorIntensity));
        }
        // The parallel intensity list lines up with the colors by position, so the first
        // reference's intensity goes to the first color.
        return applyIntensities(beautyMode, colors.build(), intensities);
    }

    /**
     * Removes every "prefix_" occurrence, splits on "_" and joins with ", ". Example: prefix "P"
     * and "P_0_2" give "0, 2". split always yields at least one element, so trimming the last two
     * characters removes exactly the trailing ", ".
     */
    private static String formatPatternIds(String prefixGuid, String subPaletteGuid) {
        String[] subPaletteIds = subPaletteGuid.replace(prefixGuid + "_", "").split("_");
        StringBuilder outputBuilder = new StringBuilder(subPaletteIds.length * 3);
        for (String subPaletteId : subPaletteIds) {
            outputBuilder.append(subPaletteId);
            outputBuilder.append(", ");
        }
        outputBuilder.setLength(outputBuilder.length() - 2);
        return outputBuilder.toString();
    }

    public static String getSkuItemIdCopy(SkuItem skuItem) {
        return skuItem.getItemGuid();
    }

    /**
     * Key function for LipLinerPayload.guidToType: the texture id of the first entry; an empty
     * list makes get(0) throw.
     */
    public static String getPaletteGuid(List paletteTextureInfoList) {
        return ((PaletteTextureInfo) paletteTextureInfoList.get(0)).getTextureId();
    }

    public static String getPaletteGuidOfRef(SkuSetSupportedPattern.ColorReference colorReference) {
        return colorReference.paletteGuid;
    }

    /**
     * Like buildSkuSetColors but for the matched supported pattern of an eye or hair sku set, and
     * it also copies each reference's shine and shimmer intensity onto its color before
     * intensities are applied.
     */
    private static List<YMKPrimitiveData.MakeupColor> buildSkuSetColorsWithShine(BeautyMode beautyMode, String skuSetGuid) {
        SkuSetSupportedPattern supportedPattern = findSkuSetPattern(skuSetGuid);
        ImmutableList.Builder<YMKPrimitiveData.MakeupColor> colors = ImmutableList.builder();
        ArrayList<Integer> intensities = new ArrayList<>();
        for (SkuSetSupportedPattern.ColorReference colorReference : supportedPattern.colorReferences) {
            YMKPrimitiveData.MakeupColor color = getPaletteColorAt(skuSetGuid, colorReference.paletteGuid, colorReference.paletteColorIndex);
            color.setShineIntensity(colorReference.shineIntensity);
            color.setShimmerIntensity(colorReference.shimmerIntensity);
            colors.add(color);
            intensities.add(Integer.valueOf(colorReference.colorIntensity));
        }
        return applyIntensities(beautyMode, colors.build(), intensities);
    }

    /**
     * Takes every pattern guid stored for the palette and returns the first whose template exists
     * and whose texture mode the beauty mode supports, or "" when none qualifies.
     */
    private static String getFirstSupportedPatternGuid(BeautyMode beautyMode, String paletteGuid) {
        return (String) findSupportedPatternGuid(beautyMode,
                PatternDao.queryPatternGuidsByPalette(YMKDatabase.getReadableDatabase(), paletteGuid, "", true))
                .or("");
    }

    /**
     * Splits a comma list, trims and parses each part, then joins as palette_index_index. Example:
     * "P" and "0, 2" give "P_0_2". Lists.transform is a lazy view, so NumberFormatException
     * surfaces while joining.
     */
    public static String toSubPaletteGuid(String paletteGuid, String colorIndexes) {
        return joinPaletteIndexes(paletteGuid, Lists.transform(Arrays.asList(colorIndexes.split(",")), ApplyEffectUtility::parseIntegerTrimmed));
    }

    /**
     * getOrThrow turns a failed request result into an error of the Single; filterOutdatedSkus
     * then keeps only entries newer than the stored sku and deletes those stored skus as a side
     * effect.
     */
    public static Observable<SkuEntity> querySkusObservable(Collection<String> ids, int modifiedDate) {
        return SkuManager.requestSkuMetadataByGuids(ids, modifiedDate,
                new SkuManager.RequestOptions.RequestOptionsBuilder().setPriority(NetworkTaskManager.TaskPriority.NORMAL)
                .build()).map(result -> result.getOrThrow()).flattenAsObservable(metadataList -> filterOutdatedSkus((Iterable<SkuEntity>) metadataList));
    }

    /**
     * Single-id form of queryBackgroundMetadataSingle; fails through getBackgroundMetadataFromMap
     * when the server returned no entry for the id.
     */
    public static Single<SkuEntity> queryBackgroundSingle(String skuId) {
        return queryBackgroundMetadataSingle(Collections.singleton(skuId)).map(map -> getBackgroundMetadataFromMap(skuId, map));
    }

    private static Single<Sku> downloadSkuIfNotEmpty(String skuId, DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority,
            Configuration.ImageSource imageSource, ProgressListener progressCallback) {
        // An empty id yields an error Single rather than a thrown exception, so subscribers
        // receive it through onError.
        if (TextUtils.isEmpty(skuId)) {
            return Single.error(new IllegalArgumentException("Empty sku guid."));
        }
        return downloadSkuByProtocolMethod(skuId, taskCanceler, priority, imageSource, progressCallback);
    }

    public static void logQueryForCacheFirstDisposed() {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate disposed");
    }

    public static Single<Map<String, SkuEntity>> queryBackgroundMetadataSingle(Collection<String> ids) {
        // Entries are keyed by skuGUID, so a later entry with the same guid replaces an earlier
        // one.
        return queryBackgroundMetadataObservable(ids).collectInto((Map<String, SkuEntity>) new ConcurrentHashMap<String, SkuEntity>(), (map, metadata) -> putBackgroundMetadata(map, metadata));
    }

    public static SingleSource newLookCacheFirstStrategySingle(String lookId, ProgressListener progressCallback, Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler) {
        // A look counts as cached only when its template exists under the same id; then it is
        // emitted directly without any network check.
        Optional<YMKPrimitiveData.Look> cachedLook = getValidLook(lookId);
        if (cachedLook.isPresent()) {
            Log.d("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Look downloaded. lookGuid=" + lookId);
            return Single.just((YMKPrimitiveData.Look) cachedLook.get());
        }
        ConcatLogger.concatAndLog("[newLookCacheFirstStrategySingle] Start downloading. lookGuid=", lookId, 3, "ApplyEffectUtility");
        return downloadLookFlow(lookId, progressCallback, DownloadCacheStrategy.CACHE_FIRST, imageSource, taskCanceler);
    }

    private static Single<Sku> downloadSkuByProtocolMethod(String skuId, DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority,
            Configuration.ImageSource imageSource, ProgressListener progressCallback) {
        Log.d("ApplyEffectUtility", "[downloadSkuByProtocolMethod] id=" + skuId);
        ProgressListener progressCallbackMainThreadWrapper = wrapProgressCallbackMainThread(progressCallback);
        // fetchBackgroundFlow yields a Triple whose third element tells whether the id is a
        // background sku; the matching metadata request runs, all metadata is collected into a
        // list, components are downloaded, and only then is the sku written to the database and
        // read back.
        return SkuHandler.fetchBackgroundFlow()
                .flatMapObservable(state -> querySkuMetadataByState(progressCallbackMainThreadWrapper, skuId, (Triple) state)).toList()
                .flatMap(metadataList -> handleNewSkuByProtocolMethod(imageSource, skuId, priority, taskCanceler, progressCallbackMainThreadWrapper, (List) metadataList))
                .map(dataForProtocol -> insertSkuToDatabase(skuId, (SkuDataForProtocol) dataForProtocol));
    }

    public static void logQueryForCacheFirstDone() {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate done");
    }

    public static void addLookToCache(MakeupItemMetadata metadata) {
        // Records the look's last-modified value so later update checks compare the server
        // timestamp against it.
        LookHandler.persistLastModified(metadata);
    }

    public static void logSkuUpdateDone(Sku sku) {
        Log.d("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit task done, guid=" + sku.getSkuGuid());
    }

    private static Single<YMKPrimitiveData.Look> downloadLookFlow(String lookId, ProgressListener progressCallback, DownloadCacheStrategy cacheStrategy,
            Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler) {
        // Cancellation is checked before any request is built; when this runs inside Single.defer
        // the exception becomes the Single's error.
        taskCanceler.throwIfCanceled();
        // An empty look id becomes an error Single; otherwise metadata is requested for that
        // single id, matched by guid and status-checked, then the look content is downloaded.
        return (!TextUtils.isEmpty(lookId)
                ? new NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder(Collections.singletonList(lookId)).build()
                : Single.<List<MakeupItemMetadata>>error(new IllegalArgumentException("Empty look guid.")))
                .map(lookList -> findLookByGuid(taskCanceler, lookId, (Iterable) lookList))
                .flatMap(metadata -> downloadLookWithCancel(taskCanceler, progressCallback, cacheStrategy, imageSource, (MakeupItemMetadata) metadata));
    }

    public static SingleSource queryMissingSkuSets(List skuSetIds) {
        // Loads the cached sku sets for the ids into a map keyed by sku set id, then splits the
        // ids into cached sets and ids still to query, as a Pair.
        return TemplateCacheDao.SkuSets.querySkuSets(skuSetIds).flattenAsObservable((io.reactivex.functions.Function) Functions.identity())
                .collectInto(new ConcurrentHashMap<>(), (map, skuSet) -> putSkuSet((Map) map, (SkuSet) skuSet))
                .flatMap(map -> filterUncachedSkuSets(skuSetIds, (ConcurrentHashMap) map));
    }

    /**
     * Settings that have neither a sku set nor a product guid need the product guid of their sku
     * item. Local rows fill the map first; the rest, when network access is allowed, are queried
     * in batches of 30 with unbounded concurrency and merged into the same map. Example: 65
     * unresolved guids make three requests of 30, 30 and 5.
     */
    public static SingleSource handleNoProductIdSettings(List settings, boolean withNetworkAccess) {
        Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] start");
        ConcurrentHashMap skuItemGuidMap = new ConcurrentHashMap<>();
        ArrayList skuItemGuidsNeedQueryServer = new ArrayList<>();
        for (VtoSetting setting : (List<VtoSetting>) settings) {
            if (TextUtils.isEmpty(setting.skuSetGuid) && TextUtils.isEmpty(setting.productGuid)) {
                if (TextUtils.isEmpty(setting.skuGuid)) {
                    // The builder is expected to have rejected settings with no ids at all, so
                    // reaching this case is treated as an AssertionError.
                    throw new AssertionError("Setting already validate in VtoSetting#Builder. vtoSetting=" + setting);
                }
                // Query from local DB first.
                Optional<SkuItem> skuItemOptional = SkuItemDao.getItemByGuid(YMKDatabase.getReadableDatabase(), setting.skuGuid);
                boolean present = skuItemOptional.isPresent();
                String skuItemGuid = setting.skuGuid;
                if (present) {
                    skuItemGuidMap.put(skuItemGuid, skuItemOptional.get().getSkuGuid());
                    continue;
                }
                skuItemGuidsNeedQueryServer.add(skuItemGuid);
            }
        }
        Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] skuItemGuidsNeedQueryServer=" + skuItemGuidsNeedQueryServer);
        // Without network access, unresolved guids stay out of the map and mapSettingProductGuids
        // then throws IllegalArgumentException for them. checkProductGuids rejects empty product
        // guids first, so no null value reaches the ConcurrentHashMap, which would reject it.
        return (withNetworkAccess
                ? Observable.fromIterable(Lists.partition(skuItemGuidsNeedQueryServer, 30)).flatMap(guids -> queryProducts((List) guids), Integer.MAX_VALUE)
                .collectInto((Map) skuItemGuidMap, (map, item) -> putProductGuid((Map) map, (SkuDetailTask.Detail) item)) : Single.just((Map) skuItemGuidMap))
                .map(map -> mapSettingProductGuids(settings, (Map) map));
    }

    public static void logHandleSkuSetCacheFirstEnd() {
        Log.d("ApplyEffectUtility", "[handleSkuSetCacheFirst] end");
    }

    public static void notifyProgress(ProgressListener progressCallback, KeyValuePair.ProgressPair progress) {
        // Called on the main thread by postProgress; forwards the pair's numeric value as a
        // double.
        progressCallback.onProgressChange(progress.value.doubleValue());
    }

    public static void fillConcealerParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String patternGuid, String paletteGuid) {
        // Coverage and under-eye color intensity come from the pattern-palette extra data in the
        // database.
        PatternPaletteInfo.PatternExtraData extraData = PatternDao.getExtraData(YMKDatabase.getReadableDatabase(),
                patternGuid, paletteGuid);
        payloadCreatorParamBuilder.setColorUnderEyeIntensity(extraData.getColorUnderEyeIntensity()).setCoverageLevel(extraData.getCoverageLevel());
    }

    /**
     * Builds one lip-liner setting from database data: the texture type comes from the palette's
     * first texture entry, thickness and smoothness from the pattern-palette extra data, and the
     * enlarge values from the pattern template, each 0 when the template is absent. A missing
     * pattern info or pattern-palette row throws.
     */
    public static void fillLipLinerParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String patternGuid, String paletteGuid, String subPaletteGuid,
            List<YMKPrimitiveData.MakeupColor> colors) {
        List textureInfoList = TextureInfoDao.getByPaletteId(YMKDatabase.getReadableDatabase(), paletteGuid);
        PatternPaletteInfo.PatternExtraData extraData = TemplateUtils.getPatternExtraData(patternGuid, paletteGuid);

        YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);

        SQLiteDatabase db = YMKDatabase.getReadableDatabase();
        PatternTemplate patternInfo = PatternInfoDao.getById(db, patternGuid);
        if (patternInfo == null) {
            throw new IllegalArgumentException("[fillLipLinerParameters] pattern is not in database, patternGuid=" + patternGuid);
        }

        // getPatternPaletteInfo also returns null when the sub-palette indexes cannot be parsed,
        // which ends in the same exception.
        PatternPaletteInfo patternPaletteInfo = getPatternPaletteInfo(db, patternGuid, paletteGuid, subPaletteGuid);
        if (patternPaletteInfo == null) {
            throw new IllegalArgumentException("[fillLipLinerParameters] PatternPaletteInfo is not in database, patternGuid=" + patternGuid + ", paletteGuid=" + paletteGuid + ", subPaletteGuid=" + subPaletteGuid);
        }

        List<Integer> colorIndexList = patternPaletteInfo.getPaletteColorIndices();
        // Only the first color index of the sub-palette is used, or 0 when the row lists none.
        LipLinerPayload.Setting setting = new LipLinerPayload.Setting(
                patternGuid,
                paletteGuid,
                subPaletteGuid,
                (!colorIndexList.isEmpty()) ? colorIndexList.get(0).intValue() : 0,
                patternInfo.getPositions(),
                colors);

        payloadCreatorParamBuilder
                .setLipLinerType(
                        LipLinerPayload.guidToType(
                                textureInfoList,
                                infos -> getPaletteGuid((List) infos)))
                .setLipLinerThickness(extraData.getThickness())
                .setLipLinerSmoothness(extraData.getSmoothness())
                .setLipLinerWidthEnlarge(
                        (pattern != null) ? pattern.getWidthEnlarge() : 0)
                .setLipLinerUpperEnlarge(
                        (pattern != null) ? pattern.getUpperEnlarge() : 0)
                .setLipLinerLowerEnlarge(
                        (pattern != null) ? pattern.getLowerEnlarge() : 0)
                .setLipLinerSettings(Collections.singletonList(setting));
    }

    public static SkuDataForProtocol identityProtocol(SkuDataForProtocol dataForProtocol) {
        return dataForProtocol;
    }

    /**
     * Bounds-checks the reference index against the palette's colors. Example: a palette with 3
     * colors and index 3 throws IllegalArgumentException with both sizes in the message.
     */
    private static YMKPrimitiveData.MakeupColor getPaletteColorAt(String skuSetGuid, String paletteGuid, int paletteColorIndex) {
        List<YMKPrimitiveData.MakeupColor> srcColors = PaletteColorUtils.getColors(TemplateUtils.getPalette(paletteGuid));
        if (paletteColorIndex < 0 || paletteColorIndex >= srcColors.size()) {
            throw new IllegalArgumentException("color index out of bounds, skuSetGuid=" + skuSetGuid + ", paletteGuid=" + paletteGuid + ", colors.size()=" + srcColors.size() + ", paletteColorIndex=" + paletteColorIndex);
        }
        return srcColors.get(paletteColorIndex);
    }

    /**
     * Returns the first valid item whose guid equals lookId after checkLookStatus; if no item
     * matches, LookNotFoundException is thrown.
     */
    public static MakeupItemMetadata findLookByGuid(DownloadTaskCancelable taskCanceler, String lookId, Iterable lookList) {
        taskCanceler.throwIfCanceled();
        for (MakeupItemMetadata item : (Iterable<MakeupItemMetadata>) lookList) {
            if (!MakeupItemMetadata.isInvalid(item) && item.getGuid().equals(lookId)) {
                return checkLookStatus(item);
            }
        }
        throw new LookNotFoundException("No guid matched!");
    }

    /**
     * Status 1 maps to LookNotFoundException and status 2 to LookNotSupportedException; any other
     * status still needs a non-empty download URL.
     */
    public static MakeupItemMetadata checkLookStatus(MakeupItemMetadata metadata) {
        if (metadata.getStatusCode() == 1) {
            throw new LookNotFoundException("lookGuid=" + metadata.getGuid());
        }
        if (metadata.getStatusCode() == 2) {
            throw new LookNotSupportedException("lookGuid=" + metadata.getGuid());
        }
        if (TextUtils.isEmpty(metadata.getDownloadUrl())) {
            throw new LookNotFoundException("Empty URI. lookGuid=" + metadata.getGuid() + ", statusCode=" + metadata.getStatusCode());
        }
        return metadata;
    }

    private static PatternPaletteInfo getPatternPaletteInfo(SQLiteDatabase db, String patternGuid, String paletteGuid, String subPaletteGuid) {
        // Removes the "palette_" prefix; a remaining "-1" stands for no index and becomes "".
        // Example: "P_0_2" gives "0_2", while "P_-1" gives "".
        String subPaletteId = subPaletteGuid.replace(paletteGuid + "_", "");
        String subPaletteData = !"-1".equals(subPaletteId.trim()) ? subPaletteId : "";
        String subPaletteDataString;
        try {
            // FluentIterable is lazy, so atoi runs inside joiner.join; keeping the join in the try
            // makes a parse failure log and return null instead of throwing. Example: "0_2" joins
            // to "0, 2" for the query.
            FluentIterable colorIndexes = FluentIterable
                    .from(Arrays.asList(subPaletteData.split("_")))
                    .filter(part -> !TextUtils.isEmpty((String) part))
                    .transform(part -> parseAtoi((String) part));
            Joiner joiner = Joiner.on(", ");
            subPaletteDataString = joiner.join(colorIndexes);
        } catch (Throwable e) {
            Log.d("ApplyEffectUtility", "[getPatternPaletteInfo] failed.", e);
            return null;
        }
        return PatternDao.getBySubPalette(db, paletteGuid, patternGuid, subPaletteDataString);
    }

    public static void logSkuUpdateFailed(Sku sku) {
        Log.i("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit failed, guid=" + sku.getSkuGuid());
    }

    public static void addLookDisposable(io.reactivex.disposables.Disposable disposable) throws Exception {
        // Registers an already subscribed disposable with LookHandler; throws
        // IllegalStateException when the handler has been released.
        addDisposableToLookHandler(() -> identityLookDisposable(disposable));
    }

    public static void putBackgroundMetadata(Map map, SkuEntity metadata) {
        map.put(metadata.skuGUID, metadata);
    }

    /**
     * A valid sku set id yields a synthesized sku without a database lookup; otherwise the product
     * guid must be non-empty, not "N/A" in any letter case, and stored, or SkuNotFoundException is
     * thrown.
     */
    public static Sku getSkuForSetting(VtoSetting setting) {
        ThreadAssertions.assertWorkerThread();
        String mergedSkuSetId = SkuSetUtils.stripSkuSetSuffix(setting.skuSetGuid);
        if (SkuSetUtils.isValidSkuSetId(mergedSkuSetId)) {
            return SkuSetUtils.buildSkuSetSku(mergedSkuSetId);
        }
        String skuId = setting.productGuid;
        if (TextUtils.isEmpty(skuId) || "N/A".equalsIgnoreCase(skuId)) {
            throw new SkuNotFoundException("Can't find sku=" + skuId);
        }
        Optional<Sku> skuOptional = SkuDao.get(YMKDatabase.getReadableDatabase(), skuId);
        if (!skuOptional.isPresent()) {
            throw new SkuNotFoundException("Can't find sku=" + skuId);
        }
        return skuOptional.get();
    }

    /**
     * Persists all protocol data first, then reads the sku back from it by id.
     */
    public static Sku insertSkuToDatabase(String skuId, SkuDataForProtocol dataForProtocol) {
        Log.d("ApplyEffectUtility", "[downloadSkuByProtocolMethod] insertToDb id=" + skuId);
        dataForProtocol.saveToDatabase();
        return dataForProtocol.getSku(skuId).toSku();
    }

    /**
     * Wraps a background response item as a BACKGROUND-type SkuEntity; the payload is
     * re-serialized to JSON with the shared Gson instance. A null item throws NullPointerException
     * with the given message.
     */
    public static SkuEntity toSkuEntity(BackgroundItemByGuidResponse.Background background) {
        Objects.requireNonNull(background, "The background data should not be null");
        SkuEntity.SkuBuilder builder = new SkuEntity.SkuBuilder(background.guid);
        builder.type = SkuBeautyMode.FeatureType.BACKGROUND.toString();
        builder.lastModified = background.lastModified;
        return builder.setBackgroundInfo(new BackgroundInfo.Builder().setGuid(background.guid)
                .setPayload(GsonHolder.gson.toJson(background.payload)).build()).build();
    }

    /**
     * Same contract as getSkuMetadataFromMap for background metadata: an empty map or absent entry
     * fails with a rethrown checked Exception.
     */
    public static SkuEntity getBackgroundMetadataFromMap(String skuGuid, Map metadataMap) {
        try {
            if (metadataMap.isEmpty() || metadataMap.get(skuGuid) == null) {
                throw new Exception("get background metadata from server failed, guid=" + skuGuid);
            }
            return (SkuEntity) metadataMap.get(skuGuid);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the first candidate whose pattern template exists and whose texture mode is
     * supported for the beauty mode; each candidate costs one database read, and absent means none
     * qualified.
     */
    private static Optional<String> findSupportedPatternGuid(BeautyMode beautyMode, List<String> patternGuids) {
        for (String patternId : patternGuids) {
            PatternTemplate pattern = PatternInfoDao.getById(YMKDatabase.getReadableDatabase(), patternId);
            if (pattern != null && !SubItemInfo.isTextureUnsupported(beautyMode, YMKPrimitiveData.TextureSupportedMode.fromName(pattern.getTextureSupportedMode()))) {
                return Optional.of(patternId);
            }
        }
        return Optional.absent();
    }

    public static Optional onLookMetadataQueryFailed(String lookId, Throwable throwable) {
        // Turns any metadata query failure into an absent Optional, so checkOutdatedLook falls
        // back to the cached look.
        Log.d("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Query look metadata failed. lookGuid=" + lookId, throwable);
        return Optional.absent();
    }

    public static io.reactivex.disposables.Disposable cacheSkuWithCallbacks(Sku sku, Configuration.ImageSource imageSource,
            DownloadTaskCancelable taskCanceler) {
        // Failures are only logged; the returned Disposable is registered with SkuHandler by the
        // caller.
        return SkuCacheStrategyHelper.downloadThenUpdate(sku, imageSource, taskCanceler)
                .subscribe(result -> logSkuUpdateDone(sku), throwable -> logSkuUpdateFailed(sku));
    }

    public static Integer getColorIntensity(YMKPrimitiveData.MakeupColor color) {
        return color.getIntensity();
    }

    public static Integer getShineIntensity(SkuSetSupportedPattern.ColorReference colorReference) {
        return colorReference.shineIntensity;
    }

    public static String getSkuItemId(SkuItem skuItem) {
        return skuItem.getItemGuid();
    }

    public static String getSkuSetItemSkuGuid(SkuSetItem skuSetItem) {
        return skuSetItem.getSkuGuid();
    }

    public static String getSkuItemRefGuid(SkuSetResponse.SkuItemRef item) {
        return item.skuGuid;
    }

    /**
     * Treats the sku's item guids as pattern candidates and returns the first supported one, or
     * "".
     */
    private static String getSubItemGuidOrEmpty(BeautyMode beautyMode, Sku sku) {
        requireValidSku(sku);
        return (String) findSupportedPatternGuid(beautyMode,
                com.google.common.collect.FluentIterable.from(SkuItemDao.getItemsBySkuGuid(YMKDatabase.getReadableDatabase(),
                sku.getSkuGuid())).filter(Predicates.notNull()).transform(item -> getSkuItemId((SkuItem) item)).toList()).or("");
    }

    /**
     * Single-index form of joinPaletteIndexes. Example: "P" and 3 give "P_3".
     */
    private static String formatPaletteIndex(String paletteGuid, int paletteColorIndex) {
        return joinPaletteIndexes(paletteGuid, Collections.singletonList(Integer.valueOf(paletteColorIndex)));
    }

    /**
     * Joins indexes with "_" after the palette guid. Example: "P" and [0, 2] give "P_0_2"; an
     * empty list gives "P_" because only the trailing separator trim is skipped.
     */
    private static String joinPaletteIndexes(String paletteGuid, List<Integer> paletteColorIndexes) {
        StringBuilder builder = new StringBuilder(paletteColorIndexes.size() << 1);
        for (Integer index : paletteColorIndexes) {
            builder.append(index);
            builder.append("_");
        }
        if (!paletteColorIndexes.isEmpty()) {
            builder.setLength(builder.length() - 1);
        }
        return paletteGuid + "_" + builder;
    }

    public static Collection toSkuEntities(RequestTask.ResponseWrapper response) {
        // Collections2.transform returns a lazy view, so each background is converted when the
        // collection is iterated.
        List backgrounds = ((BackgroundItemByGuidResponse) response.result).getBackgrounds();
        com.google.common.base.Function converter = background -> toSkuEntity((BackgroundItemByGuidResponse.Background) background);
        return Collections2.transform(backgrounds, converter);
    }

    /**
     * Must run on a worker thread. The first id is always the sku set itself. It is followed by
     * one id per item of the lipstick wearing style or the eye/hair supported pattern whose guid
     * equals effectId.skuSetGuid exactly. Other modes throw UnsupportedOperationException.
     */
    public static List<ProductId> getProductIds(EffectId effectId) {
        ThreadAssertions.assertWorkerThread();
        ImmutableList.Builder result = ImmutableList.builder();
        // The sku set id always comes first; items are added only when a pair matches the
        // unstripped guid exactly.
        result.add(new ProductId(EffectId.builder(effectId.type).setSkuSetGuid(effectId.skuSetGuid).build()));
        if (!SkuSetUtils.isEyeOrHairMode(effectId.type.beautyMode)) {
            if (!SkuSetUtils.isLipStickMode(effectId.type.beautyMode)) {
                throw new UnsupportedOperationException("unsupported SKU set type "
                        + effectId.type.beautyMode.getFeatureType().toString());
            }
            // Lipstick sets: pairs are fetched under the stripped guid and scanned until one
            // matches the full guid; if none matches, only the set id is returned.
            Iterator<Pair<String, List<Pair<SkuSetItem, SkuSetWearingStyle.ColorReference>>>> iterator = TemplateCacheDao.SkuSets.getWearingStylePairs(SkuSetUtils.stripSkuSetSuffix(effectId.skuSetGuid))
                    .iterator();
            Pair pair;
            do {
                if (!iterator.hasNext()) {
                    return result.build();
                }
                pair = iterator.next();
            } while (!Objects.equals(effectId.skuSetGuid, pair.first));
            // Each item yields an id with the item guid as sku guid and its sku guid as product
            // guid.
            for (Pair itemPair : (List<Pair>) pair.second) {
                SkuSetItem skuSetItem = (SkuSetItem) itemPair.first;
                result.add(new ProductId(EffectId.builder(effectId.type).setSkuGuid(skuSetItem.getItemGuid()).setProductGuid(skuSetItem.getSkuGuid()).build()));
            }
        } else {
            // Eye and hair sets scan supported-pattern pairs the same way as the lipstick wearing
            // styles above.
            Iterator<Pair<String, List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>>>> iterator = TemplateCacheDao.SkuSets.getSupportedPatternPairs(SkuSetUtils.stripSkuSetSuffix(effectId.skuSetGuid))
                    .iterator();
            Pair pair;
            do {
                if (!iterator.hasNext()) {
                    return result.build();
                }
                pair = iterator.next();
            } while (!Objects.equals(effectId.skuSetGuid, pair.first));
            for (Pair itemPair : (List<Pair>) pair.second) {
                SkuSetItem skuSetItem = (SkuSetItem) itemPair.first;
                result.add(new ProductId(EffectId.builder(effectId.type).setSkuGuid(skuSetItem.getItemGuid()).setProductGuid(skuSetItem.getSkuGuid()).build()));
            }
        }
        return result.build();
    }

    /**
     * Builds one eye shadow/liner setting per color reference of the matched supported pattern and
     * returns the sku item guids in reference order. Items are indexed by their sku guid and
     * looked up by the reference's palette guid; Maps.uniqueIndex throws on duplicate keys.
     */
    public static List<String> fillEyeShadowLinerParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String skuSetGuid, List<Integer> intensities) {
        ArrayList<String> usableSkuItemGuidList = new ArrayList<>();
        ArrayList<EyeShadowLinerPayload.Setting> settings = new ArrayList<>();
        HashMap paletteMap = new HashMap<>(); // To reduce db access
        Collection<SkuSetItem> skuSetItems = TemplateCacheDao.SkuSets.getSkuSetItems(SkuSetUtils.stripSkuSetSuffix(skuSetGuid));
        com.google.common.base.Function keyFunction = item -> getSkuSetItemSkuGuid((SkuSetItem) item);
        Map skuSetItemMap = Maps.uniqueIndex((Collection) skuSetItems, keyFunction);
        SkuSetSupportedPattern skuSetSupportedPattern = findSkuSetPattern(skuSetGuid);
        String patternGuid = skuSetSupportedPattern.patternGuid;
        for (int colorIndex = 0; colorIndex < skuSetSupportedPattern.colorReferences.size(); colorIndex++) {
            SkuSetSupportedPattern.ColorReference colorReference = skuSetSupportedPattern.colorReferences.get(colorIndex);
            String paletteGuid = colorReference.paletteGuid;
            SkuSetItem skuSetItem = (SkuSetItem) skuSetItemMap.get(paletteGuid);
            usableSkuItemGuidList.add(skuSetItem.getItemGuid());
            YMKPrimitiveData.Palette palette;
            // Palettes are cached in paletteMap by guid, so repeated palette references cost one
            // database read.
            if (paletteMap.containsKey(paletteGuid)) {
                palette = (YMKPrimitiveData.Palette) paletteMap.get(paletteGuid);
            } else {
                palette = TemplateUtils.getPalette(colorReference.paletteGuid);
                paletteMap.put(paletteGuid, palette);
            }
            List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(palette);
            int referencedColorIndex = colorReference.paletteColorIndex;
            int paletteColorIndex;
            // An out-of-range reference index falls back to color 0 instead of throwing.
            if (referencedColorIndex >= 0 && referencedColorIndex < colors.size()) {
                paletteColorIndex = colorReference.paletteColorIndex;
            } else {
                paletteColorIndex = 0;
            }
            // Colors are copied so the palette's own list stays unchanged; only the referenced
            // color gets the caller intensity for this reference position, else the reference's
            // intensity, plus its shimmer. Example: intensities [40] with two references gives the
            // first 40 and the second its own colorIntensity.
            ArrayList<YMKPrimitiveData.MakeupColor> cloneColors = new ArrayList<>(colors.size());
            for (int cloneIndex = 0; cloneIndex < colors.size(); cloneIndex++) {
                YMKPrimitiveData.MakeupColor cloneColor = new YMKPrimitiveData.MakeupColor(colors.get(cloneIndex));
                cloneColors.add(cloneColor);
                if (cloneIndex == paletteColorIndex) {
                    cloneColor.setIntensity(colorIndex < intensities.size() ? intensities.get(colorIndex).intValue() : colorReference.colorIntensity);
                    cloneColor.setShimmerIntensity(colorReference.shimmerIntensity);
                }
            }
            // The sub-palette guid holds the single chosen index, e.g. "P_2".
            settings.add(new EyeShadowLinerPayload.Setting(patternGuid, paletteGuid, formatPaletteIndex(paletteGuid, paletteColorIndex),
                    paletteColorIndex, colorIndex, cloneColors));
        }
        payloadCreatorParamBuilder.setEyeShadowLinerSettings(settings);
        return usableSkuItemGuidList;
    }

    /**
     * Fails the whole batch if any item lacks a product guid, before putProductGuid stores
     * anything.
     */
    public static List checkProductGuids(SkuDetailTask response) {
        List items = response.getItems();
        for (SkuDetailTask.Detail item : (List<SkuDetailTask.Detail>) items) {
            if (TextUtils.isEmpty(item.getProductGuid())) {
                throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + item.getSkuGuid());
            }
        }
        Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] products=" + items);
        return items;
    }

    /**
     * Eye and hair sets use supported patterns with shine, lipstick sets wearing styles; other
     * modes throw UnsupportedOperationException.
     */
    public static List<YMKPrimitiveData.MakeupColor> getSkuSetColors(BeautyMode beautyMode, String skuSetGuid) {
        if (SkuSetUtils.isEyeOrHairMode(beautyMode)) {
            return buildSkuSetColorsWithShine(beautyMode, skuSetGuid);
        }
        if (!SkuSetUtils.isLipStickMode(beautyMode)) {
            throw new UnsupportedOperationException("unsupported SKU set type " + beautyMode.getFeatureType().toString());
        }
        return buildSkuSetColors(beautyMode, skuSetGuid);
    }

    /**
     * Updates the colors in place and returns the same list, so callers see the applied
     * intensities in the list they passed.
     */
    private static List<YMKPrimitiveData.MakeupColor> applyIntensities(BeautyMode beautyMode, List<YMKPrimitiveData.MakeupColor> colors,
            List<Integer> intensities) {
        TemplateWorkarounds.updateColors(colors, intensities, LiveSettingCtrl.getDefaultIntensity(beautyMode));
        return colors;
    }

    /**
     * Uses the writable live database inside one transaction so the timestamp checks and the
     * deletions of outdated skus happen together.
     */
    public static List<SkuEntity> filterOutdatedSkus(Iterable<SkuEntity> metadataList) {
        SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
        return (List) DBUtility.runInTransaction(db,
                () -> filterByLastModified(metadataList, db));
    }

    // Keeps only metadata that is newer than the stored sku; outdated stored skus are removed.
    public static List filterByLastModified(Iterable metadataList, SQLiteDatabase db) {
        ArrayList filtered = new ArrayList<>();
        for (SkuEntity metaResponse : (Iterable<SkuEntity>) metadataList) {
            Optional<Sku> oldSkuOptional = SkuDao.get(db, metaResponse.skuGUID);
            if (oldSkuOptional.isPresent()) {
                Sku oldSku = oldSkuOptional.get();
                // Equal timestamps count as not newer. Example: stored 100 and incoming 100 drops
                // the entry; incoming 101 deletes the stored sku and keeps the entry; an unstored
                // sku is always kept.
                if (oldSku.getLastModified() >= metaResponse.lastModified) {
                    continue;
                }
                // Deletion also requests related data (true flag), so later lookups find the sku
                // absent and download it again.
                cacheCleanerDeleteById(oldSku.getSkuGuid(), true);
            }
            filtered.add(metaResponse);
        }
        return filtered;
    }

    public static List<Integer> extractPaletteColorIndexes(String patternGuid, String subPaletteGuid) {
        // Example: "X" and "X_1_3" give [1, 3]. toList is eager, so any NumberFormatException is
        // caught here and an empty list is returned.
        String paletteColorIndexesJoined = subPaletteGuid.replace(patternGuid + "_", "");
        try {
            return com.google.common.collect.FluentIterable.from(Arrays.asList(paletteColorIndexesJoined.split("_")))
                    .transform(part -> parseInteger((String) part)).toList();
        } catch (Throwable e) {
            Log.d("ApplyEffectUtility", "[extractPaletteColorIndexes] failed", e);
            return Collections.emptyList();
        }
    }

    /**
     * Produces one intensity per palette color, or an empty list when the pattern-palette row
     * cannot be found.
     */
    private static List<Integer> getSubPaletteIntensities(String patternGuid, String paletteGuid, String subPaletteGuid, int colorCount, List<Integer> intensities, int defaultIntensity) {
        PatternPaletteInfo patternPaletteInfo = getPatternPaletteInfo(YMKDatabase.getReadableDatabase(), patternGuid, paletteGuid, subPaletteGuid);
        if (patternPaletteInfo != null) {
            List<Integer> result = new ArrayList<>(colorCount);
            Log.d("ApplyEffectUtility", "[getSubPaletteIntensities] colorIndex=[" + patternPaletteInfo.getPaletteColorIndex() + "] colorIntensities=[" + patternPaletteInfo.getColorIntensities() + "]");

            List<Integer> colorIndexList = patternPaletteInfo.getPaletteColorIndices();
            List<Integer> defaultColorIntensityList = patternPaletteInfo.getColorIntensityList();
            // Without color indexes, positions map directly: caller intensity first, then the
            // row's default intensity, then the mode default.
            if (colorIndexList.isEmpty()) {
                for (int colorIndex = 0; colorIndex < colorCount; colorIndex++) {
                    result.add(
                            (colorIndex < intensities.size()) ? intensities.get(colorIndex) : ((colorIndex < defaultColorIntensityList.size()) ? defaultColorIntensityList.get(colorIndex) : defaultIntensity));
                }
            } else {
                // With indexes, each palette color looks up its position in the index list, and
                // colors outside the sub-palette get the mode default. Example: 4 colors, indexes
                // [2, 0], intensities [70], row defaults [50, 60], default 30 give [60, 30, 70,
                // 30].
                for (int colorIndex = 0; colorIndex < colorCount; colorIndex++) {
                    int listIndex = colorIndexList.indexOf(colorIndex);
                    result.add((listIndex >= 0) ? (listIndex < intensities.size()) ? intensities.get(listIndex) : ((listIndex < defaultColorIntensityList.size()) ? defaultColorIntensityList.get(listIndex) : defaultIntensity) : defaultIntensity);
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    public static List<YMKPrimitiveData.MakeupColor> buildSubPaletteColors(String patternGuid, String paletteGuid, String subPaletteGuid, List<Integer> intensities, int defaultIntensity) {
        // The palette colors are updated in place with the per-color intensities, falling back to
        // defaultIntensity.
        List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(TemplateUtils.getPalette(paletteGuid));
        TemplateWorkarounds.updateColors(colors, getSubPaletteIntensities(patternGuid, paletteGuid, subPaletteGuid, colors.size(), intensities, defaultIntensity), defaultIntensity);
        return colors;
    }

    /**
     * Fills in product guids from the map for settings that have neither a sku set nor a product
     * guid; others pass through unchanged and order is kept. An unmapped sku guid throws
     * IllegalArgumentException.
     */
    public static List mapSettingProductGuids(List settings, Map itemSkuGuidProductGuidMap) {
        ImmutableList.Builder result = ImmutableList.builder();
        for (VtoSetting setting : (List<VtoSetting>) settings) {
            if (TextUtils.isEmpty(setting.skuSetGuid) && TextUtils.isEmpty(setting.productGuid)) {
                if (TextUtils.isEmpty(setting.skuGuid)) {
                    throw new AssertionError("Setting already validate in VtoSetting#Builder.");
                }
                String productId = (String) itemSkuGuidProductGuidMap.get(setting.skuGuid);
                if (TextUtils.isEmpty(productId)) {
                    throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + setting.skuGuid);
                }
                setting = VtoSetting.builder(setting).setProductGuid(productId).build();
            }
            result.add(setting);
        }
        ImmutableList mappedResult = result.build();
        Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] mappedResult=" + mappedResult);
        return mappedResult;
    }

    public static Future downloadSkuAsync(String skuId, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource,
            DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority) {
        // Passes a null progress callback; the download path wraps it into NO_OP before use.
        // toFuture subscribes at once.
        return downloadSkuAsyncWithProgress(skuId, cacheStrategy, imageSource, taskCanceler, priority, null).toFuture();
    }

    public static Observable<SkuEntity> queryBackgroundMetadataObservable(Collection<String> ids) {
        // Null or empty input completes immediately without a network request.
        if (CollectionUtils.isNullOrEmpty(ids)) {
            Log.d("ApplyEffectUtility", "queryBackgroundMetadataObservable guids is empty");
            return Observable.empty();
        }
        return new NetworkRequestBuilders.BackgroundItemByGuidRequestBuilder(ids).build()
                .map(response -> toSkuEntities((RequestTask.ResponseWrapper) response))
                .flattenAsObservable(entities -> asIterable((Collection) entities));
    }

    private static Observable<String> handleSkuSetCacheFirst(List<String> skuSetIds, boolean includeSkuSetSku, boolean thenUpdate, DownloadTaskCancelable taskCanceler) {
        Log.d("ApplyEffectUtility", "[handleSkuSetCacheFirst] start, skuSetIds=" + skuSetIds + " thenUpdate=" + thenUpdate);
        // Cached sets resolve from local items, uncached ones from the server; thenUpdate also
        // starts a background refresh of the cached sets.
        return querySkuSetsObservable(skuSetIds).flatMapObservable(skuSetPair -> downloadSkuSetPairFlow(includeSkuSetSku, taskCanceler, thenUpdate, skuSetPair));
    }

    private static Observable<String> transformToRelatedSkuGuidObservable(Single<List<SkuSetResponse.SkuSetPayload>> skuSetPayloadSingle) {
        Log.d("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] start");
        // Flattens each payload's item refs into their sku guids; duplicates across payloads are
        // not removed.
        return skuSetPayloadSingle.flattenAsObservable((io.reactivex.functions.Function) Functions.identity()).flatMap(payload -> querySkuItemRefs((SkuSetResponse.SkuSetPayload) payload), Integer.MAX_VALUE)
                .map(item -> getSkuItemRefGuid((SkuSetResponse.SkuItemRef) item)).doFinally(ApplyEffectUtility::logTransformEnd);
    }

    public static ObservableSource querySkuMetadataByState(ProgressListener progressCallback, String skuId, Triple state) {
        // Progress is reset to 0 before the metadata request starts.
        progressCallback.onProgressChange(0.0);
        // The third element holds the guids of background skus.
        if (((Set) state.third).contains(skuId)) {
            return queryBackgroundMetadataObservable(Collections.singleton(skuId));
        }
        return querySkusObservable(Collections.singleton(skuId), 0);
    }

    public static ObservableSource querySkuSetItems(SkuSet skuSet) {
        return Observable.fromIterable(TemplateCacheDao.SkuSets.getSkuSetItems(skuSet.getSkuSetId()));
    }

    public static ObservableSource querySkuItemRefs(SkuSetResponse.SkuSetPayload payload) {
        return Observable.fromIterable(payload.getItems());
    }

    public static ObservableSource queryProducts(List skuItemGuids) {
        // Each batch response is validated by checkProductGuids before its items are emitted one
        // by one.
        return new NetworkRequestBuilders.ProductGuidBySkuRequestBuilder(skuItemGuids).build()
                .map(response -> checkProductGuids((SkuDetailTask) response)).flattenAsObservable((io.reactivex.functions.Function) Functions.identity());
    }

    public static ObservableSource downloadSkuSetPairFlow(boolean includeSkuSetSku, DownloadTaskCancelable taskCanceler, boolean replaceReferenceSku, Pair skuSetPair) {
        List notCachedSkuSetIds = (List) skuSetPair.second;
        Collection cachedSkuSets = (Collection) skuSetPair.first;
        // Only the uncached ids go to the server; the response is also synced to the database.
        Single<List<SkuSetResponse.SkuSetPayload>> skuSetPayloadSingle = SkuSetUtils.queryAndSyncToDB(notCachedSkuSetIds,
                includeSkuSetSku, taskCanceler);
        Observable cachedSkuGuidObservable = Observable.fromIterable(cachedSkuSets)
                .flatMap(skuSet -> querySkuSetItems((SkuSet) skuSet), Integer.MAX_VALUE).map(item -> getSkuSetItemSkuGuid((SkuSetItem) item));
        // The background refresh is subscribed when this method runs and lives in SkuHandler's
        // disposables, independent of the returned stream.
        if (replaceReferenceSku) {
            addDisposableToSkuHandler(() -> subscribeSkuCacheStrategy(cachedSkuSets));
        }
        Observable relatedSkuGuidObservable = transformToRelatedSkuGuidObservable(skuSetPayloadSingle).mergeWith(cachedSkuGuidObservable);
        Callable collectionSupplier = ArrayList::new;
        // toList collects every guid from both sources before re-emitting them, so downstream sees
        // guids only after all sources completed.
        return relatedSkuGuidObservable.toList(collectionSupplier).flattenAsObservable((io.reactivex.functions.Function) Functions.identity())
                .doFinally(ApplyEffectUtility::logHandleSkuSetCacheFirstEnd);
    }

    private static Single<YMKPrimitiveData.Look> downloadLookByMetadata(MakeupItemMetadata metadata, ProgressListener progressCallback,
            DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler) {
        // Cancellation is checked before the panel download is built.
        taskCanceler.throwIfCanceled();
        // Progress is posted to the main thread; the subscription is registered with LookHandler,
        // whose absence fails the Single. On success the last-modified value is stored before the
        // look template is read.
        return PanelManager.of(metadata).setCacheStrategy(cacheStrategy).setImageSource(imageSource).setCanceler(taskCanceler).build()
                .toSingle(progress -> postProgress(progressCallback, (KeyValuePair.ProgressPair) progress), null)
                .doOnSubscribe(disposable -> addLookDisposable((io.reactivex.disposables.Disposable) disposable))
                .doOnSuccess(result -> addLookToCache(metadata)).map(result -> lookFromMetadata(metadata));
    }

    public static Single<SkuEntity> querySkuMetadataSingle(String skuId) {
        return querySkuMetadataMap(Collections.singleton(skuId), 0).map(map -> getSkuMetadataFromMap(skuId, map));
    }

    public static Single<YMKPrimitiveData.Look> downloadLook(String lookId, DownloadCacheStrategy cacheStrategy,
            Configuration.ImageSource imageSource, ProgressListener progressCallback, DownloadTaskCancelable taskCanceler) {
        Log.d("ApplyEffectUtility", "[getDownloadAndApplyLookSingle] cacheStrategy=" + cacheStrategy);
        Callable singleSupplier;
        // CACHE_FIRST and UPDATE_FIRST are deferred so the cache check runs at subscription;
        // CACHE_FIRST_THEN_UPDATE returns a Single that defers itself.
        switch (cacheStrategy) {
            case CACHE_FIRST:
                singleSupplier = () -> newLookCacheFirstStrategySingle(lookId, progressCallback, imageSource, taskCanceler);
                break;
            case UPDATE_FIRST:
                singleSupplier = () -> newLookUpdateFirstStrategySingle(lookId, progressCallback, imageSource, taskCanceler);
                break;
            case CACHE_FIRST_THEN_UPDATE:
                return LookCacheFirstThenUpdateStrategy.downloadLookThenUpdateSingle(lookId, imageSource, progressCallback, taskCanceler);
            default:
                throw new IllegalArgumentException("[getDownloadAndApplyLookSingle] Unknown strategy=" + cacheStrategy);
        }
        return Single.defer(singleSupplier);
    }

    public static Single<Sku> downloadSkuAsyncWithProgress(String skuId, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource,
            DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority, ProgressListener progressCallback) {
        ThreadAssertions.assertWorkerThread();
        // A stored sku short-circuits by strategy; with no stored sku every strategy downloads it.
        Optional<Sku> cachedSku = SkuDao.get(YMKDatabase.getReadableDatabase(), skuId);
        if (cachedSku.isPresent()) {
            Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] Check sku download state. skuGuid=" + skuId);
            Sku sku = cachedSku.get();
            Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] Sku downloaded. skuGuid=" + skuId);
            Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] CacheStrategy is " + cacheStrategy);
            switch (cacheStrategy) {
                case CACHE_FIRST:
                    return Single.just(sku);
                case UPDATE_FIRST: {
                    Log.d("ApplyEffectUtility", "downloadIfSkuUpdated start.");
                    // UPDATE_FIRST refreshes id system data for every id referencing this sku,
                    // then fetches metadata by sku type; downloadSkuIfMissing deletes the stored
                    // sku when the server has a newer one and downloads it again.
                    ArrayList idList = new ArrayList<>(IdSystemInfoDao.getIdsByReferencedId(YMKDatabase.getReadableDatabase(),
                            sku.getSkuGuid()));
                    return IdSystemDataHelper.getIdSystemDataForCategory(taskCanceler, sku.getType(), idList).flatMap(result -> querySkuMetadataByType(sku))
                            .flatMap(metadata -> downloadSkuIfMissing(taskCanceler, imageSource, progressCallback, (SkuEntity) metadata));
                }
                case CACHE_FIRST_THEN_UPDATE:
                    // The cached sku is returned at once while the update runs in the background
                    // under SkuHandler.
                    addDisposableToSkuHandler(() -> cacheSkuWithCallbacks(sku, imageSource, taskCanceler));
                    return Single.just(sku);
                default:
                    throw new IllegalArgumentException("Unknown strategy=" + cacheStrategy);
            }
        }
        ConcatLogger.concatAndLog("[useSkuByCacheStrategy] Start download. skuGuid=", skuId, 3, "ApplyEffectUtility");
        return downloadSkuByIdTask(skuId, taskCanceler, priority, imageSource, progressCallback);
    }

    private static Single<Sku> downloadSkuByIdTask(String skuId, DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority,
            Configuration.ImageSource imageSource, ProgressListener progressCallback) {
        return downloadSkuIfNotEmpty(skuId, taskCanceler, priority, imageSource, progressCallback)
                .doOnSubscribe(disposable -> addSkuDisposable((io.reactivex.disposables.Disposable) disposable));
    }

    public static Single<Map<String, SkuEntity>> querySkuMetadataMap(Collection<String> ids, int modifiedDate) {
        // Unlike querySkusObservable, no outdated filtering happens here; entries are keyed by
        // skuGUID.
        return SkuManager.requestSkuMetadataByGuids(ids, 0,
                new SkuManager.RequestOptions.RequestOptionsBuilder().setPriority(NetworkTaskManager.TaskPriority.NORMAL)
                .build()).map(result -> result.getOrThrow()).flattenAsObservable(metadataList -> (Iterable<SkuEntity>) metadataList)
                .collectInto((Map<String, SkuEntity>) new ConcurrentHashMap<String, SkuEntity>(), (map, metadata) -> putSkuMetadata(map, metadata));
    }

    public static Single<List<Sku>> downloadSkuSets(List<String> skuSetIds, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource,
            DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority, boolean includeSkuSetSku) {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] start");
        Observable<String> querySkuGuidObservable;
        switch (cacheStrategy) {
            case CACHE_FIRST: {
                Log.d("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST");
                // CACHE_FIRST resolves cached sets locally and queries only uncached ones;
                // CACHE_FIRST_THEN_UPDATE does the same and also refreshes cached sets in the
                // background.
                querySkuGuidObservable = handleSkuSetCacheFirst(skuSetIds, false, false, taskCanceler);
                break;
            }
            case UPDATE_FIRST: {
                Log.d("ApplyEffectUtility", "[downloadSkuSets] UPDATE_FIRST");
                // UPDATE_FIRST queries every set from the server and syncs it.
                querySkuGuidObservable = transformToRelatedSkuGuidObservable(SkuSetUtils.queryAndSyncToDB(skuSetIds, false, taskCanceler));
                break;
            }
            case CACHE_FIRST_THEN_UPDATE: {
                Log.d("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST_THEN_UPDATE");
                querySkuGuidObservable = handleSkuSetCacheFirst(skuSetIds, false, true, taskCanceler);
                break;
            }
            default:
                throw new IllegalArgumentException("[downloadSkuSets] Unsupported strategy=" + cacheStrategy);
        }
        // Each sku is downloaded with the same strategy; flatMapSingle merges results, so the list
        // follows completion order, not request order.
        return querySkuGuidObservable.flatMapSingle(skuGuid -> downloadSkuByGuid(cacheStrategy, imageSource, taskCanceler, priority, skuGuid))
                .doFinally(ApplyEffectUtility::logDownloadSkuSetsEnd).subscribeOn(Schedulers.io()).toList();
    }

    public static Single<List<VtoSetting>> handleNoSkuGuidSettings(List<VtoSetting> settings, boolean withNetworkAccess) {
        return handleNoSkuGuidSettingsOn(settings, withNetworkAccess, Schedulers.io());
    }

    public static Single<List<VtoSetting>> handleNoSkuGuidSettingsOn(List<VtoSetting> settings, boolean withNetworkAccess, Scheduler scheduler) {
        Log.d("ApplyEffectUtility", "[handleNoSkuGuidSettings] withNetworkQuery=" + withNetworkAccess);
        Single single = Single.defer(() -> handleNoProductIdSettings(settings, withNetworkAccess));
        // A null scheduler leaves the work on the subscribing thread.
        return scheduler != null ? single.subscribeOn(scheduler) : single;
    }

    public static SingleSource handleNewSkuByProtocolMethod(Configuration.ImageSource imageSource, String skuId, NetworkTaskManager.TaskPriority priority,
            DownloadTaskCancelable taskCanceler, ProgressListener progressCallback, List metadataList) {
        ListSizeLogger.appendSizeAndLog(metadataList, new StringBuilder("[downloadSkuByProtocolMethod] metadataList.size="), 3, "ApplyEffectUtility");
        SkuDataForProtocol dataForProtocol = SkuDataForProtocol.fromSkus(metadataList, imageSource);
        // With no components the protocol data is passed on at once and no progress is reported.
        if (dataForProtocol.downloadComponents.isEmpty()) {
            return Single.just(dataForProtocol);
        }
        // A double total avoids integer division. Example: 4 components report 0.25, 0.5, 0.75 and
        // 1.0 as each finishes.
        double componentCount = dataForProtocol.downloadComponents.size();
        return Observable.fromIterable(dataForProtocol.downloadComponents)
                .flatMapSingle(component -> downloadComponent(skuId, priority, taskCanceler, (SkuDataForProtocol.DownloadComponent) component))
                .collectInto(new AtomicInteger(0), (counter, result) -> updateProgress(progressCallback, componentCount, (AtomicInteger) counter))
                .map(counter -> identityProtocol(dataForProtocol));
    }

    public static SingleSource downloadSkuByGuid(DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource,
            DownloadTaskCancelable taskCanceler, NetworkTaskManager.TaskPriority priority, String skuId) {
        // The blocking Future.get runs on FileDownloader.DOWNLOAD_SCHEDULER, not on the
        // subscriber's thread.
        return Single.fromCallable(() -> downloadSkuAsync(skuId, cacheStrategy, imageSource, taskCanceler, priority))
                .map(future -> ((Future) future).get()).subscribeOn(FileDownloader.DOWNLOAD_SCHEDULER);
    }

    public static SingleSource downloadLookWithCancel(DownloadTaskCancelable taskCanceler, ProgressListener progressCallback, DownloadCacheStrategy cacheStrategy,
            Configuration.ImageSource imageSource, MakeupItemMetadata metadata) {
        taskCanceler.throwIfCanceled();
        return downloadLookByMetadata(metadata, progressCallback, cacheStrategy, imageSource, taskCanceler);
    }

    public static SingleSource downloadSkuIfMissing(DownloadTaskCancelable taskCanceler, Configuration.ImageSource imageSource, ProgressListener progressCallback, SkuEntity metadata) {
        // Drops the stored sku if the server copy is newer, so the lookup below decides whether to
        // download.
        filterOutdatedSkus((Iterable) Collections.singleton(metadata));
        Optional<Sku> cachedSku = SkuDao.get(YMKDatabase.getReadableDatabase(), metadata.skuGUID);
        if (!cachedSku.isPresent()) {
            return downloadSkuByIdTask(metadata.skuGUID, taskCanceler, NetworkTaskManager.TaskPriority.NORMAL, imageSource, progressCallback);
        }
        return Single.just((Sku) cachedSku.get());
    }

    public static SingleSource querySkuMetadataByType(Sku sku) {
        // Background skus use the background endpoint; all other types use sku metadata.
        boolean isBackground = sku.getType().equals(SkuBeautyMode.FeatureType.BACKGROUND.toString());
        String skuId = sku.getSkuGuid();
        return isBackground ? queryBackgroundSingle(skuId) : querySkuMetadataSingle(skuId);
    }

    public static SingleSource downloadComponent(String skuId, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable taskCanceler,
            SkuDataForProtocol.DownloadComponent component) {
        // Converts the component's Completable into a Single emitting the component, run on the
        // download scheduler.
        return component.download(skuId, priority, taskCanceler).toSingleDefault(component).subscribeOn(FileDownloader.DOWNLOAD_SCHEDULER);
    }

    public static SingleSource newLookUpdateFirstStrategySingle(String lookId, ProgressListener progressCallback, Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler) {
        Optional<YMKPrimitiveData.Look> cachedLook = getValidLook(lookId);
        // A cached look is kept unless the server reports a newer version; a failed metadata query
        // also keeps it.
        if (cachedLook.isPresent()) {
            Log.d("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Look status checking. lookGuid=" + lookId);
            return LookHandler.queryMakeupLooks(Collections.singletonList(lookId)).map(lookList -> firstMakeupOptional((List) lookList))
                    .onErrorReturn(throwable -> onLookMetadataQueryFailed(lookId, (Throwable) throwable))
                    .flatMap(metadata -> checkOutdatedLook(lookId, progressCallback, imageSource, taskCanceler, cachedLook, (Optional) metadata));
        }
        ConcatLogger.concatAndLog("[newLookUpdateFirstStrategySingle] Start downloading. lookGuid=", lookId, 3, "ApplyEffectUtility");
        return downloadLookFlow(lookId, progressCallback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, taskCanceler);
    }

    public static SingleSource checkOutdatedLook(String lookId, ProgressListener progressCallback, Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler,
            Optional cachedLook, Optional lookMetadata) {
        // A newer server timestamp deletes the cached look and downloads it again; otherwise,
        // including absent metadata, the cached look is returned. cachedLook must be present,
        // which the caller ensures.
        if (lookMetadata.isPresent()) {
            MakeupItemMetadata metadata = (MakeupItemMetadata) lookMetadata.get();
            if (metadata.getLastModified() > LookHandler.getLastModified(metadata)) {
                Log.d("ApplyEffectUtility",
                        "[newLookUpdateFirstStrategySingle] Updating outdated look. lookGuid=" + lookId);
                CacheCleaner.deleteById(metadata.getGuid(), true);
                return downloadLookByMetadata(metadata, progressCallback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, taskCanceler);
            }
        }
        return Single.just((YMKPrimitiveData.Look) cachedLook.get());
    }

    public static SingleSource downloadLookByStrategy(String lookId, ProgressListener progressCallback, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource,
            DownloadTaskCancelable taskCanceler) {
        return downloadLookFlow(lookId, progressCallback, cacheStrategy, imageSource, taskCanceler);
    }

    public static SingleSource filterUncachedSkuSets(List skuSetIds, ConcurrentHashMap cachedSkuSets) {
        // Keeps ids that are not map keys, then pairs them with the cached sets.
        return Observable.fromIterable(skuSetIds).filter(skuSetId -> isNotInMap(cachedSkuSets, (String) skuSetId)).toList()
                .map(uncachedIds -> toSkuSetPair(cachedSkuSets, (List) uncachedIds));
    }

    public static void logTransformEnd() {
        Log.d("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] end");
    }

    public static void updateProgress(ProgressListener progressCallback, double total, AtomicInteger finishedCount) {
        // Counts completed components; the callback is the main-thread wrapper, so each value is
        // posted there.
        progressCallback.onProgressChange(finishedCount.incrementAndGet() / total);
    }

    public static void postProgress(ProgressListener progressCallback, KeyValuePair.ProgressPair progress) {
        // Posts the update to the main thread.
        AppContext.runOnMainThread(() -> notifyProgress(progressCallback, progress));
    }

    /**
     * The given guid is looked up as a palette id; each texture entry overwrites the blush
     * settings, so the last one wins and no entries leave the builder unchanged.
     */
    public static void fillBlushParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String patternGuid) {
        for (PaletteTextureInfo textureInfo : TextureInfoDao.getByPaletteId(YMKDatabase.getReadableDatabase(),
                patternGuid)) {
            PaletteTextureInfo.PaletteExtraData extraData = textureInfo.getExtraData();
            payloadCreatorParamBuilder
                    .setBlushTextureType(BlushPayload.textureIdToType(textureInfo.getTextureId()))
                    .setBlushShimmerDensity(extraData.getShimmerDensity())
                    .setBlushGlowIntensity(extraData.getGlowStrength())
                    .setBlushShimmerColor(extraData.getShimmerColor());
        }
    }

    public static void fillBrowParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String patternGuid, String paletteGuid) {
        PatternPaletteInfo.PatternExtraData extraData = PatternDao.getExtraData(YMKDatabase.getReadableDatabase(),
                patternGuid, paletteGuid);
        // The first mask provides fallback values; a pattern with no masks makes get(0) throw.
        YMKPrimitiveData.Mask mask = (YMKPrimitiveData.Mask) TemplateUtils.getMasks(patternGuid).get(0);
        // -1000 (and -1 for definition) means the value is not set in the database.
        payloadCreatorParamBuilder
                .setBrowPositionX(extraData.getBrowPositionX() != -1000 ? extraData.getBrowPositionX() : mask.getBrowPositionX())
                .setBrowPositionY(extraData.getBrowPositionY() != -1000 ? extraData.getBrowPositionY() : mask.getBrowPositionY())
                .setBrowThickness(extraData.getBrowThickness() != -1000 ? extraData.getBrowThickness() : mask.getBrowThickness())
                .setBrowCurvature(extraData.getBrowCurvature() != -1000 ? extraData.getBrowCurvature() : mask.getBrowCurvature())
                .setBrowDefinition(extraData.getBrowDefinition() != -1 ? extraData.getBrowDefinition() : mask.getBrowDefinition())
                .setBrowHeadLocation(extraData.getBrowHeadLocation() != -1000 ? extraData.getBrowHeadLocation() : mask.getBrowHeadLocation())
                .setBrowTailLocation(extraData.getBrowTailLocation() != -1000 ? extraData.getBrowTailLocation() : mask.getBrowTailLocation());
    }

    /**
     * Sets highlight and contour settings from the pattern's positions. Per-color intensities are
     * mapped by position in the sub-palette's color index list.
     */
    public static void fillFaceContourParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String productGuid, String skuGuid, String patternGuid,
            String paletteGuid, String subPaletteGuid, List<YMKPrimitiveData.MakeupColor> colors, ItemSubType itemSubType, boolean forceCenterFace,
            List<Integer> intensities, LiveSettingCtrl liveSettingCtrl) {
        Log.d("ApplyEffectUtility", "[fillFaceContourParameters] skuGuid=" + skuGuid
                + " patternGuid=" + patternGuid
                + " paletteGuid" + paletteGuid
                + " subPaletteGuid=" + subPaletteGuid
                + " itemSubType=" + itemSubType.getKey()
                + " colorSize=" + colors.size()
        );

        if (CollectionUtils.isNullOrEmpty(colors)) {
            throw new IllegalArgumentException("[fillFaceContourParameters] color is empty");
        }

        SQLiteDatabase db = YMKDatabase.getReadableDatabase();
        PatternTemplate patternInfo = PatternInfoDao.getById(db, patternGuid);
        if (patternInfo == null) {
            throw new IllegalArgumentException("[fillFaceContourParameters] pattern is not in database, guid=" + patternGuid);
        }

        PatternPaletteInfo patternPaletteInfo = getPatternPaletteInfo(db, patternGuid, paletteGuid, subPaletteGuid);
        List<Integer> colorIndexList = Collections.emptyList();
        if (patternPaletteInfo != null) {
            colorIndexList = patternPaletteInfo.getPaletteColorIndices();
        }

        boolean withHighlight = TemplateConsts.PatternPosition.HIGHLIGHT.meet(patternInfo.getPositions());
        boolean withContour = TemplateConsts.PatternPosition.CONTOUR.meet(patternInfo.getPositions());

        // Without indexes a list is synthesized: [0] for one position, [0, 1] for both. A new
        // LinkedList is needed because Collections.emptyList cannot be added to.
        if (colorIndexList.isEmpty()) {
            Log.d("ApplyEffectUtility", "[fillFaceContourParameters] colorIndexList is empty");
            colorIndexList = new LinkedList<>();
            if (withHighlight) {
                colorIndexList.add(colorIndexList.size());
            }
            if (withContour) {
                colorIndexList.add(colorIndexList.size());
            }
        }

        Log.d("ApplyEffectUtility", "[fillFaceContourParameters] colors.size()=" + colors.size() + ", intensities.size()=" + intensities.size() + ", colorIndexList=" + colorIndexList);
        for (int intensityIndex = 0; intensityIndex < colorIndexList.size(); ++intensityIndex) {
            int colorIndex = colorIndexList.get(intensityIndex);
            // An intensity is applied only when both indexes are in range; otherwise the mismatch
            // is logged and the color keeps its value.
            if (colorIndex >= 0 && colorIndex < colors.size() && intensityIndex < intensities.size()) {
                colors.get(colorIndex).setIntensity(intensities.get(intensityIndex).intValue());
            } else {
                Log.i("ApplyEffectUtility", "[fillFaceContourParameters]"
                        + " colorIndex=" + colorIndex
                        + ", colors.size()=" + colors.size()
                        + ", intensityIndex=" + intensityIndex
                        + ", intensities.size()=" + intensities.size()
                );
            }
        }

        Log.d("ApplyEffectUtility", "[fillFaceContourParameters] pattern withHighlight=" + withHighlight + " withContour=" + withContour);

        // Unless centering is forced, enabled live contour settings are the start, so a
        // single-position pattern replaces only its own half.
        boolean keepCurrentSettings = !forceCenterFace && liveSettingCtrl.isEnabled(BeautyMode.FACE_CONTOUR);
        FaceContourPayload.Setting highlight = keepCurrentSettings ? FaceContourSettingHelper.getHighlightSetting(liveSettingCtrl) : null;
        FaceContourPayload.Setting contour = keepCurrentSettings ? FaceContourSettingHelper.getContourSetting(liveSettingCtrl) : null;

        // With both positions and two indexes, highlight uses the first index at position 0 and
        // contour the second at position 1.
        if (colorIndexList.size() >= 2 && withHighlight && withContour) {
            highlight = new FaceContourPayload.Setting(
                    productGuid,
                    skuGuid,
                    patternGuid,
                    paletteGuid,
                    subPaletteGuid,
                    colors,
                    itemSubType,
                    0,
                    colorIndexList.get(0).intValue());

            contour = new FaceContourPayload.Setting(
                    productGuid,
                    skuGuid,
                    patternGuid,
                    paletteGuid,
                    subPaletteGuid,
                    colors,
                    itemSubType,
                    1,
                    colorIndexList.get(1).intValue());
        } else if (withHighlight) {
            highlight = new FaceContourPayload.Setting(
                    productGuid,
                    skuGuid,
                    patternGuid,
                    paletteGuid,
                    subPaletteGuid,
                    colors,
                    itemSubType,
                    0,
                    colorIndexList.get(0).intValue());
        } else if (withContour) {
            // Contour alone uses the first index at position 0.
            contour = new FaceContourPayload.Setting(
                    productGuid,
                    skuGuid,
                    patternGuid,
                    paletteGuid,
                    subPaletteGuid,
                    colors,
                    itemSubType,
                    0,
                    colorIndexList.get(0).intValue());
        } else {
            // A pattern with neither highlight nor contour position throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("[fillFaceContourParameters] itemSubType=" + itemSubType.getKey() + " is not supported");
        }

        payloadCreatorParamBuilder
                .setHighlightSetting(highlight)
                .setContourSetting(contour);
    }

    public static void fillHairDyeParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder, String skuItemGuid, String patternGuid, String paletteGuid,
            List<YMKPrimitiveData.MakeupColor> colors) {
        if (CollectionUtils.isNullOrEmpty(colors)) {
            throw new IllegalArgumentException("[fillHairDyeParameters] color is empty!");
        }
        // A real sku item guid here is treated as a sku set guid: palettes, intensities and shine
        // come from the matched supported pattern and its ombre values.
        if (!TextUtils.isEmpty(skuItemGuid) && !"N/A".equals(skuItemGuid)) {
            SkuSetSupportedPattern supportedPattern = findSkuSetPattern(skuItemGuid);
            float ombreRange = supportedPattern.ombreRange;
            float ombreLineOffset = supportedPattern.ombreLineOffset;
            payloadCreatorParamBuilder
                    .setPalettes(Lists.transform(supportedPattern.colorReferences, ApplyEffectUtility::getPaletteGuidOfRef))
                    .setColorIntensities(Lists.transform(colors, ApplyEffectUtility::getColorIntensity))
                    .setShineIntensities(Lists.transform(supportedPattern.colorReferences, ApplyEffectUtility::getShineIntensity))
                    .setOmbreRange(ombreRange)
                    .setOmbreLineOffset(ombreLineOffset);
            return;
        }
        // Single-color path uses the first color; ONE_COLOR_OMBRE reads ombre and coloring values
        // from the pattern-palette extra data, or the empty defaults when no row exists or the
        // pattern template is absent.
        int paletteColorIntensity = colors.get(0).getIntensity();
        int shineIntensity = colors.get(0).getShineIntensity();
        YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
        YMKPrimitiveData.HairDyePatternType hairDyePatternType = YMKPrimitiveData.HairDyePatternType.NONE;
        Optional<PatternPaletteInfo> patternPaletteInfoOptional = Optional.absent();
        if (pattern != null) {
            hairDyePatternType = pattern.getHairDyePatternType();
            payloadCreatorParamBuilder.setHairDyePatternType(hairDyePatternType);
            patternPaletteInfoOptional = PatternDao.findPatternPaletteInfo(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        }
        if (hairDyePatternType == YMKPrimitiveData.HairDyePatternType.ONE_COLOR_OMBRE) {
            PatternPaletteInfo.PatternExtraData extraData;
            if (patternPaletteInfoOptional.isPresent()) {
                extraData = patternPaletteInfoOptional.get().getExtraData();
            } else {
                extraData = PatternPaletteInfo.EMPTY_EXTRA_DATA;
            }
            payloadCreatorParamBuilder.setOmbreRange(extraData.getOmbreRange());
            payloadCreatorParamBuilder.setOmbreLineOffset(extraData.getOmbreLineOffset());
            payloadCreatorParamBuilder.setColoringSection(extraData.getColoringSection());
        }
        payloadCreatorParamBuilder.setPalettes(Collections.singletonList(paletteGuid)).setColorIntensities(Collections.singletonList(paletteColorIntensity))
                .setShineIntensities(Collections.singletonList(shineIntensity));
    }

    public static void fillFoundationParameters(ApplyEffectCtrl.PayloadCreatorParameters.Builder payloadCreatorParamBuilder,
            List<YMKPrimitiveData.MakeupColor> colors) {
        // Only the first color's glow and skin smoothing values are used.
        if (CollectionUtils.isNullOrEmpty(colors)) {
            throw new IllegalArgumentException("[fillFoundationParameters] color is empty!");
        }
        payloadCreatorParamBuilder
                .setGlowIntensity(colors.get(0).getGlowIntensity())
                .setSmoothIntensity(colors.get(0).getSkinSmoothIntensity());
    }

    public static void addSkuDisposable(io.reactivex.disposables.Disposable disposable) {
        // Registers an already subscribed disposable with SkuHandler.
        addDisposableToSkuHandler(() -> identityDisposable(disposable));
    }

    public static void logQueryForCacheFirstThenUpdateFailed(Throwable throwable) {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate failed", throwable);
    }

    public static void putSkuMetadata(Map map, SkuEntity metadata) {
        map.put(metadata.skuGUID, metadata);
    }

    public static void putSkuSet(Map map, SkuSet skuSet) {
        map.put(skuSet.getSkuSetId(), skuSet);
    }

    public static void putProductGuid(Map map, SkuDetailTask.Detail item) {
        String skuGuid = item.getSkuGuid();
        String productGuid = item.getProductGuid();
        map.put(skuGuid, productGuid);
    }

    // Effects sharing the same pattern and palette are mapped to one combined sub palette guid.
    public static void mapEffectsToSubPaletteGuids(Map<String, String> effectIdMap, List<YMKPrimitiveData.Effect> effects) {
        if (effects.size() == 1) {
            YMKPrimitiveData.Effect effect = effects.get(0);
            effectIdMap.put(effect.getEffectId(), formatPaletteIndex(effect.getPaletteGUID(), effect.getPaletteColorIndex()));
            return;
        }
        if (effects.size() >= 2) {
            Iterator<YMKPrimitiveData.Effect> iterator = effects.iterator();
            YMKPrimitiveData.Effect first = iterator.next();
            while (iterator.hasNext()) {
                YMKPrimitiveData.Effect other = iterator.next();
                if (!first.getPatternGUID().equals(other.getPatternGUID())
                        || !first.getPaletteGUID().equals(other.getPaletteGUID())) {
                    return;
                }
            }
            Collections.sort(effects, ApplyEffectUtility::comparePatternMaskIndex);
            StringBuilder builder = new StringBuilder();
            for (YMKPrimitiveData.Effect effect : effects) {
                builder.append(effect.getPaletteColorIndex());
                builder.append(",");
            }
            builder.setLength(builder.length() - 1);
            String subPaletteGuid = toSubPaletteGuid(first.getPaletteGUID(), builder.toString());
            for (YMKPrimitiveData.Effect effect : effects) {
                effectIdMap.put(effect.getEffectId(), subPaletteGuid);
            }
        }
    }

    public static void addDisposableToLookHandler(Callable<io.reactivex.disposables.Disposable> disposeCallable) throws Exception {
        LookHandler lookHandler = LookHandler.getInstance();
        if (lookHandler == null) {
            throw new IllegalStateException("LookHandler is null. SDK might be released.");
        }
        // The callable runs only after the handler is confirmed present, so callables that
        // subscribe, such as downloadLookThenUpdate, start nothing once the SDK is released.
        io.reactivex.disposables.Disposable disposable = disposeCallable.call();
        lookHandler.disposables.add(disposable);
    }

    /**
     * Color-only modes need a stored palette, accessories a stored pattern template, and every
     * other mode a stored pattern-palette pair.
     */
    private static boolean isMissingParams(BeautyMode beautyMode, String patternGuid, String paletteGuid) {
        SQLiteDatabase db = YMKDatabase.getReadableDatabase();
        switch (beautyMode) {
            case SKIN_TONER:
            case HAIR_DYE:
                return TextUtils.isEmpty(paletteGuid)
                        || PaletteDao.getPalette(db, paletteGuid) == null;
            case EYE_WEAR:
            case HAIR_BAND:
            case NECKLACE:
            case EARRINGS:
                return TextUtils.isEmpty(patternGuid)
                        || PatternInfoDao.getById(db, patternGuid) == null;
            default:
                return TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(patternGuid)
                        || !PatternDao.findPatternPaletteInfo(db, paletteGuid, patternGuid)
                        .isPresent();
        }
    }

    public static boolean isNotInMap(ConcurrentHashMap map, String key) {
        // Filter predicate for filterUncachedSkuSets; keys are sku set ids.
        return !map.containsKey(key);
    }

    private ApplyEffectUtility() {}

    public static void addDisposableToSkuHandler(Callable<io.reactivex.disposables.Disposable> disposeCallable) {
        try {
            // Same contract as addDisposableToLookHandler, but any throwable is rethrown through
            // sneakyThrow so callers need not declare it.
            SkuHandler skuHandler = SkuHandler.getInstance();
            if (skuHandler == null) {
                throw new IllegalStateException("SkuHandler is null. SDK might be released.");
            }
            io.reactivex.disposables.Disposable disposable = disposeCallable.call();
            skuHandler.disposables.add(disposable);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Keep
    public static void cacheCleanerDeleteById(String id, boolean requestRelatedData) {
        // Deletes the cached item; requestRelatedData is passed through unchanged.
        CacheCleaner.deleteById(id, requestRelatedData);
    }

    public static Integer parseInteger(String s) {
        // No trimming, unlike parseIntegerTrimmed; " 3" throws NumberFormatException.
        return Integer.parseInt(s);
    }

    private static SkuSetSupportedPattern findSkuSetPattern(String skuSetGuid) {
        // Same selection as the wearing-style helper: exact match on the full guid, else the first
        // pattern; an empty list or empty color references throws.
        List<SkuSetSupportedPattern> supportedPatterns = TemplateCacheDao.SkuSets.getSupportedPatterns(SkuSetUtils.stripSkuSetSuffix(skuSetGuid));
        if (CollectionUtils.isNullOrEmpty(supportedPatterns)) {
            throw new IllegalArgumentException("[getMatchedSkuSetSupportedPattern] supportedPatterns is empty!");
        }

        SkuSetSupportedPattern matchedSupportedPattern = supportedPatterns.get(0);
        for (SkuSetSupportedPattern supportedPattern : supportedPatterns) {
            if (Objects.equals(supportedPattern.supportedPatternGuid, skuSetGuid)) {
                matchedSupportedPattern = supportedPattern;
                break;
            }
        }

        if (CollectionUtils.isNullOrEmpty(matchedSupportedPattern.colorReferences)) {
            throw new IllegalArgumentException("[getMatchedSkuSetSupportedPattern] colorReferences is empty!");
        }
        return matchedSupportedPattern;
    }

    public static Optional<YMKPrimitiveData.Look> getValidLook(String lookId) {
        boolean empty = TextUtils.isEmpty(lookId);
        YMKPrimitiveData.Look look = null;
        if (!empty) {
            YMKPrimitiveData.Look result = TemplateUtils.getLook(lookId);
            // The template must carry the same id; a template returned under another id counts as
            // absent.
            if (result != null && lookId.equals(result.getId())) {
                look = result;
            }
        }
        return Optional.fromNullable(look);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) for the
        // compiler's flow checks.
        throw (T) thrown;
    }

    /**
     * Holds the resolved ids and colors. Sku-set instances have empty item ids and radius 0; item
     * instances have an empty sku set guid. The colors list is stored as given, so later changes
     * to it show through getColors.
     */
    public static class ApplySkuInfo {
        private final List<DataEditCenter.Entry> editEntries = Collections.synchronizedList(new ArrayList<>());
        private final Sku sku;
        private final BeautyMode beautyMode;
        private final String skuSetGuid;
        private final String skuGuid;
        private final String paletteGuid;
        private final String patternGuid;
        private final String skuItemGuid;
        private final String subItemGuid;
        private final String subSubItemGuid;
        private final List<YMKPrimitiveData.MakeupColor> colors;
        private final int radiusIntensity;

        private ApplySkuInfo(Sku sku, BeautyMode beautyMode, String skuSetGuid, String skuGuid, String paletteGuid, String patternGuid, String skuItemGuid, String subItemGuid,
                String subSubItemGuid, List<YMKPrimitiveData.MakeupColor> colors, int radiusIntensity) {
            this.sku = sku;
            this.beautyMode = beautyMode;
            this.skuSetGuid = skuSetGuid;
            this.skuGuid = skuGuid;
            this.paletteGuid = paletteGuid;
            this.patternGuid = patternGuid;
            this.skuItemGuid = skuItemGuid;
            this.subItemGuid = subItemGuid;
            this.subSubItemGuid = subSubItemGuid;
            this.colors = colors;
            this.radiusIntensity = radiusIntensity;
        }

        public ApplySkuInfo(Sku sku, BeautyMode beautyMode, String skuGuid, String paletteGuid, String patternGuid, String skuItemGuid, String subItemGuid, String subSubItemGuid,
                List<YMKPrimitiveData.MakeupColor> colors, int radiusIntensity) {
            this(sku, beautyMode, "", skuGuid, paletteGuid, patternGuid, skuItemGuid, subItemGuid, subSubItemGuid, colors, radiusIntensity);
        }

        public ApplySkuInfo(Sku sku, BeautyMode beautyMode, String skuSetGuid, List<YMKPrimitiveData.MakeupColor> colors) {
            this(sku, beautyMode, skuSetGuid, "", "", "", "", "", "", colors, 0);
        }

        public final BeautyMode getBeautyMode() {
            return beautyMode;
        }

        public final String getSkuSetGuid() {
            return skuSetGuid;
        }

        public final String getPaletteGuid() {
            return paletteGuid;
        }

        public final String getPatternGuid() {
            return patternGuid;
        }

        public final String getSkuItemGuid() {
            return skuItemGuid;
        }

        public final String getSubItemGuid() {
            return subItemGuid;
        }

        public final List<YMKPrimitiveData.MakeupColor> getColors() {
            return colors;
        }

        public final String getSkuGuid() {
            return skuGuid;
        }

        public final int getRadiusIntensity() {
            return radiusIntensity;
        }
    }

    /**
     * Cache-first-then-update for looks: a CacheStrategyDao row per look guid marks an update as
     * in progress or done, so a cached look starts at most one background update while its row
     * exists.
     */
    public static final class LookCacheFirstThenUpdateStrategy {
        public static MakeupItemMetadata firstLookOf(List lookList) {
            return (MakeupItemMetadata) lookList.get(0);
        }

        public static Boolean isLookUpdatingOrUpdated(String lookId) {
            // Runs inside a transaction from newSingle; a missing row is inserted as DOWNLOADING
            // with empty JSON before returning false, so the check and the insert happen together.
            Optional<CacheStrategyDao.CacheStrategyRow> strategyRow = CacheStrategyDao.findByGuid(lookId);
            if (strategyRow.isPresent()) {
                Log.d("LookCacheFirstThenUpdateStrategy",
                        new StringBuilder("Look is updating or updated. lookGuid=").append(lookId).append(", state=")
                        .append(strategyRow.get().state).toString());
                return Boolean.TRUE;
            }
            markLookDownloading(lookId, (MakeupItemMetadata) null);
            return Boolean.FALSE;
        }

        public static io.reactivex.disposables.Disposable downloadLookThenUpdate(String lookId,
                Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler) {
            // Requests metadata for the look, checks for a newer version and downloads it; success
            // marks the row DOWNLOADED, failure deletes it so a later call tries again.
            return new NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder(Collections.singletonList(lookId), true)
                    .build().map(lookList -> firstLookOf((List) lookList))
                    .flatMap(metadata -> startLookUpdateTask(lookId, imageSource, taskCanceler, (MakeupItemMetadata) metadata))
                    .subscribe(result -> markLookUpdated(lookId),
                    throwable -> onLookUpdateFailed(lookId, (Throwable) throwable));
        }

        public static Single<YMKPrimitiveData.Look> downloadLookThenUpdateSingle(String lookId, Configuration.ImageSource imageSource, ProgressListener progressCallback,
                DownloadTaskCancelable taskCanceler) {
            // Deferred so the cache and row checks run at subscription.
            return Single.defer(() -> newSingle(lookId, imageSource, taskCanceler, progressCallback));
        }

        public static SingleSource newSingle(String lookId, Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler, ProgressListener progressCallback)
                throws Exception {
            Optional<YMKPrimitiveData.Look> cachedLook = ApplyEffectUtility.getValidLook(lookId);
            if (cachedLook.isPresent()) {
                Log.d("LookCacheFirstThenUpdateStrategy", "[newSingle] Look status checking. lookGuid=" + lookId);
                // An existing row means an update is running or done, so the cached look is
                // returned without starting another.
                if ((Boolean) DBUtility.runInTransaction(CacheStrategyDao.getWritableDatabase(),
                        () -> isLookUpdatingOrUpdated(lookId))) {
                    return Single.just((YMKPrimitiveData.Look) cachedLook.get());
                }
                // The background update is registered with LookHandler and the cached look is
                // returned at once.
                ApplyEffectUtility.addDisposableToLookHandler(() -> downloadLookThenUpdate(lookId, imageSource,
                        taskCanceler));
                return Single.just((YMKPrimitiveData.Look) cachedLook.get());
            }
            ConcatLogger.concatAndLog("[newSingle] Start downloading. lookGuid=", lookId, 3, "LookCacheFirstThenUpdateStrategy");
            // A look not cached yet is downloaded in full with this strategy.
            return ApplyEffectUtility.downloadLookByStrategy(lookId, progressCallback, DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE, imageSource, taskCanceler);
        }

        public static SingleSource startLookUpdateTask(String lookId, Configuration.ImageSource imageSource, DownloadTaskCancelable taskCanceler,
                MakeupItemMetadata metadata) {
            // A newer server version stores its metadata JSON in the row and downloads the content
            // at low priority without thumbnail, preview or extra files; an up-to-date look has
            // its row deleted and passes through.
            if (metadata.getLastModified() > LookHandler.getLastModified(metadata)) {
                markLookDownloading(lookId, metadata);
                Log.d("LookCacheFirstThenUpdateStrategy",
                        "[startLookUpdateTask] Updating outdated look. lookGuid=" + lookId);
                return PanelManager.of(metadata).setDownloadThumbnail(false).setDownloadPreview(false).setDownloadExtra(false)
                        .setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE).setImageSource(imageSource).setCanceler(taskCanceler)
                        .setPriority(NetworkTaskManager.TaskPriority.LOW).build().toSingle()
                        .doOnSubscribe(disposable -> ApplyEffectUtility.addLookDisposable((io.reactivex.disposables.Disposable) disposable));
            }
            Log.d("LookCacheFirstThenUpdateStrategy", "Look is up-to-date. lookGuid=" + lookId);
            CacheStrategyDao.deleteByGuid(lookId);
            return Single.just(metadata);
        }

        public static void updateDownloadedLook(CacheStrategyDao.CacheStrategyRow strategyRow,
                Configuration.ImageSource imageSource) {
            MakeupItemMetadata metadata;
            try {
                // Invalid stored JSON cannot be retried, so the row is deleted and nothing else
                // happens.
                metadata = new MakeupItemMetadata(new JSONObject(strategyRow.jsonString));
            } catch (JSONException | ParseException e) {
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Parse JSON failed. row=" + strategyRow, e);
                CacheStrategyDao.deleteByGuid(strategyRow.guid);
                return;
            }

            Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata parsed.");
            try {
                // The old look is deleted before the forced download; the blocking get waits for
                // the download before last-modified and metadata are stored.
                CacheCleaner.deleteById(strategyRow.guid, true);
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Old look deleted.");
                PanelManager.of(metadata)
                        .setForceDownload(true)
                        .setImageSource(imageSource)
                        .build()
                        .toFuture(null).get();
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Look updated.");
                LookHandler.persistLastModified(metadata);
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Modified date updated.");
                MakeupMetadataDao.update(YMKDatabase.getWritableDatabase(), metadata.getId(), metadata);
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata updated.");
            } catch (Throwable throwable) {
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] updateDownloadedLook failed.", throwable);
            } finally {
                // The row is deleted whether the update succeeded or failed.
                CacheStrategyDao.deleteByGuid(strategyRow.guid);
                Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Record deleted.");
            }
        }

        public static void markLookUpdated(String lookId) {
            ConcatLogger.concatAndLog("[startLookUpdateTask] Look updated. lookGuid=", lookId, 3, "LookCacheFirstThenUpdateStrategy");
            // Marks the row DOWNLOADED so newSingle returns the cached look without starting
            // another update.
            CacheStrategyDao.updateState(lookId, CacheStrategyDao.CacheState.DOWNLOADED);
        }

        private static void markLookDownloading(String lookId, MakeupItemMetadata metadata) {
            // Null metadata stores empty JSON, as when the row is created before metadata is
            // known.
            CacheStrategyDao.addOrUpdate(
                    new CacheStrategyDao.CacheStrategyRow(
                            lookId,
                            CacheStrategyDao.CacheItemType.LOOK,
                            (metadata != null) ? metadata.getExtStr2().toString() : "",
                            CacheStrategyDao.CacheState.DOWNLOADING
                    )
            );
        }

        public static void onLookUpdateFailed(String lookId, Throwable throwable) {
            Log.d("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Update look failed. lookGuid=" + lookId, throwable);
            // Deleting the row lets the next cached request try the update again.
            CacheStrategyDao.deleteByGuid(lookId);
        }

        private LookCacheFirstThenUpdateStrategy() {}
    }

    /**
     * Delegates each progress call to the wrapped listener on the main thread via
     * AppContext.runOnMainThread.
     */
    public static final class ProgressCallbackMainThreadWrapper implements ProgressListener {
        /**
         * A lambda rather than a wrapper instance, which is why wrapProgressCallbackMainThread
         * checks it by identity.
         */
        static final ProgressListener NO_OP = progress -> ignoreProgress();

        private final ProgressListener delegate;

        public static void ignoreProgress() {}

        public static void notifyChange(ProgressCallbackMainThreadWrapper wrapper, double progress) {
            wrapper.delegate.onProgressChange(progress);
        }

        public ProgressCallbackMainThreadWrapper(ProgressListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onProgressChange(double progress) {
            AppContext.runOnMainThread(() -> notifyChange(this, progress));
        }
    }
}
