package com.renvivel.perfectlib.ph.kernelctrl.sku;

import android.text.TextUtils;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Where the files of one SKU go. Both zips of a SKU (its content and its room images) unpack into
 * the same folder, mcsdk/download/sku/&lt;skuId&gt;_&lt;guid&gt;, and each zip is first saved next
 * to it under its URL's file name.
 */
public final class SkuDownloadInfo {
    private SkuDownloadInfo() {
    }

    public enum SkuFileType {
        CONTENT_ZIP,
        IMAGE_ZIP;

        public static List<SkuFileType> allTypes() {
            return Arrays.asList(values());
        }

        final String getUrl(SkuEntity sku) {
            return this == CONTENT_ZIP ? sku.content_zip : sku.sku_images_room_zip;
        }
    }

    /**
     * The folder of one SKU, whatever file it is downloading.
     */
    public static class SkuItem implements DownloadMetadata {
        private final long skuId;
        private final String guid;

        public SkuItem(SkuEntity sku) {
            this(sku.skuId, sku.skuGUID);
        }

        SkuItem(long skuId, String guid) {
            this.skuId = skuId;
            this.guid = guid;
        }

        @Override
        public final String getExtraString() {
            return DownloadFolderHelper.Folder.SKU;
        }

        @Override
        public final String getDownloadId() {
            return String.valueOf(skuId);
        }

        @Override
        public final String getGuid() {
            return guid;
        }

        @Override
        public String getDownloadUrl() {
            return "";
        }
    }

    /**
     * One zip of a SKU: its folder plus the URL it is downloaded from.
     */
    public static final class SkuDownloadTarget extends SkuItem {
        private final SkuEntity sku;
        private final SkuFileType type;

        SkuDownloadTarget(SkuEntity sku, SkuFileType type) {
            super(sku);
            this.sku = sku;
            this.type = type;
        }

        public SkuEntity getMetadata() {
            return sku;
        }

        @Override
        public String getDownloadUrl() {
            return type.getUrl(sku);
        }
    }

    public static SkuDownloadTarget createTarget(SkuEntity sku, SkuFileType type) {
        return new SkuDownloadTarget(sku, type);
    }

    public static DownloadMetadata of(SkuEntity sku, SkuFileType type) {
        return createTarget(sku, type);
    }

    /**
     * The folder the SKU's zips unpack into.
     */
    public static String getFolderPath(Sku sku, SkuFileType type) {
        return DownloadFolderHelper.getFilesFolderPath(new SkuItem(sku.getSkuId(), sku.getSkuGuid()));
    }

    public static String getFilePath(Sku sku, SkuFileType type) {
        return getFolderPath(sku, type);
    }

    /**
     * An empty checksum is not verified; otherwise the file's MD5 must match it exactly.
     */
    public static boolean isValidMd5(String md5, File file) throws IOException {
        return TextUtils.isEmpty(md5) || TextUtils.equals(md5, Files.asByteSource(file).hash(Hashing.md5()).toString());
    }
}
