/*
 * Carries either a value or an error from the SKU metadata pipeline, and nests the download
 * handlers that check and unpack a SKU's zip files. isSuccess tests only the value, which works
 * because each constructor sets exactly one of the two fields. getOrThrow hands back the value or
 * rethrows the stored throwable as it is. Each download handler pairs a SkuDownloadTarget with the
 * MD5 field for its file type and derives every path from DownloadFolderHelper.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;

import java.io.File;
import java.io.IOException;

public class SkuResult<V> {
    private final V value;
    private final Throwable error;

    public SkuResult(final Throwable throwable) {
        // Calling getClass makes a null argument throw NullPointerException here, before any field
        // is set.
        throwable.getClass();
        this.error = throwable;
        this.value = null;
    }

    public SkuResult(final V value) {
        value.getClass();
        this.value = value;
        this.error = null;
    }

    public boolean isSuccess() {
        return this.value != null;
    }

    public V getOrThrow() {
        if (this.isSuccess()) {
            return this.value;
        }
        // sneakyThrow never returns; the throw in front only tells the compiler this path ends,
        // and the caller receives the stored throwable itself, checked or not.
        throw sneakyThrow(this.error);
    }

    // Rethrows the stored throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Checks and unpacks the IMAGE_ZIP file, validated against sku_images_room_zip_md5 from the
     * metadata.
     */
    public static final class ImageZipDownloadHandler extends DownloadFileHandler {

        @Override
        public String getMd5() {
            return this.skuInfo.getMetadata().sku_images_room_zip_md5;
        }

        public ImageZipDownloadHandler(final SkuEntity sku, final boolean useTmpFile) {
            super(SkuDownloadInfo.createTarget(sku, SkuDownloadInfo.SkuFileType.IMAGE_ZIP), useTmpFile);
        }
    }

    /**
     * Same flow for the CONTENT_ZIP file, validated against content_zip_md5.
     */
    public static final class ContentZipDownloadHandler extends DownloadFileHandler {

        @Override
        public String getMd5() {
            return this.skuInfo.getMetadata().content_zip_md5;
        }

        public ContentZipDownloadHandler(final SkuEntity sku, final boolean useTmpFile) {
            super(SkuDownloadInfo.createTarget(sku, SkuDownloadInfo.SkuFileType.CONTENT_ZIP), useTmpFile);
        }
    }

    /**
     * The zip path and the unpacked folder both come from DownloadFolderHelper for skuInfo; with
     * useTempFile the unpacked content stays in the folder path plus _temp, e.g. X becomes X_temp,
     * and getFolderPath reports that folder.
     */
    public static abstract class DownloadFileHandler implements SkuResult.DownloadHandler {
        final SkuDownloadInfo.SkuDownloadTarget skuInfo;
        private final boolean useTempFile;

        public DownloadFileHandler(final SkuDownloadInfo.SkuDownloadTarget skuInfo, final boolean useTempFile) {
            this.skuInfo = skuInfo;
            this.useTempFile = useTempFile;
        }

        @Override
        public boolean isFileReady() {
            // True only when the file exists and its MD5 matches. Any failure, a mismatch
            // included, passes the file to IOUtils.delete and returns false.
            final File downloadFile = this.getDestinationFile();
            try {
                final boolean isFileExisting = downloadFile.exists();
                if (isFileExisting) {
                    final boolean isValidMD5 = SkuDownloadInfo.isValidMd5(this.getMd5(), downloadFile);
                    Log.println(3, "SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + downloadFile + ", isFileExisting=true, isValidMD5=" + isValidMD5);
                    if (!isValidMD5) {
                        throw new RuntimeException("MD5 check failed");
                    } else {
                        return true;
                    }
                } else {
                    Log.println(3, "SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + downloadFile + ", isFileExisting=false");
                    return false;
                }
            } catch (final Throwable e) {
                // A later call then finds no file and takes the missing-file branch.
                IOUtils.delete(downloadFile);
                return false;
            }
        }

        @Override
        public void download(final boolean deleteCompressFile) throws IOException {
            final File srcDir = new File(this.getTempFilePath());
            final File dstDir = new File(this.getFolderPath());
            final File srcFile = this.getDestinationFile();

            try {
                UnzipHelper.unzipFile(srcFile, srcDir);
                // Without the temp option, the unpacked folder becomes the final one. It is
                // renamed when the destination is absent, otherwise passed with it to IOUtils.copy.
                if (!this.useTempFile) {
                    if (!dstDir.exists()) {
                        // renameTo reports failure only by returning false, so it is turned into
                        // an IOException here.
                        if (!srcDir.renameTo(dstDir)) {
                            throw new IOException("Can't rename src=\"" + srcDir + "\" to dst=\"" + dstDir + "\"");
                        }
                    } else {
                        IOUtils.copy(srcDir, dstDir);
                    }
                }
            } catch (final Throwable e) {
                throw e;
            } finally {
                // The temp folder goes to IOUtils.delete only when it is not itself the final folder.
                if (!this.useTempFile) {
                    // After a successful rename the temp path no longer exists; after a copy this
                    // removes the leftover source.
                    IOUtils.delete(srcDir);
                }

                // The compressed file goes to IOUtils.delete on success and failure alike.
                if (deleteCompressFile) {
                    IOUtils.delete(srcFile);
                }

            }

        }

        @Override
        public String getFolderPath() {
            return this.useTempFile ? this.getTempFilePath() : DownloadFolderHelper.getFilesFolderPath(this.skuInfo);
        }

        private String getTempFilePath() {
            return DownloadFolderHelper.getFilesFolderPath(this.skuInfo) + "_temp";
        }

        private File getDestinationFile() {
            return new File(DownloadFolderHelper.getDestinationFilePath(this.skuInfo));
        }
    }

    /**
     * Shared by the zip handlers: isFileReady checks the compressed file, download unpacks it, and
     * getFolderPath names the folder holding the unpacked files.
     */
    public interface DownloadHandler {
        String getMd5();

        void download(final boolean deleteCompressFile) throws IOException;

        boolean isFileReady();

        String getFolderPath();
    }
}
