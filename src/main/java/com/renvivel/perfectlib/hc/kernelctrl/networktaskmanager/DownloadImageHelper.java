/*
 * Downloads a batch of image URLs into the image download folder and resolves where an image
 * should be loaded from. getDownloadImageObservable emits the components, starts each download
 * through ComponentDownloadFunction and startDownload2, gathers the finished FilePairs into one
 * list, and maps them to Files through DownloadResultListFunction, collectFiles and
 * TaskFileFunction. Each batch takes a number from a shared counter that only tags its log lines.
 * getImagePath chooses between a remote domain string and a local file URI recorded by
 * DownloadImageDao.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.common.network.Download;
import com.renvivel.common.network.DownloadTaskBuilder;
import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.ThrowableLogger;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.google.common.collect.Lists;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class DownloadImageHelper {
    public static class DownloadComponent {
        final String url;
        private String fileName;
        private String uniquePrefix;

        public DownloadComponent(String url) {
            this.url = url;
            this.fileName = new File(url).getName();
            this.uniquePrefix = System.nanoTime() + "";
        }

        /**
         * Builds "<image folder>/<nanoTime>_<fileName>", so components whose URLs end in the same
         * name but were created at different nano times write to different files; an empty
         * fileName gives "". The folder is created first, so each call touches the file system.
         */
        public String getDownloadPath() {
            if (TextUtils.isEmpty(this.fileName)) {
                return "";
            }

            File folder = new File(DownloadFolderHelper.getImagePath());
            // make sure folder exists
            folder.mkdirs();
            File file = new File(folder, uniquePrefix + "_" + fileName);

            return file.getAbsolutePath();
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Shared across all batches and threads; getAndIncrement gives each call its own number.
     */
    private static final AtomicInteger counter = new AtomicInteger();


    public static Observable<List<File>> getDownloadImageObservable(final Iterable<DownloadComponent> downloadComponents, final NetworkTaskManager.TaskPriority priority, final DownloadTaskCancelable cancelable) {
        final int index = counter.getAndIncrement();
        // flatMapSingle runs the downloads concurrently and emits results as they finish, so the
        // file list follows completion order, not input order; toList waits for all, any single
        // failure fails the whole list, and empty input yields one empty list.
        return Observable.fromIterable(downloadComponents).flatMapSingle(ComponentDownloadFunction.create(cancelable, priority, index)).toList().map(DownloadResultListFunction.create(index)).toObservable();
    }

    public static String getImagePath(Configuration.ImageSource imageSource, String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }
        if (imageSource == Configuration.ImageSource.URL) {
            return NetworkManager.getHeDomainString(urlString);
        } else {
            List<DownloadImageInfo> list = DownloadImageDao.INSTANCE.getByUrl(YMKDatabase.getReadableDatabase(), urlString);
            if (list.isEmpty() || TextUtils.isEmpty(list.get(0).getPath())) {
                return NetworkManager.getHeDomainString(urlString);
            } else {
                String path = list.get(0).getPath();
                if (TextUtils.isEmpty(path)) {
                    return path;
                }

                try {
                    return Uri.fromFile(new File(path)).toString();
                } catch (Throwable e) {
                    ThrowableLogger.concatAndLogThrowable("append file scheme failed with path=", path, "DownloadImageHelper", e);
                    return path;
                }
            }
        }
    }

    public static List<File> collectFiles(int id, List<KeyValuePair.FilePair> filePairs) {
        Log.println(3, "DownloadImageHelper", "[#" + id + "] #getDownloadImageObservable(); done");
        // Lists.transform returns a lazy view, so each get converts its pair again and the list
        // reflects later changes to filePairs.
        return Lists.transform(filePairs, TaskFileFunction.getInstance());
    }

    public static File toFile(KeyValuePair.FilePair filePair) {
        Objects.requireNonNull(filePair);
        return filePair.value;
    }

    public static Single<KeyValuePair.FilePair> startDownload2(
            DownloadTaskCancelable cancelable,
            NetworkTaskManager.TaskPriority priority,
            int index,
            DownloadComponent comp) {
        // Checks cancellation before building anything, so no download starts for a canceled
        // batch.
        cancelable.throwIfCanceled();
        DownloadTaskBuilder builder = new DownloadTaskBuilder();

        URI uri = NetworkManager.getHeDomainUri(comp.url);
        // Fails fast when the URL can't be turned into a URI.
        Objects.requireNonNull(uri);
        builder.uri = uri;
        builder.cachePolicy = DownloadStateMonitors.DEFAULT;
        Objects.requireNonNull(priority, "priority can't be null");
        builder.priority = priority;
        builder.maxConnections = DownloadPriority.getDownloadPriority();
        // Computing the output path here also creates the image folder before the download starts.
        builder.outputFile = new File(comp.getDownloadPath());
        Download handle = builder.startDownload(NetworkTaskManagerHolder.get());
        // Registers the running download with the cancelable so that a later cancel can dispose
        // it.
        cancelable.addDisposables(Collections.singletonList(DownloadTaskCancelable.toDisposable(handle)));
        Log.println(3, "DownloadImageHelper", "[#" + index + "] #getDownloadImageObservable(); DownloadHandle#startDownload()");

        return handle.toSingle(null);
    }

    private DownloadImageHelper() {
    }
}
