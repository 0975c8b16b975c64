package com.renvivel.perfectlib.ph.template;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Pair;

import android.text.TextUtils;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.IOUtils;
import com.renvivel.perfectlib.SkuDataForProtocol;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.makeupcam.template.LocalizedString;
import com.renvivel.perfectlib.ph.database.ymk.color.ColorInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.localization.LocalizationEntry;
import com.renvivel.perfectlib.ph.database.ymk.look.LookEntry;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.mask.MaskDao;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteTextureInfo;
import com.renvivel.perfectlib.ph.database.ymk.palette.TextureInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.database.ymk.style.StyleInfo;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.io.File;
import java.io.InputStream;
import io.reactivex.Maybe;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NodeList;

/**
 * Helpers for the values that templates and their database rows carry.
 */
public final class TemplateUtils {

    /**
     * The newest makeup version this library applies: the highest of the per-feature versions in
     * SkuBeautyMode.FeatureType. Content made for a newer version is not loaded.
     */
    public static final float MAKEUP_VERSION = 68.0F;

    private TemplateUtils() {
    }

    /**
     * Reads a template colour, six hex digits RRGGBB without '#', as an opaque ARGB int. Text that
     * is no such colour throws IllegalArgumentException.
     */
    public static int parseColor(String color) {
        return Color.parseColor("#" + color);
    }

    /**
     * A new random guid, as the template tables store them.
     */
    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Normalizes a template colour to the form parseColor reads: a leading '#' is dropped and the
     * hex digits are upper-cased.
     */
    public static String toHexColor(String color) {
        final String digits = color.startsWith("#") ? color.substring(1) : color;
        return digits.toUpperCase(java.util.Locale.US);
    }

    /**
     * "true" in any case is true; anything else, null included, is false.
     */
    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    /**
     * The trimmed text as a float, or defaultValue when it is empty or no number.
     */
    public static float parseFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The stored pattern of this guid, with its name, thumbnail, texture support and the finish
     * values of its extra data; null when no pattern has the guid.
     */
    public static YMKPrimitiveData.Pattern getPattern(String guid) {
        final PatternTemplate template = PatternInfoDao.getById(YMKDatabase.getReadableDatabase(), guid);
        if (template == null) {
            return null;
        }
        final YMKPrimitiveData.Pattern pattern = new YMKPrimitiveData.Pattern(template.getGuid());
        pattern.setName(new LocalizedString(template.getName()));
        pattern.setThumbPath(template.getThumbPath());
        pattern.setTextureSupportedMode(YMKPrimitiveData.TextureSupportedMode.of(template.getTextureSupportedMode())
                .contains(YMKPrimitiveData.TextureSupportedMode.REAL_3D)
                ? YMKPrimitiveData.TextureSupportedMode.REAL_3D : YMKPrimitiveData.TextureSupportedMode.NONE);
        final PatternTemplate.PatternExtraData extra = template.getExtraData();
        pattern.setHairDyePatternType(YMKPrimitiveData.HairDyePatternType.ONE_COLOR_OMBRE.name().equalsIgnoreCase(Strings.nullToEmpty(extra.hairDyePatternType))
                ? YMKPrimitiveData.HairDyePatternType.ONE_COLOR_OMBRE : YMKPrimitiveData.HairDyePatternType.NONE);
        pattern.setEnlarge((int) parseFloat(extra.widthEnlarge, 0), (int) parseFloat(extra.upperEnlarge, 0), (int) parseFloat(extra.lowerEnlarge, 0));
        pattern.textureMode = Strings.nullToEmpty(extra.textureMode);
        pattern.color = Strings.nullToEmpty(extra.color);
        pattern.finishType = Strings.nullToEmpty(extra.finishType);
        pattern.transparency = (int) parseFloat(extra.transparency, 0);
        pattern.roughness = (int) parseFloat(extra.roughness, 0);
        pattern.reflection = (int) parseFloat(extra.reflection, 0);
        pattern.contrast = (int) parseFloat(extra.contrast, 0);
        pattern.shimmerOpacity = (int) parseFloat(extra.shimmerOpacity, 0);
        pattern.texturedGranularity = (int) parseFloat(extra.texturedGranularity, 0);
        pattern.shimmerGranularity = (int) parseFloat(extra.shimmerGranularity, 0);
        pattern.tipRatioThumb = parseFloat(extra.tipRatioThumb, 0);
        pattern.tipRatioFore = parseFloat(extra.tipRatioFore, 0);
        pattern.tipRatioMiddle = parseFloat(extra.tipRatioMiddle, 0);
        pattern.tipRatioRing = parseFloat(extra.tipRatioRing, 0);
        pattern.tipRatioLittle = parseFloat(extra.tipRatioLittle, 0);
        return pattern;
    }

    /**
     * The colour intensities stored for this pattern in this palette; empty when the pair is not
     * stored or lists none.
     */
    public static List<Integer> getIntensities(String patternGuid, String paletteGuid) {
        final Optional<PatternPaletteInfo> info = PatternDao.findPatternPaletteInfo(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        return info.isPresent() ? PatternPaletteInfo.parseIntList(info.get().getColorIntensities()) : Collections.<Integer>emptyList();
    }

    /**
     * The hidden (extra) intensity stored for this pattern in this palette, or -1 when there is none.
     */
    public static int getExtraIntensity(String patternGuid, String paletteGuid) {
        final Optional<PatternPaletteInfo> info = PatternDao.findPatternPaletteInfo(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        return info.isPresent() ? toIntensity(info.get().getHiddenIntensity()) : -1;
    }

    /**
     * The radius intensity stored for this pattern in this palette, or -1 when there is none.
     */
    public static int getRadiusIntensity(String patternGuid, String paletteGuid) {
        final Optional<PatternPaletteInfo> info = PatternDao.findPatternPaletteInfo(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        return info.isPresent() ? toIntensity(info.get().getRadius()) : -1;
    }

    private static int toIntensity(String value) {
        return (int) parseFloat(value, -1);
    }

    /**
     * The stored palette of this guid, or null when there is none. A source the palette row does
     * not name as a SourceType reads as DEFAULT.
     */
    public static YMKPrimitiveData.Palette getPalette(String paletteGuid) {
        final TemplateRow row = PaletteDao.queryByGuid(YMKDatabase.getReadableDatabase(), paletteGuid);
        if (row == null) {
            return null;
        }
        YMKPrimitiveData.SourceType source = YMKPrimitiveData.SourceType.DEFAULT;
        for (YMKPrimitiveData.SourceType type : YMKPrimitiveData.SourceType.values()) {
            if (type.name().equals(row.getSource())) {
                source = type;
            }
        }
        return new YMKPrimitiveData.Palette(row.getGuid(), row.getSkuGuid(), row.getColorSetGuid(), source,
                row.getExtraData() == null ? "" : row.getExtraData());
    }

    /**
     * The effect stored under this GUID in the EffectInfo table, with the palette and the mask and
     * colour indices its extras hold (-1 for an index they leave out). An effect that is not stored
     * throws IllegalStateException, extras that are not JSON throw JSONException.
     */
    public static YMKPrimitiveData.Effect getEffect(String effectId) throws JSONException {
        Cursor cursor = null;
        try {
            cursor = YMKDatabase.getReadableDatabase().query(Contract.EffectInfo.TABLE_NAME, Contract.EffectInfo.getAllColumns(),
                    "GUID=?", new String[] { effectId }, null, null, null, "1");
            if (!DBUtility.isValid(cursor)) {
                throw new IllegalStateException("No EffectInfo for " + effectId);
            }
            final BeautyMode effectType = TemplateConsts.convertCategoryToBeautyMode(cursor.getString(cursor.getColumnIndex("EffectType")));
            final String patternGuid = cursor.getString(cursor.getColumnIndex("PatternGUID"));
            final JSONObject extras = new JSONObject(cursor.getString(cursor.getColumnIndex("Extras")));
            return new YMKPrimitiveData.Effect(effectType, patternGuid, extras.optString("paletteID"),
                    extras.optInt("patternMaskIndex", -1), extras.optInt("paletteColorIndex", -1), EffectInfo.Extras.fromJSON(extras));
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * The stored look of this guid, with its type, name, description and thumbnail; null when no
     * look has the guid.
     */
    public static YMKPrimitiveData.Look getLook(String lookGuid) {
        final LookInfoRow info = LookInfoDao.getLookInfo(YMKDatabase.getReadableDatabase(), lookGuid);
        if (info == null) {
            return null;
        }
        return new YMKPrimitiveData.Look(info.getGuid(), Strings.nullToEmpty(info.getLookType()), new LocalizedString(info.getName()),
                new LocalizedString(info.getDescription()), Strings.nullToEmpty(info.getThumbImage()));
    }

    /**
     * The stored masks of this pattern in their order: each with its first image, the position and
     * the eyebrow shape values its extra data holds (unset ones read -1000, the definition -1).
     * Empty when the pattern has no masks.
     */
    public static List<YMKPrimitiveData.Mask> getMasks(String patternGuid) {
        final List<YMKPrimitiveData.Mask> masks = new ArrayList<>();
        for (MaskInfo info : MaskDao.getByPatternId(YMKDatabase.getReadableDatabase(), patternGuid)) {
            JSONObject extra;
            try {
                extra = new JSONObject(Strings.isNullOrEmpty(info.getExtra()) ? "{}" : info.getExtra());
            } catch (JSONException e) {
                extra = new JSONObject();
            }
            YMKPrimitiveData.Mask.Position position = YMKPrimitiveData.Mask.Position.NONE;
            for (YMKPrimitiveData.Mask.Position value : YMKPrimitiveData.Mask.Position.values()) {
                if (value.name().equalsIgnoreCase(extra.optString("position"))) {
                    position = value;
                }
            }
            final List<String> images = info.getImage1Paths();
            final YMKPrimitiveData.Mask mask = new YMKPrimitiveData.Mask(images == null || images.isEmpty() ? "" : images.get(0), position);
            mask.setBrowShape((int) parseFloat(extra.optString("browpositionx"), -1000), (int) parseFloat(extra.optString("browpositiony"), -1000),
                    (int) parseFloat(extra.optString("browthickness"), -1000), (int) parseFloat(extra.optString("browcurvature"), -1000),
                    (int) parseFloat(extra.optString("browdefinition"), -1), (int) parseFloat(extra.optString("browheadlocation"), -1000),
                    (int) parseFloat(extra.optString("browtaillocation"), -1000));
            masks.add(mask);
        }
        return masks;
    }

    /**
     * Reads the template file fileName in the folder category (a path ending in a separator, or an
     * "assets://" one) and hands back what the parser took from it; a failure is kept in the
     * data's error.
     */
    public static TemplateData parseTemplate(String category, String fileName, YMKPrimitiveData.SourceType sourceType,
                                             MakeupItemMetadata metadata, SkuEntity sku) {
        final TemplateData data = new TemplateData(new TemplateBundle());
        new TemplateParser(YMKDatabase.getReadableDatabase(), new TemplateSource(category, fileName, sourceType), data)
                .parse(metadata, sku);
        return data;
    }

    /** Whether a resolved template path names an existing file or asset. */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.indexOf("assets://") == 0) {
            InputStream stream = null;
            try {
                stream = Globals.getInstance().getAssets().open(path.substring(9));
                return true;
            } catch (Throwable t) {
                return false;
            } finally {
                IOUtils.closeQuietly(stream);
            }
        }
        return new File(path).exists();
    }

    /**
     * Whether the i-th color_is_shimmer value of the list reads true; false without a list or past
     * its end.
     */
    public static boolean hasShimmerAt(NodeList list, int i) {
        if (list == null || i > list.getLength() - 1) {
            return false;
        }
        return toBoolean(list.item(i).getTextContent().trim());
    }

    /** Writes a parsed template to the template tables, in one transaction. */
    public static void saveTemplateData(TemplateData data) {
        final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
        DBUtility.runInTransaction(db, SaveTemplateTask.create(db, data));
    }

    /**
     * Writes the bundle's palettes with their pattern rows, its colours, its patterns with theirs,
     * the palettes' textures, the thumbnails, the effects (EffectInfo rows), the masks and the tattoo masks. The
     * caller holds the transaction.
     */
    static void saveTemplate(SQLiteDatabase db, TemplateData data) {
        final TemplateBundle bundle = data.bundle;
        for (TemplateRow row : bundle.rows) {
            PaletteDao.insert(db, row, orEmpty(bundle.patternsByPalette.get(row.getGuid())));
        }
        for (ColorInfo color : bundle.colors) {
            ColorInfoDao.insert(db, color);
        }
        for (PatternTemplate pattern : bundle.patterns) {
            PatternInfoDao.insert(db, pattern, orEmpty(bundle.patternsByLook.get(pattern.getGuid())));
        }
        for (PaletteTextureInfo textureInfo : bundle.textureInfos) {
            TextureInfoDao.insert(db, textureInfo);
        }
        for (ThumbnailRecord thumbnail : bundle.thumbnails) {
            db.insertWithOnConflict(YMKDatabase.getMutableTableName(db, Contract.TextureInfo.TABLE_NAME), null,
                    thumbnail.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
        for (EffectInfo effect : bundle.effects) {
            db.insert(YMKDatabase.getMutableTableName(db, Contract.EffectInfo.TABLE_NAME), null, effect.toContentValues());
        }
        for (MaskInfo mask : bundle.maskInfos) {
            MaskDao.insert(db, mask);
        }
        for (TattooMask tattooMask : bundle.tattooMasks) {
            TattooMaskDao.insert(db, tattooMask);
        }
    }

    private static List<PatternPaletteInfo> orEmpty(List<PatternPaletteInfo> infos) {
        return infos != null ? infos : Collections.<PatternPaletteInfo>emptyList();
    }

    public static PatternPaletteInfo.PatternExtraData getPatternExtraData(String patternGuid, String paletteGuid) {
        return PatternDao.getExtraData(YMKDatabase.getReadableDatabase(), patternGuid, paletteGuid);
    }

    /**
     * A bundle holding copies of the given bundle's collections, so either can change without the
     * other; the elements themselves are shared.
     */
    public static TemplateBundle copyBundle(TemplateBundle bundle) {
        final TemplateBundle copy = new TemplateBundle();
        copy.skuGuids.addAll(bundle.skuGuids);
        copy.rows.addAll(bundle.rows);
        copy.colors.addAll(bundle.colors);
        copy.patterns.addAll(bundle.patterns);
        for (Map.Entry<String, List<PatternPaletteInfo>> entry : bundle.patternsByPalette.entrySet()) {
            copy.patternsByPalette.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<String, List<PatternPaletteInfo>> entry : bundle.patternsByLook.entrySet()) {
            copy.patternsByLook.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        copy.textureInfos.addAll(bundle.textureInfos);
        copy.paletteStyles.addAll(bundle.paletteStyles);
        copy.thumbnails.addAll(bundle.thumbnails);
        copy.categories.putAll(bundle.categories);
        copy.effects.addAll(bundle.effects);
        copy.maskInfos.addAll(bundle.maskInfos);
        copy.tattooMasks.addAll(bundle.tattooMasks);
        copy.contentZips.putAll(bundle.contentZips);
        copy.looks.addAll(bundle.looks);
        copy.lookEntries.addAll(bundle.lookEntries);
        copy.styles.addAll(bundle.styles);
        copy.localizations.addAll(bundle.localizations);
        for (Map.Entry<String, List<ColorInfo>> entry : bundle.colorsBySet.entrySet()) {
            copy.colorsBySet.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * The rows, patterns and their references parsed from one template, collected before they are
     * written to the template tables. Each collection keeps the order things were added in.
     */
    public static final class TemplateBundle {
        public final Set<String> skuGuids = new LinkedHashSet<>();
        public final List<TemplateRow> rows = new ArrayList<>();
        public final List<ColorInfo> colors = new ArrayList<>();
        public final List<PatternTemplate> patterns = new ArrayList<>();
        public final Map<String, List<PatternPaletteInfo>> patternsByPalette = new LinkedHashMap<>();
        public final Map<String, List<PatternPaletteInfo>> patternsByLook = new LinkedHashMap<>();
        public final List<PaletteTextureInfo> textureInfos = new ArrayList<>();
        public final List<PaletteStyle> paletteStyles = new ArrayList<>();
        public final List<ThumbnailRecord> thumbnails = new ArrayList<>();
        public final Map<String, CategoryInfo> categories = new LinkedHashMap<>();
        public final List<EffectInfo> effects = new ArrayList<>();
        public final List<MaskInfo> maskInfos = new ArrayList<>();
        public final List<TattooMask> tattooMasks = new ArrayList<>();
        public final Map<String, SkuDataForProtocol.IdSystemContentZip> contentZips = new LinkedHashMap<>();
        public final List<LookInfoRow> looks = new ArrayList<>();
        public final List<LookEntry> lookEntries = new ArrayList<>();
        public final List<StyleInfo> styles = new ArrayList<>();
        public final List<LocalizationEntry> localizations = new ArrayList<>();
        public final Map<String, List<ColorInfo>> colorsBySet = new LinkedHashMap<>();
    }

    /**
     * Where a template is read from: the folder its paths are relative to, the template file in it
     * and the source its rows are stored under.
     */
    public static final class TemplateSource {
        public final String baseUrl;
        public final String basePath;
        public final YMKPrimitiveData.SourceType sourceType;

        public TemplateSource(String baseUrl, String basePath, YMKPrimitiveData.SourceType sourceType) {
            this.baseUrl = baseUrl;
            this.basePath = basePath;
            this.sourceType = sourceType;
        }
    }

    /**
     * A parsed template on its way to the database.
     */
    public static final class TemplateData {
        public final TemplateBundle bundle;
        public Throwable error;

        public TemplateData(TemplateBundle bundle) {
            this.bundle = bundle;
        }

        public TemplateBundle getBundle() {
            return bundle;
        }

        public List<PatternTemplate> getPatternItems() {
            return bundle.patterns;
        }
    }

    /**
     * One template component named by a template: its guid, where its data comes from, the beauty
     * mode it belongs to and the source it is stored under.
     */
    public static final class CategoryInfo {
        public enum SourceKind {
            ID_SYSTEM
        }

        private final String guid;
        private final SourceKind sourceKind;
        private final BeautyMode beautyMode;
        private final YMKPrimitiveData.SourceType sourceType;

        public CategoryInfo(String guid, SourceKind sourceKind, BeautyMode beautyMode, YMKPrimitiveData.SourceType sourceType) {
            this.guid = guid;
            this.sourceKind = sourceKind;
            this.beautyMode = beautyMode;
            this.sourceType = sourceType;
        }

        public String getGuid() {
            return guid;
        }

        public SourceKind getSourceKind() {
            return sourceKind;
        }

        /**
         * Downloads this component from the ID system and builds its template, its record
         * referenced by the given id; empty when the component is stored already or the reply
         * does not hold it.
         */
        public Maybe<Pair<TemplateRecord, TemplateData>> getDownloadMaybe(String id, NetworkTaskManager.TaskPriority priority,
                DownloadTaskCancelable cancelable) {
            return IdSystemDataHelper.getIdSystemData2(Collections.singletonList(guid), id, beautyMode, sourceType, MAKEUP_VERSION, priority, cancelable)
                    .filter(pair -> !pair.first.isEmpty())
                    .map(pair -> Pair.create(pair.first.get(0), pair.second));
        }
    }
}
