/*
 * Holds the decoded reply for background items fetched by guid: a list of Background entries, each
 * nesting a SkuPayload whose Data carries the display texts and whose Makeup carries two image
 * lists. Every constructor fills its fields with empty strings, empty lists, -1 or a new nested
 * object, so no field starts out null.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * Reply of the generic store item by guid request for background items: one entry per guid, each
 * with its payload (display data and the background and foreground images).
 */
@Gsonlizable
public final class BackgroundItemByGuidResponse extends GsonBaseResponse {
    /**
     * Collections.emptyList() is immutable, so callers must copy the list getBackgrounds returns
     * before adding to it.
     */
    private final List<Background> results = Collections.emptyList();

    private BackgroundItemByGuidResponse() {
    }

    public final List<Background> getBackgrounds() {
        return results;
    }

    @Gsonlizable
    public static final class Background {
        public final String guid;
        public final long lastModified;
        public final SkuPayload payload;

        private Background() {
            guid = "";
            lastModified = -1L;
            // SkuPayload's public constructor builds an empty Data and Makeup in turn, so
            // payload.data.name reads as an empty string on a freshly built entry.
            payload = new SkuPayload();
        }
    }

    @Gsonlizable
    public static final class SkuPayload {
        public final Data data;
        public final Makeup makeup;

        public SkuPayload() {
            data = new Data();
            makeup = new Makeup();
        }
    }

    @Gsonlizable
    public static final class Data {
        public final String name;
        public final String description;
        public final String thumbnail;

        private Data() {
            name = "";
            description = "";
            thumbnail = "";
        }
    }

    @Gsonlizable
    public static final class Makeup {
        /**
         * The background and foreground images are kept in separate lists, and either one may stay
         * empty.
         */
        public final List<Image> background;
        public final List<Image> foreground;

        private Makeup() {
            background = Collections.emptyList();
            foreground = Collections.emptyList();
        }
    }

    @Gsonlizable
    public static final class Image {
        public final String imageUrl;

        private Image() {
            imageUrl = "";
        }
    }
}
