package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * Represents a configuration of {@link PerfectLib}
 */
@Keep
@KeepPublicClassMembers
public final class Configuration
{
    final PerfectLib.ModelPath modelPath;
    final Path preloadPath;
    final Path configFile;
    final ImageSource imageSource;
    final FunStickerQuality funStickerQuality;
    final String userId;
    final boolean isDeveloperMode;
    final boolean isMappingMode;
    final boolean isPreviewMode;
    final String skinCareSurveyId;
    final String skinCareSettingId;

    /**
     * DEFAULT sets only a model path. Everything else takes the builder defaults: FILE source, SD
     * quality, all modes off, and null paths and ids.
     */
    static final Configuration DEFAULT = builder().setModelPath(PerfectLib.ModelPath.assets("")).build();

    /**
     * modelPath is the only required value, so building without setModelPath throws
     * NullPointerException. Other values are copied as given, so nulls pass through.
     */
    private Configuration(Builder builder)
    {
        this.modelPath = Objects.requireNonNull(builder.modelPath, "modelPath can't be null");
        this.preloadPath = builder.preloadPath;
        this.configFile = builder.configFile;
        this.imageSource = builder.imageSource;
        this.funStickerQuality = builder.funStickerQuality;
        this.userId = builder.userId;
        this.isDeveloperMode = builder.developerMode;
        this.isMappingMode = builder.mappingMode;
        this.isPreviewMode = builder.previewMode;
        this.skinCareSurveyId = builder.skinCareSurveyId;
        this.skinCareSettingId = builder.skinCareSettingId;
    }

    /**
     * Creates a new instance of {@link Builder}
     *
     * @return A new instance of {@link Builder}
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Returns a detailed string representation of the object.
     *
     * @return A string contains the field values
     */
    @Override
    public final String toString()
    {
        final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("Configuration");
        helper.add("modelPath", modelPath);
        helper.add("preloadPath", preloadPath);
        // The configFile field is labelled "configurationFile" in the output.
        helper.add("configurationFile", configFile);
        helper.add("imageSource", imageSource);
        helper.add("funStickerQuality", funStickerQuality);
        helper.add("userId", userId);
        helper.add("isDeveloperMode", isDeveloperMode);
        helper.add("isMappingMode", isMappingMode);
        helper.add("isPreviewMode", isPreviewMode);
        helper.add("skinCareSurveyId", skinCareSurveyId);
        helper.add("skinCareSettingId", skinCareSettingId);
        return helper.toString();
    }

    /**
     * A builder for {@link Configuration}
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        /**
         * No default. build() fails until setModelPath is called.
         */
        private PerfectLib.ModelPath modelPath;
        private Path preloadPath;
        private Path configFile;
        /**
         * These two fields start non-null and their setters reject null, so a built Configuration
         * always has both.
         */
        private ImageSource imageSource = ImageSource.FILE;
        private FunStickerQuality funStickerQuality = FunStickerQuality.SD;
        /**
         * userId, both paths and the skin care ids start null. Only setSkinCareRecommendationId
         * rejects null.
         */
        private String userId;
        private boolean developerMode;
        private boolean mappingMode;
        private boolean previewMode;
        private String skinCareSurveyId;
        private String skinCareSettingId;

        /**
         * Sets the path of model files.
         *
         * @param modelPath The path of model files
         * @return The {@link Builder} instance
         */
        public final Builder setModelPath(PerfectLib.ModelPath modelPath)
        {
            this.modelPath = Objects.requireNonNull(modelPath, "modelPath can't be null");
            return this;
        }

        /**
         * Sets the path to a directory that can be used to store the preloaded data.
         *
         * @param preloadPath Path to a directory for the preloaded data
         * @return The {@link Builder} instance
         */
        public final Builder setPreloadPath(Path preloadPath)
        {
            this.preloadPath = preloadPath;
            return this;
        }

        /**
         * Sets the location of configuration file
         *
         * @param configFile The location of configuration file
         * @return The {@link Builder} instance
         */
        public final Builder setConfigFile(Path configFile)
        {
            this.configFile = configFile;
            return this;
        }

        /**
         * Sets the {@link ImageSource}. The default value is {@link ImageSource#FILE}.
         *
         * @param imageSource The {@link ImageSource}
         * @return The {@link Builder} instance
         */
        public final Builder setImageSource(ImageSource imageSource)
        {
            this.imageSource = Objects.requireNonNull(imageSource, "imageSource can't be null");
            return this;
        }

        /**
         * Sets the quality of FunSticker content to be used. The default value is {@link
         * FunStickerQuality#SD}.
         *
         * @param funStickerQuality The quality of FunSticker content
         * @return The {@link Builder} instance
         */
        public final Builder setFunStickerQuality(FunStickerQuality funStickerQuality)
        {
            this.funStickerQuality = Objects.requireNonNull(funStickerQuality, "funStickerQuality can't be null");
            return this;
        }

        /**
         * Sets the user id to be used.
         *
         * @param userId The user id to be used
         * @return The {@link Builder} instance
         */
        public final Builder setUserId(String userId)
        {
            this.userId = userId;
            return this;
        }

        /**
         * Sets whether developer mode is enabled. The default value is false.
         *
         * @param enable Whether developer mode is enabled
         * @return The {@link Builder} instance
         */
        public final Builder setDeveloperMode(boolean enable)
        {
            this.developerMode = enable;
            return this;
        }

        /**
         * Sets whether mapping mode is enabled. The default value is false.
         *
         * @param enable Whether mapping mode is enabled
         * @return The {@link Builder} instance
         */
        public final Builder setMappingMode(boolean enable)
        {
            this.mappingMode = enable;
            return this;
        }

        /**
         * Sets whether preview mode is enabled. The default value is false.
         *
         * @param enable Whether preview mode is enabled
         * @return The {@link Builder} instance
         */
        public final Builder setPreviewMode(boolean enable)
        {
            this.previewMode = enable;
            return this;
        }

        /**
         * Sets the skin care survey id and recommendation id.
         *
         * @param surveyId         The survey_id
         * @param recommendationId The recommendation_id
         * @return The {@link Builder} instance
         * @throws NullPointerException if `surveyId` or `recommendationId` is null.
         */
        public final Builder setSkinCareRecommendationId(String surveyId,
                                                         String recommendationId)
        {
            // If recommendationId is null, surveyId has already been stored on this builder when
            // the exception is thrown.
            this.skinCareSurveyId = Objects.requireNonNull(surveyId);
            this.skinCareSettingId = Objects.requireNonNull(recommendationId);
            return this;
        }

        /**
         * Creates a new instance of {@link Configuration}
         *
         * @return A new instance of {@link Configuration}
         */
        public final Configuration build()
        {
            // Each call builds a new Configuration from the current values. The builder can be
            // reused, and later setter calls do not change Configurations already built.
            return new Configuration(this);
        }
    }

    /**
     * Represents the source of images
     */
    @Keep
    @KeepPublicClassMembers
    public enum ImageSource
    {
        /**
         * Images from local files
         */
        FILE,
        /**
         * Images from URLs
         */
        URL
    }

    /**
     * Represents the quality of FunSticker contents to be loaded
     */
    @Keep
    @KeepPublicClassMembers
    public enum FunStickerQuality
    {
        /**
         * The standard definition of FunSticker contents.
         */
        SD,
        /**
         * The high definition of FunSticker contents.
         */
        HD
    }
}
