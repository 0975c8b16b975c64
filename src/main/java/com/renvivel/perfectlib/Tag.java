/*
 * Holds a tag's ID, name and thumbnail file path, filled in through the nested Builder, whose
 * setters reject null at once. The private constructor reads the builder through its static
 * getters and throws NullPointerException if any of the four values was never set. It resolves the
 * thumbnail name against the image source to a path once, at construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;

import java.util.Objects;

@KeepPublicClassMembers
@Keep
public final class Tag {
    private final String name;
    private final String tagId;
    private final String thumbnail;

    /**
     * The thumbnail path comes from DownloadImageHelper.getImagePath(imageSource, thumbnailName),
     * so getThumbnail returns this fixed value and never recomputes it.
     */
    private Tag(final Builder builder) {
        this.tagId = Objects.requireNonNull(Builder.getTagId2(builder));
        this.name = Objects.requireNonNull(Builder.getName2(builder));
        this.thumbnail = DownloadImageHelper.getImagePath(
            Objects.requireNonNull(Builder.getImageSource(builder)),
            Objects.requireNonNull(Builder.getThumbnailName(builder)));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getName() {
        return this.name;
    }

    public final String getTagId() {
        return this.tagId;
    }

    /**
     * @return file path of thumbnail image
     */
    public final String getThumbnail() {
        return this.thumbnail;
    }

    /**
     * All four fields start null, and each must be set before a Tag is created from this builder.
     */
    public static final class Builder {

        private String name;
        private String tagId;
        private String thumbnailName;
        private Configuration.ImageSource imageSource;

        public static Configuration.ImageSource getImageSource(Builder builder) {
            return builder.imageSource;
        }

        public final Builder setImageSource(final Configuration.ImageSource imageSource) {
            this.imageSource = Objects.requireNonNull(imageSource);
            return this;
        }

        public final Builder setName(final String name) {
            this.name = Objects.requireNonNull(name);
            return this;
        }

        public static String getName2(Builder builder) {
            return builder.name;
        }

        /**
         * Stores the value as the tag ID, whatever the parameter's name.
         */
        public final Builder setTagId(final String tagGroupId) {
            this.tagId = Objects.requireNonNull(tagGroupId);
            return this;
        }

        public final Builder setThumbnailName(final String thumbnailName) {
            this.thumbnailName = Objects.requireNonNull(thumbnailName);
            return this;
        }

        public static String getTagId2(Builder builder) {
            return builder.tagId;
        }

        public static String getThumbnailName(Builder builder) {
            return builder.thumbnailName;
        }
    }
}
