/*
 * Holds one background item as read from or written to the database, built through Builder.
 * Construction checks that guid and rootFolder are not null, then turns the JSON in data into
 * UiData and the JSON in payload into a SkuPayload with the shared Gson. After that it builds one
 * StickerFrameProvider for each foreground and background sticker. Bad or missing JSON never stops
 * construction: data falls back to a default UiData, and payload becomes null when empty or a
 * default SkuPayload when it can't be parsed.
 */
package com.renvivel.perfectlib.ph.database.ymk.background;

import com.renvivel.common.utility.IOUtils;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;


import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundItemByGuidResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.renvivel.common.gson.GsonHolder;

@Gsonlizable
public class BackgroundInfo {

    /**
     * Text after the last "/"; with no "/" lastIndexOf is -1, so "a/b/c.png" gives "c.png" and
     * "c.png" gives itself.
     */
    public static String fileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Text before the last "/", so "a/b/c.png" gives "a/b"; with no "/" the end index is -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public static String parentPath(String path) {
        return path.substring(0, path.lastIndexOf("/"));
    }

    public final String getThumbnailPath() {
        // With no root folder there is nothing to resolve the thumbnail against, so an empty
        // string is returned.
        if (!TextUtils.isEmpty(rootFolder)) {
            return IOUtils.withSeparator(rootFolder) + parseData.thumbnail;
        }
        return "";
    }

    public final List<BackgroundPayload.BackgroundSticker> getForegroundStickers() {
        // Returns the parsed list itself, which is an immutable empty list when data was empty or
        // couldn't be parsed.
        return parseData.foregroundStickers;
    }

    public final List<BackgroundPayload.BackgroundSticker> getBackgroundStickers() {
        return parseData.backgroundStickers;
    }

    /**
     * Runs at the end of the constructor; the provider lists already exist because field
     * initialisers run before the constructor body, whatever their position in the source.
     */
    private void createFrameProviders() {
        for (BackgroundPayload.BackgroundSticker backgroundSticker : parseData.foregroundStickers){
            foregroundFrameProviders.add(new StickerFrameProvider(backgroundSticker, rootFolder, parseData.bestFrameIndex));
        }
        for (BackgroundPayload.BackgroundSticker backgroundSticker : parseData.backgroundStickers){
            backgroundFrameProviders.add(new StickerFrameProvider(backgroundSticker, rootFolder, parseData.bestFrameIndex));
        }
    }

    @Gsonlizable
    public static final class UiData {
        public final int version;

        public final String guid;

        public final String thumbnail;

        @SerializedName("foreground_sticker")
        public final List<BackgroundPayload.BackgroundSticker> foregroundStickers;

        @SerializedName("background_sticker")
        public final List<BackgroundPayload.BackgroundSticker> backgroundStickers;

        @SerializedName("best_frame_index")
        public final int bestFrameIndex;

        /**
         * Gives the values used when data is empty or fails to parse.
         */
        public UiData(){
            version = 0;
            guid = "";
            thumbnail = "";
            foregroundStickers = Collections.emptyList();
            backgroundStickers = Collections.emptyList();
            bestFrameIndex = 0;
        }
    }

    public final String guid;

    public final String payload;

    private final String usageType;

    public final int version;

    public final String expiredDate;

    public final String rootFolder;

    public final String data;

    public final boolean isDeleted;

    private final UiData parseData;

    private final BackgroundItemByGuidResponse.SkuPayload parsePayload;
    public final BackgroundItemByGuidResponse.SkuPayload getParsePayload() {
        return parsePayload;
    }

    private BackgroundInfo(Builder builder) {
        guid = Objects.requireNonNull(Builder.getGuid(builder));
        payload = Builder.getPayload(builder);
        usageType = Builder.getUsageType(builder);
        version = Builder.getVersion(builder);
        expiredDate = Builder.getExpiredDate(builder);
        rootFolder = Objects.requireNonNull(Builder.getRootFolder(builder));
        data = Builder.getData(builder);
        isDeleted = Builder.isDeleted(builder);

        // The raw data string is still kept in the data field, so toContentValues writes back
        // exactly what was read.
        parseData = (TextUtils.isEmpty(Builder.getData(builder)))
                ? new UiData()
                : parseUiData(Builder.getData(builder));

        // An empty payload gives null here, while a malformed one gives a default SkuPayload, so a
        // null result from getParsePayload only means the payload was null or empty.
        parsePayload = TextUtils.isEmpty(Builder.getPayload(builder))
                ? null
                : parsePayload(Builder.getPayload(builder));

        createFrameProviders();
    }

    private static UiData parseUiData(String data) {
        try {
            // A null result, for example from JSON "null", is turned into an exception so that it
            // falls back to the default below.
            return Objects.requireNonNull((UiData) GsonHolder.gson.fromJson(data, UiData.class));
        } catch (Throwable tr) {
            Log.d("BackgroundInfo", "[parseUiData] failed", tr);
        }
        return new UiData();
    }

    private final List<FrameProvider> foregroundFrameProviders = new ArrayList<>();

    private final List<FrameProvider> backgroundFrameProviders = new ArrayList<>();

    private static BackgroundItemByGuidResponse.SkuPayload parsePayload(String payload) {
        BackgroundItemByGuidResponse.SkuPayload skuPayload = null;
        try {
            skuPayload = Objects.requireNonNull((BackgroundItemByGuidResponse.SkuPayload) GsonHolder.gson.fromJson(payload, BackgroundItemByGuidResponse.SkuPayload.class));
        } catch(Throwable tr) {
            Log.d("BackgroundInfo", "[parsePayload] failed", tr);
        }
        return Objects.requireNonNull(skuPayload != null ? skuPayload : new BackgroundItemByGuidResponse.SkuPayload());
    }

    /**
     * Turns the stored usage string back into the enum on every call.
     */
    public final BackgroundUsageType getUsageType() {
        return BackgroundUsageType.of(usageType);
    }

    public static final class Builder {

        private String payload;

        /**
         * Items are FREE unless setUsageType says otherwise.
         */
        private String usageType = BackgroundUsageType.FREE.value;

        private String expiredDate;

        /**
         * Defaults to empty so that the constructor's non-null check passes when no folder is set.
         */
        private String rootFolder = "";

        private String guid;

        private String data;

        private int version;

        private boolean deleted;

        public final Builder setPayload(String value) {
            payload = value;
            return this;
        }

        /**
         * value must not be null, since its string is read right away.
         */
        public final Builder setUsageType(BackgroundUsageType value) {
            usageType = value.value;
            return this;
        }

        public final Builder setExpiredDate(String value) {
            expiredDate = value;
            return this;
        }

        public final Builder setRootFolder(String value) {
            rootFolder = value;
            return this;
        }

        public final Builder setData(String value) {
            data = value;
            return this;
        }

        public final Builder setVersion(int value) {
            version = value;
            return this;
        }

        public final Builder setDeleted(boolean value) {
            deleted = value;
            return this;
        }

        public final Builder setGuid(String value) {
            guid = value;
            return this;
        }

        /**
         * Throws NullPointerException if setGuid wasn't called or rootFolder was set to null.
         */
        public final BackgroundInfo build() {
            return new BackgroundInfo(this);
        }

        /**
         * These static accessors are how the BackgroundInfo constructor reads the builder's
         * private fields.
         */
        public static int getVersion(Builder builder) {
            return builder.version;
        }

        public static String getPayload(Builder builder) {
            return builder.payload;
        }

        public static boolean isDeleted(Builder builder) {
            return builder.deleted;
        }

        public static String getGuid(Builder builder) {
            return builder.guid;
        }

        public static String getData(Builder builder) {
            return builder.data;
        }

        public static String getExpiredDate(Builder builder) {
            return builder.expiredDate;
        }

        public static String getRootFolder(Builder builder) {
            return builder.rootFolder;
        }

        public static String getUsageType(Builder builder) {
            return builder.usageType;
        }
    }

}
