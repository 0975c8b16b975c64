package com.renvivel.perfectlib;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.template.TemplateWorkarounds;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.database.ymk.look.LookChildDao;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.common.guava.FutureUtils;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Camera-side counterpart of PhotoMakeupInternal. Holds the static helpers that its lambda
 * classes, the shared function classes and PhotoMakeupInternal call: the state queries and
 * configurations built from the live settings (intensities, reshape, clearing), the shared tasks
 * that turn looks, SKUs and effect ids into configurations and read the effect and product ids
 * back, and the apply logger.
 */
final class MakeupCamInternal {
    private static final String TAG = "MakeupCamInternal";

    private MakeupCamInternal() {
    }

    /** Waits for a task that another thread (the GL thread) runs, and returns its result. */
    static Object awaitConcurrentTask(@NonNull ListenableFutureTask concurrentTask) {
        return FutureUtils.getUnchecked(concurrentTask);
    }

    /** Returns the result of a future that has been queued elsewhere, waiting if needed. */
    static Object resolveFuture(@NonNull ListenableFutureTask future) {
        return FutureUtils.getUnchecked(future);
    }

    /** Runs a task that nobody has started yet on the calling thread, then returns its result. */
    static Object resolvePendingFuture(@NonNull ListenableFutureTask future) {
        if (!future.isDone()) {
            future.run();
        }
        return FutureUtils.getUnchecked(future);
    }

    /** Waits for the future, then runs the follow-up; the future's result is passed on. */
    static Object runAfterFuture(MakeupCamInternal makeupCamInternal, @NonNull Runnable runnable, @NonNull ListenableFuture future) {
        final Object result = FutureUtils.getUnchecked(future);
        runnable.run();
        return result;
    }

    static boolean isBeautyModeEnabled(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull BeautyMode beautyMode) {
        return applyEffectCtrl.isModeEnabled(beautyMode);
    }

    static String toProduct(@NonNull VtoSetting vtoSetting) {
        return vtoSetting.productGuid;
    }

    static boolean isValidPair(@NonNull Pair pair) {
        return pair.first != null && pair.second != null;
    }

    /**
     * The reshape effects whose mode is on, each with its live intensity made valid (an invalid
     * one reads 0). Queued on the GL thread, where the live settings are written.
     */
    static ListenableFutureTask<List<ReshapeEffectId>> getReshapeEffectIdsFuture(@NonNull LiveSettingCtrl liveSettingCtrl) {
        return ListenableFutureTask.create(() -> {
            final ImmutableList.Builder<ReshapeEffectId> ids = ImmutableList.builder();
            for (ReshapeEffect effect : ReshapeEffect.values()) {
                if (liveSettingCtrl.isEnabled(effect.beautyMode)) {
                    ids.add(new ReshapeEffectId(effect, effect.getValidIntensity(liveSettingCtrl.getReshapeIntensity(effect.beautyMode))));
                }
            }
            return ids.build();
        });
    }

    /** One configuration that sets each reshape effect's intensity (made valid) and turns its mode on. */
    static ApplyEffectCtrl.Configuration buildReshapeConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull Map<ReshapeEffect, Integer> intensities) {
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (Map.Entry<ReshapeEffect, Integer> entry : intensities.entrySet()) {
            final ReshapeEffect effect = entry.getKey();
            final ApplyEffectCtrl.ConfigurationBuilder builder = applyEffectCtrl.builder(effect.beautyMode, false);
            builder.getSetting(0).intensity = effect.getValidIntensity(entry.getValue());
            configurations.add(builder.build());
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    /** One configuration that turns off the modes of the effects that are on. */
    static ApplyEffectCtrl.Configuration buildDisableConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull List<PerfectEffect> effects) {
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (PerfectEffect effect : effects) {
            if (liveSettingCtrl.isEnabled(effect.beautyMode, effect.itemSubType)) {
                configurations.add(applyEffectCtrl.buildInvalidConfiguration(effect.beautyMode));
            }
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    /**
     * The intensities of the effects that are on: one per colour of the effect, the skin
     * smoothing's from the live makeup and a reshape mode's its own. Queued on the GL thread.
     */
    static ListenableFutureTask<Map<PerfectEffect, int[]>> buildIntensitiesFuture(@NonNull LiveMakeupCtrlInterface liveMakeupCtrl, @NonNull LiveSettingCtrl liveSettingCtrl) {
        return ListenableFutureTask.create(() -> {
            final Map<PerfectEffect, int[]> intensities = new EnumMap<>(PerfectEffect.class);
            for (PerfectEffect effect : PerfectEffect.values()) {
                if (!liveSettingCtrl.isEnabled(effect.beautyMode, effect.itemSubType)) {
                    continue;
                }
                if (effect.beautyMode == BeautyMode.SKIN_SMOOTHER) {
                    intensities.put(effect, new int[]{liveMakeupCtrl.getSkinSmoothIntensity()});
                    continue;
                }
                final List<YMKPrimitiveData.MakeupColor> colors = liveSettingCtrl.getMakeupColors(effect.beautyMode);
                final int[] values = new int[colors.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = colors.get(i).getIntensity();
                }
                intensities.put(effect, values);
            }
            return intensities;
        });
    }

    /**
     * Builders that keep each effect's colours and give them the new intensities, one per colour
     * in order (colours beyond the given intensities keep theirs); the skin smoothing takes the
     * first. Run on the GL thread, where the live colours are read.
     */
    static List<ApplyEffectCtrl.ConfigurationBuilder> buildConfigurationsFromMap(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull Map<PerfectEffect, int[]> intensities) {
        final List<ApplyEffectCtrl.ConfigurationBuilder> builders = new ArrayList<>();
        for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
            final BeautyMode mode = entry.getKey().beautyMode;
            final int[] values = entry.getValue();
            final ApplyEffectCtrl.ConfigurationBuilder builder = applyEffectCtrl.builder(mode, false);
            final ApplyEffectCtrl.Setting setting = builder.getSetting(0);
            if (values.length > 0) {
                setting.intensity = values[0];
            }
            setting.sizeIntensity = liveSettingCtrl.getSizeIntensity();
            final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
            int i = 0;
            for (YMKPrimitiveData.MakeupColor color : liveSettingCtrl.getMakeupColors(mode)) {
                final YMKPrimitiveData.MakeupColor copy = new YMKPrimitiveData.MakeupColor(color);
                if (i < values.length) {
                    copy.setIntensity(values[i]);
                }
                colors.add(copy);
                i++;
            }
            setting.colors = colors;
            builders.add(builder);
        }
        return builders;
    }

    /**
     * One effect's configuration: the mode's setting, and the ids it was made from (product, SKU,
     * SKU set, pattern and palette) written beside it into the live settings, where
     * buildEffectIdsTask and buildProductIdsTask read them back. Carries what the apply logger
     * reports of it.
     */
    static final class EffectConfiguration implements ApplyEffectCtrl.Configuration {
        @NonNull
        final ApplyEffectCtrl.Configuration setting;
        @NonNull
        final LiveSettingCtrl liveSettingCtrl;
        @NonNull
        final ConfigureData.EventData eventData;

        EffectConfiguration(@NonNull ApplyEffectCtrl.Configuration setting, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull ConfigureData.EventData eventData) {
            this.setting = setting;
            this.liveSettingCtrl = liveSettingCtrl;
            this.eventData = eventData;
        }

        @Override
        public void configure() {
            setting.configure();
            final BeautyMode mode = eventData.beautyMode;
            liveSettingCtrl.putSkuGuid(mode, eventData.productGuid);
            liveSettingCtrl.putSkuItemGuid(mode, eventData.skuGuid);
            liveSettingCtrl.putSkuSetId(mode, eventData.skuSetGuid);
            liveSettingCtrl.putPatternGuid(mode, eventData.patternGuid);
            liveSettingCtrl.putPaletteGuid(mode, eventData.paletteGuid);
        }
    }

    /**
     * The configuration of one mode with these colours: the colours take the intensities (one per
     * colour, the mode's default where none is given), the setting's intensity is the first
     * colour's (or the first intensity's when there are no colours).
     */
    @NonNull
    private static EffectConfiguration buildEffectConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull ConfigureData.EventData eventData,
                                                                @NonNull List<YMKPrimitiveData.MakeupColor> colors, @NonNull List<Integer> intensities) {
        final BeautyMode mode = eventData.beautyMode;
        final int defaultIntensity = LiveSettingCtrl.getDefaultIntensity(mode);
        final List<YMKPrimitiveData.MakeupColor> copies = new ArrayList<>();
        for (YMKPrimitiveData.MakeupColor color : colors) {
            copies.add(new YMKPrimitiveData.MakeupColor(color));
        }
        TemplateWorkarounds.updateColors(copies, intensities, defaultIntensity);

        final ApplyEffectCtrl.ConfigurationBuilder builder = applyEffectCtrl.builder(mode, false);
        final ApplyEffectCtrl.Setting setting = builder.getSetting(0);
        if (!copies.isEmpty()) {
            setting.intensity = copies.get(0).getIntensity();
        } else {
            setting.intensity = !intensities.isEmpty() && intensities.get(0) >= 0 ? intensities.get(0) : defaultIntensity;
        }
        setting.colors = copies;
        return new EffectConfiguration(builder.build(), liveSettingCtrl, eventData);
    }

    /** The configuration of a SKU's colours, as ApplyEffectUtility resolves them for the setting. */
    @NonNull
    private static EffectConfiguration buildSkuConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull VtoSetting vtoSetting, @NonNull List<Integer> intensities) {
        final ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.generateApplySkuInfo(vtoSetting, ApplyEffectUtility.getSkuForSetting(vtoSetting));
        final ConfigureData.EventData eventData = new ConfigureData.EventData(info.getBeautyMode(), info.getSkuGuid(), info.getSkuItemGuid(), info.getSkuSetGuid(), info.getPatternGuid(), info.getPaletteGuid());
        return buildEffectConfiguration(applyEffectCtrl, liveSettingCtrl, eventData, info.getColors(), intensities);
    }

    /**
     * The configuration of the look: its effects (the EffectInfo rows stored under the look), each
     * with its palette's colours (only the one its colour index names, when it names one) and the
     * intensities the pattern stores for the palette; effects of one mode are joined into one
     * setting. Every other mode the effect control applies is turned off, and the look's id is
     * written to the live settings. The two transition numbers are the camera lipstick's; this
     * renderer's live settings hold no transition, so they only go to the log.
     */
    static ListenableFuture<ApplyEffectCtrl.Configuration> decodeLook(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull YMKPrimitiveData.Look look,
                                                                      int lipstickStartTransparent, int lipstickEndTransparent) {
        Log.g(3, TAG, "[decodeLook] look=" + look.getGuid() + ", lipstickTransition=" + lipstickStartTransparent + "/" + lipstickEndTransparent);
        try {
            final Map<BeautyMode, List<YMKPrimitiveData.Effect>> effectsByMode = new EnumMap<>(BeautyMode.class);
            for (String effectGuid : LookChildDao.getChildGuids(YMKDatabase.getReadableDatabase(), look.getGuid())) {
                final YMKPrimitiveData.Effect effect = TemplateUtils.getEffect(effectGuid);
                if (!applyEffectCtrl.isModeEnabled(effect.getEffectType())) {
                    Log.g(3, TAG, "[decodeLook] mode not applied here. effect=" + effectGuid + ", mode=" + effect.getEffectType());
                    continue;
                }
                List<YMKPrimitiveData.Effect> effects = effectsByMode.get(effect.getEffectType());
                if (effects == null) {
                    effects = new ArrayList<>();
                    effectsByMode.put(effect.getEffectType(), effects);
                }
                effects.add(effect);
            }

            final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
            for (BeautyMode mode : BeautyMode.values()) {
                if (applyEffectCtrl.isModeEnabled(mode) && !effectsByMode.containsKey(mode)) {
                    configurations.add(applyEffectCtrl.buildInvalidConfiguration(mode));
                }
            }
            for (Map.Entry<BeautyMode, List<YMKPrimitiveData.Effect>> entry : effectsByMode.entrySet()) {
                final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
                final List<Integer> intensities = new ArrayList<>();
                for (YMKPrimitiveData.Effect effect : entry.getValue()) {
                    final List<YMKPrimitiveData.MakeupColor> paletteColors = Strings.isNullOrEmpty(effect.getPaletteGUID())
                            ? Collections.<YMKPrimitiveData.MakeupColor>emptyList()
                            : PaletteColorUtils.getColors(TemplateUtils.getPalette(effect.getPaletteGUID()));
                    final List<Integer> patternIntensities = TemplateUtils.getIntensities(effect.getPatternGUID(), effect.getPaletteGUID());
                    final int index = effect.getPaletteColorIndex();
                    if (index >= 0 && index < paletteColors.size()) {
                        colors.add(paletteColors.get(index));
                        intensities.add(index < patternIntensities.size() ? patternIntensities.get(index) : -1);
                    } else {
                        for (int i = 0; i < paletteColors.size(); i++) {
                            colors.add(paletteColors.get(i));
                            intensities.add(i < patternIntensities.size() ? patternIntensities.get(i) : -1);
                        }
                    }
                }
                final YMKPrimitiveData.Effect first = entry.getValue().get(0);
                final ConfigureData.EventData eventData = new ConfigureData.EventData(entry.getKey(), "", "", "", Strings.nullToEmpty(first.getPatternGUID()), Strings.nullToEmpty(first.getPaletteGUID()));
                configurations.add(buildEffectConfiguration(applyEffectCtrl, liveSettingCtrl, eventData, colors, intensities));
            }
            final String lookGuid = look.getGuid();
            configurations.add(() -> liveSettingCtrl.setLookID(lookGuid));
            return Futures.immediateFuture(new ApplyEffectCtrl.ConfigurationWrapper(configurations));
        } catch (Throwable t) {
            return Futures.immediateFailedFuture(t);
        }
    }

    /**
     * The configurations of the SKUs: each setting's SKU (or SKU set) resolved to its colours by
     * ApplyEffectUtility. Settings of modes that the effect control does not apply are left out.
     * Runs where it is subscribed (a worker thread: the SKUs are read from the database). The
     * effect config's hair dye options and the lipstick transition have no counterpart in this
     * renderer's live settings.
     */
    @NonNull
    static Single<List<ApplyEffectCtrl.Configuration>> applySkusTask(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, int lipstickStartTransparent, int lipstickEndTransparent,
                                                                     @NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig) {
        return Single.fromCallable(() -> {
            Log.g(3, TAG, "[applySkusTask] vtoSettings=" + vtoSettings + ", effectConfig=" + effectConfig);
            final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
            for (VtoSetting vtoSetting : vtoSettings) {
                final EffectConfiguration configuration = buildSkuConfiguration(applyEffectCtrl, liveSettingCtrl, vtoSetting, Collections.<Integer>emptyList());
                if (!applyEffectCtrl.isModeEnabled(configuration.eventData.beautyMode)) {
                    Log.g(3, TAG, "[applySkusTask] mode not applied here. vtoSetting=" + vtoSetting);
                    continue;
                }
                configurations.add(configuration);
            }
            return configurations;
        });
    }

    /**
     * The configurations of the effect ids and the reshape ids. An effect id with a product or a
     * SKU set is resolved like a SKU, with its own intensities; one without (the skin smoothing, a
     * colour given directly) takes its colours and intensities as they are. Ids of modes the
     * effect control does not apply are left out. With isBeforePost the ids are the whole state to
     * restore (the caller then clears the other modes), which only the log tells apart here.
     */
    @NonNull
    static Single<List<ApplyEffectCtrl.Configuration>> applyEffectIdsTask(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, boolean isBeforePost,
                                                                          @NonNull Iterable<EffectId> effectIds, @NonNull Iterable<ReshapeEffectId> reshapeEffectIds,
                                                                          int lipstickStartTransparent, int lipstickEndTransparent) {
        return Single.fromCallable(() -> {
            Log.g(3, TAG, "[applyEffectIdsTask] isBeforePost=" + isBeforePost + ", effectIds=" + effectIds + ", reshapeEffectIds=" + reshapeEffectIds);
            final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
            for (EffectId effectId : effectIds) {
                final BeautyMode mode = effectId.type.beautyMode;
                if (!applyEffectCtrl.isModeEnabled(mode)) {
                    Log.g(3, TAG, "[applyEffectIdsTask] mode not applied here. effectId=" + effectId);
                    continue;
                }
                final boolean hasSku = mode != BeautyMode.SKIN_SMOOTHER
                        && (!EffectId.INVALID_ID.equalsIgnoreCase(effectId.productGuid) || SkuSetUtils.isValidSkuSetId(effectId.skuSetGuid));
                if (hasSku) {
                    configurations.add(buildSkuConfiguration(applyEffectCtrl, liveSettingCtrl, toVtoSetting(effectId), effectId.intensities));
                } else {
                    final ConfigureData.EventData eventData = new ConfigureData.EventData(mode, "", "", "", "", "");
                    configurations.add(buildEffectConfiguration(applyEffectCtrl, liveSettingCtrl, eventData, effectId.colors, effectId.intensities));
                }
            }
            for (ReshapeEffectId reshapeEffectId : reshapeEffectIds) {
                if (applyEffectCtrl.isModeEnabled(reshapeEffectId.effectType.beautyMode)) {
                    configurations.add(buildReshapeConfiguration(applyEffectCtrl, Collections.singletonMap(reshapeEffectId.effectType, reshapeEffectId.intensity)));
                }
            }
            return configurations;
        });
    }

    @NonNull
    private static VtoSetting toVtoSetting(@NonNull EffectId effectId) {
        return VtoSetting.builder()
                .setSkuSetGuid(EffectId.emptyIfInvalid(effectId.skuSetGuid))
                .setProductGuid(EffectId.emptyIfInvalid(effectId.productGuid))
                .setSkuGuid(EffectId.emptyIfInvalid(effectId.skuGuid))
                .setPaletteGuid(EffectId.emptyIfInvalid(effectId.getPaletteGuid()))
                .setPatternGuid(EffectId.emptyIfInvalid(effectId.getPatternGuid()))
                .setWearingStyleGuid(EffectId.emptyIfInvalid(effectId.wearingStyleGuid))
                .setParameter(effectId.parameter)
                .build();
    }

    /**
     * The effects that are on among the modes, as the live settings hold them: each with the ids
     * it was applied with and its colours' intensities (the skin smoothing's from the live
     * makeup; without it, as for product ids, the skin smoothing has none). A mode with several effect types is reported once, but for the face contour, whose
     * live payload tells the highlight from the contour.
     */
    @NonNull
    private static List<EffectId> readEffectIds(@NonNull List<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, @Nullable LiveMakeupCtrlInterface liveMakeupCtrl) {
        final List<EffectId> effectIds = new ArrayList<>();
        for (BeautyMode mode : modes) {
            for (PerfectEffect effect : PerfectEffect.values()) {
                if (effect.beautyMode != mode || !liveSettingCtrl.isEnabled(mode, effect.itemSubType)) {
                    continue;
                }
                final List<Integer> intensities = new ArrayList<>();
                final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
                if (mode == BeautyMode.SKIN_SMOOTHER) {
                    if (liveMakeupCtrl != null) {
                        intensities.add(liveMakeupCtrl.getSkinSmoothIntensity());
                    }
                } else {
                    for (YMKPrimitiveData.MakeupColor color : liveSettingCtrl.getMakeupColors(mode)) {
                        colors.add(new YMKPrimitiveData.MakeupColor(color));
                        intensities.add(color.getIntensity());
                    }
                }
                effectIds.add(EffectId.builder(effect)
                        .setProductGuid(liveSettingCtrl.getSkuGuid(mode))
                        .setSkuGuid(liveSettingCtrl.getSkuItemGuid(mode))
                        .setSkuSetGuid(liveSettingCtrl.getSkuSetId(mode))
                        .setIntensities(intensities)
                        .setColors(colors)
                        .build());
                if (mode != BeautyMode.FACE_CONTOUR) {
                    break;
                }
            }
        }
        return effectIds;
    }

    /**
     * Reads the effect ids on the GL thread (through glThread) and hands them on; in mapping mode
     * their product and SKU guids are turned into the mapped product ids (on a worker thread).
     */
    @NonNull
    static Single<List<EffectId>> buildEffectIdsTask(@NonNull List<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull LiveMakeupCtrlInterface liveMakeupCtrl,
                                                    @NonNull Executor glThread, boolean isMappingMode) {
        return Single.defer(() -> {
            final ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(() -> readEffectIds(modes, liveSettingCtrl, liveMakeupCtrl));
            glThread.execute(task);
            final Single<List<EffectId>> effectIds = FutureSingles.toSingle(task, CallingThread.ANY);
            return isMappingMode
                    ? effectIds.observeOn(Schedulers.io()).map(ProductMappingUtility::mapEffectIdsToProducts)
                    : effectIds;
        });
    }

    /**
     * The product ids of the effects that are on: first the task to run on the GL thread (it
     * reads the effect ids), then the future of their product ids, which follows it. In mapping
     * mode the ids are mapped first.
     */
    @NonNull
    static Pair<Runnable, ListenableFuture<List<ProductId>>> buildProductIdsTask(@NonNull List<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, boolean isMappingMode) {
        final ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(() -> readEffectIds(modes, liveSettingCtrl, null));
        final ListenableFuture<List<ProductId>> productIds = Futures.transform(task, effectIds -> {
            final List<EffectId> mapped = isMappingMode ? ProductMappingUtility.mapEffectIdsToProducts(effectIds) : effectIds;
            final ImmutableList.Builder<ProductId> results = ImmutableList.builder();
            for (EffectId effectId : mapped) {
                results.addAll(ApplyEffectUtility.getProductIds(effectId));
            }
            return results.build();
        }, PRODUCT_ID_EXECUTOR);
        return Pair.create(task, productIds);
    }

    /** Product ids are looked up in the database, off the GL thread. */
    private static final Executor PRODUCT_ID_EXECUTOR = Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal#productIds"));


    /**
     * What one apply hands to the GL thread: the configurations built for the effects, in one
     * wrapper. With clearAll every mode of the target is turned off first, so only the given
     * effects stay on. Holds what the apply logger reports: one event per effect.
     */
    static final class ConfigureData {
        @NonNull
        final ApplyEffectCtrl.Configuration configuration;
        @NonNull
        final List<EventData> events;

        ConfigureData(@NonNull ApplyEffectCtrl.Configuration configuration, @NonNull List<EventData> events) {
            this.configuration = configuration;
            this.events = events;
        }

        /** One applied effect: its mode and the ids it was applied with. */
        static final class EventData {
            @NonNull
            final BeautyMode beautyMode;
            @NonNull
            final String productGuid;
            @NonNull
            final String skuGuid;
            @NonNull
            final String skuSetGuid;
            @NonNull
            final String patternGuid;
            @NonNull
            final String paletteGuid;

            EventData(@NonNull BeautyMode beautyMode, String productGuid, String skuGuid, String skuSetGuid, String patternGuid, String paletteGuid) {
                this.beautyMode = beautyMode;
                this.productGuid = Strings.nullToEmpty(productGuid);
                this.skuGuid = Strings.nullToEmpty(skuGuid);
                this.skuSetGuid = Strings.nullToEmpty(skuSetGuid);
                this.patternGuid = Strings.nullToEmpty(patternGuid);
                this.paletteGuid = Strings.nullToEmpty(paletteGuid);
            }

            @Override
            public String toString() {
                return MoreObjects.toStringHelper("EventData").add("beautyMode", beautyMode).add("productGuid", productGuid).add("skuGuid", skuGuid)
                        .add("skuSetGuid", skuSetGuid).add("patternGuid", patternGuid).add("paletteGuid", paletteGuid).toString();
            }
        }
    }

    @NonNull
    static ConfigureData buildConfigureData(@NonNull List<BeautyMode> modes, @NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull List<? extends ApplyEffectCtrl.Configuration> configurations, boolean clearAll) {
        final List<ApplyEffectCtrl.Configuration> all = new ArrayList<>();
        if (clearAll) {
            for (BeautyMode mode : modes) {
                all.add(applyEffectCtrl.buildInvalidConfiguration(mode));
            }
        }
        all.addAll(configurations);
        final List<ConfigureData.EventData> events = new ArrayList<>();
        for (ApplyEffectCtrl.Configuration configuration : configurations) {
            if (configuration instanceof EffectConfiguration) {
                events.add(((EffectConfiguration) configuration).eventData);
            }
        }
        return new ConfigureData(new ApplyEffectCtrl.ConfigurationWrapper(all), events);
    }

    /**
     * Reports applied effects to the SDK's log, each effect (mode and ids) once until reset, and
     * the looks and reshapes applied.
     */
    static final class Logger {
        private final Set<String> loggedEvents = Collections.synchronizedSet(new HashSet<String>());

        /** Forgets what was reported, so the next apply reports its effects again. */
        void reset() {
            loggedEvents.clear();
        }

        boolean markLogged(@NonNull ConfigureData.EventData eventData) {
            return loggedEvents.add(toEventKey(eventData));
        }

        void logLookApplied(@NonNull String lookGuid) {
            Log.g(4, TAG, "[Logger] look applied. lookGuid=" + lookGuid);
        }

        void logReshapeEvent(@NonNull ReshapeEffect reshapeEffect, @NonNull ClflurryEvents.EntryPoint entryPoint) {
            Log.g(4, TAG, "[Logger] reshape applied. reshapeEffect=" + reshapeEffect + ", entryPoint=" + entryPoint);
        }
    }

    /** Reports the effects of each configure data that passes, then passes it on. */
    @NonNull
    static SingleTransformer<ConfigureData, ConfigureData> loggingTransformer(@NonNull Logger logger, @NonNull LiveSettingCtrl liveSettingCtrl) {
        return LogEventSingleTransformer.create(logger, liveSettingCtrl);
    }

    static Single logEvent(@NonNull Logger logger, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull Single single) {
        return single.map(MakeupCamInternal$$Lambda$127.create(logger, liveSettingCtrl));
    }

    /** The effects of the data that the logger has not reported yet go to the log, with the live look. */
    static ConfigureData logConfigureData(@NonNull Logger logger, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull ConfigureData data) {
        final String lookId = liveSettingCtrl.getLookID();
        for (ConfigureData.EventData eventData : data.events) {
            if (logger.markLogged(eventData)) {
                Log.g(4, TAG, "[Logger] lookId=" + lookId);
                logEvent(eventData);
            }
        }
        return data;
    }

    static void logEvent(@NonNull ConfigureData.EventData eventData) {
        Log.g(4, TAG, "[Logger] effect applied. " + eventData);
    }

    static String toEventKey(@NonNull ConfigureData.EventData eventData) {
        return eventData.beautyMode + "/" + eventData.productGuid + "/" + eventData.skuGuid + "/" + eventData.skuSetGuid + "/" + eventData.patternGuid + "/" + eventData.paletteGuid;
    }
}
