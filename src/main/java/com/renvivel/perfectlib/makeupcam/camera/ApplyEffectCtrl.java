/*
 * Turns each beauty mode's collected settings into a runnable Configuration that writes into the
 * live settings or the live makeup controller. ApplyEffectCtrl holds both targets and hands out a
 * ConfigurationBuilder per mode, which creates a default Setting for each index on first lookup.
 * build() chooses one of three kinds by mode: skin smoothing, reshape, or a plain colour mode, and
 * every kind reads only the Setting at index 0. ConfigurationWrapper runs several configurations
 * in list order, and PayloadCreatorParameters.Builder gathers the pattern and palette values a
 * payload creator reads. The small helper classes are a predicate that keeps enabled modes, a
 * function from effect to effect type, a cache loader for per-mode builders, a look-id key
 * function and a printer into Log.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.util.Printer;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.jniproxy.VN_BlushType;
import com.renvivel.perfectlib.jniproxy.VN_Lipliner_Type;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Turns the effects the SDK applies into configurations of the live settings. A builder collects
 * one mode's settings; the configuration it builds is run on the GL thread (configure()), where it
 * writes them into LiveSettingCtrl, from which the renderer takes them for each frame.
 */
public class ApplyEffectCtrl {
    /** Held while the makeup engine is written to or read from. */
    public static final ReentrantReadWriteLock.WriteLock VENUS_WRITE_LOCK = new ReentrantReadWriteLock().writeLock();

    /** The modes drawn as 3D objects. */
    public static final Set<BeautyMode> supportedModes = ImmutableSet.of(BeautyMode.REAL_3D_EYEWEAR, BeautyMode.HAIR_BAND, BeautyMode.NECKLACE);

    /** The modes a photo can be made up with. */
    public static final List<BeautyMode> ALL_PHOTO_EFFECTS = ImmutableList.of(
            BeautyMode.EYE_SHADOW, BeautyMode.EYE_LASHES, BeautyMode.EYE_LINES, BeautyMode.EYE_BROW,
            BeautyMode.EYE_CONTACT, BeautyMode.BLUSH, BeautyMode.SKIN_TONER, BeautyMode.LIP_STICK,
            BeautyMode.LIP_LINER, BeautyMode.HAIR_DYE, BeautyMode.FACE_ART, BeautyMode.FACE_ART_LAYER_2,
            BeautyMode.FACE_CONTOUR, BeautyMode.BRONZER, BeautyMode.CONCEALER, BeautyMode.SKIN_SMOOTHER,
            BeautyMode.TEETH_WHITENER, BeautyMode.EYE_WEAR, BeautyMode.EARRINGS);

    /**
     * Only SkinSmoothConfiguration reaches this controller; every other configuration goes through
     * liveSettingCtrl.
     */
    private final LiveMakeupCtrlInterface liveMakeupCtrl;
    /**
     * Fetched once in the constructor, so every ModeConfiguration and ReshapeConfiguration this
     * instance builds writes to the same LiveSettingCtrl object.
     */
    private final LiveSettingCtrl liveSettingCtrl;
    private final int maxFaceCount;
    private final Set<BeautyMode> enabledModes;
    private final ApplyEffectParams params;

    /**
     * liveMakeupCtrl must be non-null, because getLiveSettingCtrl() is called on it straight away.
     */
    public ApplyEffectCtrl(LiveMakeupCtrlInterface liveMakeupCtrl, int maxFaceCount, Collection<BeautyMode> enabledModes, ApplyEffectParams params) {
        this.liveMakeupCtrl = liveMakeupCtrl;
        this.liveSettingCtrl = liveMakeupCtrl.getLiveSettingCtrl();
        this.maxFaceCount = maxFaceCount;
        // ImmutableSet.copyOf takes a snapshot: duplicate modes collapse to one, a null element
        // throws NullPointerException, and later changes to the caller's collection do not change
        // isModeEnabled().
        this.enabledModes = ImmutableSet.copyOf(enabledModes);
        this.params = params;
    }

    public boolean isModeEnabled(BeautyMode mode) {
        return enabledModes.contains(mode);
    }

    /** A builder of one mode's configuration; with useBackground false the background is left as it is. */
    public ConfigurationBuilder builder(BeautyMode mode, boolean useBackground) {
        // A new builder starts with backgroundDisabled false, so useBackground true leaves it that
        // way and only false flips it.
        final ConfigurationBuilder builder = new ConfigurationBuilder(this, mode);
        if (!useBackground) {
            builder.disableBackground();
        }
        return builder;
    }

    /** A configuration that turns the mode off. */
    public Configuration buildInvalidConfiguration(BeautyMode mode) {
        // The null Setting makes ModeConfiguration.configure() call disable() instead of writing
        // colours. Because this skips ConfigurationBuilder.build(), the result is a
        // ModeConfiguration even for skin smoothing and reshape modes.
        return new ModeConfiguration(liveSettingCtrl, mode, null);
    }

    /** What the configurations run: the effect's settings written into the live settings. */
    public interface Configuration {
        void configure();
    }

    /** Several configurations run as one, in their order. */
    public static final class ConfigurationWrapper implements Configuration {
        /**
         * The constructor copies the given collection into a new ArrayList. Later changes to the
         * caller's collection therefore do not change what runs, and an empty collection makes
         * configure() do nothing.
         */
        private final List<Configuration> configurations;

        public ConfigurationWrapper(Collection<? extends Configuration> configurations) {
            this.configurations = new ArrayList<Configuration>(configurations);
        }

        @Override
        public void configure() {
            // The configurations run in iteration order. An exception from one stops the rest, and
            // a null element fails here rather than at construction.
            for (Configuration configuration : configurations) {
                configuration.configure();
            }
        }
    }

    /** One setting of a mode (one face, or one colour of a palette). */
    public static final class Setting {
        public int intensity = LiveSettingCtrl.DEFAULT_INTENSITY;
        public int sizeIntensity = LiveSettingCtrl.DEFAULT_EYE_COLOR_SIZE_INTENSITY;
        /**
         * The default is the shared immutable empty list, so callers must assign a new list;
         * calling add() on the default throws UnsupportedOperationException.
         */
        public List<YMKPrimitiveData.MakeupColor> colors = Collections.emptyList();
    }

    /** Collects a mode's settings by index; build() makes the configuration that applies them. */
    public static final class ConfigurationBuilder {
        final ApplyEffectCtrl ctrl;
        final BeautyMode mode;
        /**
         * No eviction is configured, so a Setting stays in the cache once it is loaded. Repeated
         * getSetting(i) calls return the same object, and changes made through it are kept until
         * build().
         */
        private final LoadingCache<Integer, Setting> settings = CacheBuilder.newBuilder().build(new DefaultSettingLoader(this));
        /**
         * This is false until disableBackground() is called, and it is never reset to false.
         */
        private boolean backgroundDisabled;

        ConfigurationBuilder(ApplyEffectCtrl ctrl, BeautyMode mode) {
            this.ctrl = ctrl;
            this.mode = mode;
        }

        public ConfigurationBuilder disableBackground() {
            backgroundDisabled = true;
            return this;
        }

        /**
         * The flag is read through this static accessor by ConfigurationBuilderLoader, which
         * copies it onto builders it creates.
         */
        static boolean isBackgroundDisabled(ConfigurationBuilder builder) {
            return builder.backgroundDisabled;
        }

        /**
         * Example: getSetting(2).intensity = 50 followed by getSetting(2) gives back the same
         * object with 50. An unseen index gets a fresh default Setting, and a null index throws,
         * since Guava caches reject null keys.
         */
        public Setting getSetting(int index) {
            return settings.getUnchecked(index);
        }

        public Configuration build() {
            // Skin smoothing is checked before isReshape(), so SKIN_SMOOTHER always takes this
            // branch. Only the intensity of index 0 is used, and its colours are ignored.
            if (mode == BeautyMode.SKIN_SMOOTHER) {
                return new SkinSmoothConfiguration(ctrl.liveMakeupCtrl, getSetting(0).intensity);
            }
            if (mode.isReshape()) {
                // A reshape passes just the intensity of index 0, so any colours or size intensity
                // set on the Setting are dropped.
                return new ReshapeConfiguration(ctrl.liveSettingCtrl, mode, getSetting(0).intensity);
            }
            // The Setting is passed by reference and not copied. Changes made through
            // getSetting(0) after build() but before configure() still reach the live settings,
            // and indices other than 0 are never read.
            return new ModeConfiguration(ctrl.liveSettingCtrl, mode, getSetting(0));
        }

        private static class DefaultSettingLoader extends CacheLoader<Integer, ApplyEffectCtrl.Setting> {
            private final ApplyEffectCtrl.ConfigurationBuilder configurationBuilder;

            public DefaultSettingLoader(ApplyEffectCtrl.ConfigurationBuilder configurationBuilder) {
                this.configurationBuilder = configurationBuilder;
            }

            @Override
            public ApplyEffectCtrl.Setting load(Integer num) {
                // Any index not yet in the cache gets a new default Setting, so a lookup for an unseen
                // index yields a Setting.
                return new ApplyEffectCtrl.Setting();
            }
        }
    }

    /** Turns a mode on with its setting's colours, or off when there is no setting. */
    static final class ModeConfiguration implements Configuration {
        private final LiveSettingCtrl liveSettings;
        private final BeautyMode beautyMode;
        private final Setting setting;

        ModeConfiguration(LiveSettingCtrl liveSettings, BeautyMode beautyMode, Setting setting) {
            this.liveSettings = liveSettings;
            this.beautyMode = beautyMode;
            this.setting = setting;
        }

        @Override
        public void configure() {
            // A null setting means this configuration turns the mode off, and the early return
            // keeps any colours from being written.
            if (setting == null) {
                liveSettings.disable(beautyMode);
                return;
            }
            // Only EYE_CONTACT passes sizeIntensity on; the setting's intensity field is not read
            // by this class at all.
            if (beautyMode == BeautyMode.EYE_CONTACT) {
                liveSettings.setSizeIntensity(setting.sizeIntensity);
            }
            // The colours are stored before enable(), so the mode is turned on only after its
            // colours are in place.
            liveSettings.putMakeupColors(beautyMode, setting.colors);
            liveSettings.enable(beautyMode);
        }
    }

    /** Sets the skin smoothing intensity of the live makeup. */
    public static final class SkinSmoothConfiguration implements Configuration {
        private final LiveMakeupCtrlInterface liveMakeupCtrl;
        private final Runnable task;

        SkinSmoothConfiguration(LiveMakeupCtrlInterface liveMakeupCtrl, int intensity) {
            this.liveMakeupCtrl = liveMakeupCtrl;
            // liveMakeupCtrl is assigned before this line, so the half-built instance handed to
            // SkinSmoothTask.create already has its controller set. The intensity is fixed here,
            // at construction.
            this.task = SkinSmoothTask.create(this, intensity);
        }

        /**
         * Writes the intensity to the makeup controller held by the given configuration.
         */
        static void applyIntensity(SkinSmoothConfiguration configuration, int intensity) {
            configuration.liveMakeupCtrl.setSkinSmoothIntensity(intensity);
        }

        @Override
        public void configure() {
            // Runs the task made in the constructor, so each call uses the same intensity.
            task.run();
        }
    }

    /** Sets one reshape mode's intensity and turns the mode on. */
    public static final class ReshapeConfiguration implements Configuration {
        final LiveSettingCtrl liveSettings;
        final BeautyMode beautyMode;
        private final Runnable task;

        ReshapeConfiguration(LiveSettingCtrl liveSettings, BeautyMode beautyMode, int intensity) {
            this.liveSettings = liveSettings;
            this.beautyMode = beautyMode;
            // Both fields are assigned before this line, so the ReshapeIntensityTask gets a
            // configuration whose liveSettings and beautyMode are already set. The intensity is
            // fixed at construction.
            this.task = new ReshapeIntensityTask(this, intensity);
        }

        /** The intensity is set and the mode turned on, so the live settings count it among the enabled reshapes. */
        @Override
        public void configure() {
            // The task runs first and enable() second, so the mode is switched on only after its
            // intensity has been set.
            task.run();
            liveSettings.enable(beautyMode);
        }
    }

    /** What a payload creator builds a mode's payload from: the values of its pattern and palette. */
    public static final class PayloadCreatorParameters {
        /** Collects the values; the fill methods of ApplyEffectUtility set those of one mode. */
        public static final class Builder {
            /**
             * Every field starts at its Java default (0, 0f or null), and stays there unless a
             * fill method sets it.
             */
            private int colorUnderEyeIntensity;
            private int coverageLevel;
            private int lipLinerThickness;
            private int lipLinerSmoothness;
            private int lipLinerWidthEnlarge;
            private int lipLinerUpperEnlarge;
            private int lipLinerLowerEnlarge;
            private int blushShimmerDensity;
            private int blushGlowIntensity;
            private int blushShimmerColor;
            private int browPositionX;
            private int browPositionY;
            private int browThickness;
            private int browCurvature;
            private int browDefinition;
            private int browHeadLocation;
            private int browTailLocation;
            private int glowIntensity;
            private int smoothIntensity;
            private VN_Lipliner_Type lipLinerType;
            private List<LipLinerPayload.Setting> lipLinerSettings;
            private List<EyeShadowLinerPayload.Setting> eyeShadowLinerSettings;
            private VN_BlushType blushTextureType;
            private FaceContourPayload.Setting highlightSetting;
            private FaceContourPayload.Setting contourSetting;
            private List<String> palettes;
            private List<Integer> colorIntensities;
            private List<Integer> shineIntensities;
            private float ombreRange;
            private float ombreLineOffset;
            private YMKPrimitiveData.HairDyePatternType hairDyePatternType;
            private String coloringSection;

            /**
             * The setters do no range checks and return the same builder for chaining, so a value
             * set twice keeps the last one.
             */
            public Builder setColorUnderEyeIntensity(int colorUnderEyeIntensity) {
                this.colorUnderEyeIntensity = colorUnderEyeIntensity;
                return this;
            }

            public Builder setCoverageLevel(int coverageLevel) {
                this.coverageLevel = coverageLevel;
                return this;
            }

            public Builder setLipLinerThickness(int lipLinerThickness) {
                this.lipLinerThickness = lipLinerThickness;
                return this;
            }

            public Builder setLipLinerSmoothness(int lipLinerSmoothness) {
                this.lipLinerSmoothness = lipLinerSmoothness;
                return this;
            }

            public Builder setLipLinerWidthEnlarge(int lipLinerWidthEnlarge) {
                this.lipLinerWidthEnlarge = lipLinerWidthEnlarge;
                return this;
            }

            public Builder setLipLinerUpperEnlarge(int lipLinerUpperEnlarge) {
                this.lipLinerUpperEnlarge = lipLinerUpperEnlarge;
                return this;
            }

            public Builder setLipLinerLowerEnlarge(int lipLinerLowerEnlarge) {
                this.lipLinerLowerEnlarge = lipLinerLowerEnlarge;
                return this;
            }

            public Builder setBlushShimmerDensity(int blushShimmerDensity) {
                this.blushShimmerDensity = blushShimmerDensity;
                return this;
            }

            public Builder setBlushGlowIntensity(int blushGlowIntensity) {
                this.blushGlowIntensity = blushGlowIntensity;
                return this;
            }

            public Builder setBlushShimmerColor(int blushShimmerColor) {
                this.blushShimmerColor = blushShimmerColor;
                return this;
            }

            public Builder setBrowPositionX(int browPositionX) {
                this.browPositionX = browPositionX;
                return this;
            }

            public Builder setBrowPositionY(int browPositionY) {
                this.browPositionY = browPositionY;
                return this;
            }

            public Builder setBrowThickness(int browThickness) {
                this.browThickness = browThickness;
                return this;
            }

            public Builder setBrowCurvature(int browCurvature) {
                this.browCurvature = browCurvature;
                return this;
            }

            public Builder setBrowDefinition(int browDefinition) {
                this.browDefinition = browDefinition;
                return this;
            }

            public Builder setBrowHeadLocation(int browHeadLocation) {
                this.browHeadLocation = browHeadLocation;
                return this;
            }

            public Builder setBrowTailLocation(int browTailLocation) {
                this.browTailLocation = browTailLocation;
                return this;
            }

            public Builder setGlowIntensity(int glowIntensity) {
                this.glowIntensity = glowIntensity;
                return this;
            }

            public Builder setSmoothIntensity(int smoothIntensity) {
                this.smoothIntensity = smoothIntensity;
                return this;
            }

            public Builder setLipLinerType(VN_Lipliner_Type lipLinerType) {
                this.lipLinerType = lipLinerType;
                return this;
            }

            /**
             * The list is stored by reference, so later changes the caller makes to it are visible
             * through this builder.
             */
            public Builder setLipLinerSettings(List<LipLinerPayload.Setting> lipLinerSettings) {
                this.lipLinerSettings = lipLinerSettings;
                return this;
            }

            public Builder setEyeShadowLinerSettings(List<EyeShadowLinerPayload.Setting> eyeShadowLinerSettings) {
                this.eyeShadowLinerSettings = eyeShadowLinerSettings;
                return this;
            }

            public Builder setBlushTextureType(VN_BlushType blushTextureType) {
                this.blushTextureType = blushTextureType;
                return this;
            }

            public Builder setHighlightSetting(FaceContourPayload.Setting highlightSetting) {
                this.highlightSetting = highlightSetting;
                return this;
            }

            public Builder setContourSetting(FaceContourPayload.Setting contourSetting) {
                this.contourSetting = contourSetting;
                return this;
            }

            /**
             * The list is stored as given, without copying, and null is accepted.
             */
            public Builder setPalettes(List<String> palettes) {
                this.palettes = palettes;
                return this;
            }

            public Builder setColorIntensities(List<Integer> colorIntensities) {
                this.colorIntensities = colorIntensities;
                return this;
            }

            public Builder setShineIntensities(List<Integer> shineIntensities) {
                this.shineIntensities = shineIntensities;
                return this;
            }

            /**
             * The ombre values are floats with no range checks.
             */
            public Builder setOmbreRange(float ombreRange) {
                this.ombreRange = ombreRange;
                return this;
            }

            public Builder setOmbreLineOffset(float ombreLineOffset) {
                this.ombreLineOffset = ombreLineOffset;
                return this;
            }

            /**
             * Null is accepted, and it is also the value left when this setter is never called.
             */
            public Builder setHairDyePatternType(YMKPrimitiveData.HairDyePatternType hairDyePatternType) {
                this.hairDyePatternType = hairDyePatternType;
                return this;
            }

            /**
             * The string is stored as given, with null accepted.
             */
            public Builder setColoringSection(String coloringSection) {
                this.coloringSection = coloringSection;
                return this;
            }
        }
    }

    /** Builds a mode's payload from the parameters. */
    public interface PayloadCreator {
        /**
         * The return type is Object, so callers must cast the payload to the type the mode
         * expects.
         */
        Object getPayload(PayloadCreatorParameters parameters);
    }

    /** Finds the SKU ids of a look's effect. */
    public interface SkuIdGetter {
        Ids getSkuIds(YMKPrimitiveData.Effect effect);

        /**
         * Ids holds the two final SKU strings; either one may be null, since the constructor does
         * no checks.
         */
        final class Ids {
            public final String skuGuid;
            public final String skuItemGuid;

            public Ids(String skuGuid, String skuItemGuid) {
                this.skuGuid = skuGuid;
                this.skuItemGuid = skuItemGuid;
            }
        }
    }

    /**
     * Keeps a BeautyMode only when the captured controller reports that mode enabled; an input that is
     * not a BeautyMode throws ClassCastException.
     */
    private static final /* synthetic */ class EnabledModePredicate implements com.google.common.base.Predicate {
        /**
         * The controller is captured, so the predicate's answers follow that controller's
         * enabled-mode set.
         */
        private final ApplyEffectCtrl ctrl;

        private EnabledModePredicate(ApplyEffectCtrl applyEffectCtrl) {
            this.ctrl = applyEffectCtrl;
        }

        /**
         * A new predicate is made on each call because each one captures its own controller.
         */
        public static com.google.common.base.Predicate lambdaFactory$(ApplyEffectCtrl applyEffectCtrl) {
            return new EnabledModePredicate(applyEffectCtrl);
        }

        @Override
        public final boolean apply(Object obj) {
            // Returns false for any BeautyMode that was not in the controller's enabled modes.
            return this.ctrl.isModeEnabled((BeautyMode) obj);
        }
    }

    /**
     * The raw Function type means callers receive Object from apply() and must cast it to the
     * effect type themselves.
     */
    private static final /* synthetic */ class EffectTypeFunction implements com.google.common.base.Function {
        /**
         * Nothing is captured, so this one shared instance serves every caller.
         */
        private static final EffectTypeFunction instance = new EffectTypeFunction();

        private EffectTypeFunction() {
        }

        public static com.google.common.base.Function lambdaFactory$() {
            return instance;
        }

        @Override
        public final Object apply(Object obj) {
            // Maps an effect to its type; a non-Effect input throws ClassCastException.
            return ((YMKPrimitiveData.Effect) obj).getEffectType();
        }
    }

    /**
     * A cache loader that makes one ConfigurationBuilder per BeautyMode, carrying over a chosen
     * builder's background setting.
     */
    private static class ConfigurationBuilderLoader extends CacheLoader<BeautyMode, ApplyEffectCtrl.ConfigurationBuilder> {
        private final ApplyEffectCtrl ctrl;
        private final ApplyEffectCtrl.ConfigurationBuilder builder;
        private final boolean useBackground;

        public ConfigurationBuilderLoader(ApplyEffectCtrl applyEffectCtrl, boolean useBackground, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder) {
            this.ctrl = applyEffectCtrl;
            this.useBackground = useBackground;
            this.builder = configurationBuilder;
        }

        @Override
        public ApplyEffectCtrl.ConfigurationBuilder load(BeautyMode beautyMode) {
            // On a cache miss, a fresh builder is made for the mode. The background-disabled flag is
            // read from the captured builder at load time and copied onto it.
            ApplyEffectCtrl.ConfigurationBuilder builder = this.ctrl.builder(beautyMode, this.useBackground);
            // Example: with useBackground true, builder() leaves the new builder's background on;
            // if the captured builder had disableBackground() called, this line turns it off
            // anyway. When useBackground is false, the background is already off and this step
            // changes nothing.
            if (ApplyEffectCtrl.ConfigurationBuilder.isBackgroundDisabled(this.builder)) {
                builder.disableBackground();
            }
            return builder;
        }
    }

    /**
     * Maps a look to its id, for use where looks are keyed by id.
     */
    private static class LookIdFunction implements com.google.common.base.Function<YMKPrimitiveData.Look, String> {
        public LookIdFunction() {
        }

        @Override
        public String apply(YMKPrimitiveData.Look look) {
            // Keys a look by its id; a null look throws NullPointerException.
            return look.getId();
        }
    }

    /**
     * Sends Printer output to Log. Java string concatenation turns a null prefix into the text
     * "null" in front of each line.
     */
    private static class DebugLogPrinter implements Printer {
        private String tag;
        private String prefix;

        @Override
        public void println(String str) {
            // Every line goes to Log at level 3 with prefix put in front of it.
            Log.log(3, this.tag, this.prefix + str);
        }
    }
}
