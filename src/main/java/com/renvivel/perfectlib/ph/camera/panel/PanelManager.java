package com.renvivel.perfectlib.ph.camera.panel;

import android.text.TextUtils;

import com.renvivel.common.network.AbstractDownload;
import com.renvivel.common.network.Download;
import com.renvivel.common.network.DownloadTaskBuilder;
import com.renvivel.common.network.KeyFactory;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.Collections;
import java.util.Objects;

/**
 * Builds the download of one look from its metadata: the content ZIP named by the download URL is
 * fetched and unzipped into the look's folder, keyed by the look guid. A look whose folder is already
 * there is served from it unless the cache strategy is UPDATE_FIRST or the download is forced;
 * CACHE_ONLY fails for a look that is not there. With images from local files the thumbnail is
 * fetched into the same folder as well. The metadata carries no preview or extra URL, so those two
 * switches have nothing to fetch.
 */
public final class PanelManager {

    private final MakeupItemMetadata metadata;
    private DownloadCacheStrategy cacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
    private Configuration.ImageSource imageSource = Configuration.ImageSource.URL;
    private DownloadTaskCancelable canceler = DownloadTaskCancelable.NOP;
    private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
    private boolean downloadThumbnail = true;
    private boolean downloadPreview = true;
    private boolean downloadExtra = true;
    private boolean forceDownload;

    private PanelManager(MakeupItemMetadata metadata) {
        this.metadata = Objects.requireNonNull(metadata, "metadata can't be null");
    }

    public static PanelManager of(MakeupItemMetadata metadata) {
        return new PanelManager(metadata);
    }

    public PanelManager setCacheStrategy(DownloadCacheStrategy cacheStrategy) {
        this.cacheStrategy = Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        return this;
    }

    public PanelManager setImageSource(Configuration.ImageSource imageSource) {
        this.imageSource = Objects.requireNonNull(imageSource, "imageSource can't be null");
        return this;
    }

    public PanelManager setCanceler(DownloadTaskCancelable canceler) {
        this.canceler = Objects.requireNonNull(canceler, "canceler can't be null");
        return this;
    }

    public PanelManager setPriority(NetworkTaskManager.TaskPriority priority) {
        this.priority = Objects.requireNonNull(priority, "priority can't be null");
        return this;
    }

    public PanelManager setDownloadThumbnail(boolean downloadThumbnail) {
        this.downloadThumbnail = downloadThumbnail;
        return this;
    }

    public PanelManager setDownloadPreview(boolean downloadPreview) {
        this.downloadPreview = downloadPreview;
        return this;
    }

    public PanelManager setDownloadExtra(boolean downloadExtra) {
        this.downloadExtra = downloadExtra;
        return this;
    }

    public PanelManager setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    /**
     * The folder a look's content is unzipped into: download/makeup/<guid>.
     */
    public static File getLookFolder(MakeupItemMetadata metadata) {
        return new File(DownloadFolderHelper.getDownloadFolderPath() + "/" + DownloadFolderHelper.Folder.MAKEUP, metadata.getGuid());
    }

    /**
     * Starts the download at once and returns its handle, which the canceler can abort.
     */
    public Download build() {
        canceler.throwIfCanceled();
        final File folder = getLookFolder(metadata);
        final KeyFactory.StringKey key = new KeyFactory.StringKey(metadata.getGuid());
        final boolean cached = folder.isDirectory() && !forceDownload && cacheStrategy != DownloadCacheStrategy.UPDATE_FIRST;
        if (cached || (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY && !forceDownload)) {
            final LocalLook local = new LocalLook(key, folder, cached ? null
                    : new FileNotFoundException("Look '" + metadata.getGuid() + "' is not in the cache."));
            local.start(NetworkTaskManagerHolder.get());
            return local;
        }
        final Download download = startDownload(metadata.getDownloadUrl(), key, new File(folder.getParentFile(), metadata.getGuid() + ".zip"), folder);
        if (downloadThumbnail && imageSource == Configuration.ImageSource.FILE && !TextUtils.isEmpty(metadata.getThumbnailUrl())) {
            startDownload(metadata.getThumbnailUrl(), new KeyFactory.StringKey(metadata.getGuid() + "_thumbnail"),
                    new File(folder.getParentFile(), metadata.getGuid() + "_" + new File(metadata.getThumbnailUrl()).getName()), null);
        }
        return download;
    }

    private AbstractDownload startDownload(String url, KeyFactory.StringKey key, File outputFile, File outputDir) {
        final URI uri = Objects.requireNonNull(NetworkManager.getHeDomainUri(url), "Invalid URL: " + url);
        outputFile.getParentFile().mkdirs();
        final DownloadTaskBuilder builder = new DownloadTaskBuilder();
        builder.uri = uri;
        builder.cacheKey = key;
        builder.priority = priority;
        builder.maxConnections = DownloadPriority.getDownloadPriority();
        builder.outputFile = outputFile;
        builder.outputDir = outputDir;
        final AbstractDownload download = builder.startDownload(NetworkTaskManagerHolder.get());
        canceler.addDisposables(Collections.singletonList(DownloadTaskCancelable.toDisposable(download)));
        return download;
    }

    /**
     * A look answered from its folder without the network, or failed with the given error.
     */
    private static final class LocalLook extends AbstractDownload {
        private final Throwable error;

        LocalLook(KeyFactory.StringKey key, File folder, Throwable error) {
            super(key, folder);
            this.error = error;
        }

        @Override
        public double getProgress() {
            return error == null ? 1 : 0;
        }

        @Override
        public void start(NetworkTaskManager manager) {
            if (error == null) {
                getFuture().set(getFile());
            } else {
                getFuture().setException(error);
            }
        }
    }
}
