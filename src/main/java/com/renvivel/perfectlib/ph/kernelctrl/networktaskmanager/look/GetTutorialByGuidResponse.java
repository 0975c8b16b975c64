/*
 * Describes a tutorial-by-guid reply: a list of TutorialData, each with a guid, type, expiry
 * string, last-modified time, download flag and a Payload of product details. Payload and ZipUrls
 * have no-arg constructors that set empty strings and zeros for Gson. TutorialData can only be
 * built from a Builder, whose setters return the builder for chaining. build() then copies the
 * builder's values through static getters.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class GetTutorialByGuidResponse extends GsonBaseResponse
{
    /**
     * Empty by default; getResult exposes it only as an unmodifiable view.
     */
    private final List<TutorialData> result = Collections.emptyList();

    public final List<TutorialData> getResult()
    {
        return Collections.unmodifiableList(result);
    }

    @Gsonlizable
    public static final class ZipUrls
    {
        public final String stroke_cache;

        public ZipUrls()
        {
            stroke_cache = "";
        }
    }

    @Gsonlizable
    public static final class Payload
    {
        public final String product_id;
        public final String type;
        public final int customer_id;
        public final String makeup_version;
        public final long lastModified;
        public final String name;
        public final String vendor;
        public final String product_desc;
        public final String action_url;
        public final String zipURL;
        public final String zipURLs;
        public final String brandId;

        public Payload()
        {
            product_id = "";
            type = "";
            customer_id = 0;
            makeup_version = "";
            lastModified = 0L;
            name = "";
            vendor = "";
            product_desc = "";
            action_url = "";
            zipURL = "";
            zipURLs = "";
            brandId = "";
        }
    }

    @Gsonlizable
    public static final class TutorialData
    {
        public final String guid;
        public final String type;
        public final Payload payload;
        public final String expiredDate;
        public final long lastModified;
        public final boolean isDownloaded;

        /**
         * Copies every value out of the builder at construction, so later changes to the same
         * builder do not reach this instance. Fields the builder never set stay null, lastModified
         * stays -1 and isDownloaded stays false.
         */
        public TutorialData(final Builder builder)
        {
            guid = Builder.getGuid(builder);
            type = Builder.getType(builder);
            payload = Builder.getPayload(builder);
            expiredDate = Builder.getExpiredDate(builder);
            lastModified = Builder.getLastModified(builder);
            // isDownloaded is a public builder field, so it is read directly instead of through a
            // static getter like the others.
            isDownloaded = builder.isDownloaded;
        }

        public static Builder builder()
        {
            return new Builder();
        }

        public static final class Builder
        {
            private String guid;
            private String type;
            private Payload payload;
            private String expiredDate;
            /**
             * -1 marks a time never set through lastModified(), distinct from the 0 that the other
             * response classes default to.
             */
            private long lastModified = -1L;
            public boolean isDownloaded = false;

            public Builder()
            {
            }

            /**
             * These static accessors let TutorialData read the builder's private fields; each
             * returns null when the matching setter was not called.
             */
            public static String getGuid(final Builder builder)
            {
                return builder.guid;
            }

            public static String getType(final Builder builder)
            {
                return builder.type;
            }

            public static Payload getPayload(final Builder builder)
            {
                return builder.payload;
            }

            public static String getExpiredDate(final Builder builder)
            {
                return builder.expiredDate;
            }

            public static long getLastModified(final Builder builder)
            {
                return builder.lastModified;
            }

            /**
             * Can be called repeatedly, and each call makes a new TutorialData snapshot of the
             * builder's current values. For example, guid("a").build() then guid("b").build()
             * gives two instances with guids "a" and "b".
             */
            public final TutorialData build()
            {
                return new TutorialData(this);
            }

            public final Builder expiredDate(final String expiredDate)
            {
                this.expiredDate = expiredDate;
                return this;
            }

            public final Builder guid(final String guid)
            {
                this.guid = guid;
                return this;
            }

            public final Builder isDownloaded(final boolean isDownloaded)
            {
                this.isDownloaded = isDownloaded;
                return this;
            }

            public final Builder lastModified(final long lastModified)
            {
                this.lastModified = lastModified;
                return this;
            }

            public final Builder payload(final Payload payload)
            {
                this.payload = payload;
                return this;
            }

            public final Builder type(final String type)
            {
                this.type = type;
                return this;
            }
        }
    }
}
