/*
 * Wraps a single BackgroundSetting, which names a GUID, a root folder, a data string, a version
 * and foreground and background sticker lists, and carries it as a payload that Gson can
 * serialize. The Builder only stores the setting and hands it to the constructor, so nothing is
 * checked until validate() is called. isSameBackgroundPayload treats two payloads as the same
 * background when their GUIDs match, whatever the other fields hold.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;

import java.util.List;

@Gsonlizable
public final class BackgroundPayload implements PayloadValidator {
    private final BackgroundSetting backgroundSetting;

    public BackgroundPayload(BackgroundSetting backgroundSetting) {
        this.backgroundSetting = backgroundSetting;
    }

    public final BackgroundSetting getBackgroundSetting() {
        return backgroundSetting;
    }

    /**
     * Reads the GUID from both settings directly, so both payloads must hold a non-null setting.
     * TextUtils.equals counts two null GUIDs as equal.
     */
    public final boolean isSameBackgroundPayload(BackgroundPayload other) {
        return TextUtils.equals(this.backgroundSetting.guid, other.backgroundSetting.guid);
    }

    @Override
    public final void validate() {
        // This is the only check that is made. A setting with null or empty lists or a null GUID
        // still passes.
        if (backgroundSetting == null) {
            throw new NullPointerException("background setting are null");
        }
    }

    @Gsonlizable
    public static final class BackgroundSticker {
        @SerializedName("file_name")
        public final String fileName;
        @SerializedName("align_mode")
        public final String alignMode;
        @SerializedName("sticker_type")
        public final String stickerType;
        public final int bestFrameIndex;

        /**
         * The no-argument constructor gives Gson an instance to fill: every string starts as null
         * and the frame index starts at 0.
         */
        public BackgroundSticker() {
            fileName = null;
            alignMode = null;
            stickerType = null;
            bestFrameIndex = 0;
        }

        public BackgroundSticker(String fileName, String alignMode, String stickerType, int bestFrameIndex) {
            this.fileName = fileName;
            this.alignMode = alignMode;
            this.stickerType = stickerType;
            this.bestFrameIndex = bestFrameIndex;
        }
    }

    public static class BackgroundSetting {
        public final String guid;
        public final String rootFolder;
        public final String data;
        public final int version;
        public final List<BackgroundSticker> foregrounds;
        public final List<BackgroundSticker> backgrounds;

        public BackgroundSetting(String guid, String rootFolder, String data, int version, List<BackgroundSticker> foregrounds, List<BackgroundSticker> backgrounds) {
            this.guid = guid;
            this.rootFolder = rootFolder;
            this.data = data;
            this.version = version;
            this.foregrounds = foregrounds;
            this.backgrounds = backgrounds;
        }
    }

    /**
     * create() does not validate, so a payload with no setting can be built and will fail only
     * when validate() runs.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        private BackgroundSetting backgroundSetting;

        public Builder backgroundSetting(BackgroundSetting backgroundSetting) {
            this.backgroundSetting = backgroundSetting;
            return this;
        }

        public BackgroundPayload create() {
            return new BackgroundPayload(backgroundSetting);
        }
    }
}
