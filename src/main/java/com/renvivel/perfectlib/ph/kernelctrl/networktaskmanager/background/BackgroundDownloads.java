/*
 * Fetches and installs one background template by guid. It asks the server for the template's
 * metadata, downloads the archive, checks its checksum and unzips it into the background folder.
 * It then builds a BackgroundInfo from the unpacked files and inserts it into the database.
 * Builder collects the guid, downloader key and priority, and build() creates a
 * BackgroundDownloader whose constructor chains queryMetadata, findRequest, storeAndDownload and
 * unzipAndParse; the last step continues through createParseCompletable and
 * createInsertCompletable. Every step shares the instance's progressSubject, which receives rising
 * fractions from 0.0 to 1.0, and its disposables, whose flag checkCanceled reads between steps to
 * stop a run with CancellationException.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.utility.IOUtils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.network.DownloadPolicy;
import com.renvivel.common.network.FileDownloadTask;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.google.common.hash.Hashing;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundDownloads {

  private static final String TAG = "BackgroundDownloader";

  static {
    new ConcurrentHashMap<>();
  }

  /**
   * Result type of Builder.build(). getDownloadSingle hands out the chain built once in the
   * constructor, so repeated calls on one instance return the same object.
   */
  public interface DownloadTask {
    rk.a_2 getDownloadSingle();
  }

  /**
   * Collects the inputs for one download. Guid and downloader key are mandatory and a null for
   * either throws NullPointerException in the constructor, while priority defaults to NORMAL.
   */
  public static class Builder {

    private final String guid;
    @NonNull
    private final FileDownloadTask.Key downloader;
    private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
    private boolean enabled;
    @Nullable
    private final BackgroundRequest request;

    public Builder(@NonNull FileDownloadTask.Key downloader, @NonNull String guid) {
      this.downloader = Objects.requireNonNull(downloader);
      this.guid = Objects.requireNonNull(guid);
      this.request = null;
    }

    @NonNull
    @CheckResult
    public final Builder setPriority(@NonNull NetworkTaskManager.TaskPriority priority) {
      // A null priority fails here, at configuration time, rather than later inside startDownload.
      this.priority = Objects.requireNonNull(priority);
      return this;
    }

    @CheckResult
    public final Builder enableCache() {
      enabled = true;
      return this;
    }

    @NonNull
    @CheckResult
    public final DownloadTask build() {
      // Each call creates a new BackgroundDownloader with its own progressSubject and disposables,
      // even when called twice on the same builder.
      return new BackgroundDownloader(this);
    }

    /**
     * These static accessors let BackgroundDownloader's constructor read the builder's private
     * fields.
     */
    public static FileDownloadTask.Key getDownloader(Builder builder) {
      return builder.downloader;
    }

    public static NetworkTaskManager.TaskPriority getPriority(Builder builder) {
      return builder.priority;
    }

    public static String getGuid(Builder builder) {
      return builder.guid;
    }
  }

  /**
   * Runs the pipeline for one builder. Priority, downloader and the chain are fixed at
   * construction; per-run state lives in progressSubject, disposables and the requestRef created
   * in the constructor.
   */
  public static final class BackgroundDownloader implements DownloadTask {

    @NonNull
    private final rk.a_2 task;

    @NonNull
    private final NetworkTaskManager.TaskPriority priority;

    @NonNull
    private final FileDownloadTask.Key downloader;

    @Override
    @NonNull
    public final rk.a_2 getDownloadSingle() {
      return task;
    }

    /**
     * Progress of the whole run as fractions: 0.0 at the metadata query, 0.05 to 0.85 during the
     * transfer, 0.85 after the checksum, 0.9 once the folder is in place, 0.95 after parsing and
     * 1.0 after the database insert.
     */
    private final PublishSubject<Double> progressSubject = new PublishSubject<>();
    /**
     * Receives the network task's cancel call in startDownload; checkCanceled reads its flag.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables =
        new io.reactivex.disposables.CompositeDisposable();

    public BackgroundDownloader(@NonNull Builder builder) {
      this.downloader = Builder.getDownloader(builder);
      this.priority = Builder.getPriority(builder);
      // Carries the BackgroundRequest from storeAndDownload to unzipAndParse, because the download
      // step passes only the File downstream.
      final AtomicReference<BackgroundRequest> requestRef = new AtomicReference<>();
      // Builder's constructor already rejects a null guid, so this only re-asserts that invariant.
      if (Builder.getGuid(builder) == null) {
        throw new AssertionError();
      }
      final String guid = Builder.getGuid(builder);

      // Step order: queryMetadata builds the request, findRequest picks the matching template from
      // the response, storeAndDownload records it and downloads the archive, and unzipAndParse
      // installs and stores it. The log calls report success or failure of the metadata stage
      // together with the guid.
      task = rk.h_2.g(() -> queryMetadata(this, guid))
          .v(al.a_2.b)
          .u(response -> findRequest((TemplateListResponse) response, guid))
          .k(__ -> Log.g(3, TAG, "[queryMetadata] succeeded. guid=" + guid))
          .j(throwable -> Log.d(TAG, "[queryMetadata] failed. guid=" + guid, (Throwable) throwable))
          .n(request -> storeAndDownload(this, requestRef, builder, (BackgroundRequest) request))
          .o(file -> unzipAndParse(this, requestRef, (File) file))
          .h();
    }

    // query metadata from server
    @NonNull
    @WorkerThread
    private static rk.j_2 queryMetadata(BackgroundDownloader outer, @NonNull String guid) {
      Log.g(3, TAG, "[queryMetadata] start. guid=" + guid);
      outer.progressSubject.onNext(0.0); // start

      // Asks for this single guid, passing "2.0" to the request builder; findRequest reads the
      // response as a TemplateListResponse.
      return new NetworkRequestBuilders.TemplateByGuidRequestBuilder(Collections.singletonList(guid), "2.0").build();
    }

    // picks the template with the requested guid out of the metadata response
    @NonNull
    private static BackgroundRequest findRequest(@NonNull TemplateListResponse response, @NonNull String guid) {
      // TextUtils.equals is null-safe. The first template whose guid matches is used and any later
      // duplicates are ignored.
      for (final TemplateListResponse.Template template : response.getTemplates()) {
        if (TextUtils.equals(guid, template.guid)) {
          return new BackgroundRequest(new BackgroundRequest.Builder()
              .setGuid(template.guid)
              .setName(template.name)
              .setUrl(template.downloadURL)
              .setMd5(template.downloadCheckSum)
              .setLastModifiedMillis(template.lastModified)
              .setDownloadFileSize(template.downloadFileSize), (byte) 0);
        }
      }
      // An empty template list, or a response without this guid, ends the pipeline with this
      // exception.
      throw new IllegalStateException("Template not found. guid=" + guid);
    }

    /**
     * Throws CancellationException once the flag read from disposables is set. Callers invoke it
     * just before most progress updates, so a stopped run emits no further progress from those
     * steps.
     */
    private void checkCanceled() {
      if (disposables.b) {
        throw new CancellationException();
      }
    }

    // store background info and download it
    @NonNull
    @WorkerThread
    private static rk.j_2 storeAndDownload(BackgroundDownloader outer, AtomicReference<BackgroundRequest> requestRef, Builder builder, BackgroundRequest request) {
      // This must run before unzipAndParse calls requestRef.get(); otherwise that step would read
      // null.
      requestRef.set(request);
      return outer.buildDownloadSingle(request);
    }

    //download background file
    @NonNull
    private rk.h_2<File> buildDownloadSingle(@NonNull final BackgroundRequest request) {
      // startDownload supplies the file and checkMd5 verifies it; the log lines report the outcome
      // with the guid.
      return rk.h_2.g(() -> startDownload(this, request))
          .z(al.a_2.b)
          .u(file -> checkMd5(this, request, (File) file))
          .k(__ -> Log.g(3, TAG, "[createDownloadSingle] succeeded. guid=" + request.guid))
          .j(throwable -> Log.d(TAG, "[createDownloadSingle] failed. guid=" + request.guid, (Throwable) throwable));
    }

    @NonNull
    @WorkerThread
    private static rk.j_2 startDownload(BackgroundDownloader outer, BackgroundRequest request) throws URISyntaxException {
      Log.g(3, TAG, "[createDownloadSingle] start. guid=" + request.guid);
      // A malformed url throws URISyntaxException here, which fails the download step.
      final URI url = new URI(request.url);
      // DownloadFolderHelper derives the temporary target file from both the guid and the url.
      final File dst = DownloadFolderHelper.getTempDownloadFileNoThrow(request.guid, url);
      final FileDownloadTask.Builder builder = new FileDownloadTask.Builder(url, dst);
      builder.downloadPriority = DownloadPriority.getDownloadPriority();
      builder.priority = Objects.requireNonNull(outer.priority, "priority can't be null");
      // The downloader key is only checked for null in this method.
      Objects.requireNonNull(outer.downloader, "key can't be null");
      builder.policy = DownloadPolicy.DEFAULT;
      final FileDownloadTask task = new FileDownloadTask(builder);
      // Every progress callback from the task is rescaled by reportProgress before it reaches
      // progressSubject.
      task.addListener(progress -> reportProgress(outer, progress));

      // Registers task.cancel(true) with disposables, tying the running network task to the same
      // container that checkCanceled reads.
      outer.disposables.b(io.reactivex.disposables.h_2.b(() -> task.cancel(true)));

      // 0.05 marks the start of the transfer and matches the offset used in reportProgress.
      outer.progressSubject.onNext(0.05);
      NetworkTaskManagerHolder.get().taskManager.execute(task);
      // The file result comes from task.future, converted by FutureSingles.toSingle with
      // CallingThread.ANY.
      return FutureSingles.toSingle(task.future, CallingThread.ANY);
    }

    @NonNull
    @WorkerThread
    private static File checkMd5(BackgroundDownloader outer, BackgroundRequest request, @NonNull File file) {
      try {
        // A null or empty md5 skips verification entirely, and the file is accepted as it is.
        if (!TextUtils.isEmpty(request.md5)) {
          final com.google.common.hash.i_2 hasher = Hashing.b_2.a.a();
          final com.google.common.hash.f_2 hashStream =
              new com.google.common.hash.f_2();
          hashStream.a = hasher;
          final kk.e_2 closer = new kk.e_2(kk.e_2.d);
          try {
            final FileInputStream stream = new FileInputStream(file);
            // Registering the stream with closer lets the close() calls release it on both the
            // success and the failure path.
            closer.a(stream);
            kk.a_2.a(stream, hashStream);
          } catch (Throwable e) {
            try {
              closer.b(e);
              throw null;
            } finally {
              closer.close();
            }
          }
          closer.close();
          // This value is compared with request.md5 through TextUtils.equals, which is exact and
          // case-sensitive. The server checksum must therefore match this string's letter case.
          final String md5 = hasher.a().toString();

          if (!TextUtils.equals(request.md5, md5)) {
            throw new IOException("MD5 check failed");
          }
        }
        outer.checkCanceled();
        // 0.85 is the end of the transfer range: the 0.05 offset plus the 0.8 span used by
        // reportProgress.
        outer.progressSubject.onNext(0.05 + 0.8);

        return file;
      } catch (IOException e) {
        // Rethrows the IOException unchecked, so this method fits a lambda that declares no
        // checked exceptions.
        throw sneakyThrow(e);
      }
    }

    @NonNull
    @WorkerThread
    private static rk.m_2 unzipAndParse(BackgroundDownloader outer, AtomicReference<BackgroundRequest> requestRef, @NonNull File zipFile) {
      // storeAndDownload sets this value earlier in the chain.
      final BackgroundRequest request = requestRef.get();
      final String guid = request.guid;
      Objects.requireNonNull(guid);
      Objects.requireNonNull(zipFile);
      Log.g(3, TAG, "[createUnzipSingle] start. guid=" + guid);

      // Example: for guid "abc", the archive is unpacked into "<backgroundFolder>/abc_temp" and
      // then moved to "<backgroundFolder>/abc".
      final String dest = DownloadFolderHelper.getBackgroundFolderPath() + "/" + guid;
      final String tempDest = dest + "_temp";
      final File destFile = new File(dest);
      final File tempDestFile = new File(tempDest);
      // Records whether the rename step has begun, so the failure handler knows the final folder
      // may hold partial content.
      final AtomicBoolean renameStarted = new AtomicBoolean();
      // Order matters: unzip into the temp folder, check for cancellation, move it into place,
      // delete the zip and the temp folder, log, then parse the final folder.
      final rk.a_2 completable = FileDownloader.toUnzipSingle(zipFile, tempDestFile)
          .u(__ -> checkCancelled(outer, destFile))
          .v(al.a_2.b)
          .u(__ -> {
            renameStarted.set(true);
            return renameDownloadFile(outer, destFile, tempDestFile, tempDest, dest); // rename file first
          })
          .l(() -> {
            IOUtils.delete(zipFile); // delete zip file
            IOUtils.delete(tempDestFile); // delete temp folder
          })
          .k(__ -> Log.g(3, TAG, "[createUnzipSingle] succeeded. guid=" + guid))
          .j(throwable -> {
            Log.d(TAG, "[createUnzipSingle] failed. guid=" + guid, (Throwable) throwable);
            // On failure during or after the rename step the final folder for this guid is removed
            // too, so a half-moved template isn't left behind.
            if (renameStarted.get()) {
              IOUtils.delete(destFile);
            }
          })
          .o(folder -> createParseCompletable(outer, request, (File) folder));
      final vk.a_2.d_2 emptyAction = vk.a_2.c;
      // Failures of the whole install are logged here with both the guid and the zip path.
      return completable.d(
          throwable -> Log.d(TAG, "[unzipAndParse] failed. guid=" + guid + " file=" + zipFile, (Throwable) throwable),
          emptyAction, emptyAction, emptyAction);
    }

    @NonNull
    private static File checkCancelled(BackgroundDownloader outer, @NonNull File destDir) {
      outer.checkCanceled();
      return destDir;
    }

    @NonNull
    private static File renameDownloadFile(BackgroundDownloader outer, @NonNull File destFile, @NonNull File tempDestFile, @NonNull String tempDest, @NonNull String dest) {
      try {
        // When no folder exists yet, a single rename moves the unpacked files. A false result from
        // renameTo becomes an IOException naming both paths.
        if (!destFile.exists()) {
          if (!tempDestFile.renameTo(destFile)) {
            throw new IOException(String.format("Can't rename src='%s' to dst='%s'", tempDest, dest));
          }
        } else {
          // folder exists, copy instead
          IOUtils.copy(tempDestFile, destFile);
        }

        outer.checkCanceled();
        // 0.9 marks the template folder as being in its final place.
        outer.progressSubject.onNext(0.9);
        return destFile;
      } catch (IOException e) {
        throw sneakyThrow(e);
      }
    }

    @NonNull
    private static BackgroundInfo parseTemplate(BackgroundDownloader outer, BackgroundRequest request, File templateFolder) throws IOException {
      Log.g(3, TAG, "[parseTemplate] start. guid=" + request.guid);
      // The stored folder path is canonical, so relative parts and symlinks are resolved first.
      final BackgroundInfo.Builder builder = new BackgroundInfo.Builder()
          .setGuid(request.guid)
          .setTemplateInfo(request.templateInfo)
          .setLastModified(request.lastModified)
          .setFolderPath(templateFolder.getCanonicalPath());

      final File templateJson = new File(templateFolder, "background_template.json");

      // A template that has background_template.json is type 2; its UiData is parsed and
      // serialized back to JSON for storage. Without that file the template is type 1.
      if (templateJson.exists()) {
        final com.google.gson.JsonElement templateJsonElement = readTemplateJson(templateJson);
        final com.google.gson.Gson gson = dk.a_2.a;
        builder.setType(2).setUiData(gson.toJson(gson.h(templateJsonElement, BackgroundInfo.UiData.class), BackgroundInfo.UiData.class));
      } else {
        builder.setType(1);
      }

      final BackgroundInfo backgroundInfo = builder.build();
      final List<BackgroundPayload.BackgroundSticker> backgroundStickers = backgroundInfo.getBackgroundStickers();
      final List<BackgroundPayload.BackgroundSticker> foregroundStickers = backgroundInfo.getForegroundStickers();
      // At least one of the background or foreground sticker lists must be non-empty, and the icon
      // file must exist; otherwise the template is rejected.
      final File templateIcon = new File(backgroundInfo.getIconPath());
      if ((CollectionUtils.isNullOrEmpty(backgroundStickers) && CollectionUtils.isNullOrEmpty(foregroundStickers))
          || !templateIcon.exists()) {
        throw new IllegalStateException("Parse background failed, some files not exists, please check guid=" + request.guid);
      }
      outer.checkCanceled();
      // 0.95 marks a template that parsed and passed validation.
      outer.progressSubject.onNext(0.95);

      return backgroundInfo;
    }

    @NonNull
    @WorkerThread
    private static rk.m_2 createParseCompletable(BackgroundDownloader outer, BackgroundRequest request, File templateFolder) {
      // Runs parseTemplate, logs its outcome and chains the database insert on the resulting
      // BackgroundInfo.
      return rk.h_2.r(() -> parseTemplate(outer, request, templateFolder))
              .k(info -> Log.g(3, TAG, "[parseTemplate] succeeded. guid=" + request.guid))
              .j(throwable -> Log.d(TAG, "[parseTemplate] failed. guid=" + request.guid, (Throwable) throwable))
              .o(info -> createInsertCompletable(outer, (BackgroundInfo) info));
    }

    @NonNull
    @WorkerThread
    private static rk.a_2 createInsertCompletable(BackgroundDownloader outer, @NonNull BackgroundInfo backgroundInfo) {
      // Success is logged with the guid; failures are logged by the handler below.
      final rk.a_2 completable = rk.a_2.m(() -> insertToDb(outer, backgroundInfo))
          .k(() -> Log.g(3, TAG, "[insertToDb] succeeded. guid=" + backgroundInfo.guid));
      final vk.a_2.d_2 emptyAction = vk.a_2.c;
      return completable.d(
          throwable -> Log.d(TAG, "[insertToDb] failed. guid=" + backgroundInfo.guid, (Throwable) throwable),
          emptyAction, emptyAction, emptyAction);
    }

    @WorkerThread
    private static void insertToDb(BackgroundDownloader outer, @NonNull BackgroundInfo backgroundInfo) {
      Log.g(3, TAG, "[insertToDb] start. guid=" + backgroundInfo.guid);
      final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
      DBUtility.runInTransaction(db, new BackgroundInfo.InsertEntityRunnable(db, backgroundInfo));
      // 1.0 is emitted only after the transactional insert returns without throwing.
      outer.progressSubject.onNext(1.0);
    }

    // maps the download progress into the 0.05 - 0.85 range of the whole task
    private static void reportProgress(BackgroundDownloader outer, double progress) {
      // Example: a raw progress of 0.5 becomes 0.5 * 0.8 + 0.05 = 0.45, and 1.0 becomes 0.85.
      outer.progressSubject.onNext(progress * 0.8 + 0.05);
    }

    @NonNull
    private static com.google.gson.JsonElement readTemplateJson(@NonNull File templateJson) throws IOException {
      Objects.requireNonNull(templateJson);
      // try-with-resources closes the reader even when parsing throws.
      try (final FileReader jsonFileReader = new FileReader(templateJson)) {
        return com.google.gson.JsonParser.a(jsonFileReader);
      }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original checked exception propagates undeclared. The
      // RuntimeException return type lets callers write throw sneakyThrow(e) and satisfy the
      // compiler.
      throw (T) thrown;
    }
  }
}
