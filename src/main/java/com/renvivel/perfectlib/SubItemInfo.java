/*
 * Builds lists of SubItemInfo values for the selectable variants of a SKU, read from the makeup
 * database on a worker thread. getSubItems picks one of two paths by BeautyMode. Modes accepted by
 * supportsSubItems get one entry per palette index string, built by loadSubItems. Other modes get
 * one entry per stored pattern ID, built by fromPattern and filtered by isTextureUnsupported.
 * Every entry is made with the nested Builder, whose values the private constructor copies once,
 * turning the thumbnail path into a file URI.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Immutable after construction: every field is final and is set only from a Builder.
 */
final class SubItemInfo {
    /**
     * Copies the pattern's ID, its locale-specific name text and its thumbnail path; the
     * constructor then turns the thumbnail path into a file URI.
     */
    public static SubItemInfo fromPattern(YMKPrimitiveData.Pattern pattern) {
        return new Builder()
            .setPatternId(pattern.getPatternID())
            .setName(pattern.getName().getLocaleText())
            .setThumbPath(pattern.getThumbPath())
            .build();
    }

    private final String patternId;

    private final String title;

    private final String name;
    /**
     * Holds colour values that loadSubItems picks from the template palette, not positions;
     * entries built from patterns keep the builder's empty default.
     */
    private final List<Integer> subItemIndices;
    private final String thumbnailUri;
    private final List<SubItemInfo> subItems;

    /**
     * Builder has no setters for title and subItems, so they always take the builder's initial ""
     * and empty list.
     */
    private SubItemInfo(final Builder builder) {
        this.patternId = Builder.getPatternId(builder);

        this.title = Builder.getTitle(builder);

        this.name = Builder.getName(builder);
        this.subItemIndices = Builder.getSubItemIndices(builder);
        this.thumbnailUri = toFileUri(Builder.getThumbPath(builder));

        this.subItems = Builder.getSubItems(builder);
    }

    public final String getName() {
        return this.name;
    }

    private static List<SubItemInfo> loadSubItems(final String guid) {
        SQLiteDatabase database = YMKDatabase.getReadableDatabase();
        // Lists.transform gives a lazy view that converts again on every access, so the next line
        // copies it once; selectByIndices then reads it by position for each palette index string.
        List<Integer> palette = Lists.transform(PaletteColorUtils.getColors(TemplateUtils.getPalette(guid)), YMKPrimitiveData.MakeupColor::getColor);
        palette = ImmutableList.copyOf(palette);

        List<SubItemInfo> result = new LinkedList<>();

        // Each string is parsed into indices into palette. For palette [c0, c1, c2] and a string
        // parsing to [0, 2], the entry holds [c0, c2]; a string whose indices parse empty gets the
        // whole palette.
        for (String eachGuid : PatternDao.queryPaletteIndexStrings(database, guid, false)) {
            SubItemInfo subItem =
                new Builder()
                    .setPatternId(ApplyEffectUtility.toSubPaletteGuid(guid, eachGuid))
                    .setSubItemIndices(selectByIndices(palette, PatternPaletteInfo.parseIntList(eachGuid)))
                    .build();
            result.add(subItem);
        }
        return result;
    }

    public final String getPatternId() {
        return this.patternId;
    }

    public static String toFileUri(final String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                Uri uri =
                    Uri.fromFile(
                        new File(path));
                return uri.toString();
            } catch (Throwable error) {
                // On any failure the error is logged and the raw path is returned instead, so
                // callers still get the input string back.
                ThrowableLogger.concatAndLogThrowable("append file scheme failed with path=", path, "SubItemInfo", error);
            }
        }
        return path;
    }

    /**
     * Must run off the main thread because it queries the database; an empty guid returns an empty
     * list before any query.
     */
    public static List<SubItemInfo> getSubItems(final SkuInfo skuItem) {
        final String tag = "SubItemInfo";
        BeautyMode model = skuItem.beautyMode;
        String guid = skuItem.guid;

        ThreadAssertions.assertWorkerThread();
        if (TextUtils.isEmpty(guid)) {
            return Collections.emptyList();
        }

        // These modes never have sub-items; a null beautyMode throws NullPointerException here,
        // after the guid check.
        switch (model) {
        case SKIN_TONER:
        case HAIR_DYE:
        case HAIR_BAND:
        case EYE_WEAR:
        case EYE_CONTACT:
            return Collections.emptyList();
        default:
            // fall through
        }

        List<SubItemInfo> result = new LinkedList<>();

        // Palette-based modes never look at pattern IDs; the remaining modes look up each pattern
        // ID stored for the guid.
        if (supportsSubItems(model)) {
            result = loadSubItems(guid);
        } else {
            // Special modes that reach this branch throw instead of being treated as pattern
            // lists.
            if (SkuTemplateUtils.isSpecialMode(model)) {
                throw new UnsupportedOperationException("Pattern major isn't supported.");
            }

            // get pattern vector
            final List<String> patternList =
                !TextUtils.isEmpty(guid) ? PatternDao.queryPatternIds(YMKDatabase.getReadableDatabase(), guid, "", false) : Collections.emptyList()
                ;

            for (String patternId : patternList) {
                YMKPrimitiveData.Pattern eachPattern = TemplateUtils.getPattern(patternId);
                // A pattern ID with no loadable pattern is logged and skipped, so the result can
                // be shorter than the ID list.
                if (eachPattern == null) {
                    ConcatLogger.concatAndLog("[getSubItems] can not get pattern, ID=", patternId, 3, tag);
                    continue;
                }

                if (!isTextureUnsupported(model, eachPattern.getTextureSupportedMode())) {
                    result.add(fromPattern(eachPattern));
                }
            }
        }

        // An empty result is still returned as is, only after a warning.
        if (result.isEmpty()) {
            Log.w(
                tag,
                "[getSubItems] "
                    + "beautyMode=" + model
                    + " skuItem guid=" + guid
                    + " subItem size=" + result.size()
                    + ", is it correct?");
        }

        // Returned as an immutable copy; ImmutableList.copyOf throws on null elements.
        return ImmutableList.copyOf(result);
    }

    /**
     * Returns the input list itself when indices is null or empty, otherwise a new list in the
     * order of indices, duplicates included; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static <T> List<T> selectByIndices(final List<T> list, final Collection<Integer> indices) {
        if (CollectionUtils.isNullOrEmpty(indices)) {
            return list;
        }

        List<T> result = new LinkedList<>();
        for (int index : indices) {
            result.add(list.get(index));
        }
        return result;
    }

    /**
     * Modes listed here take the palette path in getSubItems.
     */
    public static boolean supportsSubItems(final BeautyMode beautyMode) {
        switch (beautyMode) {
        case EYE_LINES:
        case EYE_SHADOW:
        case LIP_LINER:
        case BRONZER:
        case FACE_CONTOUR:
        case CONCEALER:
            return true;
        default:
            return false;
        }
    }

    /**
     * Matches on enum ordinals, so reordering the BeautyMode constants changes which modes are
     * checked. For matched modes a pattern is rejected unless its texture mode reports 3D support;
     * every other mode accepts all patterns.
     */
    public static boolean isTextureUnsupported(final BeautyMode beautyType, final YMKPrimitiveData.TextureSupportedMode textureSupportedMode) {
        // ordinals of the beauty modes whose patterns need 3D support
        switch (beautyType.ordinal()) {
        case 3:
        case 10:
        case 45:
        case 46:
        case 47:
        case 48:
            return !textureSupportedMode.is3dSupported();

        default:
            return false;
        }
    }

    public final List<Integer> getSubItemIndices() {
        return this.subItemIndices;
    }

    public final String getThumbnailUri() {
        return this.thumbnailUri;
    }

    /**
     * Fields start as empty strings and empty lists, and the setters pass values through
     * Nulls.toEmpty, so build() can be called after any subset of setters.
     */
    public static class Builder {
        private String patternId = "";

        private String title = "";

        private String name = "";
        private List<Integer> subItemIndices = Collections.emptyList();
        private String thumbPath = "";
        private List<SubItemInfo> subItems = Collections.emptyList();

        public final Builder setPatternId(final String patternId) {
            this.patternId = Nulls.toEmpty(patternId);
            return this;
        }

        public final Builder setName(final String name) {
            this.name = Nulls.toEmpty(name);
            return this;
        }

        public final Builder setThumbPath(final String thumbPath) {
            this.thumbPath = Nulls.toEmpty(thumbPath);
            return this;
        }

        public static String getTitle(final Builder builder) {
            return builder.title;
        }

        public static String getName(final Builder builder) {
            return builder.name;
        }

        public final Builder setSubItemIndices(final List<Integer> subItemIndices) {
            this.subItemIndices = Nulls.toEmpty(subItemIndices);
            return this;
        }

        /**
         * Each call creates a new SubItemInfo from the builder's current values.
         */
        public final SubItemInfo build() {
            return new SubItemInfo(this);
        }

        public static String getPatternId(final Builder builder) {
            return builder.patternId;
        }

        public static List getSubItemIndices(final Builder builder) {
            return builder.subItemIndices;
        }

        public static String getThumbPath(final Builder builder) {
            return builder.thumbPath;
        }

        public static List getSubItems(final Builder builder) {
            return builder.subItems;
        }
    }
}
