/*
 * Ties a tag id, a type and subtype pair, and a 3D flag to a guid string, as an immutable value. A
 * caller can only get a builder from newBuilder(), because the builder's constructor is private,
 * and then uses chained setters and build(). build() calls the private constructor, which copies
 * every field through the builder's static getters. Type, subType and guid are required; tagId
 * defaults to 0 and is3d to false.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;

public final class GenericTagGuid {

    private final String type;
    private final String subType;
    private final long tagId;
    private final boolean is3d;
    private final String guid;

    /**
     * Setters reject null at once, but a string that was never set stays null, so these checks
     * make build() throw NullPointerException. For example, a builder given only setType and
     * setGuid fails here on subType.
     */
    private GenericTagGuid(@NonNull GenericTagGuidBuilder builder) {
        this.type = requireNonNull(GenericTagGuidBuilder.getType(builder));
        this.subType = requireNonNull(GenericTagGuidBuilder.getSubType(builder));
        this.tagId = GenericTagGuidBuilder.getTagId(builder);
        this.is3d = GenericTagGuidBuilder.getIs3d(builder);
        this.guid = requireNonNull(GenericTagGuidBuilder.getGuid(builder));
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getSubType() {
        return subType;
    }

    public long getTagId() {
        return tagId;
    }

    public boolean is3d() {
        return is3d;
    }

    @NonNull
    public String getGuid() {
        return guid;
    }

    /**
     * The only way to create a builder; each call returns a fresh one with no values set, so
     * values never carry over from an earlier build.
     */
    @NonNull
    public static GenericTagGuidBuilder newBuilder() {
        return new GenericTagGuidBuilder();
    }

    public static final class GenericTagGuidBuilder {
        private String type;
        private String subType;
        private long tagId;
        private boolean is3d;
        private String guid;

        private GenericTagGuidBuilder() {}

        public GenericTagGuidBuilder setTagId(long tagId) {
            this.tagId = tagId;
            return this;
        }

        public GenericTagGuidBuilder setSubType(@NonNull String subType) {
            this.subType = requireNonNull(subType);
            return this;
        }

        public GenericTagGuidBuilder setType(@NonNull String type) {
            this.type = requireNonNull(type);
            return this;
        }

        public GenericTagGuidBuilder setGuid(@NonNull String guid) {
            this.guid = requireNonNull(guid);
            return this;
        }

        public GenericTagGuidBuilder setIs3d(boolean is3d) {
            this.is3d = is3d;
            return this;
        }

        public GenericTagGuid build() {
            return new GenericTagGuid(this);
        }

        private static String getType(@NonNull GenericTagGuidBuilder b) {
            return b.type;
        }

        private static String getSubType(@NonNull GenericTagGuidBuilder b) {
            return b.subType;
        }

        private static long getTagId(@NonNull GenericTagGuidBuilder b) {
            return b.tagId;
        }

        private static boolean getIs3d(@NonNull GenericTagGuidBuilder b) {
            return b.is3d;
        }

        private static String getGuid(@NonNull GenericTagGuidBuilder b) {
            return b.guid;
        }
    }
}
