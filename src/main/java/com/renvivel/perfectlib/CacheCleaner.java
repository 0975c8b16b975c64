/*
 * Frees cached content, both database records and files, for downloaded SKUs, looks and tutorials.
 * The size-limited cleanup first fills in missing id-system sizes and sums the tracked sizes.
 * While that sum is above the limit, it deletes usage rows one at a time, in the order
 * IdUsageDao.sortByTimestamp returns them, and then removes image files that no download-image
 * record points to. Each batch of rows goes through deleteRows: one Deleter per row rewrites or
 * removes every record that refers to the row inside one database transaction and queues files.
 * Only after that transaction do the deleters remove folders and queued files and report the bytes
 * freed. Cancellation is checked between steps and ends the work by throwing
 * SkipCallbackException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.IOUtils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;


import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.debug.NotAnError;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.preferences.LookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.SkuHandlerPreferences;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeupitem.MakeupItemDao;
import com.renvivel.perfectlib.ph.database.ymk.mask.MaskDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ph.database.ymk.texture.TextureDao;
import com.renvivel.perfectlib.ph.database.ymk.tutorial.TutorialDataDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.renvivel.perfectlib.ph.template.ThumbnailRecord;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.PatternReferences;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Completable;
import schedulers.SchedulerHolder;

/**
 * Holds only static entry points and nested helpers; the private constructor keeps it from being
 * instantiated.
 */
@Keep
final class CacheCleaner {

    private CacheCleaner() {
    }

    /**
     * Returns a cold Completable that runs on the background scheduler, trimming to
     * cacheLimit_MByte_int megabytes first and then deleting orphan images. Because andThen only
     * subscribes the second step after the first completes, cancelling the Future makes
     * trimToMaxSize throw and the orphan scan never runs. The NotAnError is created here, on the
     * calling thread, before the work moves to the background scheduler.
     */
    @Keep
    public static Completable cleanUp(int cacheLimit_MByte_int, Future<Object> cancelable) {
        final NotAnError nae = new NotAnError();
        Log.trace("CacheCleaner", "cleanUp", nae);

        return Completable.fromRunnable(() -> CacheCleaner.trimToMaxSize(cancelable, nae, cacheLimit_MByte_int))
                .andThen(Completable.fromRunnable(() -> CacheCleaner.deleteNotReferredImages(cancelable)))
                .subscribeOn(SchedulerHolder.BACKGROUND)
        ;
    }

    /**
     * Deletes one usage row and everything it owns, on the calling worker thread. A missing row is
     * only logged. The id.getClass() call throws NullPointerException for a null id before any
     * database work starts.
     */
    public static void deleteById(String id, boolean triggerSkuChecker) {
        ThreadAssertions.assertWorkerThread();
        id.getClass();

        final NotAnError nae = new NotAnError();
        Log.trace("CacheCleaner", "[deleteById] id=" + id, nae);

        // Looks the id up first so that a single-row batch can be built. deleteRows then does the
        // database part in one transaction and the disk part afterwards.
        final Optional<IdUsageDao.Row> rowOpt = IdUsageDao.getById(getDatabase(), id);
        if (rowOpt.isPresent()) {
            Log.println(3, "CacheCleaner", "[deleteById] start::id=" + id);
            deleteRows(Collections.singletonList(rowOpt.get()), triggerSkuChecker);
            Log.println(3, "CacheCleaner", "[deleteById] end::id=" + id);

        } else {
            Log.println(3, "CacheCleaner", "[deleteById] no record::id=" + id);
        }
    }

    /**
     * Deferred wrapper around deleteRowsByType: nothing is read or deleted until the Completable
     * is subscribed, and then it runs on the background scheduler.
     */
    public static Completable deleteByType(IdUsageDao.Type type) {
        return Completable.fromRunnable(() -> CacheCleaner.deleteRowsByType(type))
                .subscribeOn(SchedulerHolder.BACKGROUND)
                ;
    }

    /**
     * All rows of the type go into one deleteRows call, so their database changes share one
     * transaction. Handler status resetting is always enabled here. Unlike deleteById, this method
     * does not assert a worker thread itself.
     */
    public static void deleteRowsByType(IdUsageDao.Type type) {
        final List<IdUsageDao.Row> rows = IdUsageDao.getByType(getDatabase(), type);
        ListSizeLogger.appendSizeAndLog(rows, new StringBuilder().append("[deleteByType] type=").append(type).append(", size="), 3, "CacheCleaner");
        deleteRows(rows, true);
        Log.println(3, "CacheCleaner", "[deleteByType] end");
    }

    /**
     * Turns a cancelled Future into a SkipCallbackException. Inside a Completable this ends the
     * chain with an error, so any later step is skipped.
     */
    private static void checkCanceled(Future<Object> cancelable) {
        if (cancelable.isCancelled()) {
            Log.println(3, "CacheCleaner", "cleanUp::canceled");
            throw new SkipCallbackException("Cancelable had been canceled.");
        }
    }

    /**
     * Computes the cache total from three record sums and deletes whole usage rows until the total
     * is at or below the limit. Example: a limit of 100 MB is 104857600 bytes. With a 120 MB
     * total, deleting a row that frees 15 MB leaves 105 MB, so the next row is deleted too. If
     * that row frees 10 MB, 95 MB remains and every later row is only logged as kept.
     */
    private static void trimToMaxSize(final Future<Object> cancelable, NotAnError nae, final int cacheLimit_MByte) {
        checkCanceled(cancelable);

        Log.trace("CacheCleaner", "cleanUp::start search", nae);

        // The first multiplication is done in long, so a large int limit cannot overflow. For
        // example, 4096 MB gives 4294967296 bytes.
        final long cacheLimitInBytes = cacheLimit_MByte * 1024L * 1024L;
        // Runs before the sums are read, so records stored with size zero are measured and counted
        // in idSystemSize.
        DBUtility.runInTransaction(getDatabase(), CacheCleaner::updateIdSystemSizes);

        checkCanceled(cancelable);

        final long idUsageSize = IdUsageDao.getSizeSummation(getDatabase());
        final long idSystemSize = IdSystemInfoDao.getSizeSummation(getDatabase());
        // Only SKU and LOOK download images are counted toward the limit.
        final long downloadImageSize = DownloadImageDao.getSizeSummation(getDatabase(), DownloadImageDao.Type.SKU, DownloadImageDao.Type.LOOK);
        long totalSize = idUsageSize + idSystemSize + downloadImageSize;
        Log.println(3, "CacheCleaner", "getTotalSize total=" + totalSize + ", idUsageSize=" + idUsageSize
                + ", idSystemSize=" + idSystemSize + ", downloadImageSize=" + downloadImageSize);

        checkCanceled(cancelable);

        if (totalSize > cacheLimitInBytes) {
            Log.trace("CacheCleaner", "cleanUp::start delete rows", nae);
            // The loop keeps iterating after the limit is reached, but from then on it only logs
            // rows as kept. Each deletion is its own batch and its own transaction, so a cancel
            // between rows leaves earlier deletions done.
            for (IdUsageDao.Row row : IdUsageDao.sortByTimestamp(getDatabase())) {
                if (totalSize <= cacheLimitInBytes) {
                    Log.println(3, "CacheCleaner", "Keep row=" + row);
                    continue;
                }
                // Subtracts the bytes deleteRows reports, not a fresh sum. If a deleter reports
                // less than was really freed, more rows than needed may be removed.
                totalSize -= deleteRows(Collections.singleton(row), true);
                Log.println(3, "CacheCleaner", "remaining totalSize=" + totalSize);
                checkCanceled(cancelable);
            }
        }

        Log.println(3, "CacheCleaner", "cleanUp::max cache size=" + cacheLimitInBytes + " bytes, kept size=" + totalSize + " bytes.");
        Log.trace("CacheCleaner", "cleanUp::end", nae);
    }

    /**
     * Called anew at each use. All callers get their database from the live helper, so work inside
     * runInTransaction uses the same database as the transaction.
     */
    private static SQLiteDatabase getDatabase() {
        return DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
    }

    /**
     * Measures the data length for each id-system record whose stored size is zero and writes it
     * back, keeping the id, references and last-modified value. A record that still measures zero
     * stays in the zero-size set and is measured again on the next call.
     */
    public static void updateIdSystemSizes() {
        for (TemplateRecord oldInfo : IdSystemInfoDao.getByZeroSize(getDatabase())) {
            long idSystemSize = IdSystemDataHelper.getIdSystemDataLength(oldInfo.getId());
            TemplateRecord newInfo = new TemplateRecord(oldInfo.getId(), oldInfo.getReferencedIds(), idSystemSize, oldInfo.getLastModified());
            IdSystemInfoDao.update(getDatabase(), newInfo);
        }
    }

    /**
     * Used as the listFiles filter. It checks cancellation once per directory entry, so a long
     * listing can be stopped part way through.
     */
    private static boolean isNotReferenced(Future<Object> cancelable, Set<String> referredImage, File i) {
        checkCanceled(cancelable);
        // Compares against the file's absolute path, so stored paths only protect a file when they
        // are written in that same absolute form.
        return !referredImage.contains(i.getAbsolutePath());
    }

    /**
     * Deletes every entry in the download image folder whose absolute path is not stored in any
     * download-image record. The set of paths is read once, before the listing. listFiles returns
     * null when the folder is missing or cannot be read, and in that case nothing is deleted.
     */
    public static void deleteNotReferredImages(Future<Object> cancelable) {
        ThreadAssertions.assertWorkerThread();
        Set<String> referredImage = DownloadImageDao.INSTANCE.getAllPaths(getDatabase());
        checkCanceled(cancelable);
        File[] orphans = new File(DownloadFolderHelper.getImagePath()).listFiles(i -> isNotReferenced(cancelable, referredImage, i));
        if (orphans != null) {
            for (File orphan : orphans) {
                checkCanceled(cancelable);
                Log.println(3, "CacheCleaner", "[deleteNotReferredImages] Delete file path=" +orphan.getAbsolutePath());
                IOUtils.delete(orphan);
            }
        }
    }

    /**
     * Per-row deletion in two phases. deleteUsage runs inside the caller's transaction: it strips
     * the row from shared records, deletes what is left empty, and queues files. deleteFromDisk
     * runs after the transaction: it removes the folder and queued files and adds the bytes to
     * freedSize. The lists below carry state from the first phase to the second, so each instance
     * is used for one row and one pass.
     */
    public static abstract class Deleter {
        /**
         * Patterns whose thumbnail paths all lay under a scanned folder; deleteUsage removes them
         * along with their masks.
         */
        private List<PatternTemplate> emptiedPatterns = new ArrayList<>();
        /**
         * Keyed by pattern guid, so a pattern found under several scanned folders keeps
         * accumulating removals on one copy.
         */
        private Map<String, PatternTemplate> updatedPatterns = new HashMap<>();
        private List<ThumbnailRecord> updatedTextures = new ArrayList<>();
        final List<Sku> skus = new ArrayList<>();
        /**
         * Filled only with id-system records whose last reference was removed. Their database rows
         * are already deleted, and their data folders are scanned for patterns and deleted from
         * disk later.
         */
        private List<TemplateRecord> updatedIdSystemInfos = new ArrayList<>();
        /**
         * Images whose URL no remaining record uses; their files are deleted in
         * deleteFilesAndSumSize.
         */
        private List<DownloadImageInfo> downloadImagesToDelete = new ArrayList<>();
        final IdUsageDao.Row row;
        /**
         * Bytes reported as freed by deleteFromDisk. deleteRows reads it after that call.
         */
        long freedSize;

        private Deleter(IdUsageDao.Row row) {
            this.row = row;
        }

        public abstract void deleteFromDatabase(SQLiteDatabase db);

        public abstract void deleteFromDisk();

        /**
         * Must run after scanIdSystemInfosAndUpdateDb, because it also scans the data folder of
         * every id-system record that step removed. Emptied patterns lose their pattern info,
         * masks, tattoo masks and pattern rows. For the other patterns the info is rewritten, and
         * their mask and tattoo mask rows are rebuilt without paths under the row folder.
         */
        private void updateMasksAndPatterns(SQLiteDatabase db) {
            final String folderPath = row.getFolderPath();

            scanPatterns(db, folderPath);

            for (TemplateRecord updatedIdSystemInfo : updatedIdSystemInfos) {
                final String idSystemFolderPath = IdSystemDataHelper.getIdSystemDataFile(updatedIdSystemInfo.getId()).getAbsolutePath();
                // Pattern thumbnails are cleared for these folders too, but the mask and tattoo
                // mask rewrite below only strips paths under the row's own folderPath.
                scanPatterns(db, idSystemFolderPath);
            }

            final List<String> patternIdsToDelete = Lists.transform(emptiedPatterns, Deleter::getPatternId);
            PatternInfoDao.deleteByIds(db, patternIdsToDelete, false);
            MaskDao.delete(db, patternIdsToDelete);
            TattooMaskDao.delete(db, patternIdsToDelete);
            PatternDao.deleteByPatternIds(db, patternIdsToDelete);

            for (PatternTemplate updatedPatternInfo : updatedPatterns.values()) {
                PatternInfoDao.update(db, updatedPatternInfo);

                final String patternId = updatedPatternInfo.getGuid();
                Log.println(3, "CacheCleaner", "updateMaskInfoDb::patternId=" + patternId + ", folderPath=" + folderPath);
                final List<MaskInfo> updatedMaskInfos = new ArrayList<>();

                final List<MaskInfo> oldMaskInfos = MaskDao.getByPatternId(db, patternId);
                // Each mask is rebuilt from a copy with paths under the folder removed from all
                // four path lists and from the extra JSON.
                for (MaskInfo oldInfo : oldMaskInfos) {
                    final List<String> cacheFilePaths = new ArrayList<>(oldInfo.getCacheFilePaths());
                    removeStartingWith(cacheFilePaths, folderPath);

                    final List<String> image1Paths = new ArrayList<>(oldInfo.getImage1Paths());
                    removeStartingWith(image1Paths, folderPath);

                    final List<String> image2Paths = new ArrayList<>(oldInfo.getImage2Paths());
                    removeStartingWith(image2Paths, folderPath);

                    final List<String> texturePaths = new ArrayList<>(oldInfo.getTexturePaths());
                    removeStartingWith(texturePaths, folderPath);

                    final MaskInfo newInfo = new MaskInfo.MaskInfoBuilder(oldInfo)
                            .setCacheFilePaths(cacheFilePaths)
                            .setExtra(updateMaskExtra(oldInfo, folderPath))
                            .setImage1Paths(image1Paths)
                            .setImage2Paths(image2Paths)
                            .setTexturePaths(texturePaths)
                            .build();

                    updatedMaskInfos.add(newInfo);
                }

                final List<String> maskIdsToDelete = Lists.transform(oldMaskInfos, Deleter::getMaskId);
                // Deletes the old rows and inserts the rebuilt ones, instead of updating them. The
                // ImmutableSet keeps the first occurrence of each id, so duplicate ids are passed
                // to delete only once.
                MaskDao.delete(db, ImmutableSet.copyOf(maskIdsToDelete).asList());
                for (MaskInfo updatedInfo : updatedMaskInfos) {
                    MaskDao.insert(db, updatedInfo);
                }

                updateTattooMasks(db, updatedPatternInfo.getGuid(), folderPath);
            }
        }

        /**
         * Same rebuild as for masks, but only the cache file paths are filtered. Every tattoo mask
         * of the pattern is deleted and reinserted, even when none of its paths changed.
         */
        private void updateTattooMasks(SQLiteDatabase db, String patternId, String folderPath) {
            final List<TattooMask> updatedTattooMasks = new ArrayList<>();

            final List<TattooMask> oldTattooMasks = TattooMaskDao.getByPatternId(db, patternId);
            for (TattooMask oldTattooMask : oldTattooMasks) {
                final List<String> cacheFilePaths = new ArrayList<>(oldTattooMask.getCacheFilePaths());
                removeStartingWith(cacheFilePaths, folderPath);

                final TattooMask newTattooMask = new TattooMask.TattooMaskBuilder(oldTattooMask)
                        .setCacheFilePaths(cacheFilePaths)
                        .build()
                        ;

                updatedTattooMasks.add(newTattooMask);
            }

            final List<String> tattooMaskIds = Lists.transform(oldTattooMasks, Deleter::getTattooMaskId);
            TattooMaskDao.delete(db, ImmutableSet.copyOf(tattooMaskIds).asList());
            for (TattooMask updatedTattooMask : updatedTattooMasks) {
                TattooMaskDao.insert(db, updatedTattooMask);
            }
        }

        /**
         * PatternInfoDao.getByPossiblePath selects the candidates. Removal itself is a prefix test
         * on each thumbnail path. When a pattern was already changed by an earlier scan, the
         * stored copy is filtered again, so removals from several folders add up.
         */
        private void scanPatterns(SQLiteDatabase db, String folderPath) {
            for (PatternTemplate patternInfo : PatternInfoDao.getByPossiblePath(db, folderPath)) {
                PatternTemplate updatedPatternInfo = updatedPatterns.get(patternInfo.getGuid());
                final PatternTemplate cleared;
                if (updatedPatternInfo != null) {
                    Log.println(3, "CacheCleaner", "scanPatternsAndUpdate updatedPatternInfo=" + updatedPatternInfo.toContentValues());
                    cleared = removePatternPaths(updatedPatternInfo, folderPath);
                } else {
                    Log.println(3, "CacheCleaner", "scanPatternsAndUpdate patternInfo=" + patternInfo.toContentValues());
                    cleared = removePatternPaths(patternInfo, folderPath);
                }
                // A pattern with no thumbnails left counts as emptied. Example: thumbnails [F/a,
                // G/b] scanned with F become [G/b] and are kept for update. A later scan with G
                // empties it.
                if (cleared.getThumbPaths().isEmpty()) {
                    emptiedPatterns.add(cleared);
                } else {
                    updatedPatterns.put(cleared.getGuid(), cleared);
                }
            }
        }

        /**
         * Every texture that getByFolderPath returns is rewritten without thumbnails under the row
         * folder. A texture left with no thumbnails is still updated, not deleted.
         */
        private void scanTextures(SQLiteDatabase db) {
            final String folderPath = row.getFolderPath();

            for (ThumbnailRecord oldInfo : TextureDao.getByFolderPath(db, folderPath)) {
                Log.println(3, "CacheCleaner", "scanTextureAndUpdate TextureInfo=" + oldInfo.toContentValues());
                ThumbnailRecord newInfo = removeTexturePaths(oldInfo, folderPath);
                updatedTextures.add(newInfo);
            }
            // Passes the whole accumulated field to updateTextures, so calling this twice on one
            // Deleter would update the earlier entries again.
            updateTextures(db, updatedTextures);
        }

        /**
         * Removes the row id from each makeup item that refers to it and writes the item back.
         * Items are updated even when their reference list becomes empty.
         */
        private void scanReferenceElements(SQLiteDatabase db) {
            final String referencedId = row.getId();
            for (PatternReferences oldInfo : MakeupItemDao.getByReferencedId(db, referencedId)) {
                Log.println(3, "CacheCleaner", "scanReferenceElementInfosAndUpdateDb referenceElementInfo=" + oldInfo.toContentValues());
                PatternReferences cleared = removeReferencedElementId(oldInfo, referencedId);
                MakeupItemDao.update(db, cleared);
            }
        }

        /**
         * Reads this row's image records before deleting them. The URL lookup then runs after the
         * delete, so the row's own records never count as a remaining reference. A file is queued
         * only when no record with the same URL is left, so an image shared with another item
         * survives.
         */
        private void scanDownloadImages(SQLiteDatabase db) {
            final DownloadImageDao downloadImageDao = DownloadImageDao.INSTANCE;
            List<DownloadImageInfo> images = downloadImageDao.getByReferenceId(db, row.getId());
            downloadImageDao.deleteByReferenceId(db, row.getId());
            for (DownloadImageInfo info : images) {
                Log.println(3, "CacheCleaner", "scanDownloadImagesAndUpdateDb DownloadImageInfo=" + info.getContentValues());
                List<DownloadImageInfo> remainingRef = DownloadImageDao.INSTANCE.getByUrl(db, info.getUrl());
                if (remainingRef.isEmpty()) {
                    downloadImagesToDelete.add(info);
                }
            }
        }

        /**
         * Removes the row id from each id-system record that refers to it. A record left with no
         * references is deleted and queued, so its data folder is scanned and removed later. A
         * record with references left is only updated.
         */
        private void scanIdSystemInfosAndUpdateDb(final SQLiteDatabase db) {
            final String referencedId = row.getId();

            for (TemplateRecord oldInfo : IdSystemInfoDao.getByReferencedId(db, referencedId)) {
                Log.println(3, "CacheCleaner", "scanIdSystemInfosAndUpdateDb IdSystemInfo=" + oldInfo.toContentValues());

                TemplateRecord newInfo = removeIdSystemReference(oldInfo, row.getId());
                if (CollectionUtils.isNullOrEmpty(newInfo.getReferencedIds())) {
                    IdSystemInfoDao.deleteByIds(db, Collections.singletonList(newInfo.getId()));
                    updatedIdSystemInfos.add(newInfo);
                } else {
                    IdSystemInfoDao.update(db, newInfo);
                }
            }
        }

        /**
         * Runs after the transaction. It uses only the two queues filled during deleteUsage, so it
         * must not be called before that.
         */
        public final void deleteFilesAndSumSize() {
            // freedSize grows by each record's stored size, not by what is on disk. It grows even
            // when the path or id is empty and nothing is passed to IOUtils.delete.
            for (DownloadImageInfo info : downloadImagesToDelete) {
                final String imagePath = info.getPath();
                if (!TextUtils.isEmpty(imagePath)) {
                    IOUtils.delete(new File(imagePath));
                }
                freedSize += info.getSize();
            }
            // These are the id-system records whose database rows were deleted; their data folders
            // are removed here.
            for (TemplateRecord info : updatedIdSystemInfos) {
                final String idSystemInfoId = info.getId();
                if (!TextUtils.isEmpty(idSystemInfoId)) {
                    IOUtils.delete(IdSystemDataHelper.getIdSystemDataFile(idSystemInfoId));
                }
                freedSize += info.getSize();
            }
        }

        /**
         * Builds a new record without any occurrence of referencedId, so duplicates are removed as
         * well. The id, stored size and last-modified value are kept. Example: [a, b, a] without a
         * gives [b].
         */
        private static TemplateRecord removeIdSystemReference(TemplateRecord oldInfo, String referencedId) {
            Log.println(3, "CacheCleaner", "removeReferencedIdFromInfo::idSystemInfoId=" + oldInfo.getId() + ", referencedId=" + referencedId);
            List<String> referenceElementIds = new ArrayList<>(oldInfo.getReferencedIds());
            {
                Iterator<String> iterator = referenceElementIds.iterator();
                while (iterator.hasNext()) {
                    String refElementId = iterator.next();
                    if (refElementId.equals(referencedId)) {
                        iterator.remove();
                    }
                }
            }
            return new TemplateRecord(oldInfo.getId(), referenceElementIds, oldInfo.getSize(), oldInfo.getLastModified());
        }

        /**
         * Same filtering as removeIdSystemReference, for makeup item references. The result
         * carries only the id and the filtered list.
         */
        private static PatternReferences removeReferencedElementId(PatternReferences oldInfo, String referencedId) {
            Log.println(3, "CacheCleaner", "removeReferencedIdFromInfo::referenceElementInfoId=" + oldInfo.getId() + ", referencedId=" + referencedId);
            List<String> referenceElementIds = new ArrayList<>(oldInfo.getReferencedIds());
            {
                Iterator<String> iterator = referenceElementIds.iterator();
                while (iterator.hasNext()) {
                    String refElementId = iterator.next();
                    if (refElementId.equals(referencedId)) {
                        iterator.remove();
                    }
                }
            }
            return new PatternReferences(oldInfo.getId(), referenceElementIds);
        }

        /**
         * Database phase for one row; the caller runs it inside a transaction. Order matters.
         * Id-system records go first, so their removed folders are included in the pattern scan.
         * Textures, makeup items and download images follow. Then come SKU palette patterns,
         * background entries, and the subclass records. The usage row is removed last.
         */
        public final void deleteUsage(SQLiteDatabase db, List<String> defaultPatternIds) {
            scanIdSystemInfosAndUpdateDb(db);

            updateMasksAndPatterns(db);

            scanTextures(db);

            scanReferenceElements(db);

            scanDownloadImages(db);

            // For a SKU whose beauty mode is not special, its palette pattern ids are looked up
            // and those not in defaultPatternIds are deleted. Example: palette ids [p1, p2] with
            // defaults [p2] delete only p1. A SKU record that cannot be found only logs a warning.
            if (row.getType() == IdUsageDao.Type.SKU) {
                final Optional<Sku> skuOpt = SkuDao.get(db, row.getId());
                if (!skuOpt.isPresent()) {
                    Log.println(5, "CacheCleaner", "Can't find sku.");
                } else {
                    final BeautyMode beautyMode = SkuTemplateUtils.getBeautyMode(skuOpt.get().getType());
                    if (SkuTemplateUtils.isSpecialMode(beautyMode)) {
                        Log.println(3, "CacheCleaner", "Skip pattern major sku. beautyMode=" + beautyMode);
                    } else {
                        final List<String> palettePathList = PaletteDao.getPatternIds(db, Collections.singletonList(row.getId()));
                        final List<String> defaultPalettePathList = FluentIterable.from(palettePathList).filter(Predicates.not(Predicates.in(defaultPatternIds))).toList();
                        PatternDao.deletePatterns(db, defaultPalettePathList);
                    }
                }
            }

            BackgroundInfoDao.INSTANCE.deleteByGuids(db, Collections.singletonList(row.getId()));

            deleteFromDatabase(db);
            IdUsageDao.remove(db, row.getId());
        }

        /**
         * Returns a rebuilt texture record whose thumbnail list no longer has any path beginning
         * with folderPath. The other fields come from oldInfo through the builder.
         */
        private static ThumbnailRecord removeTexturePaths(ThumbnailRecord oldInfo, String folderPath) {
            Log.println(3, "CacheCleaner", "removePathFromTextureInfo::textureId=" + oldInfo.getGuid() + ", folderPath=" + folderPath);
            final List<String> thumbPaths = new ArrayList<>(oldInfo.getThumbnails());
            {
                Iterator<String> iterator = thumbPaths.iterator();
                while (iterator.hasNext()) {
                    String thumbPath = iterator.next();
                    if (thumbPath.startsWith(folderPath)) {
                        iterator.remove();
                        Log.println(3, "CacheCleaner", "removePathFromTextureInfo::textureId=" + oldInfo.getGuid() + ", deleted thumb path=" + thumbPath);
                    }
                }
            }
            return new ThumbnailRecord.ThumbnailRecordBuilder(oldInfo).setThumbnails(thumbPaths).build();
        }

        /**
         * Same prefix filtering as removeTexturePaths, applied to the pattern's thumbnail paths.
         */
        private static PatternTemplate removePatternPaths(PatternTemplate oldInfo, String folderPath) {
            Log.println(3, "CacheCleaner", "removePathFromPatternInfo::patternId=" + oldInfo.getGuid() + ", folderPath=" + folderPath);
            final List<String> thumbPaths = new ArrayList<>(oldInfo.getThumbPaths());
            {
                Iterator<String> iterator = thumbPaths.iterator();
                while (iterator.hasNext()) {
                    String thumbPath = iterator.next();
                    if (thumbPath.startsWith(folderPath)) {
                        iterator.remove();
                        Log.println(3, "CacheCleaner", "removePathFromPatternInfo::patternId=" + oldInfo.getGuid() + ", deleted thumb path=" + thumbPath);
                    }
                }
            }
            return new PatternTemplate.PatternTemplateBuilder(oldInfo).setThumbPaths(thumbPaths).build();
        }

        private static void updateTextures(SQLiteDatabase db, Iterable<ThumbnailRecord> textures) {
            for (ThumbnailRecord texture : textures) {
                TextureDao.update(db, texture);
            }
        }

        /**
         * Filters the shapesrc3d, imagesrc and secondsrc arrays of the mask's extra JSON the same
         * way as the path lists and writes them back. Any failure, such as unparsable extra text,
         * is logged and the original string is returned unchanged, so the mask rebuild still goes
         * on.
         */
        private static String updateMaskExtra(MaskInfo info, String folderPath) {
            final String extraString = info.getExtra();
            final String updatedExtra;
            try {
                JSONObject jsonObj = new JSONObject(extraString);
                List<String> shapePaths = new ArrayList<>(TemplatePaths.toStringList(jsonObj.optJSONArray("shapesrc3d")));
                removeStartingWith(shapePaths, folderPath);
                jsonObj.put("shapesrc3d", new JSONArray(shapePaths));

                List<String> imagePaths = new ArrayList<>(TemplatePaths.toStringList(jsonObj.optJSONArray("imagesrc")));
                removeStartingWith(imagePaths, folderPath);
                jsonObj.put("imagesrc", new JSONArray(imagePaths));

                List<String> secondsrcPaths = new ArrayList<>(TemplatePaths.toStringList(jsonObj.optJSONArray("secondsrc")));
                removeStartingWith(secondsrcPaths, folderPath);
                jsonObj.put("secondsrc", new JSONArray(secondsrcPaths));

                updatedExtra = jsonObj.toString();
            } catch (Throwable t) {
                Log.d("CacheCleaner", "getUpdatedMaskInfoExtra failed", t);
                return extraString;
            }
            return updatedExtra;
        }

        /**
         * Removes through the iterator, so the iterable must support removal. Every caller passes
         * a fresh ArrayList copy, which leaves the source objects untouched.
         */
        private static void removeStartingWith(Iterable<String> strings, String prefix) {
            Iterator<String> sIt = strings.iterator();
            while (sIt.hasNext()) {
                if (sIt.next().startsWith(prefix)) {
                    sIt.remove();
                }
            }
        }

        /**
         * Used as a method reference with Lists.transform, which gives a view that maps on each
         * read.
         */
        public static String getPatternId(PatternTemplate patternInfo) {
            return patternInfo.getGuid();
        }

        public static String getMaskId(MaskInfo maskInfo) {
            return maskInfo.getId();
        }

        public static String getTattooMaskId(TattooMask tattooMask) {
            return tattooMask.getId();
        }

        /**
         * Picks the subclass from the row type; MAKEUP_LOOK and NAIL_LOOK share LookDeleter. Any
         * other type throws UnsupportedOperationException. deleteRows creates all deleters before
         * its transaction, so one unsupported row stops the whole batch before any change.
         */
        static public Deleter create(IdUsageDao.Row row) {
            final IdUsageDao.Type type = row.getType();
            switch (type) {
                case SKU:
                    return new SkuDeleter(row);
                case MAKEUP_LOOK:
                case NAIL_LOOK:
                    return new LookDeleter(row);
                case TUTORIAL:
                    return new TutorialDeleter(row);
                default:
                    throw new UnsupportedOperationException("Unsupported type=" + type);
            }
        }

        public static final class SkuDeleter extends Deleter {
            private SkuDeleter(IdUsageDao.Row row) {
                super(row);
            }

            /**
             * The SKU found here is kept in skus, because deleteFromDisk runs after the
             * transaction, when the record is gone.
             */
            @Override
            public final void deleteFromDatabase(SQLiteDatabase db) {
                final String id = row.getId();
                final Optional<Sku> skuOpt = SkuDao.getBySkuGuid(db, id, true);
                if (skuOpt.isPresent()) {
                    skus.add(skuOpt.get());
                    SkuDbHelper.deleteSkuGuid(db, id);
                }
            }

            /**
             * Deletes the row folder and the queued files. freedSize here counts only the queued
             * images and id-system records; the folder size is not added.
             */
            @Override
            public final void deleteFromDisk() {
                for (Sku sku : skus) {
                    SkuManager.isSkuDownloaded(sku);
                }
                IOUtils.delete(new File(row.getFolderPath()));
                deleteFilesAndSumSize();
            }
        }

        public static final class LookDeleter extends Deleter {
            private LookDeleter(IdUsageDao.Row row) {
                super(row);
            }

            /**
             * Removes the look from the database and through LookHandler.deleteLookById.
             */
            @Override
            public final void deleteFromDatabase(SQLiteDatabase db) {
                LookInfoDao.deleteLook(db, row.getId());
                LookHandler.deleteLookById(row.getId());
            }

            /**
             * The folder's recorded size is added whatever IOUtils.delete does, followed by the
             * queued images and id-system files.
             */
            @Override
            public final void deleteFromDisk() {
                IOUtils.delete(new File(row.getFolderPath()));
                freedSize += row.getFolderSizeInByte();
                deleteFilesAndSumSize();
            }
        }

        public static final class TutorialDeleter extends Deleter {
            private TutorialDeleter(IdUsageDao.Row row) {
                super(row);
            }

            /**
             * A tutorial row only has its downloaded flag cleared; its data record is kept.
             */
            @Override
            public final void deleteFromDatabase(SQLiteDatabase db) {
                TutorialDataDao.INSTANCE.setDownloaded(db, ImmutableList.of(row.getId()), false);
            }

            /**
             * Removes only the row folder and counts its recorded size; the queued images and
             * id-system records are not handled here.
             */
            @Override
            public final void deleteFromDisk() {
                IOUtils.delete(new File(row.getFolderPath()));
                freedSize += row.getFolderSizeInByte();
            }
        }
    }

    /**
     * When enabled, resets the status modified date of the sku, look and nail look handlers
     * once for each of those row types that is seen.
     */
    public static class HandlerStatusResetter {
        /**
         * Fixed per instance. When false, rows are still recorded as seen, but no preferences are
         * reset.
         */
        private final boolean resetEnabled;
        private boolean skuSeen;
        private boolean lookSeen;
        private boolean nailSeen;
        /**
         * Keeps each handler's reset to one per instance. deleteRowRecords creates a new instance
         * for each batch, so the reset happens at most once per batch and type.
         */
        private boolean skuReset;
        private boolean lookReset;
        private boolean nailReset;

        public HandlerStatusResetter(boolean resetEnabled) {
            this.resetEnabled = resetEnabled;
        }

        /**
         * Marks the row's type as seen and, if enabled, resets every seen handler not yet reset.
         * TUTORIAL and any other type only fall through. Example: rows SKU, SKU, NAIL_LOOK reset
         * the SKU handler once and the nail look handler once.
         */
        public final void recordRowType(IdUsageDao.Row row) {
            switch (row.getType()) {
                case SKU:
                    skuSeen = true;
                    break;
                case MAKEUP_LOOK:
                    lookSeen = true;
                    break;
                case NAIL_LOOK:
                    nailSeen = true;
                    break;
                default:
            }
            if (resetEnabled) {
                if (skuSeen && !skuReset) {
                    SkuHandlerPreferences.resetStatusModifiedDate();
                    skuReset = true;
                }
                if (lookSeen && !lookReset) {
                    LookHandlerPreferences.resetStatusModifiedDate();
                    lookReset = true;
                }
                if (nailSeen && !nailReset) {
                    NailLookHandlerPreferences.resetStatusModifiedDate();
                    nailReset = true;
                }
            }
        }
    }

    /**
     * Creates every deleter first, runs all database work in one transaction, and only then
     * deletes files. If the transaction fails, the exception propagates before any disk deletion.
     * Returns the sum of the bytes each deleter reports.
     */
    private static long deleteRows(Iterable<IdUsageDao.Row> rows, boolean triggerSkuChecker) {
        final List<Deleter> deleters = new ArrayList<>();
        for (IdUsageDao.Row row : rows) {
            deleters.add(Deleter.create(row));
        }
        DBUtility.runInTransaction(getDatabase(), () -> deleteRowRecords(triggerSkuChecker, deleters));

        long freedSize = 0L;
        for (Deleter deleter : deleters) {
            Log.println(3, "CacheCleaner", "delete row folder=" + deleter.row);
            deleter.deleteFromDisk();
            freedSize += deleter.freedSize;
        }
        return freedSize;
    }
  
    /**
     * Default pattern ids are read once per batch and shared by all deleters. The handler resetter
     * is also shared, so each handler type is reset at most once per batch.
     */
    private static void deleteRowRecords(boolean triggerSkuChecker, Collection<Deleter> deleters) {
        final List<String> defaultPatternIds = PaletteDao.getDefaultPatternIds(getDatabase());
        final HandlerStatusResetter handlerStatusResetter = new HandlerStatusResetter(triggerSkuChecker);
        for (Deleter deleter : deleters) {
            Log.println(3, "CacheCleaner", "delete row record=" + deleter.row);
            deleter.deleteUsage(getDatabase(), defaultPatternIds);
            handlerStatusResetter.recordRowType(deleter.row);
        }
    }
}
