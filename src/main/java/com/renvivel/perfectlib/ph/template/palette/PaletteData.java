/*
 * Holds one palette record mapped from JSON and turns it into a TemplateBundle for storage.
 * Attributes are strings, and each child element is a list of which only the first entry is read.
 * buildProcessData must run on a worker thread and fills the bundle in this order: SKU guid, color
 * infos, palette styles, texture infos, pattern infos, one template row, and then category entries
 * for the pattern and texture ids it collected. It skips a palette that isPaletteStored reports as
 * already in the database. PatternWrapper and TextureWrapper turn loose JSON items into extra data
 * with the "attr_" prefix removed, and FinishAttributes gathers the finish fields that are saved
 * as JSON in the row.
 */
package com.renvivel.perfectlib.ph.template.palette;

import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteTextureInfo;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ItemDownloadTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.TaskRegistry;
import com.renvivel.perfectlib.ph.template.TemplateOptionals;
import com.renvivel.perfectlib.ph.template.TemplateRow;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.renvivel.common.gson.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Palette data from IDC.
 */
@Gsonlizable
public final class PaletteData {

    /**
     * Shared instance in which every string is "" and every list is empty. Passing it to
     * buildProcessData adds no SKU guid, logs the empty palette guid and returns at that early
     * exit.
     */
    public static final PaletteData INSTANCE = new PaletteData();

    /**
     * When non-empty, this is added to the bundle's skuGuids before any other check, so it reaches
     * the bundle even when the palette itself is skipped as empty or already stored.
     */
    public final String attr_sku_guid;
    /**
     * Keys almost everything the bundle receives: the stored-palette check, the template row, the
     * patternsByPalette entry, the palette styles and the texture infos. An empty value stops the
     * conversion right after the SKU step.
     */
    public final String attr_guid;
    /**
     * Used as the key into the task registry's tasks to find the download task that yields the
     * local thumbnail file for the row.
     */
    public final String attr_thumbnail;
    public final String attr_color_number;
    public final String attr_subtype;
    /**
     * Comma-separated values matched by position to the plain colors. For "80,60", color 0 gets
     * TemplateConsts.atoi("80"), color 1 gets atoi("60"), and any later color gets -1.
     */
    public final String attr_color_intensities;
    /**
     * Comma-separated, matched by position to the plain colors in the same way as the color
     * intensities, and written into each color's extra data; a missing position gives -1.
     */
    public final String attr_shine_intensities;
    public final String attr_hair_dye_mode;
    public final String attr_transparency;
    public final String attr_light;
    public final String attr_diffuse;
    public final String attr_reflection;
    public final String attr_contrast;
    public final String attr_roughness;
    public final String attr_finish_type;
    public final List<MultiLangText> name;
    /**
     * Each child list below is expected to hold one wrapper element. buildProcessData checks the
     * list with isNullOrEmpty and then reads only get(0), so later entries are ignored.
     */
    public final List<PatternGuidList> patterns;
    /**
     * The first entry supplies two lists, plain color and level_color. colorCount is the larger of
     * their two sizes, and both lists produce ColorInfo rows.
     */
    public final List<ColorList> colors;
    public final List<EngineColorList> engine_colors;
    public final List<ShimmerIntensityList> shimmer_intensities;
    public final List<ShimmerFlags> color_is_shimmers;
    public final List<StyleList> styles;
    public final List<PatternList> supported_patterns;
    public final List<TextureList> textures;

    /**
     * Fills every field with "" or an empty list, so an instance built through this constructor
     * has no null fields. buildProcessData still guards each list with isNullOrEmpty.
     */
    private PaletteData() {
        attr_sku_guid = "";
        attr_guid = "";
        attr_thumbnail = "";
        attr_color_number = "";
        attr_subtype = "";
        attr_color_intensities = "";
        attr_shine_intensities = "";
        attr_hair_dye_mode = "";
        attr_transparency = "";
        attr_light = "";
        attr_diffuse = "";
        attr_reflection = "";
        attr_contrast = "";
        attr_roughness = "";
        attr_finish_type = "";
        name = Collections.emptyList();
        patterns = Collections.emptyList();
        colors = Collections.emptyList();
        engine_colors = Collections.emptyList();
        shimmer_intensities = Collections.emptyList();
        color_is_shimmers = Collections.emptyList();
        styles = Collections.emptyList();
        supported_patterns = Collections.emptyList();
        textures = Collections.emptyList();
    }

    @Gsonlizable
    public static final class PatternGuidList {
        /**
         * Kept as raw JSON objects so that any attribute, not only the three read by name, can
         * reach the pattern extra data through PatternWrapper.
         */
        public final List<JsonObject> pattern_guid;

        private PatternGuidList() {
            pattern_guid = Collections.emptyList();
        }
    }

    /**
     * Read-only view of one pattern_guid JSON object. Three keys are read by name and become their
     * own PatternPaletteInfo arguments, and every other key is passed on through toExtraData.
     */
    public static final class PatternWrapper {
        private final JsonObject json;

        public PatternWrapper(JsonObject json) {
            this.json = json;
        }

        /**
         * Get element 'inner_text'
         */
        public final String getInnerText() {
            return GsonHolder.getString(json, "inner_text");
        }

        /**
         * Returned as the raw string, unparsed, and stored as the pattern's color intensity.
         */
        public final String getColorIntensities() {
            return GsonHolder.getString(json, "attr_color_intensities");
        }

        public final String getHiddenIntensity() {
            return GsonHolder.getString(json, "attr_hidden_intensity");
        }

        /**
         * Collect attributes to PatternExtraData, without the "attr_" prefix.
         */
        public final PatternPaletteInfo.PatternExtraData toExtraData() {
            // Builds a new object, so the wrapped JSON is left unchanged.
            final JsonObject attributes = new JsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                final String k = e.getKey();
                // These three keys are excluded because buildProcessData already passes them to
                // PatternPaletteInfo as the pattern guid, color intensity and hidden intensity.
                if ("inner_text".equals(k) || "attr_color_intensities".equals(k) || "attr_hidden_intensity".equals(k)) {
                    continue;
                }
                // Removes the five-character "attr_" prefix, so "attr_offset" becomes "offset" and
                // a key without the prefix is kept as it is. If both forms are present, the later
                // entry replaces the earlier one under the shared key. deepCopy keeps the result
                // from sharing element trees with the source.
                attributes.add(k.startsWith("attr_") ? k.substring(5) : k, e.getValue().deepCopy());
            }
            return new PatternPaletteInfo.PatternExtraData(attributes, false);
        }
    }

    /**
     * color holds strings that go through TemplateUtils.toHexColor. level_color holds 12-character
     * hex strings whose first two bytes go to the extra data and whose last six digits are the
     * color. Both lists start empty rather than null.
     */
    @Gsonlizable
    public static final class ColorList {
        public final List<String> level_color = Collections.emptyList();
        public final List<String> color = Collections.emptyList();

        private ColorList() {
        }
    }

    /**
     * Matched to the plain colors by index. A missing index passes null to
     * formatEngineColorString.
     */
    @Gsonlizable
    public static final class EngineColorList {
        public final List<String> engine_color = Collections.emptyList();

        private EngineColorList() {
        }
    }

    /**
     * Matched to the plain colors by index through TemplateConsts.atoi; a missing list or index
     * gives -1.
     */
    @Gsonlizable
    public static final class ShimmerIntensityList {
        public final List<String> shimmer_intensity = Collections.emptyList();

        private ShimmerIntensityList() {
        }
    }

    /**
     * Flags read by hasShimmerAt for both plain and level colors by index. A size that differs
     * from colorCount is only logged as a warning.
     */
    @Gsonlizable
    public static final class ShimmerFlags {
        public final List<String> color_is_shimmer = Collections.emptyList();

        private ShimmerFlags() {
        }
    }

    @Gsonlizable
    public static final class StyleList {
        public final List<Style> style_guid = Collections.emptyList();

        private StyleList() {
        }
    }

    /**
     * attr_inner_ratio and attr_feather_strength are parsed as floats and truncated to int, and
     * inner_text is trimmed before it goes into PaletteStyle together with the palette guid.
     */
    @Gsonlizable
    public static final class Style {
        public final String attr_inner_ratio;
        public final String attr_feather_strength;
        public final String inner_text;

        private Style() {
            attr_inner_ratio = "";
            attr_feather_strength = "";
            inner_text = "";
        }
    }

    @Gsonlizable
    public static final class PatternList {
        public final List<SupportedPattern> pattern = Collections.emptyList();

        private PatternList() {
        }
    }

    /**
     * A pattern entry with thickness, smoothness and optional color references. buildProcessData
     * skips any entry whose attr_pattern_guid is empty.
     */
    @Gsonlizable
    public static final class SupportedPattern {
        public final String attr_pattern_guid;
        public final String attr_thickness;
        public final String attr_smoothness;
        /**
         * Only the first list is read, and its references are joined field by field.
         */
        public final List<ColorReferenceList> color_references;

        private SupportedPattern() {
            attr_pattern_guid = "";
            attr_thickness = "";
            attr_smoothness = "";
            color_references = Collections.emptyList();
        }
    }

    @Gsonlizable
    public static final class ColorReferenceList {
        /**
         * Private, so callers read it through getColorReferences.
         */
        private final List<ColorReference> color_reference = Collections.emptyList();

        public static List<ColorReference> getColorReferences(ColorReferenceList colorReferenceList) {
            return colorReferenceList.color_reference;
        }
    }

    /**
     * One reference's values. buildProcessData joins each field across all references of a
     * pattern, in list order, into one ", "-separated string.
     */
    @Gsonlizable
    public static final class ColorReference {
        public final String attr_palette_color_index;
        public final String attr_color_intensity;
        public final String attr_shine_intensity;
        public final String attr_ombre_range;
        public final String attr_ombre_line_offset;
        public final String attr_coloring_section;
        public final String attr_color_under_eye_intensity;
        public final String attr_coverage_level;

        private ColorReference() {
            attr_palette_color_index = "";
            attr_color_intensity = "";
            attr_shine_intensity = "";
            attr_ombre_range = "";
            attr_ombre_line_offset = "";
            attr_coloring_section = "";
            attr_color_under_eye_intensity = "";
            attr_coverage_level = "";
        }
    }

    @Gsonlizable
    public static final class TextureList {
        /**
         * Held as JsonElement because an item may be a plain string or an object that has
         * inner_text and attributes.
         */
        public final List<JsonElement> texture;

        private TextureList() {
            texture = Collections.emptyList();
        }
    }

    /**
     * Gives both texture forms the same interface: an inner text and an extra-data object.
     */
    public static final class TextureWrapper {

        private final JsonObject json;

        /**
         * Plain-string form. The text is stored as inner_text, so getInnerText behaves the same as
         * for the object form and toExtraData yields an empty object.
         */
        public TextureWrapper(String textureInnerText) {
            json = new JsonObject();
            json.addProperty("inner_text", textureInnerText);
        }

        public TextureWrapper(JsonObject json) {
            this.json = json;
        }

        public final String getInnerText() {
            return GsonHolder.getString(json, "inner_text");
        }

        /**
         * Collect attributes to PaletteExtraData, without the "attr_" prefix.
         */
        public final PaletteTextureInfo.PaletteExtraData toExtraData() {
            final JsonObject attributes = new JsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                final String k = e.getKey();
                // inner_text is passed to PaletteTextureInfo as its own argument, so it is left
                // out of the extra data.
                if ("inner_text".equals(k)) {
                    continue;
                }
                // Same prefix removal as for patterns, so "attr_scale" becomes "scale", and the
                // value is deep-copied.
                attributes.add(k.startsWith("attr_") ? k.substring(5) : k, e.getValue().deepCopy());
            }
            return new PaletteTextureInfo.PaletteExtraData(attributes, false);
        }
    }

    /**
     * Convert to ProcessData using {@link TaskRegistry#EMPTY}.
     */
    public final Optional<TemplateUtils.TemplateBundle> toProcessData(TemplateUtils.TemplateBundle base, String category, YMKPrimitiveData.SourceType sourceType) {
        // Same as toProcessDataUsing, with TaskRegistry.EMPTY as the source of the thumbnail
        // download task.
        return toProcessDataUsing(base, category, sourceType, TaskRegistry.EMPTY);
    }

    /**
     * Convert to ProcessData.
     */
    public final Optional<TemplateUtils.TemplateBundle> toProcessDataUsing(TemplateUtils.TemplateBundle base, String category, YMKPrimitiveData.SourceType sourceType, TaskRegistry taskRegistry) {
        // Delegates with this instance. A null base gives a fresh bundle; otherwise results are
        // appended to base, which is the bundle that gets wrapped and returned. Call it only from
        // a worker thread.
        return buildProcessData(this, base, category, sourceType, taskRegistry);
    }

    /**
     * Registers a pattern or texture id as an ID_SYSTEM category entry whose beauty mode is
     * derived from the category string. Empty ids are ignored, so patterns or textures without an
     * id get no entry.
     */
    private static void putCategoryEntry(TemplateUtils.TemplateBundle bundle, String templateId, String category, YMKPrimitiveData.SourceType sourceType) {
        if (TextUtils.isEmpty(templateId)) {
            return;
        }

        bundle.categories.put(templateId, new TemplateUtils.CategoryInfo(
                templateId,
                TemplateUtils.CategoryInfo.SourceKind.ID_SYSTEM,
                TemplateConsts.convertCategoryToBeautyMode(category),
                sourceType));
    }

    private static Optional<TemplateUtils.TemplateBundle> buildProcessData(PaletteData paletteData, TemplateUtils.TemplateBundle base, String category, YMKPrimitiveData.SourceType sourceType, TaskRegistry taskRegistry) {
        // Checked first because isPaletteStored, called below, reads the database.
        ThreadAssertions.assertWorkerThread();

        // Mutating the caller's bundle in place lets several palettes be collected into one bundle
        // across calls.
        final TemplateUtils.TemplateBundle o = base == null ? new TemplateUtils.TemplateBundle() : base;

        if (!TextUtils.isEmpty(paletteData.attr_sku_guid)) {
            o.skuGuids.add(paletteData.attr_sku_guid);
        }

        // Without a guid nothing can be keyed, so the bundle returns holding at most the SKU guid.
        if (TextUtils.isEmpty(paletteData.attr_guid)) {
            Log.e("IDC-Palette", "[toProcessData] palette guid is empty");
            return TemplateOptionals.optionalIfHasContent(o);
        }

        // Example: a palette stored as DOWNLOAD that arrives again as SKU is not skipped and is
        // rebuilt, while the same palette arriving as DOWNLOAD is skipped.
        if (isPaletteStored(paletteData.attr_guid, sourceType)) {
            Log.println(3, "IDC-Palette", "[toProcessData] skip add palette guid=" + paletteData.attr_guid);
            return TemplateOptionals.optionalIfHasContent(o);
        }

        final int colorCount;
        // A new id on each call. It is shared by every ColorInfo added below and by the template
        // row, which links the colors to this palette's row.
        final String colorSetID = TemplateUtils.generateGuid();
        {
            // Copies the first engine_colors entry, or uses null when there is none, so that index
            // lookups below can treat both cases as missing.
            final List<String> engineColorList = !CollectionUtils.isNullOrEmpty(paletteData.engine_colors)
                    ? new ArrayList<>(paletteData.engine_colors.get(0).engine_color) : null;

            if (!CollectionUtils.isNullOrEmpty(paletteData.colors)) {
                // Example: 3 plain colors and 5 level colors give colorCount 5. This count is also
                // stored in every pattern info and in the row. When colors is empty, the count is
                // 0 and no ColorInfo is added.
                colorCount = Math.max(paletteData.colors.get(0).color.size(), paletteData.colors.get(0).level_color.size());

                // An empty attribute maps to an empty array because "".split(",") returns one
                // empty element. With the empty array, every index falls back to -1 instead of
                // parsing an empty string.
                final String[] colorIntensities = TextUtils.isEmpty(paletteData.attr_color_intensities) ? new String[]{} : paletteData.attr_color_intensities.split(",");
                final String[] shineIntensities = TextUtils.isEmpty(paletteData.attr_shine_intensities) ? new String[]{} : paletteData.attr_shine_intensities.split(",");

                if (!CollectionUtils.isNullOrEmpty(paletteData.color_is_shimmers)) {
                    // A mismatch is only logged, because hasShimmerAt already treats an index past
                    // the flag list as not shimmer.
                    if (paletteData.color_is_shimmers.get(0).color_is_shimmer.size() != colorCount) {
                        Log.println(5, "IDC-Palette", "parse() warning. colorCount("
                                + colorCount + ") != isShimmerCount(" + paletteData.color_is_shimmers.get(0).color_is_shimmer.size()
                                + ") (paletteGuid=" + paletteData.attr_guid + ")");
                    }
                }

                // Plain colors are added first and level colors after them, so o.colors holds them
                // in that order under the same color set id.
                for (int i = 0; i < paletteData.colors.get(0).color.size(); ++i) {

                    final boolean isShimmer = hasShimmerAt(paletteData.color_is_shimmers, i);
                    // -1 when there is no shimmer list or the index is past its end.
                    final int shimmerIntensity = CollectionUtils.isNullOrEmpty(paletteData.shimmer_intensities) || i >= paletteData.shimmer_intensities.get(0).shimmer_intensity.size()
                            ? -1
                            : TemplateConsts.atoi(paletteData.shimmer_intensities.get(0).shimmer_intensity.get(i));

                    final int colorIntensity = i >= colorIntensities.length ? -1 : TemplateConsts.atoi(colorIntensities[i]);
                    final int shineIntensity = shineIntensities.length <= i ? -1 : TemplateConsts.atoi(shineIntensities[i]);
                    final String engineColor = YMKPrimitiveData.MakeupColor.ExtraData.formatEngineColorString(
                            engineColorList == null || engineColorList.size() <= i ? null : engineColorList.get(i));

                    final String hairDyeMode = paletteData.attr_hair_dye_mode;

                    // Slots that do not apply to plain colors are empty strings, and other values
                    // are stringified, so a shimmer flag of false becomes "false" and a missing
                    // shine intensity becomes "-1".
                    final String extraData = YMKPrimitiveData.MakeupColor.ExtraData.toJSON("", "", String.valueOf(isShimmer), String.valueOf(shimmerIntensity), engineColor, String.valueOf(shineIntensity), hairDyeMode, "", "", "").toString();

                    // The string is trimmed before toHexColor, so surrounding spaces in the source
                    // do not reach the color.
                    final String colorInfoColor = TemplateUtils.toHexColor(paletteData.colors.get(0).color.get(i).trim());
                    final ColorInfo colorInfo = new ColorInfo(colorSetID, category, colorInfoColor, String.valueOf(colorIntensity), sourceType.name(), extraData, "", "");
                    o.colors.add(colorInfo);
                }

                // Level colors index their shimmer flags from 0 again, so level color i reads flag
                // i just as plain color i does.
                for (int i = 0; i < paletteData.colors.get(0).level_color.size(); ++i) {
                    final ColorInfo colorInfo;

                    final String levelColor = paletteData.colors.get(0).level_color.get(i).trim();
                    // Any length other than 12 adds a placeholder with color "000000", intensity
                    // "-1" and extra data "{}". The number of entries added therefore always
                    // equals the size of level_color.
                    if (levelColor.length() != 6 * 2) {
                        colorInfo = new ColorInfo(colorSetID, category, "000000", "-1", sourceType.name(), "{}", "", "");
                    } else {
                        // The first two hex bytes go to the extra data, the last six digits are the color.
                        final String colorInfoColor = levelColor.substring(6).toUpperCase(Locale.getDefault());
                        final String colorIntensity = "-1";

                        final boolean isShimmer = hasShimmerAt(paletteData.color_is_shimmers, i);
                        // Example: "0A1400FF8800" gives a first byte of 10, a second byte of 20
                        // and the color "FF8800"; characters 4 and 5 are not read. A non-hex
                        // character makes Integer.parseInt throw NumberFormatException.
                        final int firstByte = Integer.parseInt(levelColor.substring(0, 2), 16);
                        final int secondByte = Integer.parseInt(levelColor.substring(2, 4), 16);
                        final int shimmerIntensity = 0;
                        final int shineIntensity = 0;

                        // Level colors use the typed toJSON overload with fixed shimmer and shine
                        // intensities of 0 and no engine color or hair dye mode.
                        final String extraData = YMKPrimitiveData.MakeupColor.ExtraData.toJSON(firstByte, secondByte, isShimmer, shimmerIntensity, "", shineIntensity, "", -1000, -1, -1000).toString();

                        colorInfo = new ColorInfo(colorSetID, category, colorInfoColor, colorIntensity, sourceType.name(), extraData, "", "");
                    }
                    o.colors.add(colorInfo);
                }
            } else {
                colorCount = 0;
            }
        }

        {
            final List<Style> styleGuids = !CollectionUtils.isNullOrEmpty(paletteData.styles) ? paletteData.styles.get(0).style_guid : null;
            if (styleGuids != null) {
                for (final Style style : styleGuids) {
                    final String innerRatioStr = style.attr_inner_ratio;
                    final String featherStrengthStr = style.attr_feather_strength;

                    // Parsing then casting truncates toward zero, so "37.9" becomes 37. An empty
                    // or non-numeric value, including the "" default, makes Float.parseFloat throw
                    // NumberFormatException, which leaves this method.
                    final int innerRatio = (int) Float.parseFloat(innerRatioStr);
                    final int featherStrength = (int) Float.parseFloat(featherStrengthStr);
                    final String maxValueStr = "100";
                    // The maximum is fixed at 100 and goes through the same parse-and-truncate
                    // path.
                    final int maxValue = (int) Float.parseFloat(maxValueStr);

                    final PaletteStyle paletteStyle = new PaletteStyle(paletteData.attr_guid, style.inner_text.trim(), innerRatio, featherStrength, maxValue);
                    o.paletteStyles.add(paletteStyle);
                }
            }
        }

        // Kept as a local list so that the category entries added at the end cover only this
        // palette's textures and not textures already in a caller-supplied base.
        final List<PaletteTextureInfo> paletteTextureInfos = new ArrayList<>();
        {
            final List<JsonElement> itemList = CollectionUtils.isNullOrEmpty(paletteData.textures)
                    ? null : paletteData.textures.get(0).texture;

            if (itemList != null) {
                for (final JsonElement iJson : itemList) {
                    final TextureWrapper wrapper;
                    // An object keeps its attributes for the extra data. Any other element is read
                    // with getAsString as a bare inner text.
                    if (iJson instanceof JsonObject) {
                        wrapper = new TextureWrapper(iJson.getAsJsonObject());
                    } else {
                        wrapper = new TextureWrapper(iJson.getAsString());
                    }
                    // The inner text becomes the texture id that is later used for its category
                    // entry.
                    final PaletteTextureInfo info = new PaletteTextureInfo(paletteData.attr_guid, wrapper.getInnerText(), wrapper.toExtraData());
                    paletteTextureInfos.add(info);
                    o.textureInfos.add(info);
                }
            }
        }

        final ArrayList<PatternPaletteInfo> patternInfoList = new ArrayList<>();
        // The list is registered before it is filled. The map holds this same list, so the
        // patterns added below appear in the bundle, and a palette with no patterns still gets an
        // empty list.
        o.patternsByPalette.put(paletteData.attr_guid, patternInfoList);

        {
            final List<JsonObject> list = !CollectionUtils.isNullOrEmpty(paletteData.patterns)
                    ? paletteData.patterns.get(0).pattern_guid : null;

            if (list != null) {

                for (JsonObject item : list) {
                    final PatternWrapper wrapper = new PatternWrapper(item);
                    final String patternInfoPatternGuid = wrapper.getInnerText();
                    final String patternInfoColorIntensity = wrapper.getColorIntensities();
                    final String patternInfoHiddenIntensity = wrapper.getHiddenIntensity();

                    // For pattern_guid items, the color intensity and hidden intensity are the raw
                    // attribute strings, and all other attributes travel in the extra data.
                    final PatternPaletteInfo patternPaletteInfo = new PatternPaletteInfo(patternInfoPatternGuid, paletteData.attr_guid, sourceType.name(), colorCount, patternInfoColorIntensity, "", patternInfoHiddenIntensity, wrapper.toExtraData());
                    patternInfoList.add(patternPaletteInfo);
                }
            }
        }

        {
            final List<SupportedPattern> list = !CollectionUtils.isNullOrEmpty(paletteData.supported_patterns)
                    ? paletteData.supported_patterns.get(0).pattern : null;
            if (list != null) {
                for (final SupportedPattern item : list) {
                    // Entries without a pattern guid are dropped, so they get no pattern info and
                    // no category entry.
                    if (TextUtils.isEmpty(item.attr_pattern_guid)) {
                        continue;
                    }

                    // Without color references, the pattern info gets empty color index and
                    // intensity strings and an empty extra object.
                    if (CollectionUtils.isNullOrEmpty(item.color_references)) {
                        final PatternPaletteInfo.PatternExtraData patternExtraData = new PatternPaletteInfo.PatternExtraData(new JsonObject(), false);
                        patternInfoList.add(new PatternPaletteInfo(item.attr_pattern_guid, paletteData.attr_guid, "", sourceType.name(), colorCount, "", "", "", patternExtraData));
                    } else {
                        // Join the values of all color references with ", ".
                        String patternInfoShineIntensity = "";
                        String patternInfoOmbreRange = "";
                        String patternInfoOmbreLineOffset = "";
                        String patternInfoColoringSection = "";
                        String patternInfoColorUnderEyeIntensity = "";
                        String patternInfoCoverageLevel = "";
                        String patternInfoColorIndex = "";
                        String patternInfoColorIntensity = "";
                        // Only the first color_references list is read.
                        for (final ColorReference colorReference : ColorReferenceList.getColorReferences(item.color_references.get(0))) {
                            // Example: references with indexes "0" and "2" give "0, 2". A
                            // separator is added only after a non-empty result, so an empty first
                            // value followed by "2" gives "2".
                            patternInfoColorIndex = patternInfoColorIndex + (TextUtils.isEmpty(patternInfoColorIndex) ? "" : ", ") + colorReference.attr_palette_color_index;
                            patternInfoColorIntensity = patternInfoColorIntensity + (TextUtils.isEmpty(patternInfoColorIntensity) ? "" : ", ") + colorReference.attr_color_intensity;
                            patternInfoShineIntensity = patternInfoShineIntensity + (TextUtils.isEmpty(patternInfoShineIntensity) ? "" : ", ") + colorReference.attr_shine_intensity;
                            patternInfoOmbreRange = patternInfoOmbreRange + (TextUtils.isEmpty(patternInfoOmbreRange) ? "" : ", ") + colorReference.attr_ombre_range;
                            patternInfoOmbreLineOffset = patternInfoOmbreLineOffset + (TextUtils.isEmpty(patternInfoOmbreLineOffset) ? "" : ", ") + colorReference.attr_ombre_line_offset;
                            patternInfoColoringSection = patternInfoColoringSection + (TextUtils.isEmpty(patternInfoColoringSection) ? "" : ", ") + colorReference.attr_coloring_section;
                            patternInfoColorUnderEyeIntensity = patternInfoColorUnderEyeIntensity + (TextUtils.isEmpty(patternInfoColorUnderEyeIntensity) ? "" : ", ") + colorReference.attr_color_under_eye_intensity;
                            patternInfoCoverageLevel = patternInfoCoverageLevel + (TextUtils.isEmpty(patternInfoCoverageLevel) ? "" : ", ") + colorReference.attr_coverage_level;
                        }

                        // Thickness, smoothness and the joined reference strings go into extra
                        // data, while the joined color index and color intensity become their own
                        // PatternPaletteInfo arguments.
                        final JsonObject extra = new JsonObject();
                        extra.addProperty("thickness", item.attr_thickness);
                        extra.addProperty("smoothness", item.attr_smoothness);
                        extra.addProperty("shine_intensities", patternInfoShineIntensity);
                        extra.addProperty("ombre_range", patternInfoOmbreRange);
                        extra.addProperty("ombre_line_offset", patternInfoOmbreLineOffset);
                        extra.addProperty("coloring_section", patternInfoColoringSection);
                        extra.addProperty("color_under_eye_intensity", patternInfoColorUnderEyeIntensity);
                        extra.addProperty("coverage_level", patternInfoCoverageLevel);
                        final PatternPaletteInfo.PatternExtraData extraData = new PatternPaletteInfo.PatternExtraData(extra, false);

                        final PatternPaletteInfo info = new PatternPaletteInfo(item.attr_pattern_guid, paletteData.attr_guid, patternInfoColorIndex, sourceType.name(), colorCount, patternInfoColorIntensity, "", "", extraData);
                        patternInfoList.add(info);
                    }
                }
            }
        }

        final String localThumbnailFile;
        final FinishAttributes finishAttributes;
        final String name;
        {
            String n = "";
            // The task is looked up by the thumbnail value and resolved together with the palette
            // guid to get the local file stored in the row.
            localThumbnailFile = ItemDownloadTask.resolveLocalFile(paletteData.attr_guid, taskRegistry.tasks.get(paletteData.attr_thumbnail));
            // Collects the seven finish attributes as raw strings; they are serialized with
            // GsonHolder.gson into the row's last argument.
            final FinishAttributes.FinishAttributesBuilder builder = new FinishAttributes.FinishAttributesBuilder();
            builder.setTransparency(paletteData.attr_transparency);
            builder.setLight(paletteData.attr_light);
            builder.setDiffuse(paletteData.attr_diffuse);
            builder.setContrast(paletteData.attr_contrast);
            builder.setFinishType(paletteData.attr_finish_type);
            builder.setReflection(paletteData.attr_reflection);
            builder.setRoughness(paletteData.attr_roughness);
            finishAttributes = builder.build();

            // Uses the first name entry converted by MultiLangText.toLocaleJSON, or "" when there
            // is none.
            n = CollectionUtils.isNullOrEmpty(paletteData.name)
                    ? n : MultiLangText.toLocaleJSON(paletteData.name.get(0)).toString();

            name = n;
        }
        // Exactly one row is added for each palette that passes the checks. Its download flag is
        // true only when the source type is DOWNLOAD, and it carries the color set id and
        // colorCount that link it to the colors above.
        final TemplateRow templateRow = new TemplateRow(paletteData.attr_guid, colorSetID, colorCount, name, localThumbnailFile, sourceType.name(), TemplateUtils.MAKEUP_VERSION, sourceType == YMKPrimitiveData.SourceType.DOWNLOAD, paletteData.attr_sku_guid, category, paletteData.attr_color_number, paletteData.attr_subtype, GsonHolder.gson.toJson(finishAttributes));
        o.rows.add(templateRow);

        // Every pattern collected in this call gets a category entry, both pattern_guid items and
        // supported patterns, except those with an empty guid.
        for (final PatternPaletteInfo patternPaletteInfo : patternInfoList) {
            putCategoryEntry(o, patternPaletteInfo.getPatternGuid(), category, sourceType);
        }

        for (final PaletteTextureInfo paletteTextureInfo : paletteTextureInfos) {
            // Textures in the blush category get no category entry, while textures in any other
            // category do.
            if (!SkuBeautyMode.FeatureType.BLUSH.toString().equals(category)) {
                putCategoryEntry(o, paletteTextureInfo.getTextureId(), category, sourceType);
            }
        }
        // The early exits above also return through this wrapper, with whatever the bundle held at
        // that point.
        return TemplateOptionals.optionalIfHasContent(o);
    }

    /**
     * Returns true only when the guid is non-empty, the palette exists, and either the stored
     * source is DEFAULT or the incoming type is not SKU. Example: stored DOWNLOAD with incoming
     * SKU gives false, so buildProcessData rebuilds the palette; stored DEFAULT gives true for any
     * incoming type.
     */
    public static boolean isPaletteStored(String idcPaletteGuid, YMKPrimitiveData.SourceType sourceType) {
        ThreadAssertions.assertWorkerThread();
        ThreadAssertions.assertWorkerThread();

        if (TextUtils.isEmpty(idcPaletteGuid)) {
            return false;
        }

        if (!PaletteDao.exists(YMKDatabase.getReadableDatabase(), idcPaletteGuid)) {
            return false;
        }

        // The source type is read from the same readable database that confirmed the palette
        // exists.
        final String sourceTypeString = PaletteDao.getSourceType(YMKDatabase.getReadableDatabase(), idcPaletteGuid, true);
        // An empty stored value maps to null, which never equals DEFAULT. A name that is not in
        // the enum makes valueOf throw IllegalArgumentException.
        final YMKPrimitiveData.SourceType stored = !TextUtils.isEmpty(sourceTypeString) ? YMKPrimitiveData.SourceType.valueOf(sourceTypeString) : null;

        return stored == YMKPrimitiveData.SourceType.DEFAULT || sourceType != YMKPrimitiveData.SourceType.SKU;
    }

    /**
     * Reads flags only from the first list entry. A missing list or an index past its end counts
     * as not shimmer, so shorter flag lists never fail.
     */
    private static boolean hasShimmerAt(List<PaletteData.ShimmerFlags> flagsList, int colorIndex) {
        if (CollectionUtils.isNullOrEmpty(flagsList)) {
            return false;
        }
        if (colorIndex >= flagsList.get(0).color_is_shimmer.size()) {
            return false;
        }
        // The flag string is converted with TemplateUtils.toBoolean.
        return TemplateUtils.toBoolean(flagsList.get(0).color_is_shimmer.get(colorIndex));
    }

    /**
     * Finish attributes of the palette as raw strings. Only the serialized JSON of this object is
     * stored in the template row.
     */
    @Gsonlizable
    public static class FinishAttributes {
        public final String transparency;
        public final String light;
        public final String diffuse;
        public final String reflection;
        public final String contrast;
        public final String roughness;
        public final String finishType;

        /**
         * Leaves every field null; buildProcessData always builds through the builder instead.
         */
        private FinishAttributes() {
            transparency = null;
            light = null;
            diffuse = null;
            reflection = null;
            contrast = null;
            roughness = null;
            finishType = null;
        }

        /**
         * Copies the builder's current values, so later setter calls on the builder do not change
         * this object.
         */
        public FinishAttributes(FinishAttributesBuilder builder) {
            transparency = builder.transparency;
            light = builder.light;
            diffuse = builder.diffuse;
            reflection = builder.reflection;
            contrast = builder.contrast;
            roughness = builder.roughness;
            finishType = builder.finishType;
        }

        /**
         * Setters return the builder so calls can be chained. A field that is never set stays null
         * in the built object.
         */
        public static final class FinishAttributesBuilder {
            String transparency;
            String light;
            String diffuse;
            String reflection;
            String contrast;
            String roughness;
            String finishType;

            public final FinishAttributesBuilder setTransparency(String value) {
                transparency = value;
                return this;
            }

            public final FinishAttributesBuilder setLight(String value) {
                light = value;
                return this;
            }

            public final FinishAttributesBuilder setDiffuse(String value) {
                diffuse = value;
                return this;
            }

            public final FinishAttributesBuilder setReflection(String value) {
                reflection = value;
                return this;
            }

            public final FinishAttributesBuilder setContrast(String value) {
                contrast = value;
                return this;
            }

            public final FinishAttributesBuilder setRoughness(String value) {
                roughness = value;
                return this;
            }

            public final FinishAttributesBuilder setFinishType(String value) {
                finishType = value;
                return this;
            }

            /**
             * Each call returns a new snapshot of the builder's current values.
             */
            public final FinishAttributes build() {
                return new FinishAttributes(this);
            }
        }
    }
}
