/*
 * Holds one tag group row as an immutable value built through GenericTagGroupBuilder. The chained
 * setters store values, and build() passes the builder to the private constructor, which copies
 * them through the builder's static getters. Type and name are required, while id defaults to 0
 * and isFreeTag to false when their setters are not called.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;

public class GenericTagGroup {

    private final String type;
    private final long id;
    private final String name;
    private final boolean isFreeTag;

    /**
     * A builder whose setType or setName was never called still holds null. These checks make
     * build() throw NullPointerException instead of producing a group with a missing string.
     */
    private GenericTagGroup(@NonNull GenericTagGroupBuilder builder) {
        this.type = requireNonNull(GenericTagGroupBuilder.getType(builder));
        this.id = GenericTagGroupBuilder.getId(builder);
        this.name = requireNonNull(GenericTagGroupBuilder.getName(builder));
        this.isFreeTag = GenericTagGroupBuilder.isFreeTag(builder);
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

    public boolean isFreeTag() {
        return isFreeTag;
    }

    /**
     * Created with its implicit public constructor. One builder can produce several groups, each
     * taking the values set at the time of build().
     */
    public static final class GenericTagGroupBuilder {
        private String type;
        private long id;
        private String name;
        private boolean isFreeTag;

        @NonNull
        public GenericTagGroupBuilder setId(long id) {
            this.id = id;
            return this;
        }

        @NonNull
        public GenericTagGroupBuilder setType(@NonNull String type) {
            this.type = requireNonNull(type);
            return this;
        }

        @NonNull
        public GenericTagGroupBuilder setName(@NonNull String name) {
            this.name = requireNonNull(name);
            return this;
        }

        @NonNull
        public GenericTagGroupBuilder setIsFreeTag(boolean isFreeTag) {
            this.isFreeTag = isFreeTag;
            return this;
        }

        @NonNull
        public GenericTagGroup build() {
            return new GenericTagGroup(this);
        }

        private static String getType(@NonNull GenericTagGroupBuilder b) {
            return b.type;
        }

        private static long getId(@NonNull GenericTagGroupBuilder b) {
            return b.id;
        }

        private static String getName(@NonNull GenericTagGroupBuilder b) {
            return b.name;
        }

        private static boolean isFreeTag(@NonNull GenericTagGroupBuilder b) {
            return b.isFreeTag;
        }
    }
}
