/*
 * Immutable earring try-on parameter that carries a single left flag. The flag is set through
 * Builder.isLeft, defaults to false when never set, and build copies it into a new
 * EarringParameter.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class EarringParameter implements VtoSetting.Parameter {
    final boolean left;

    private EarringParameter(Builder builder) {
        this.left = Builder.getLeft(builder);
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("EarringParameter");
        helper.add("isLeft", this.left);
        return helper.toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private boolean left;

        public Builder() {
        }

        /**
         * Static accessor that the outer private constructor uses to read the builder's private
         * flag.
         */
        public static boolean getLeft(Builder builder) {
            return builder.left;
        }

        /**
         * The setter can be called any number of times; only the last value is copied by build.
         */
        public Builder isLeft(boolean left2) {
            this.left = left2;
            return this;
        }

        public EarringParameter build() {
            return new EarringParameter(this);
        }
    }
}
