/*
 * Holds a tag group's ID, name and free flag, set through the nested Builder. The setters reject
 * null strings immediately. The private constructor checks the ID and name again, so a builder
 * that never set them throws NullPointerException.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

@KeepPublicClassMembers
@Keep
public final class TagGroup {
    private final String tagGroupId;
    private final String name;
    private final boolean freeTag;

    /**
     * freeTag is not checked: a builder that never called setFreeTag yields false.
     */
    private TagGroup(final Builder builder) {
        this.tagGroupId = Objects.requireNonNull(Builder.getTagGroupId2(builder));
        this.name = Objects.requireNonNull(Builder.getName3(builder));
        this.freeTag = Builder.isFreeTag2(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getTagGroupId() {
        return this.tagGroupId;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isFreeTag() {
        return this.freeTag;
    }

    /**
     * Static getters expose the builder's fields to the enclosing constructor; values are read at
     * that point, so later setter calls do not change a built TagGroup.
     */
    public static final class Builder {

        private String tagGroupId;
        private String name;
        private boolean freeTag;

        public final Builder setTagGroupId(final String tagGroupId) {
            this.tagGroupId = Objects.requireNonNull(tagGroupId);
            return this;
        }

        public final Builder setName(final String name) {
            this.name = Objects.requireNonNull(name);
            return this;
        }

        public static String getName3(Builder builder) {
            return builder.name;
        }

        public final Builder setFreeTag(final boolean freeTag) {
            this.freeTag = freeTag;
            return this;
        }

        public static String getTagGroupId2(Builder builder) {
            return builder.tagGroupId;
        }

        public static boolean isFreeTag2(Builder builder) {
            return builder.freeTag;
        }
    }

}
