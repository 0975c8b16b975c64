package com.renvivel.perfectlib;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.renvivel.common.guava.FutureUtils;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera-side counterpart of PhotoMakeupInternal. Holds the static helpers that its lambda
 * classes, the shared function classes and PhotoMakeupInternal call: the state queries and
 * configurations built from the live settings (intensities, reshape, clearing). The members that
 * need EffectId and the look and SKU configurations are not written yet.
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
     * What one apply hands to the GL thread: the configurations built for the effects, in one
     * wrapper. With clearAll every mode of the target is turned off first, so only the given
     * effects stay on.
     */
    static final class ConfigureData {
        @NonNull
        final ApplyEffectCtrl.Configuration configuration;

        ConfigureData(@NonNull ApplyEffectCtrl.Configuration configuration) {
            this.configuration = configuration;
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
        return new ConfigureData(new ApplyEffectCtrl.ConfigurationWrapper(all));
    }
}
