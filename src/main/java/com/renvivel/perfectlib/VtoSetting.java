/*
 * An immutable try-on selection named by a SKU set guid, product guid or SKU guid, plus optional
 * palette, pattern and wearing-style guids and an opaque Parameter. Instances are created only by
 * Builder.build. build requires at least one of skuSetGuid, productGuid and skuGuid, and forbids
 * pairing skuSetGuid with either of the other two. Pairing productGuid with skuGuid is allowed.
 * builder(VtoSetting) pre-fills a Builder from an existing setting so that a few fields can be
 * changed and the setting rebuilt.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class VtoSetting {

    /**
     * Each guid is passed through Nulls.toEmpty, while parameter is stored as given and may be
     * null.
     */
    private VtoSetting(final Builder builder) {
        this.skuSetGuid = Nulls.toEmpty(Builder.getSkuSetGuid3(builder));
        this.productGuid = Nulls.toEmpty(Builder.getProductGuid3(builder));
        this.skuGuid = Nulls.toEmpty(Builder.getSkuGuid3(builder));
        this.paletteGuid = Nulls.toEmpty(Builder.getPaletteGuid2(builder));
        this.patternGuid = Nulls.toEmpty(Builder.getPatternGuid2(builder));
        this.wearingStyleGuid = Nulls.toEmpty(Builder.getWearingStyleGuid(builder));
        this.parameter = Builder.getParameter(builder);
    }

    public static VtoSetting.Builder builder() {
        return new VtoSetting.Builder();
    }

    /**
     * The rebuilt setting goes through build's checks again, so clearing or adding a guid can make
     * it throw.
     */
    public static Builder builder(final VtoSetting vtoSetting) {
        return new Builder(vtoSetting);
    }

    final String skuSetGuid;
    final String productGuid;
    final String skuGuid;
    final String paletteGuid;
    final String patternGuid;
    final String wearingStyleGuid;
    /**
     * No public getter exposes this or wearingStyleGuid; outside this package they appear only
     * through toString.
     */
    final Parameter parameter;

    @Keep
    @KeepPublicClassMembers
    public interface Parameter {}

    public final String getPaletteGuid() {
        return paletteGuid;
    }

    public final String getPatternGuid() {
        return patternGuid;
    }

    public final String getProductGuid() {
        return productGuid;
    }

    public final String getSkuGuid() {
        return skuGuid;
    }

    public final String getSkuSetGuid() {
        return skuSetGuid;
    }

    @Override
    public final String toString() {
        // Labels differ from the field names: productGuid is printed as skuGuid and skuGuid as
        // skuItemGuid, which matters when reading logs.
        final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("VtoSetting");
        helper.add("skuSetGuid", this.skuSetGuid);
        helper.add("skuGuid", this.productGuid);
        helper.add("skuItemGuid", this.skuGuid);
        helper.add("paletteGuid", this.paletteGuid);
        helper.add("patternGuid", this.patternGuid);
        helper.add("wearingStyleGuid", this.wearingStyleGuid);
        helper.add("parameter", this.parameter);
        return helper.toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {

        private String skuSetGuid;
        private String productGuid;
        private String skuGuid;
        private String paletteGuid;
        private String patternGuid;
        private String wearingStyleGuid;
        private Parameter parameter;

        public Builder() {}

        /**
         * Copies values that were already passed through Nulls.toEmpty; the Parameter reference is
         * shared, not copied.
         */
        public Builder(final VtoSetting vtoSetting) {
            this.skuSetGuid = vtoSetting.skuSetGuid;
            this.productGuid = vtoSetting.productGuid;
            this.skuGuid = vtoSetting.skuGuid;
            this.paletteGuid = vtoSetting.paletteGuid;
            this.patternGuid = vtoSetting.patternGuid;
            this.wearingStyleGuid = vtoSetting.wearingStyleGuid;
            this.parameter = vtoSetting.parameter;
        }

        /**
         * Private static accessors read by the VtoSetting constructor.
         */
        private static String getSkuSetGuid3(final Builder builder) {
            return builder.skuSetGuid;
        }

        private static String getProductGuid3(final Builder builder) {
            return builder.productGuid;
        }

        private static String getSkuGuid3(final Builder builder) {
            return builder.skuGuid;
        }

        private static String getPaletteGuid2(final Builder builder) {
            return builder.paletteGuid;
        }

        private static String getPatternGuid2(final Builder builder) {
            return builder.patternGuid;
        }

        private static String getWearingStyleGuid(final Builder builder) {
            return builder.wearingStyleGuid;
        }

        private static Parameter getParameter(final Builder builder) {
            return builder.parameter;
        }

        /**
         * Setters accept null or empty values without checks; validation happens only in build.
         */
        public final Builder setPaletteGuid(final String paletteGuid) {
            this.paletteGuid = paletteGuid;
            return this;
        }

        public final Builder setParameter(final Parameter parameter) {
            this.parameter = parameter;
            return this;
        }

        public final Builder setPatternGuid(final String patternGuid) {
            this.patternGuid = patternGuid;
            return this;
        }

        public final Builder setProductGuid(final String productGuid) {
            this.productGuid = productGuid;
            return this;
        }

        public final Builder setSkuGuid(final String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public final Builder setSkuSetGuid(final String skuSetGuid) {
            this.skuSetGuid = skuSetGuid;
            return this;
        }

        public final Builder setWearingStyleGuid(final String wearingStyleGuid) {
            this.wearingStyleGuid = wearingStyleGuid;
            return this;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike. For example, productGuid "p" with skuGuid
         * "s" builds, while skuSetGuid "x" with skuGuid "s" throws the third exception. Palette,
         * pattern and wearing-style guids are not checked.
         */
        public final VtoSetting build() {
            if (TextUtils.isEmpty(this.skuSetGuid)
                    && TextUtils.isEmpty(this.productGuid)
                    && TextUtils.isEmpty(this.skuGuid)) {
                throw new IllegalStateException("Should setup one of skuSetGuid, productGuid or skuGuid first, all of them are empty!");
            } else if (!TextUtils.isEmpty(this.skuSetGuid) && !TextUtils.isEmpty(this.productGuid)) {
                throw new IllegalStateException("Only can setup one of skuSetGuid and productGuid, both of them are not empty!");
            } else if (!TextUtils.isEmpty(this.skuSetGuid) && !TextUtils.isEmpty(this.skuGuid)) {
                throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
            } else {
                return new VtoSetting(this);
            }
        }
    }
}
