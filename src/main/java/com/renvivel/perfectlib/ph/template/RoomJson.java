/*
 * Gson model of room JSON, nested as RoomData holding a list of RoomSkuList, each holding RoomSku
 * entries with their images, texts, display colors and inputs. RoomSku turns named images into
 * usable paths: getImagePath picks the first image whose attr_name matches through
 * ImagePathPredicate, and resolvePath returns web URLs unchanged and prefixes other paths with the
 * SKU's image-zip folder. Both steps log failures and fall back, so callers get an empty string or
 * the bare path rather than an exception.
 */
package com.renvivel.perfectlib.ph.template;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuDownloadInfo;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.Collections;
import java.util.List;

public final class RoomJson {

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomData {
        /**
         * Shared instance with an empty attr_version and no skus.
         */
        public static final RoomData EMPTY = new RoomData();

        public final String attr_version;

        /**
         * The initializer leaves an empty list, not null, when the JSON has no skus key, because
         * Gson creates the object through the no-arg constructor before setting the keys it finds;
         * the other list fields in this file rely on the same behavior.
         */
        public final List<RoomSkuList> skus = Collections.emptyList();

        private RoomData() {
            attr_version = "";
        }
    }

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomSkuList {
        public final List<RoomSku> sku = Collections.emptyList();

        private RoomSkuList() {
        }
    }

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomSku {
        /**
         * Shared instance with an empty guid and no images, so its path getters return empty
         * strings.
         */
        public static final RoomSku EMPTY = new RoomSku();

        public final String attr_guid;

        /**
         * Declared as List<Object>, so Gson fills it with untyped values rather than model
         * objects.
         */
        public final List<Object> button = Collections.emptyList();

        public final List<RoomImage> image = Collections.emptyList();

        public final List<RoomText> text = Collections.emptyList();

        public final List<RoomDisplayColor> display_color = Collections.emptyList();

        public final List<RoomInput> input = Collections.emptyList();

        private RoomSku() {
            attr_guid = "";
        }

        /**
         * Each path getter looks up one fixed image name and resolves it; the sku argument is used
         * only to find the download folder.
         */
        public String getSkuThumbnailPath(final Sku sku) {
            return resolvePath(sku, getImagePath("sku_thumbnail"));
        }

        public String getMenuPopupPath(final Sku sku) {
            return resolvePath(sku, getImagePath("menu_popup_n"));
        }

        public String getMenuPath(final Sku sku) {
            return resolvePath(sku, getImagePath("menu"));
        }

        private String resolvePath(final Sku sku, final String path) {

            // A missing image or a null or empty path gives an empty string, never a bare folder
            // path.
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            // Any value starting with http, https included, is treated as a full URL and returned
            // unchanged.
            if (path.startsWith("http")) {
                return path;
            }
            try {
                final String folderPath = SkuDownloadInfo.getFolderPath(sku, SkuDownloadInfo.SkuFileType.IMAGE_ZIP);
                // Plain concatenation with no separator added: folder "/data/sku/" and path
                // "img/menu.png" give "/data/sku/img/menu.png".
                return folderPath + path;

            } catch (Throwable t) {
                // On any failure the caller gets the unprefixed relative path, and the log records
                // this SKU's guid.
                Log.w("RoomJsonParser", "[fillFolderPathIfNotHttp] failed, skuGuid=" + attr_guid);
                return path;
            }
        }

        private String getImagePath(final String name) {
            try {
                // When several images share a name, the first in list order wins; a null attr_path
                // on the match comes back as null, which resolvePath turns into an empty string.
                final Optional<RoomImage> imgOpt = FluentIterable.from(image).filter(ImagePathPredicate.of(name)).first();
                if (imgOpt.isPresent()) {
                    return imgOpt.get().attr_path;
                }
            } catch (Throwable t) {
                // Exceptions from filtering, such as a null name or a null element, are logged and
                // end in the empty-string fallback.
                Log.e("RoomJsonParser", "[getImagePath]", t);
            }
            return "";
        }

        /**
         * Exact, case-sensitive comparison; a null attr_name gives false, while a null name throws
         * NullPointerException.
         */
        public static boolean matchesName(String name, RoomImage i) {
            return name.equals(i.attr_name);
        }
    }

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomImage {
        public final String attr_item_guid;

        public final String attr_name;

        public final String attr_path;

        /**
         * These empty strings remain whenever the JSON lacks the matching keys.
         */
        private RoomImage() {
            attr_item_guid = "";
            attr_name = "";
            attr_path = "";
        }
    }

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomText {
        public final String attr_item_guid;

        public final String attr_subitem_guid;

        public final String attr_name;

        public final String attr_path;

        public final String attr_value;

        private RoomText() {
            attr_item_guid = "";
            attr_subitem_guid = "";
            attr_name = "";
            attr_path = "";
            attr_value = "";
        }
    }

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomDisplayColor {
        public final String attr_item_guid;

        public final String attr_color_list;

        private RoomDisplayColor() {
            attr_item_guid = "";
            attr_color_list = "";
        }
    }

    @SuppressWarnings("unused")
    @Gsonlizable
    public static final class RoomInput {
        public final String attr_item_guid;

        public final String attr_name;

        public final String attr_hidden;

        private RoomInput() {
            attr_item_guid = "";
            attr_name = "";
            attr_hidden = "";
        }
    }

}
