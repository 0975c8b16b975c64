package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * A setting class use for apply a specific look.
 */
@Keep
@KeepPublicClassMembers
public final class LookSetting
{
    private final String lookGuid;

    private LookSetting(Builder builder)
    {
        // If build() runs without setLookGuid, builder.lookGuid is null here and goes to
        // Nulls.toEmpty.
        this.lookGuid = Nulls.toEmpty(builder.lookGuid);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** @throws java.lang.NullPointerException  if parameter "lookGuid" is {@code null}. */
    public static LookSetting create(final String lookGuid)
    {
        // Unlike builder(), this path always rejects a null guid through setLookGuid.
        return new Builder().setLookGuid(lookGuid).build();
    }

    public String getLookGuid()
    {
        return lookGuid;
    }

    @Override
    public String toString()
    {
        MoreObjects.ToStringHelper helper = new MoreObjects.ToStringHelper("LookSetting");
        helper.a(lookGuid, "lookGuid");
        return helper.toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        private String lookGuid;

        /** @throws java.lang.NullPointerException  if parameter "lookGuid" is {@code null}. */
        public Builder setLookGuid(final String lookGuid)
        {
            // Checked before assignment, so a null argument leaves the builder's previous value
            // unchanged.
            Objects.requireNonNull(lookGuid, "lookGuid can't be null");
            this.lookGuid = lookGuid;
            return this;
        }

        public Builder()
        {
        }

        /**
         * Copies the guid so this builder can be changed without affecting src. src must be
         * non-null.
         */
        public Builder(LookSetting src)
        {
            this.lookGuid = src.lookGuid;
        }

        public LookSetting build()
        {
            return new LookSetting(this);
        }
    }
}
