/*
 * Holds one immutable per-nail setting, built through Builder, that names the finger a
 * VtoSetting.Parameter targets. The nail position is null-checked both when it is set on the
 * builder and again when the parameter is built.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

import java.util.Objects;

@Keep
@KeepPublicClassMembers
public final class NailParameter implements VtoSetting.Parameter {
    final NailPosition nailPosition;

    private NailParameter(Builder builder) {
        // Checked again here because build() can run without nailPosition ever being called; the
        // builder field is then still null, and construction throws NullPointerException with this
        // message.
        this.nailPosition = Objects.requireNonNull(Builder.getNailPosition(builder), "nailPosition can't be null");
    }

    @Override
    public final String toString() {
        final MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper("NailParameter");
        toStringHelper.add("nailPosition", this.nailPosition);
        return toStringHelper.toString();
    }

    /**
     * Takes an unused byte and only delegates to the private constructor; Builder.build() creates
     * instances through this one.
     */
    public NailParameter(Builder builder, byte b) {
        this(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private NailPosition nailPosition;

        /**
         * Static accessor that the private constructor uses to read the builder's field.
         */
        public static NailPosition getNailPosition(Builder builder) {
            return builder.nailPosition;
        }

        public final NailParameter build() {
            return new NailParameter(this, (byte) 0);
        }

        public final Builder nailPosition(NailPosition nailPosition) {
            this.nailPosition = Objects.requireNonNull(nailPosition, "nailPosition can't be null");
            return this;
        }
    }
}
