/*
 * Holds one tag row as an immutable value. A caller fills a GenericTagBuilder through chained
 * setters, and build() hands that builder to the private constructor, which copies each field out
 * through the builder's static getters. The three strings are required, and the two longs default
 * to 0 when their setters are never called. Because the constructor copies the values, later
 * setter calls on the same builder affect only tags built afterwards.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;

public final class GenericTag {

    private final String type;
    private final long id;
    private final String name;
    private final String imgUrl;
    private final long tagGroupId;

    /**
     * The setters already reject null, but a string whose setter was never called is still null
     * here. These checks therefore make build() throw NullPointerException for an incomplete
     * builder, for example one given only setId(7).
     */
    private GenericTag(@NonNull GenericTagBuilder builder) {
        this.type = requireNonNull(GenericTagBuilder.getType(builder));
        this.id = GenericTagBuilder.getId(builder);
        this.name = requireNonNull(GenericTagBuilder.getName(builder));
        this.imgUrl = requireNonNull(GenericTagBuilder.getImgUrl(builder));
        this.tagGroupId = GenericTagBuilder.getTagGroupId(builder);
    }

    @NonNull
    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getImgUrl() {
        return imgUrl;
    }

    public long getTagGroupId() {
        return tagGroupId;
    }

    /**
     * Created through its implicit public constructor, as GenericTagDao does with new. One builder
     * can be reused to build several tags, each taking the values set at the moment build() is
     * called.
     */
    public static final class GenericTagBuilder {
        private String type;
        private long id;
        private String name;
        private String imgUrl;
        private long tagGroupId;

        @NonNull
        public GenericTagBuilder setId(long id) {
            this.id = id;
            return this;
        }

        @NonNull
        public GenericTagBuilder setName(@NonNull String name) {
            this.name = requireNonNull(name);
            return this;
        }

        @NonNull
        public GenericTagBuilder setTagGroupId(long tagGroupId) {
            this.tagGroupId = tagGroupId;
            return this;
        }

        @NonNull
        public GenericTagBuilder setImgUrl(@NonNull String imgUrl) {
            this.imgUrl = requireNonNull(imgUrl);
            return this;
        }

        @NonNull
        public GenericTagBuilder setType(@NonNull String type) {
            this.type = requireNonNull(type);
            return this;
        }

        @NonNull
        public GenericTag build() {
            return new GenericTag(this);
        }

        private static String getType(@NonNull GenericTagBuilder b) {
            return b.type;
        }

        private static long getId(@NonNull GenericTagBuilder b) {
            return b.id;
        }

        private static String getName(@NonNull GenericTagBuilder b) {
            return b.name;
        }

        private static String getImgUrl(@NonNull GenericTagBuilder b) {
            return b.imgUrl;
        }

        private static long getTagGroupId(@NonNull GenericTagBuilder b) {
            return b.tagGroupId;
        }
    }
}
