package com.renvivel.perfectlib.ph.template;

import com.renvivel.common.utility.IOUtils;

import static com.renvivel.perfectlib.makeupcam.template.TemplateConsts.atoi;
import static com.renvivel.perfectlib.makeupcam.template.TemplateConsts.convertCategoryToBeautyMode;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;


import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.SourceType;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts.LocaleEnum;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.database.ymk.color.ColorInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.localization.LocalizationEntry;
import com.renvivel.perfectlib.ph.database.ymk.look.LookEntry;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteTextureInfo;
import com.renvivel.perfectlib.ph.database.ymk.palette.TextureInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.database.ymk.style.StyleInfo;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.gson.JsonObject;

import com.renvivel.common.gson.GsonHolder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance parses one template source into one bundle. Every write goes into result, which is
 * the same object as data.bundle, so lookups through data.bundle see whatever has already been
 * parsed in this run.
 */
public final class TemplateParser {

    private static final String TAG = "TemplateParser";
    /**
     * Database checked by isValidPalette to see whether a palette guid is already stored;
     * getEngineColor and the blush texture lookup query YMKDatabase's readable database instead.
     */
    private final SQLiteDatabase db;
    /**
     * Holder of the output bundle; parse() also stores any thrown error here.
     */
    private final TemplateUtils.TemplateData data;
    /**
     * Alias of data.bundle; every parsed row, color, link and category is appended here.
     */
    private final TemplateUtils.TemplateBundle result;
    /**
     * Prefix joined onto every relative resource path by resolvePath and by the thumbnail
     * builders.
     */
    private final String baseUrl;
    private final String basePath;
    /**
     * Its name is stored as the source on every row; it also decides whether rows are marked as
     * downloads (DOWNLOAD) and whether already stored palettes are parsed again (SKU).
     */
    private final SourceType sourceType;

    public TemplateParser(SQLiteDatabase db, TemplateUtils.TemplateSource source, TemplateUtils.TemplateData data) {
        this.db = db;
        this.data = data;
        this.result = data.bundle;
        this.baseUrl = source.baseUrl;
        this.basePath = new StringBuilder().append(this.baseUrl).append(source.basePath).toString();
        this.sourceType = source.sourceType;
    }

    /**
     * Reads the i-th shimmer_intensity text as a float and truncates it, so "35.7" gives 35.
     * Returns -1 when the list is null, when the index is past the end (i = 3 with three nodes),
     * or when the text fails to parse; failures are logged at debug level and never propagate.
     */
    private static int getShimmerIntensity2(NodeList list, int i) {
        if (list == null || i > list.getLength() - 1) {
            return -1;
        }
        try {
            return (int) Float.parseFloat(list.item(i).getTextContent().trim());
        } catch (Throwable t) {
            Log.d(TAG, "getShimmerIntensity() fail. exception=" + t.getMessage(), t);
            return -1;
        }
    }

    /**
     * Linear search of the rows parsed so far in this bundle; returns the first row whose guid
     * equals str, or null. It sees only palettes parsed earlier in the same parse() run, not the
     * database.
     */
    private TemplateRow findPaletteByGuid(String str) {
        for (TemplateRow row : data.bundle.rows) {
            if (row.getGuid().equals(str)) {
                return row;
            }
        }

        return null;
    }

    /**
     * Builds a JSON object keyed by locale name from the first element of list only. Every locale
     * gets its trimmed text, or "" when its child tag is missing. When list is empty, the
     * builder's default object is returned. A failure on one locale is logged and the remaining
     * locales are still filled.
     */
    private static JSONObject extractDescriptionToJSON(NodeList list) {
        LocaleEnum[] _enums = LocaleEnum.values();
        JSONObject json = new LookModes.DescriptionJsonBuilder().build();

        if (list.getLength() > 0) {
            Element element = (Element) list.item(0);
            for (LocaleEnum locale : _enums) {
                try {
                    NodeList elementsByTagName = element.getElementsByTagName(locale.name());
                    json.put(locale.name(), (elementsByTagName.getLength() > 0) ? elementsByTagName.item(0).getTextContent().trim() : "");
                } catch (Throwable th) {
                    Log.d(TAG, "[extractDescriptionToJSON] error occur on assign a description to JSON from a field: " + locale.name() + ", exception: " + th.getMessage(), th);
                }
            }
        }

        return json;
    }

    /**
     * Prefixes baseUrl onto a relative path; null or empty gives "", so an absent optional
     * attribute never turns into a bare baseUrl. Example: baseUrl "/data/t/" and "mask/a.png" give
     * "/data/t/mask/a.png".
     */
    private String resolvePath(String resourcePath) {
        if (!TextUtils.isEmpty(resourcePath)) {
            return baseUrl + resourcePath;
        }
        return "";
    }

    /**
     * Builds a ColorInfo from a level_color element whose text must be exactly 12 characters.
     * Characters 0-1 and 2-3 are read as hex integers and passed to ExtraData.toJSON, characters
     * 4-5 are not read, and characters 6-11 become the color, upper-cased. Example: "0A1400ff8800"
     * gives 10, 20 and "FF8800".
     */
    private ColorInfo buildColorInfo(String colorSetGuid, int intensity, Node node, String patternType) {
        String uniqueId = "";
        Element element = (Element) node;
        String colorText = element.getTextContent().trim();
        // Any other length yields color "000000", extra data "{}" and no sku item guid, while
        // keeping the given set guid and intensity.
        if (colorText.length() != 12) {
            return new ColorInfo(colorSetGuid, patternType, "000000", String.valueOf(intensity), sourceType.name(), "{}", uniqueId, "");
        }

        // The guid attribute becomes the sku item guid, which callers use as the palette id when
        // it is non-empty.
        String skuItemGuid = element.getAttribute("guid");
        String color = colorText.substring(6).toUpperCase(Locale.getDefault());
        JSONObject jsonObject = YMKPrimitiveData.MakeupColor.ExtraData.toJSON(Integer.parseInt(colorText.substring(0, 2), 16), Integer.parseInt(colorText.substring(2, 4), 16), false, 0, uniqueId, 0, uniqueId, -1000, -1, -1000);

        return new ColorInfo(colorSetGuid, patternType, color, String.valueOf(intensity), sourceType.name(), jsonObject.toString(), skuItemGuid, uniqueId);
    }

    /**
     * Works like extractDescriptionToJSON, except that only non-empty names are put; missing
     * locales keep whatever the TemplateJsonBuilder default holds instead of being set to "".
     */
    private static JSONObject extractLookNameToJSON(NodeList list) {
        LocaleEnum[] localeEnums = LocaleEnum.values();
        JSONObject json = new LookModes.TemplateJsonBuilder().build();
        if (list.getLength() > 0) {
            Element element = (Element) list.item(0);
            for (LocaleEnum localEnum : localeEnums) {
                try {
                    NodeList elementsByTagName = element.getElementsByTagName(localEnum.name());
                    if (elementsByTagName.getLength() > 0) {
                        String trim = elementsByTagName.item(0).getTextContent().trim();
                        if (!TextUtils.isEmpty(trim)) {
                            json.put(localEnum.name(), trim);
                        }
                    }
                } catch (Throwable th) {
                    Log.d(TAG, "[extractLookNameToJSON] error occur on assign a name to JSON from a field: " + localEnum.name() + ", exception: " + th.getMessage(), th);
                }
            }
        }
        return json;
    }

    /**
     * Turns each palette element under a feature into one TemplateRow plus its ColorInfo,
     * PaletteStyle, PaletteTextureInfo and PatternPaletteInfo entries. All colors of a palette
     * share one freshly generated color set guid, which the row stores so the colors can be found
     * again by set. getElementsByTagName matches descendants at any depth, so nested tags of the
     * same name are picked up as well.
     */
    private void parsePalettes(String featureTag, Element element, float version) {
        NodeList paletteNodes = element.getElementsByTagName("palette");
        for (int paletteIndex = 0; paletteIndex < paletteNodes.getLength(); paletteIndex++) {
            Element palette = (Element) paletteNodes.item(paletteIndex);
            // The sku guid is collected only when present, and it is collected even if the palette
            // itself is skipped below.
            String skuGuid = palette.getAttribute("sku_guid");
            if (!TextUtils.isEmpty(skuGuid)) {
                result.skuGuids.add(skuGuid);
            }
            NodeList nameNodes = palette.getElementsByTagName("name");
            NodeList colorsNodes = palette.getElementsByTagName("colors");
            NodeList colorIsShimmersNodes = palette.getElementsByTagName("color_is_shimmers");
            NodeList shimmerIntensityNodes = palette.getElementsByTagName("shimmer_intensity");
            NodeList patternsNodes = palette.getElementsByTagName("patterns");
            NodeList supportedPatternsNodes = palette.getElementsByTagName("supported_patterns");
            NodeList stylesNodes = palette.getElementsByTagName("styles");
            NodeList texturesNodes = palette.getElementsByTagName("textures");
            String paletteGuid = palette.getAttribute("guid");
            // A palette already in the database is skipped entirely unless the source is SKU, in
            // which case it is parsed again.
            if (!isValidPalette(paletteGuid) || sourceType == SourceType.SKU) {
                // New set guid per palette; it ties the colors added below to the row built at the
                // end.
                String colorSetGuid = TemplateUtils.generateGuid();
                NodeList engineColorsNodes = palette.getElementsByTagName("engine_colors");
                // Stays null when there is no engine_colors block, and buildColorInfoFromNode then
                // receives a null engine color for every color.
                ArrayList<String> engineColors = null;
                if (engineColorsNodes.getLength() > 0) {
                    engineColors = new ArrayList<>();
                    // Only the first engine_colors element is read; its engine_color entries line
                    // up by index with the color elements.
                    NodeList engineColorNodes = ((Element) engineColorsNodes.item(0)).getElementsByTagName("engine_color");
                    for (int engineColorIndex = 0; engineColorIndex < engineColorNodes.getLength(); engineColorIndex++) {
                        Node engineColorNode = engineColorNodes.item(engineColorIndex);
                        engineColors.add(engineColorNode.getTextContent().trim());
                        StringBuilder sb = new StringBuilder();
                        sb.append("engine color string=");
                        sb.append(engineColorNode.getTextContent().trim());
                        Log.d(TAG, sb.toString());
                    }
                }
                int colorCount;
                if (colorsNodes.getLength() > 0) {
                    Element colors = (Element) colorsNodes.item(0);
                    NodeList colorNodes = colors.getElementsByTagName("color");
                    NodeList levelColorNodes = colors.getElementsByTagName("level_color");
                    // The row's color count is the larger of the two lists; for example, 3 color
                    // and 0 level_color elements give 3. The same count is copied into every
                    // PatternPaletteInfo of this palette.
                    colorCount = Math.max(colorNodes.getLength(), levelColorNodes.getLength());
                    // Per-color intensities are a comma list aligned by index. An empty attribute
                    // yields an empty array rather than one empty entry, so every color then gets
                    // -1.
                    String colorIntensities = palette.getAttribute("color_intensities");
                    String[] colorIntensityValues;
                    if (colorIntensities.isEmpty()) {
                        colorIntensityValues = new String[0];
                    } else {
                        colorIntensityValues = colorIntensities.split(",");
                    }
                    // Shine intensities use the same index-aligned comma list with the same
                    // handling of an empty attribute.
                    String shineIntensities = palette.getAttribute("shine_intensities");
                    String[] shineIntensityValues;
                    if (shineIntensities.isEmpty()) {
                        shineIntensityValues = new String[0];
                    } else {
                        shineIntensityValues = shineIntensities.split(",");
                    }
                    String hairDyeMode = palette.getAttribute("hair_dye_mode");
                    NodeList colorIsShimmerNodes;
                    // A count mismatch between color and color_is_shimmer entries is only logged.
                    // hasShimmerAt receives the list as it is, or null when the block is absent.
                    if (colorIsShimmersNodes.getLength() > 0) {
                        colorIsShimmerNodes = ((Element) colorIsShimmersNodes.item(0)).getElementsByTagName("color_is_shimmer");
                        if (colorIsShimmerNodes != null) {
                            int isShimmerCount = colorIsShimmerNodes.getLength();
                            if (isShimmerCount != 0 && colorCount != isShimmerCount) {
                                Log.w(TAG, new StringBuilder("parse() warning. colorCount(").append(colorCount).append(") != isShimmerCount(").append(isShimmerCount)
                                        .append(") (paletteGuid=").append(paletteGuid).append(")").toString());
                            }
                        }
                    } else {
                        colorIsShimmerNodes = null;
                    }
                    // Each color takes its index-th intensity, shine and engine color when
                    // present, else -1 or null. Example: color_intensities "80,55.5" with three
                    // colors gives 80, 55 and -1, because values are truncated to int.
                    for (int colorIndex = 0; colorIndex < colorNodes.getLength(); colorIndex++) {
                        boolean hasShimmerAt = TemplateUtils.hasShimmerAt(colorIsShimmerNodes, colorIndex);
                        int shimmerIntensity = getShimmerIntensity2(shimmerIntensityNodes, colorIndex);
                        ColorInfo colorInfo = buildColorInfoFromNode(colorSetGuid, colorNodes.item(colorIndex),
                                colorIndex < colorIntensityValues.length ? (int) Float.parseFloat(colorIntensityValues[colorIndex]) : -1,
                                hasShimmerAt, shimmerIntensity,
                                colorIndex < shineIntensityValues.length ? (int) Float.parseFloat(shineIntensityValues[colorIndex]) : -1, featureTag,
                                engineColors != null && engineColors.size() > colorIndex ? engineColors.get(colorIndex) : null, hairDyeMode, sourceType.name());
                        result.colors.add(colorInfo);
                    }
                    // Level colors use their own intensity attribute and the 12-character text
                    // handled by buildColorInfo, and they share the set guid of the plain colors.
                    for (int levelColorIndex = 0; levelColorIndex < levelColorNodes.getLength(); levelColorIndex++) {
                        Node levelColor = levelColorNodes.item(levelColorIndex);
                        ColorInfo colorInfo = buildColorInfo(colorSetGuid, atoi(((Element) levelColor).getAttribute("intensity")), levelColor, featureTag);
                        result.colors.add(colorInfo);
                    }
                } else {
                    // A palette without a colors block gets a zero-color row.
                    colorCount = 0;
                }
                if (stylesNodes.getLength() > 0) {
                    // Each style_guid is read with its inner_ratio and feather_strength
                    // attributes, both truncated to int; the maximum stored with them is always
                    // 100.
                    NodeList styleGuidNodes = ((Element) stylesNodes.item(0)).getElementsByTagName("style_guid");
                    for (int styleIndex = 0; styleIndex < styleGuidNodes.getLength(); styleIndex++) {
                        NamedNodeMap attributes = styleGuidNodes.item(styleIndex).getAttributes();
                        String innerRatioValue = attributes.getNamedItem("inner_ratio").getNodeValue();
                        String featherStrengthValue = attributes.getNamedItem("feather_strength").getNodeValue();
                        int innerRatio = (int) Float.parseFloat(innerRatioValue);
                        int featherStrength = (int) Float.parseFloat(featherStrengthValue);
                        int maxValue = (int) Float.parseFloat("100");
                        String styleGuid = styleGuidNodes.item(styleIndex).getTextContent().trim();
                        PaletteStyle paletteStyle = new PaletteStyle(paletteGuid, styleGuid, innerRatio, featherStrength, maxValue);
                        result.paletteStyles.add(paletteStyle);
                    }
                }
                // A texture with attributes is stored as a JSON object of all its attributes plus
                // the element text under inner_text; a bare texture stores only its text. The
                // wrapper's inner text becomes the texture id.
                if (texturesNodes.getLength() > 0) {
                    NodeList textureNodes = ((Element) texturesNodes.item(0)).getElementsByTagName("texture");
                    for (int textureIndex = 0; textureIndex < textureNodes.getLength(); textureIndex++) {
                        Node textureNode = (Element) textureNodes.item(textureIndex);
                        PaletteData.TextureWrapper textureWrapper;
                        if (textureNode.hasAttributes()) {
                            JsonObject textureJson = new JsonObject();
                            NamedNodeMap attributes = textureNode.getAttributes();
                            for (int attributeIndex = 0; attributeIndex < attributes.getLength(); attributeIndex++) {
                                Node attrNode = attributes.item(attributeIndex);
                                textureJson.addProperty(attrNode.getNodeName(), attrNode.getNodeValue());
                            }
                            textureJson.addProperty("inner_text", textureNode.getTextContent());
                            textureWrapper = new PaletteData.TextureWrapper(textureJson);
                        } else {
                            textureWrapper = new PaletteData.TextureWrapper(textureNode.getTextContent());
                        }
                        result.textureInfos.add(new PaletteTextureInfo(paletteGuid, textureWrapper.getInnerText(), textureWrapper.toExtraData()));
                    }
                }
                // The pattern list for this palette guid is replaced with an empty one, so a
                // palette that appears twice in one run keeps only the links from its last
                // occurrence.
                result.patternsByPalette.put(paletteGuid, new ArrayList<>());
                if (patternsNodes.getLength() > 0) {
                    NodeList patternGuidNodes = ((Element) patternsNodes.item(0)).getElementsByTagName("pattern_guid");
                    for (int patternIndex = 0; patternIndex < patternGuidNodes.getLength(); patternIndex++) {
                        Element patternGuidElement = (Element) patternGuidNodes.item(patternIndex);
                        // Blank pattern_guid entries are ignored.
                        String patternGuid = patternGuidElement.getTextContent().trim();
                        if (!TextUtils.isEmpty(patternGuid)) {
                            // color_intensities and hidden_intensity go into dedicated
                            // PatternPaletteInfo fields; every other attribute is copied into the
                            // extra data JSON.
                            String patternColorIntensities = patternGuidElement.getAttribute("color_intensities");
                            String hiddenIntensity = patternGuidElement.getAttribute("hidden_intensity");
                            JsonObject patternJson = new JsonObject();
                            NamedNodeMap patternAttributes = patternGuidElement.getAttributes();
                            for (int attributeIndex = 0; attributeIndex < patternAttributes.getLength(); attributeIndex++) {
                                Node attributeNode = patternAttributes.item(attributeIndex);
                                String nodeName = attributeNode.getNodeName();
                                if (!"color_intensities".equals(nodeName) && !"hidden_intensity".equals(nodeName)) {
                                    patternJson.addProperty(nodeName, attributeNode.getNodeValue());
                                }
                            }
                            PatternPaletteInfo.PatternExtraData patternExtraData = new PatternPaletteInfo.PatternExtraData(patternJson, false);
                            result.patternsByPalette.get(paletteGuid)
                                    .add(new PatternPaletteInfo(patternGuid, paletteGuid, sourceType.name(), colorCount, patternColorIntensities, "", hiddenIntensity, patternExtraData));
                        }
                    }
                }
                if (supportedPatternsNodes.getLength() > 0) {
                    // A supported pattern is described by attributes plus a color_references
                    // child, and only the first color_references element is read.
                    NodeList patternNodes = ((Element) supportedPatternsNodes.item(0)).getElementsByTagName("pattern");
                    for (int patternIndex = 0; patternIndex < patternNodes.getLength(); patternIndex++) {
                        Element pattern = (Element) patternNodes.item(patternIndex);
                        NodeList colorReferenceNodes = ((Element) pattern.getElementsByTagName("color_references").item(0)).getElementsByTagName("color_reference");
                        String patternGuid = pattern.getAttribute("pattern_guid");
                        String thickness = pattern.getAttribute("thickness");
                        String smoothness = pattern.getAttribute("smoothness");
                        if (!TextUtils.isEmpty(patternGuid)) {
                            String shineIntensities = "";
                            String ombreRanges = "";
                            String ombreLineOffsets = "";
                            String paletteColorIndexes = "";
                            String coloringSections = "";
                            String colorUnderEyeIntensities = "";
                            String colorIntensities = "";
                            String coverageLevels = "";
                            // Each attribute is joined across references with ", " in reference
                            // order; for example, palette_color_index 0 and then 2 gives "0, 2".
                            // The separator is added only once the joined string is non-empty, so
                            // empty leading values leave no trace.
                            for (int referenceIndex = 0; referenceIndex < colorReferenceNodes.getLength(); referenceIndex++) {
                                Element colorReference = (Element) colorReferenceNodes.item(referenceIndex);
                                paletteColorIndexes = new StringBuilder().append(paletteColorIndexes).append(TextUtils.isEmpty(paletteColorIndexes) ? "" : ", ")
                                        .append(colorReference.getAttribute("palette_color_index")).toString();
                                colorIntensities = new StringBuilder().append(colorIntensities).append(TextUtils.isEmpty(colorIntensities) ? "" : ", ")
                                        .append(colorReference.getAttribute("color_intensity")).toString();
                                shineIntensities = new StringBuilder().append(shineIntensities).append(TextUtils.isEmpty(shineIntensities) ? "" : ", ")
                                        .append(colorReference.getAttribute("shine_intensity")).toString();
                                ombreRanges = new StringBuilder().append(ombreRanges).append(TextUtils.isEmpty(ombreRanges) ? "" : ", ")
                                        .append(colorReference.getAttribute("ombre_range")).toString();
                                ombreLineOffsets = new StringBuilder().append(ombreLineOffsets).append(TextUtils.isEmpty(ombreLineOffsets) ? "" : ", ")
                                        .append(colorReference.getAttribute("ombre_line_offset")).toString();
                                coloringSections = new StringBuilder().append(coloringSections).append(TextUtils.isEmpty(coloringSections) ? "" : ", ")
                                        .append(colorReference.getAttribute("coloring_section")).toString();
                                colorUnderEyeIntensities = new StringBuilder().append(colorUnderEyeIntensities).append(TextUtils.isEmpty(colorUnderEyeIntensities) ? "" : ", ")
                                        .append(colorReference.getAttribute("color_under_eye_intensity")).toString();
                                coverageLevels = new StringBuilder().append(coverageLevels).append(TextUtils.isEmpty(coverageLevels) ? "" : ", ")
                                        .append(colorReference.getAttribute("coverage_level")).toString();
                            }
                            // The pattern's thickness and smoothness and the joined lists form the
                            // extra data; paletteColorIndexes and colorIntensities get their own
                            // constructor arguments.
                            JsonObject patternJson = new JsonObject();
                            patternJson.addProperty("thickness", thickness);
                            patternJson.addProperty("smoothness", smoothness);
                            patternJson.addProperty("shine_intensities", shineIntensities);
                            patternJson.addProperty("ombre_range", ombreRanges);
                            patternJson.addProperty("ombre_line_offset", ombreLineOffsets);
                            patternJson.addProperty("coloring_section", coloringSections);
                            patternJson.addProperty("color_under_eye_intensity", colorUnderEyeIntensities);
                            patternJson.addProperty("coverage_level", coverageLevels);
                            PatternPaletteInfo.PatternExtraData patternExtraData = new PatternPaletteInfo.PatternExtraData(patternJson, false);
                            // Appends to the list created above for this palette guid.
                            result.patternsByPalette.get(paletteGuid)
                                    .add(new PatternPaletteInfo(patternGuid, paletteGuid, paletteColorIndexes, sourceType.name(), colorCount, colorIntensities, "", "", patternExtraData));
                        }
                    }
                }
                // Finish attributes are read as raw strings, with missing ones empty, and are
                // stored on the row as Gson JSON.
                String transparency = palette.getAttribute("transparency");
                String light = palette.getAttribute("light");
                String diffuse = palette.getAttribute("diffuse");
                String reflection = palette.getAttribute("reflection");
                String contrast = palette.getAttribute("contrast");
                String roughness = palette.getAttribute("roughness");
                String finishType = palette.getAttribute("finish_type");
                PaletteData.FinishAttributes finishAttributes = new PaletteData.FinishAttributes.FinishAttributesBuilder().setTransparency(transparency).setLight(light).setDiffuse(diffuse).setRoughness(roughness).setReflection(reflection).setFinishType(finishType).setContrast(contrast).build();
                // The row carries the palette guid, the shared color set guid, the color count,
                // the localized name JSON, the resolved thumbnail, the source name, the version,
                // whether the source is DOWNLOAD, the sku guid and the feature tag.
                TemplateRow templateRow = new TemplateRow(paletteGuid, colorSetGuid, colorCount, extractLookNameToJSON(nameNodes).toString(), resolvePath(palette.getAttribute("thumbnail")), sourceType.name(), version, sourceType == SourceType.DOWNLOAD, skuGuid, featureTag, palette.getAttribute("color_number"), palette.getAttribute("subtype"), GsonHolder.gson.toJson(finishAttributes));

                result.rows.add(templateRow);
            }
        }
    }

    /**
     * Builds a ColorInfo from a color element. Its text is converted by TemplateUtils.toHexColor,
     * and its guid attribute becomes the sku item guid. Shimmer, shine, engine color, hair dye
     * mode and the glow, coverage and skin-smooth attributes go into the extra data JSON. It is
     * static because every per-source value, including the source name, is passed in.
     */
    private static ColorInfo buildColorInfoFromNode(String colorSetGuid, Node node, int intensity, boolean isShimmer, int shimmerIntensity, int shineIntensity, String patternType, String engineColor, String hairDyeMode, String source) {
        Element element = (Element) node;
        String guid = element.getAttribute("guid");
        // The engine color is formatted by ExtraData.formatEngineColorString before storing;
        // callers pass null when none applies.
        String formattedEngineColor = YMKPrimitiveData.MakeupColor.ExtraData.formatEngineColorString(engineColor);
        String glowIntensity = element.getAttribute("glow_intensity");
        String coverageIntensity = element.getAttribute("coverage_intensity");
        String skinSmoothIntensity = element.getAttribute("skin_smooth_intensity");
        JSONObject jsonObject = YMKPrimitiveData.MakeupColor.ExtraData.toJSON("", "", String.valueOf(isShimmer), String.valueOf(shimmerIntensity), formattedEngineColor, String.valueOf(shineIntensity), hairDyeMode, glowIntensity, coverageIntensity, skinSmoothIntensity);

        return new ColorInfo(colorSetGuid, patternType, TemplateUtils.toHexColor(element.getTextContent().trim()), String.valueOf(intensity), source, jsonObject.toString(), guid, "");
    }

    /**
     * Derives category entries once everything else is parsed. Pattern guids get the category of
     * the palette row they are linked to. Texture ids of non-blush palettes get the palette's
     * category unless a texture thumbnail record exists for them.
     */
    private void linkPalettes() {
        // For every palette-pattern link whose palette was parsed in this bundle, the pattern guid
        // is registered with that row's ext1, except for patterns parsed here (see
        // addCategoryIfAbsent).
        for (List<PatternPaletteInfo> list : result.patternsByPalette.values()) {
            for (PatternPaletteInfo info : list) {
                for (TemplateRow row : result.rows) {
                    if (row.getGuid().equals(info.getPaletteGuid())) {
                        addCategoryIfAbsent(info.getPatternGuid(), row.getExt1());
                    }
                }
            }
        }
        for (List<PatternPaletteInfo> patternInfos : result.patternsByLook.values()) {
            for (PatternPaletteInfo patternPaletteInfo : patternInfos) {
                for (PatternTemplate template : result.patterns) {
                    template.getGuid().equals(patternPaletteInfo.getPatternGuid());
                }
            }
        }
        // Texture links of blush palettes are left out; the others register the texture id under
        // the palette row's ext1.
        for (PaletteTextureInfo paletteTextureInfo : result.textureInfos) {
            for (TemplateRow row : result.rows) {
                if (row.getGuid().equals(paletteTextureInfo.getPaletteId()) && convertCategoryToBeautyMode(row.getExt1()) != BeautyMode.BLUSH) {
                    String textureId = paletteTextureInfo.getTextureId();
                    String ext1 = row.getExt1();
                    if (!TextUtils.isEmpty(textureId)) {
                        // A texture parsed from a textures section has a ThumbnailRecord with the
                        // same guid, and only texture ids without one get a category here.
                        Iterator<ThumbnailRecord> thumbnailIterator = data.bundle.thumbnails.iterator();
                        ThumbnailRecord matchingThumbnail = null;
                        while (true) {
                            if (!thumbnailIterator.hasNext()) {
                                break;
                            }
                            ThumbnailRecord thumbnail = thumbnailIterator.next();
                            if (thumbnail.getGuid().equals(textureId)) {
                                matchingThumbnail = thumbnail;
                                break;
                            }
                        }
                        if (matchingThumbnail == null) {
                            putCategory(textureId, ext1);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null path or version is returned untouched, and String.replace rewrites every occurrence.
     * Example: version 4.0 turns "thumb/a.png" into "thumb_android/a.png", while 5.0 leaves it as
     * is.
     */
    private static String adjustThumbnailPath(String path, Float version) {
        if (path != null && version != null) {
            // replace "thumb/" with "thumb_android/" for older versions
            if (!(version >= 5.0f)) return path.replace("thumb/", "thumb_android/");
        }
        return path;
    }

    /**
     * Registers a category only for non-empty ids that are not patterns parsed in this bundle; ids
     * of such patterns are left out.
     */
    private void addCategoryIfAbsent(String effectId, String category) {
        if (!TextUtils.isEmpty(effectId) && !hasEffect(effectId)) {
            putCategory(effectId, category);
        }
    }

    /**
     * Returns the engine color of the index-th color of a palette, but only for the "wig"
     * category; any other category returns "". The palette is looked up first among rows parsed in
     * this run and then in the readable YMKDatabase. When no color exists at index, the JSONObject
     * constructor rejects the empty text and the catch returns "". A color whose extra data lacks
     * engine_color yields "" through optString.
     */
    private String getEngineColor(String paletteId, String category, int index) {
        ColorInfo colorInfo;
        if (!"wig".equals(category)) {
            return "";
        }
        List<ColorInfo> colorInfos = Collections.emptyList();
        TemplateRow paletteRow = findPaletteByGuid(paletteId);
        // Colors parsed in this run are matched by color set guid and kept in insertion order.
        if (paletteRow != null) {
            String colorSetGuid = paletteRow.getColorSetGuid();
            List<ColorInfo> matching = new ArrayList<>();
            colorInfos = matching;
            for (ColorInfo colorInfo2 : data.bundle.colors) {
                if (colorInfo2.getSetGUID().equals(colorSetGuid)) {
                    matching.add(colorInfo2);
                }
            }
        } else {
            // Otherwise the stored palette and its colors are read from the database.
            TemplateRow paletteRow2 = PaletteDao.queryByGuid(YMKDatabase.getReadableDatabase(), paletteId);
            if (paletteRow2 != null) {
                colorInfos = ColorInfoDao.queryBySetGuid(YMKDatabase.getReadableDatabase(), paletteRow2.getColorSetGuid());
            }
        }
        if (colorInfos.size() > index) {
            colorInfo = colorInfos.get(index);
        } else {
            colorInfo = null;
        }
        try {
            return new JSONObject(colorInfo != null ? colorInfo.getExtraData() : "").optString("engine_color");
        } catch (Throwable th) {
            Log.d(TAG, th.getMessage(), th);
            return "";
        }
    }

    /**
     * Parses one pattern element into a PatternTemplate, its masks, its tattoo masks and its color
     * and palette links. The mask groups are read in a fixed order and share the valid flag: the
     * first unusable resource stops any further mask reading. At the end, the template and its
     * masks are committed together, and only if valid is still true and the thumbnail check
     * passes. type is the feature tag, or the sku type for a bare pattern file.
     */
    private void parsePattern(String type, Element pattern, float version) throws JSONException {
        String guidValue = pattern.getAttribute("guid");
        // Patterns are always stored with the EDIT look mode.
        String mode = LookModes.LookMode.EDIT.name();
        // The thumbnail is version-adjusted here but is prefixed with baseUrl only when the
        // template is built.
        String adjustedThumb = adjustThumbnailPath(pattern.getAttribute("thumbnail"), version);
        String textureMode = pattern.getAttribute("texture_supported_mode");
        String hiddenInRoom = pattern.getAttribute("hidden_in_room");
        String wigColoringMode = pattern.getAttribute("wig_coloring_mode");
        String faceArtLayer2 = pattern.getAttribute("face_art_layer2");
        String wigModelMode = pattern.getAttribute("wig_model_mode");
        String typeAttr = pattern.getAttribute("type");
        String ombreRange = pattern.getAttribute("ombre_range");
        String ombreLineOffset = pattern.getAttribute("ombre_line_offset");
        String skuGuid = pattern.getAttribute("sku_guid");
        String widthEnlarge = pattern.getAttribute("width_enlarge");
        String upperEnlarge = pattern.getAttribute("upper_enlarge");
        String lowerEnlarge = pattern.getAttribute("lower_enlarge");
        String transparency = pattern.getAttribute("transparency");
        String light = pattern.getAttribute("light");
        String reflection = pattern.getAttribute("reflection");
        String contrast = pattern.getAttribute("contrast");
        String roughness = pattern.getAttribute("roughness");
        String finishType = pattern.getAttribute("finish_type");
        String textureMode2 = pattern.getAttribute("texture_mode");
        String color = pattern.getAttribute("color");
        String tipRatioThumb = pattern.getAttribute("tip_ratio_thumb");
        String tipRatioFore = pattern.getAttribute("tip_ratio_fore");
        String tipRatioMiddle = pattern.getAttribute("tip_ratio_middle");
        String tipRatioRing = pattern.getAttribute("tip_ratio_ring");
        String tipRatioLittle = pattern.getAttribute("tip_ratio_little");
        String shimmerOpacity = pattern.getAttribute("shimmer_opacity");
        String texturedGranularity = pattern.getAttribute("textured_granularity");
        String shimmerGranularity = pattern.getAttribute("shimmer_granularity");
        // The sku guid is added as read, including an empty value, whereas parsePalettes adds it
        // only when present.
        result.skuGuids.add(skuGuid);
        List<MaskInfo> masks = new ArrayList<>();
        List<TattooMask> tattooMasks = new ArrayList<>();
        String nameJson = extractLookNameToJSON(pattern.getElementsByTagName("name")).toString();
        NodeList patternMasks = pattern.getElementsByTagName("pattern_mask");
        NodeList patternMaskReal3Ds = pattern.getElementsByTagName("pattern_mask_real_3D");
        NodeList tattooMaskNodes = pattern.getElementsByTagName("tattoo_mask");
        NodeList lipstickProfiles = pattern.getElementsByTagName("lipstick_profile");
        NodeList coloredMasks = pattern.getElementsByTagName("colored_mask");
        NodeList colorNodes = pattern.getElementsByTagName("color");
        NodeList paletteNodes = pattern.getElementsByTagName("palettes");
        NodeList eyebrowModes = pattern.getElementsByTagName("eyebrow_mode");
        NodeList eyebrowModes3d = pattern.getElementsByTagName("eyebrow_mode_3d");
        String defaultColorGuid = "";
        String defaultColor = "";
        boolean valid = true;
        // Collects the getPosition values of all pattern_mask masks by bitwise OR and is stored on
        // the template.
        int positionFlags = 0;
        int i = 0;
        // The outer loops stop once valid turns false; each break inside only leaves the current
        // group's mask loop.
        while (i < patternMasks.getLength() && valid) {
            Element patternMaskElement = (Element) patternMasks.item(i);
            NodeList maskNodes = patternMaskElement.getElementsByTagName("mask");
            for (int j = 0; j < maskNodes.getLength(); j++) {
                Element maskEl = (Element) maskNodes.item(j);
                String src = maskEl.getAttribute("src");
                String resolvedSrc = resolvePath(src);
                String imagesrc = maskEl.getAttribute("imagesrc");
                String resolvedImagesrc = resolvePath(imagesrc);
                String obbPath = resolvePath(maskEl.getAttribute("obb_path"));
                String occluderPath = resolvePath(maskEl.getAttribute("occluder_path"));
                String positionStr = maskEl.getAttribute("position");
                positionFlags |= TemplateConsts.PatternPosition.of(positionStr).getPosition();
                // An unusable src falls back to the in-place download folder plus the raw,
                // unresolved src instead of invalidating the pattern.
                if (!TextUtils.isEmpty(src) && !TemplateUtils.isValidPath(resolvedSrc)) {
                    resolvedSrc = DownloadFolderHelper.getInplaceDownloadPath() + src;
                }
                // An imagesrc that does not resolve to a valid path invalidates the whole pattern.
                if (!TextUtils.isEmpty(imagesrc) && !TemplateUtils.isValidPath(resolvedImagesrc)) {
                    valid = false;
                    break;
                }
                // defaultcolor and defaultcolorguid are overwritten by each mask, so the last mask
                // read sets the template's default color.
                defaultColor = maskEl.getAttribute("defaultcolor");
                defaultColorGuid = maskEl.getAttribute("defaultcolorguid");
                int hairWarpingStrength = atoi(maskEl.getAttribute("hair_warping_strength"));
                // Extra data gathers the mask's eye, brow, model anchor and related attributes.
                // Each AttributeCopier.copyAttribute call gets the element, the JSON object and a
                // list of attribute names, and its return value is stored under the last name
                // given.
                JSONObject extraData = new JSONObject();
                String eyeleft = AttributeCopier.copyAttribute(maskEl, "position", extraData, "position", "eyeleft");
                extraData.put("eyeleft", eyeleft);
                String eyeright = AttributeCopier.copyAttribute(maskEl, "eyetop", extraData, "eyetop", "eyeright");
                extraData.put("eyeright", eyeright);
                String eyeshadowside = AttributeCopier.copyAttribute(maskEl, "eyebottom", extraData, "eyebottom", "eyeshadowside");
                extraData.put("eyeshadowside", eyeshadowside);
                String shapesrcRaw = maskEl.getAttribute("shapesrc");
                String shapesrc = resolvePath(shapesrcRaw);
                // The shape, image and second-source paths are resolved against baseUrl and stored
                // as the JSON arrays built by TemplatePaths.toJSONArray.
                extraData.put("shapesrc", TemplatePaths.toJSONArray(shapesrc));
                String browhead = maskEl.getAttribute("browhead");
                extraData.put("browhead", browhead);
                String browtail = AttributeCopier.copyAttribute(maskEl, "browtop", extraData, "browtop", "browtail");
                extraData.put("browtail", browtail);
                String basicbrowtop = AttributeCopier.copyAttribute(maskEl, "basicbrowhead", extraData, "basicbrowhead", "basicbrowtop");
                extraData.put("basicbrowtop", basicbrowtop);
                String basiceyehead = AttributeCopier.copyAttribute(maskEl, "basicbrowtail", extraData, "basicbrowtail", "basiceyehead");
                extraData.put("basiceyehead", basiceyehead);
                String basiceyetail = AttributeCopier.copyAttribute(maskEl, "basiceyetop", extraData, "basiceyetop", "basiceyetail");
                extraData.put("basiceyetail", basiceyetail);
                String shapesrc3dRaw = maskEl.getAttribute("shapesrc3d");
                String shapesrc3d = resolvePath(shapesrc3dRaw);
                extraData.put("shapesrc3d", TemplatePaths.toJSONArray(shapesrc3d));
                String browhead3d = maskEl.getAttribute("browhead3d");
                extraData.put("browhead3d", browhead3d);
                String browtail3d = AttributeCopier.copyAttribute(maskEl, "browtop3d", extraData, "browtop3d", "browtail3d");
                extraData.put("browtail3d", browtail3d);
                String browthickness = AttributeCopier.copyAttribute(maskEl, "browcurvature", extraData, "browcurvature", "browthickness");
                extraData.put("browthickness", browthickness);
                String browpositiony = AttributeCopier.copyAttribute(maskEl, "browpositionx", extraData, "browpositionx", "browpositiony");
                extraData.put("browpositiony", browpositiony);
                String oversizedratio = AttributeCopier.copyAttribute(maskEl, "browdefinition", extraData, "browdefinition", "oversizedratio");
                extraData.put("oversizedratio", oversizedratio);
                String uppermiddle3d = AttributeCopier.copyAttribute(maskEl, "upperhead3d", extraData, "upperhead3d", "uppermiddle3d");
                extraData.put("uppermiddle3d", uppermiddle3d);
                String lowerhead3d = AttributeCopier.copyAttribute(maskEl, "uppertail3d", extraData, "uppertail3d", "lowerhead3d");
                extraData.put("lowerhead3d", lowerhead3d);
                String lowertail3d = AttributeCopier.copyAttribute(maskEl, "lowermiddle3d", extraData, "lowermiddle3d", "lowertail3d");
                extraData.put("lowertail3d", lowertail3d);
                String feathersrc3d = maskEl.getAttribute("feathersrc3d");
                String resolvedFeather = resolvePath(feathersrc3d);
                extraData.put("feathersrc3d", resolvedFeather);
                String browmatchthickness = AttributeCopier.copyAttribute(maskEl, "browgoldenratio", extraData, "browgoldenratio", "browmatchthickness");
                extraData.put("browmatchthickness", browmatchthickness);
                String browtaillocation = AttributeCopier.copyAttribute(maskEl, "browheadlocation", extraData, "browheadlocation", "browtaillocation");
                extraData.put("browtaillocation", browtaillocation);
                extraData.put("imagesrc", TemplatePaths.toJSONArray(resolvedImagesrc));
                String modelanchorright = AttributeCopier.copyAttribute(maskEl, "modelanchorleft", extraData, "modelanchorleft", "modelanchorright");
                extraData.put("modelanchorright", modelanchorright);
                String modelanchorleftbottom = AttributeCopier.copyAttribute(maskEl, "modelanchorlefttop", extraData, "modelanchorlefttop", "modelanchorleftbottom");
                extraData.put("modelanchorleftbottom", modelanchorleftbottom);
                String modelanchorrightbottom = AttributeCopier.copyAttribute(maskEl, "modelanchorrighttop", extraData, "modelanchorrighttop", "modelanchorrightbottom");
                extraData.put("modelanchorrightbottom", modelanchorrightbottom);
                String secondsrcRaw = AttributeCopier.copyAttribute(maskEl, "eyewearwidth", extraData, "eyewearwidth", "secondsrc");
                String secondsrc = resolvePath(secondsrcRaw);
                extraData.put("secondsrc", TemplatePaths.toJSONArray(secondsrc));
                String leftObbPath = maskEl.getAttribute("left_obb_path");
                String leftObbResolved = resolvePath(leftObbPath);
                extraData.put("left_obb_path", leftObbResolved);
                String rightObbPath = maskEl.getAttribute("right_obb_path");
                String rightObbResolved = resolvePath(rightObbPath);
                extraData.put("right_obb_path", rightObbResolved);
                String modelanchorrighteye = AttributeCopier.copyAttribute(maskEl, "modelanchorlefteye", extraData, "modelanchorlefteye", "modelanchorrighteye");
                extraData.put("modelanchorrighteye", modelanchorrighteye);
                String modelanchorrightface = AttributeCopier.copyAttribute(maskEl, "modelanchorleftface", extraData, "modelanchorleftface", "modelanchorrightface");
                extraData.put("modelanchorrightface", modelanchorrightface);
                String object_distance_ratio = AttributeCopier.copyAttribute(maskEl, "wigshadowstrength", extraData, "wigshadowstrength", "object_distance_ratio");
                extraData.put("object_distance_ratio", object_distance_ratio);
                String object_distance_ratio_back = AttributeCopier.copyAttribute(maskEl, "is_rigid_body", extraData, "is_rigid_body", "object_distance_ratio_back");
                extraData.put("object_distance_ratio_back", object_distance_ratio_back);
                String adaptive_rotate = AttributeCopier.copyAttribute(maskEl, "object_distance_ratio_palm", extraData, "object_distance_ratio_palm", "adaptive_rotate");
                extraData.put("adaptive_rotate", adaptive_rotate);
                String extraDataJson = extraData.toString();
                // Mask order is 1-based within its own pattern_mask element, so two pattern_mask
                // groups of one mask each both produce order "1".
                MaskInfo maskInfo = new MaskInfo(guidValue, String.valueOf(j + 1), Collections.singletonList(resolvedSrc), extraDataJson, Collections.singletonList(""), "", Collections.singletonList(obbPath), Collections.singletonList(occluderPath), hairWarpingStrength);
                masks.add(maskInfo);
            }
            i++;
        }
        i = 0;
        // Real-3D masks copy every attribute except obb_path and occluder_path, which are resolved
        // and passed separately. These masks have no source image list and a hair warping strength
        // of -1.
        while (i < patternMaskReal3Ds.getLength() && valid) {
            Element real3dEl = (Element) patternMaskReal3Ds.item(i);
            NodeList maskNodes = real3dEl.getElementsByTagName("mask");
            for (int j = 0; j < maskNodes.getLength(); j++) {
                Element maskEl = (Element) maskNodes.item(j);
                String obbPath = resolvePath(maskEl.getAttribute("obb_path"));
                String occluderPath = resolvePath(maskEl.getAttribute("occluder_path"));
                JsonObject extraDataJson = new JsonObject();
                NamedNodeMap attributes = maskEl.getAttributes();
                for (int k = 0; k < attributes.getLength(); k++) {
                    Node attrNode = attributes.item(k);
                    String attrName = attrNode.getNodeName();
                    if (!"obb_path".equals(attrName) && !"occluder_path".equals(attrName)) {
                        extraDataJson.addProperty(attrName, attrNode.getNodeValue());
                    }
                }
                String extraDataJsonStr = GsonHolder.gson.toJson(extraDataJson);
                MaskInfo maskInfo2 = new MaskInfo(guidValue, String.valueOf(j + 1), Collections.emptyList(), extraDataJsonStr, Collections.singletonList(""), "", Collections.singletonList(obbPath), Collections.singletonList(occluderPath), -1);
                masks.add(maskInfo2);
            }
            i++;
        }
        i = 0;
        // Tattoo masks require a valid resolved src. The first invalid one invalidates the
        // pattern, and the JSON built for it before the check is discarded.
        while (i < tattooMaskNodes.getLength() && valid) {
            Element tattooMaskEl = (Element) tattooMaskNodes.item(i);
            NodeList maskNodes = tattooMaskEl.getElementsByTagName("mask");
            for (int j = 0; j < maskNodes.getLength(); j++) {
                Element maskEl = (Element) maskNodes.item(j);
                String src = maskEl.getAttribute("src");
                String resolvedSrc = resolvePath(src);
                JSONObject extraData = new JSONObject();
                String eyetop = AttributeCopier.copyAttribute(maskEl, "eyeleft", extraData, "eyeleft", "eyetop");
                extraData.put("eyetop", eyetop);
                String eyebottom = AttributeCopier.copyAttribute(maskEl, "eyeright", extraData, "eyeright", "eyebottom");
                extraData.put("eyebottom", eyebottom);
                String browtop = AttributeCopier.copyAttribute(maskEl, "browhead", extraData, "browhead", "browtop");
                extraData.put("browtop", browtop);
                String side = AttributeCopier.copyAttribute(maskEl, "browtail", extraData, "browtail", "side");
                extraData.put("side", side);
                String blend_mode = AttributeCopier.copyAttribute(maskEl, "position", extraData, "position", "blend_mode");
                extraData.put("blend_mode", blend_mode);
                String intensity = maskEl.getAttribute("intensity");
                extraData.put("intensity", intensity);
                String extraDataJson = extraData.toString();
                if (!TemplateUtils.isValidPath(resolvedSrc)) {
                    valid = false;
                    break;
                }
                TattooMask tattooMask = new TattooMask(guidValue, String.valueOf(j + 1), Collections.singletonList(resolvedSrc), extraDataJson, "", "");
                tattooMasks.add(tattooMask);
            }
            i++;
        }
        i = 0;
        // Colored masks need a valid src and, when secondsrc is given, a valid second source;
        // either failure invalidates the pattern.
        while (i < coloredMasks.getLength() && valid) {
            Element coloredMaskEl = (Element) coloredMasks.item(i);
            NodeList maskNodes = coloredMaskEl.getElementsByTagName("mask");
            for (int j = 0; j < maskNodes.getLength(); j++) {
                Element maskEl = (Element) maskNodes.item(j);
                String src = maskEl.getAttribute("src");
                String resolvedSrc = resolvePath(src);
                String secondsrc = maskEl.getAttribute("secondsrc");
                String thumbnail = maskEl.getAttribute("thumbnail");
                String resolvedThumb = resolvePath(thumbnail);
                String resolvedSecond = resolvePath(secondsrc);
                int hairWarpingStrength = atoi(maskEl.getAttribute("hair_warping_strength"));
                if (TemplateUtils.isValidPath(resolvedSrc)) {
                    if (TextUtils.isEmpty(secondsrc) || TemplateUtils.isValidPath(resolvedSecond)) {
                        JSONObject extraData = new JSONObject();
                        String modelanchorright = AttributeCopier.copyAttribute(maskEl, "modelanchorleft", extraData, "modelanchorleft", "modelanchorright");
                        extraData.put("modelanchorright", modelanchorright);
                        String modelanchorleftbottom = AttributeCopier.copyAttribute(maskEl, "modelanchorlefttop", extraData, "modelanchorlefttop", "modelanchorleftbottom");
                        extraData.put("modelanchorleftbottom", modelanchorleftbottom);
                        String modelanchorrightbottom = AttributeCopier.copyAttribute(maskEl, "modelanchorrighttop", extraData, "modelanchorrighttop", "modelanchorrightbottom");
                        extraData.put("modelanchorrightbottom", modelanchorrightbottom);
                        String eyewearwidth = maskEl.getAttribute("eyewearwidth");
                        extraData.put("eyewearwidth", eyewearwidth);
                        String secondsrcToUse = TextUtils.isEmpty(secondsrc) ? "" : resolvedSecond;
                        extraData.put("secondsrc", TemplatePaths.toJSONArray(secondsrcToUse));
                        String extraDataJson = extraData.toString();
                        // Each colored mask gets its own color set. Its colors are added to
                        // result.colors right away with intensity, shimmer intensity and shine all
                        // -1, and the MaskInfo carries the set guid.
                        String colorSetGuid = TemplateUtils.generateGuid();
                        NodeList colorSetColorNodes = maskEl.getElementsByTagName("color");
                        for (int k = 0; k < colorSetColorNodes.getLength(); k++) {
                            Node colorNode = colorSetColorNodes.item(k);
                            ColorInfo colorInfo = buildColorInfoFromNode(colorSetGuid, colorNode, -1, false, -1, -1, type, null, null, sourceType.name());
                            result.colors.add(colorInfo);
                        }
                        MaskInfo maskInfo3 = new MaskInfo(guidValue, String.valueOf(j + 1), Collections.singletonList(resolvedSrc), extraDataJson, Collections.singletonList(resolvedThumb), colorSetGuid, Collections.singletonList(""), Collections.singletonList(""), hairWarpingStrength);
                        masks.add(maskInfo3);
                    } else {
                        valid = false;
                        break;
                    }
                } else {
                    valid = false;
                    break;
                }
            }
            i++;
        }
        String type2 = "";
        i = 0;
        // Only the type of the last lipstick_profile element is kept; the same holds for the two
        // eyebrow mode lists below.
        while (i < lipstickProfiles.getLength()) {
            Element lipEl = (Element) lipstickProfiles.item(i);
            type2 = lipEl.getAttribute("type");
            i++;
        }
        String eyebrowModeType = "";
        i = 0;
        while (i < eyebrowModes.getLength()) {
            Element eyebrowEl = (Element) eyebrowModes.item(i);
            eyebrowModeType = eyebrowEl.getAttribute("type");
            i++;
        }
        String eyebrow3dType = "";
        i = 0;
        while (i < eyebrowModes3d.getLength()) {
            Element eyebrow3dEl = (Element) eyebrowModes3d.item(i);
            eyebrow3dType = eyebrow3dEl.getAttribute("type");
            i++;
        }
        // Starts a fresh link list for this pattern guid in patternsByLook, replacing any earlier
        // one.
        result.patternsByLook.put(guidValue, new ArrayList<>());
        // Every color element with a guid under the pattern, including colors inside colored_mask
        // masks, becomes a one-color link from the pattern to that color guid.
        for (i = 0; i < colorNodes.getLength(); i++) {
            Element colorEl = (Element) colorNodes.item(i);
            String colorGuid = colorEl.getAttribute("guid");
            if (!TextUtils.isEmpty(colorGuid)) {
                PatternPaletteInfo info = new PatternPaletteInfo(guidValue, colorGuid, sourceType.name(), 1, null, "", "", PatternPaletteInfo.EMPTY_EXTRA_DATA);
                result.patternsByLook.get(guidValue).add(info);
            }
        }
        // Only the first palettes element is read. Each palette_guid's color count is the number
        // of comma-separated intensities: "60,40,20" gives 3, and an empty attribute gives 0.
        if (paletteNodes.getLength() > 0) {
            Node firstPaletteNode = paletteNodes.item(0);
            NodeList paletteGuidNodes = ((Element) firstPaletteNode).getElementsByTagName("palette_guid");
            for (i = 0; i < paletteGuidNodes.getLength(); i++) {
                Element paletteGuidEl = (Element) paletteGuidNodes.item(i);
                String paletteGuid = paletteGuidEl.getTextContent().trim();
                String colorIntensities = paletteGuidEl.getAttribute("color_intensities");
                String[] split = colorIntensities.isEmpty() ? new String[0] : colorIntensities.split(",");
                int length = (split != null) ? split.length : 0;
                String radius = paletteGuidEl.getAttribute("radius");
                PatternPaletteInfo info = new PatternPaletteInfo(guidValue, paletteGuid, sourceType.name(), length, colorIntensities, radius, "", PatternPaletteInfo.EMPTY_EXTRA_DATA);
                result.patternsByLook.get(guidValue).add(info);
            }
        }
        PatternTemplate.PatternExtraData extraData = new PatternTemplate.PatternExtraData.PatternExtraDataBuilder().setLipstickType(type2).setEyebrowMode(eyebrowModeType).setEyebrowMode3D(eyebrow3dType).setWigColoringMode(wigColoringMode).setFaceArtLayer2(faceArtLayer2).setHairDyePatternType(typeAttr).setOmbreRange(ombreRange).setOmbreLineOffset(ombreLineOffset).setWigModelMode(wigModelMode).setWidthEnlarge(widthEnlarge).setUpperEnlarge(upperEnlarge).setLowerEnlarge(lowerEnlarge).setTransparency(transparency).setLight(light).setReflection(reflection).setContrast(contrast).setRoughness(roughness).setFinishType(finishType).setTextureMode(textureMode2).setColor(color).setTipRatioThumb(tipRatioThumb).setTipRatioFore(tipRatioFore).setTipRatioMiddle(tipRatioMiddle).setTipRatioRing(tipRatioRing).setTipRatioLittle(tipRatioLittle).setShimmerOpacity(shimmerOpacity).setTexturedGranularity(texturedGranularity).setShimmerGranularity(shimmerGranularity).build();
        // The thumbnail list holds baseUrl plus the adjusted path, or the literal "-_-" when there
        // is no thumbnail. The default color is converted by toHexColor only when present.
        PatternTemplate patternTemplate = new PatternTemplate(guidValue, type, nameJson,
                Collections.singletonList(!TextUtils.isEmpty(adjustedThumb) ? baseUrl + adjustedThumb : "-_-"),
                sourceType.name(), mode, version, sourceType == SourceType.DOWNLOAD, skuGuid, extraData,
                !TextUtils.isEmpty(defaultColor) ? TemplateUtils.toHexColor(defaultColor) : "", defaultColorGuid,
                TextUtils.isEmpty(textureMode) ? "" : textureMode, !TextUtils.isEmpty(hiddenInRoom) ? hiddenInRoom : "", positionFlags);
        // The masks, tattoo masks and template are committed together or not at all; the color
        // links, colored-mask colors and sku guid recorded above stay in the bundle either way.
        if (valid && (TextUtils.isEmpty(patternTemplate.getThumbPath()) || TemplateUtils.isValidPath(patternTemplate.getThumbPath()))) {
            for (MaskInfo info : masks) {
                result.maskInfos.add(info);
            }
            for (TattooMask tattooMask : tattooMasks) {
                result.tattooMasks.add(tattooMask);
            }
            result.patterns.add(patternTemplate);
        }
    }

    /**
     * Returns an EnumMap with an entry for every LocaleEnum value, holding the first matching
     * child's trimmed text or "", so callers can always read LocaleEnum.def. Iterating its keys
     * follows the enum's declaration order.
     */
    private static Map<LocaleEnum, String> getLocalizedNames(Node node) {
        LocaleEnum[] enumArr = LocaleEnum.values();
        EnumMap<LocaleEnum, String> enumMap = new EnumMap<>(LocaleEnum.class);
        Element element = (Element) node;
        for (LocaleEnum localeEnum : enumArr) {
            NodeList elementsByTagName = element.getElementsByTagName(localeEnum.name());
            enumMap.put(localeEnum, elementsByTagName.getLength() > 0 ? elementsByTagName.item(0).getTextContent().trim() : "");
        }
        return enumMap;
    }

    /**
     * Parses with no item metadata and no sku, so looks get the MAKEUP look type and a bare
     * pattern file gets a null type.
     */
    public final void parse() {
        parse(null, null);
    }

    /**
     * Opens the template, builds a DOM and dispatches to the section parsers, filling the bundle
     * in place. Any Throwable, including parser and cast errors, is logged and stored in
     * data.error; whatever was added before the failure stays in the bundle. The stream is closed
     * in every case.
     */
    public final void parse(MakeupItemMetadata metadata, SkuEntity sku) {
        InputStream inputStream = null;
        try {
            if (basePath.indexOf("assets://") == 0) {
                inputStream = Globals.getInstance().getAssets().open(basePath.substring(9));
            } else {
                inputStream = new FileInputStream(basePath);
            }
            DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document parse = newDocumentBuilder.parse(inputStream);
            // normalize merges adjacent text nodes, so getTextContent and trim see each value as
            // one string.
            parse.getDocumentElement().normalize();
            Element makeup = (Element) parse.getElementsByTagName("makeup").item(0);
            // Every section is parsed with the fixed MAKEUP_VERSION rather than a version read
            // from the XML.
            float makeupVersion = TemplateUtils.MAKEUP_VERSION;
            if (makeup == null) {
                // A template without a makeup root holds a single pattern.
                NodeList patternList = parse.getElementsByTagName("pattern");
                patternList.item(0);
                // The sku type, when given, becomes the pattern's type, and a bare pattern file
                // then ends parsing at the return below.
                parsePattern(sku != null ? sku.type : null, (Element) patternList.item(0), makeupVersion);
            }
            Element element = makeup;
            if (element == null) {
                return;
            }
            // Feature tags are visited in FEATURE_TYPE_TAG_NAMES order, and only the first element
            // per tag is parsed, so patterns, palettes and textures exist before presets are read.
            for (String foundFeatureTypeTag : TemplateConsts.FEATURE_TYPE_TAG_NAMES) {
                NodeList features = element.getElementsByTagName(foundFeatureTypeTag);
                if (features.getLength() != 0) {
                    parseFeature(foundFeatureTypeTag, (Element) features.item(0), makeupVersion);
                }
            }
            // Looks come after features because parseEffect checks parsed palette rows and texture
            // infos. linkPalettes needs all rows, patterns and thumbnails, so it runs after looks.
            parseLooks(metadata, element.getElementsByTagName("preset"), makeupVersion);
            linkPalettes();
            parseLocalization(element.getElementsByTagName("Translation"));
        } catch (Throwable t) {
            Log.e("TemplateParser", "TemplateParser.parse()", t);
            data.error = t;
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Turns each preset into a LookInfoRow, plus LookEntry and localization rows per look_category
     * and EffectInfo rows for its effects. The thumbnail and preview image are resolved against
     * baseUrl, and the localized name and description are stored as JSON strings.
     */
    private void parseLooks(MakeupItemMetadata itemMetadata, NodeList presetNodes, float version) throws JSONException {
        for (int i = 0; i < presetNodes.getLength(); i++) {
            Element preset = (Element) presetNodes.item(i);
            NodeList effectNodes = preset.getElementsByTagName("effect");
            NodeList nameNodes = preset.getElementsByTagName("name");
            NodeList categoryNodes = preset.getElementsByTagName("look_category");
            NodeList descNodes = preset.getElementsByTagName("description");
            String lookGUID = preset.getAttribute("guid");
            String thumbnailAttr = preset.getAttribute("thumbnail");
            String previewThumbnail = adjustThumbnailPath(thumbnailAttr, version);
            String previewImage = preset.getAttribute("preview_image");
            String supportModesStr = preset.getAttribute("supported_mode");
            String lookCategoryStr = preset.getAttribute("look_type");
            String lookName = extractLookNameToJSON(nameNodes).toString();
            String description = extractDescriptionToJSON(descNodes).toString();
            // Each look_category adds one localization row per locale, keyed by its default name,
            // and one LookEntry with that default name for this look; a preset with two categories
            // gets two LookEntry rows.
            for (int j = 0; j < categoryNodes.getLength(); j++) {
                Map<LocaleEnum, String> names = getLocalizedNames(categoryNodes.item(j));
                for (LocaleEnum locale : names.keySet()) {
                    result.localizations.add(new LocalizationEntry(
                            locale.name(),
                            names.get(LocaleEnum.def),
                            names.get(locale)
                    ));
                }
                result.lookEntries.add(new LookEntry(
                        lookGUID,
                        lookCategoryStr,
                        names.get(LocaleEnum.def),
                        null, null, null, null
                ));
            }
            // Effect index k gives the effect order k+1, and every parseEffect call for the same
            // effect element shares it.
            for (int k = 0; k < effectNodes.getLength(); k++) {
                Element activeEffect = (Element) effectNodes.item(k);
                NodeList patternsNodes = activeEffect.getElementsByTagName("patterns");
                if (patternsNodes.getLength() > 0) {
                    // With patterns, parseEffect runs once per palette of each pattern, so 2
                    // patterns with 2 palettes each give 4 EffectInfo rows for one effect element.
                    // Each pattern collects its pairs in its own list.
                    NodeList patternList = ((Element) patternsNodes.item(0)).getElementsByTagName("pattern");
                    List<List<Pair<Integer, PatternPaletteInfo>>> allPairs = new ArrayList<>();
                    for (int p = 0; p < patternList.getLength(); p++) {
                        Element patternEl = (Element) patternList.item(p);
                        NodeList palettesNodes = patternEl.getElementsByTagName("palettes");
                        // Each pattern is expected to have a palettes child, and only the first
                        // one is read.
                        NodeList paletteList = ((Element) palettesNodes.item(0)).getElementsByTagName("palette");
                        List<Pair<Integer, PatternPaletteInfo>> pairs = new ArrayList<>();
                        allPairs.add(pairs);
                        for (int m = 0; m < paletteList.getLength(); m++) {
                            Element paletteEl = (Element) paletteList.item(m);
                            parseEffect(activeEffect, lookGUID, version, k, patternEl, paletteEl, pairs);
                        }
                    }
                    // The collected pairs of all patterns of this effect are either merged or
                    // stored one by one by groupPatterns.
                    groupPatterns(result, allPairs);
                } else {
                    // Without patterns, the effect's pattern and palette guids come from its own
                    // pattern_guid and palette_guid children, and no pairs are collected.
                    parseEffect(activeEffect, lookGUID, version, k, null, null, null);
                }
            }
            // USERMADE looks support every mode; all others use supported_mode as parsed by
            // LookMode.fromString.
            LookModes.LookCategory lookCategory = LookModes.LookCategory.fromString(lookCategoryStr);
            LookModes.LookMode supportedMode = lookCategory == LookModes.LookCategory.USERMADE ? LookModes.LookMode.ALL : LookModes.LookMode.fromString(supportModesStr);
            boolean isDownload = sourceType == SourceType.DOWNLOAD;
            // The look type comes from the metadata when given, else MAKEUP; the look is marked
            // new when the source is DOWNLOAD.
            LookInfoRow look = new LookInfoRow.Builder(lookGUID)
                    .setVersion(version)
                    .setName(lookName)
                    .setDescription(description)
                    .setThumbImage(resolvePath(previewThumbnail))
                    .setPreviewImage(resolvePath(previewImage))
                    .setSource(sourceType.name())
                    .setSupportMode(supportedMode.name())
                    .setNew(isDownload)
                    .setExtraData("")
                    .setLookType((itemMetadata != null ? itemMetadata.getLookType() : LookInfoRow.LookType.MAKEUP).value)
                    .build();
            result.looks.add(look);
        }
    }

    /**
     * Reduces each per-pattern pair list to its last pair. When more than one remains, every list
     * is non-empty and all share one palette and pattern guid, they are merged into a single link
     * whose palette color index joins all indexes. Otherwise each last pair is added separately.
     * Links are stored in patternsByLook under the pattern guid, creating the list on first use.
     */
    public static void groupPatterns(TemplateUtils.TemplateBundle templateData,
                                     List<List<Pair<Integer, PatternPaletteInfo>>> patternPairLists) {
        List<Pair<Integer, PatternPaletteInfo>> resultPatternPairs = new ArrayList<>();
        // An empty list rules out merging, and its pattern contributes nothing.
        boolean allListsNonEmpty = true;
        for (List<Pair<Integer, PatternPaletteInfo>> pairList : patternPairLists) {
            if (pairList.isEmpty()) {
                allListsNonEmpty = false;
                continue;
            }
            // Only the last pair of each list is considered, which is the pair from that pattern's
            // last palette.
            resultPatternPairs.add((Pair<Integer, PatternPaletteInfo>) pairList.get(pairList.size() - 1));
        }
        grouping:
        {
            if (resultPatternPairs.size() > 1) {
                Iterator<Pair<Integer, PatternPaletteInfo>> iterator = resultPatternPairs.iterator();
                // Any differing palette or pattern guid leaves the labeled block and falls through
                // to adding each pair on its own.
                if (allListsNonEmpty && iterator.hasNext()) {
                    PatternPaletteInfo firstInfo = iterator.next().second;
                    while (iterator.hasNext()) {
                        Pair<Integer, PatternPaletteInfo> pair2 = iterator.next();
                        if (!firstInfo.getPaletteGuid().equals(pair2.second.getPaletteGuid())
                                || !firstInfo.getPatternGuid().equals(pair2.second.getPatternGuid())) {
                            break grouping;
                        }
                    }
                }
                if (allListsNonEmpty) {
                    // merge all palette color indexes into one entry
                    Collections.sort(resultPatternPairs, PairFirstComparator.getInstance());

                    // The pairs are ordered with PairFirstComparator over their mask index keys,
                    // and then their palette color indexes are joined; for example, "0" and "2"
                    // give "0, 2" once the trailing separator is cut.
                    StringBuilder indexString = new StringBuilder();
                    for (Pair<Integer, PatternPaletteInfo> pair : resultPatternPairs) {
                        indexString.append(pair.second.getPaletteColorIndex());
                        indexString.append(", ");
                    }
                    indexString.setLength(indexString.length() - 2);
                    // The merged link copies every other field from the first pair after sorting.
                    PatternPaletteInfo first = resultPatternPairs.get(0).second;
                    PatternPaletteInfo groupedInfo = new PatternPaletteInfo(first.getPatternGuid(), first.getPaletteGuid(),
                            indexString.toString(), first.getSource(), first.getColorCount(), first.getColorIntensities(),
                            first.getRadius(), first.getHiddenIntensity(), first.getExtraData());
                    List<PatternPaletteInfo> patternsList = templateData.patternsByLook.get(first.getPatternGuid());
                    if (patternsList == null) {
                        patternsList = new ArrayList<>();
                        templateData.patternsByLook.put(first.getPatternGuid(), patternsList);
                    }
                    patternsList.add(groupedInfo);
                    // Returning here keeps the merged pairs from also being added one by one.
                    return;
                }
            }
        }
        // Used for a single pair, an empty list or mismatched guids: each last pair is stored as
        // its own link.
        for (Pair<Integer, PatternPaletteInfo> pair : resultPatternPairs) {
            List<PatternPaletteInfo> patternsList = templateData.patternsByLook.get(pair.second.getPatternGuid());
            if (patternsList == null) {
                patternsList = new ArrayList<>();
                templateData.patternsByLook.put(pair.second.getPatternGuid(), patternsList);
            }
            patternsList.add(pair.second);
        }
    }

    /**
     * Stores a CategoryInfo for the id with SourceKind.ID_SYSTEM, the BeautyMode converted from
     * ext1 and this parser's source type; empty ids are ignored.
     */
    private void putCategory(String id, String ext1) {
        if (!TextUtils.isEmpty(id)) {
            result.categories.put(id, new TemplateUtils.CategoryInfo(id, TemplateUtils.CategoryInfo.SourceKind.ID_SYSTEM, convertCategoryToBeautyMode(ext1), sourceType));
        }
    }

    /**
     * Dispatches the direct children of one feature element by name; deeper tags are reached only
     * through these handlers. featureTag is passed on as the type or category of everything they
     * create.
     */
    private void parseFeature(String featureTag, Element featureElement, float version) throws JSONException {
        NodeList children = featureElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equals("patterns")) {
                NodeList patterns = ((Element) child).getElementsByTagName("pattern");
                for (int j = 0; j < patterns.getLength(); j++) {
                    parsePattern(featureTag, (Element) patterns.item(j), version);
                }
            } else if (child.getNodeName().equals("colors")) {
                Element colorElement = (Element) child;
                // engine_colors is searched anywhere under the feature element, not only under
                // this colors child, and only its first block is read; the list lines up by index
                // with the color elements.
                NodeList engineColors = featureElement.getElementsByTagName("engine_colors");
                List<String> engineColorList = null;
                if (engineColors.getLength() > 0) {
                    engineColorList = new ArrayList<>();
                    NodeList engineColorList2 = ((Element) engineColors.item(0)).getElementsByTagName("engine_color");
                    for (int k = 0; k < engineColorList2.getLength(); k++) {
                        engineColorList.add(engineColorList2.item(k).getTextContent().trim());
                    }
                }
                parseColors(featureTag, colorElement, engineColorList, version);
            } else if ("palettes".equals(child.getNodeName())) {
                parsePalettes(featureTag, (Element) child, version);
            } else if ("styles".equals(child.getNodeName())) {
                parseStyles((Element) child);
            } else if ("textures".equals(child.getNodeName())) {
                parseTextures((Element) child, version);
            }
        }
    }

    /**
     * Turns loose color and level_color entries into single-color palettes. Each color gets a new
     * set guid. Its palette id is the color's guid attribute when set, else that set guid, and an
     * empty pattern list is registered under it.
     */
    private void parseColors(String featureTag, Element colorsElement, List<String> engineColorList, float version) {
        NodeList colors = colorsElement.getElementsByTagName("color");
        NodeList levelColors = colorsElement.getElementsByTagName("level_color");
        for (int i = 0; i < colors.getLength(); i++) {
            Node colorNode = colors.item(i);
            Element colorEl = (Element) colorNode;
            String skuGuid = colorEl.getAttribute("sku_guid");
            // Added even when the attribute is empty.
            result.skuGuids.add(skuGuid);
            String intensity = colorEl.getAttribute("intensity");
            ColorInfo colorInfo = buildColorInfoFromNode(
                    TemplateUtils.generateGuid(), colorNode, atoi(intensity), false, -1, -1, featureTag,
                    (engineColorList != null && engineColorList.size() > i) ? engineColorList.get(i) : null,
                    null, sourceType.name());
            // Example: a color with guid "g1" uses "g1" as its palette id, and a color without a
            // guid uses the generated set guid.
            String paletteId = !TextUtils.isEmpty(colorInfo.getSkuItemGUID()) ? colorInfo.getSkuItemGUID() : colorInfo.getSetGUID();
            // Plain colors are always kept, even when the row below is skipped.
            result.colors.add(colorInfo);
            result.patternsByPalette.put(paletteId, new ArrayList<>());
            // these features keep their colors without a palette row
            if (featureTag.equals("eye_shadow")
                    || featureTag.equals("lipstick")
                    || featureTag.equals("face_contour_pattern")
                    || featureTag.equals("hair_dye")) {
                continue;
            }
            // A one-color row with empty name and thumbnail and default finish attributes; it is
            // stored only if the palette is not in the database or the source is SKU.
            TemplateRow row = new TemplateRow(
                    paletteId, colorInfo.getSetGUID(), 1, "", "", sourceType.name(), version,
                    sourceType == SourceType.DOWNLOAD, skuGuid, featureTag,
                    colorEl.getAttribute("color_number"), "",
                    GsonHolder.gson.toJson(new PaletteData.FinishAttributes.FinishAttributesBuilder().build())
            );
            if (!isValidPalette(row.getGuid()) || sourceType == SourceType.SKU) {
                result.rows.add(row);
                // A pattern_guid attribute links that pattern to this single-color palette, with
                // the raw intensity attribute as its color intensities.
                String pattern = colorEl.getAttribute("pattern_guid");
                if (!TextUtils.isEmpty(pattern)) {
                    result.patternsByPalette.get(paletteId).add(
                            new PatternPaletteInfo(pattern, row.getGuid(), sourceType.name(), 1, intensity, "", "", PatternPaletteInfo.EMPTY_EXTRA_DATA));
                }
            }
        }
        // Level colors follow the same scheme, except that the color is stored only together with
        // its row and no feature tag is exempt from getting a row.
        for (int i = 0; i < levelColors.getLength(); i++) {
            Element levelEl = (Element) levelColors.item(i);
            int intensity = atoi(levelEl.getAttribute("intensity"));
            ColorInfo colorInfo = buildColorInfo(TemplateUtils.generateGuid(), intensity, levelColors.item(i), featureTag);
            String paletteId = !TextUtils.isEmpty(colorInfo.getSkuItemGUID()) ? colorInfo.getSkuItemGUID() : colorInfo.getSetGUID();
            result.patternsByPalette.put(paletteId, new ArrayList<>());
            String pattern = levelEl.getAttribute("pattern_guid");
            TemplateRow row = new TemplateRow(
                    paletteId, colorInfo.getSetGUID(), 1, "", "", sourceType.name(), version,
                    sourceType == SourceType.DOWNLOAD, levelEl.getAttribute("sku_guid"),
                    featureTag, levelEl.getAttribute("color_number"), "",
                    GsonHolder.gson.toJson(new PaletteData.FinishAttributes.FinishAttributesBuilder().build())
            );
            if (!isValidPalette(row.getGuid()) || sourceType == SourceType.SKU) {
                result.colors.add(colorInfo);
                result.rows.add(row);
                if (!TextUtils.isEmpty(pattern)) {
                    result.patternsByPalette.get(paletteId).add(
                            new PatternPaletteInfo(pattern, row.getGuid(), sourceType.name(), 1, "" + intensity, "", "", PatternPaletteInfo.EMPTY_EXTRA_DATA));
                }
            }
        }
    }

    /**
     * Stores each style element's guid, inner_ratio and feather_strength as raw strings in
     * result.styles.
     */
    private void parseStyles(Element stylesElement) {
        NodeList stylesNodes = stylesElement.getElementsByTagName("style");
        for (int i = 0; i < stylesNodes.getLength(); i++) {
            Element styleEl = (Element) stylesNodes.item(i);
            String style_guid = styleEl.getAttribute("guid");
            String inner_ratio = styleEl.getAttribute("inner_ratio");
            String feather_strength = styleEl.getAttribute("feather_strength");
            result.styles.add(new StyleInfo(style_guid, inner_ratio, feather_strength));
        }
    }

    /**
     * Records one ThumbnailRecord per texture guid, holding baseUrl plus the version-adjusted
     * thumbnail, or "" when there is none. linkPalettes uses these records to tell which textures
     * already have an entry.
     */
    private void parseTextures(Element texturesElement, float version) {
        NodeList texturesNodes = texturesElement.getElementsByTagName("texture");
        for (int i = 0; i < texturesNodes.getLength(); i++) {
            Element textureEl = (Element) texturesNodes.item(i);
            String textureId = textureEl.getAttribute("guid");
            String thumbnailAttr = textureEl.getAttribute("thumbnail");
            String thumbnail = adjustThumbnailPath(thumbnailAttr, version);
            result.thumbnails.add(new ThumbnailRecord(textureId, Collections.singletonList(!TextUtils.isEmpty(thumbnail) ? baseUrl + thumbnail : ""), ""));
        }
    }

    /**
     * Builds one EffectInfo for a preset effect, together with its colors in colorsBySet, an
     * optional style and, when needed, a palette row. When the effect lists patterns, pattern and
     * palette are given: their attributes supply the guids and the mask and color indexes, and a
     * pair is appended to patternPaletteInfosOut. Otherwise the first pattern_guid and
     * palette_guid under the effect are used and nothing is appended.
     */
    private void parseEffect(
            Element effectElement, String lookGUID, float version, int index,
            Element pattern, Element palette,
            List<Pair<Integer, PatternPaletteInfo>> patternPaletteInfosOut
    ) throws JSONException {
        NodeList nameNodes = effectElement.getElementsByTagName("name");
        // effectId keys colorsBySet and the EffectInfo, while colorSetGuid is the set guid stored
        // on the colors and on any created palette row; both are new on every call.
        String effectId = TemplateUtils.generateGuid();
        String colorSetGuid = TemplateUtils.generateGuid();
        String orderStr = String.valueOf(index + 1);
        List<String> textureIds = Collections.emptyList();
        // All lookups use getElementsByTagName, which matches descendants at any depth, and each
        // scalar below reads only the first match, trimmed.
        NodeList patternGuidNodes = effectElement.getElementsByTagName("pattern_guid");
        NodeList paletteGuidNodes = effectElement.getElementsByTagName("palette_guid");
        NodeList skuGuidNodes = effectElement.getElementsByTagName("sku_guid");
        NodeList effectTypeNodes = effectElement.getElementsByTagName("effect_type");
        NodeList globalIntensityNodes = effectElement.getElementsByTagName("global_intensity");
        NodeList colorNodes = effectElement.getElementsByTagName("color");
        NodeList colorIntensityNodes = effectElement.getElementsByTagName("color_intensity");
        NodeList colorIsShimmers = effectElement.getElementsByTagName("color_is_shimmer");
        NodeList shimmerIntensityNodes = effectElement.getElementsByTagName("shimmer_intensity");
        NodeList intensityNodes = effectElement.getElementsByTagName("intensity");
        NodeList hiddenIntensityNodes = effectElement.getElementsByTagName("hidden_intensity");
        NodeList shineIntensityNodes = effectElement.getElementsByTagName("shine_intensity");
        NodeList radiusNodes = effectElement.getElementsByTagName("radius");
        NodeList levelColorNodes = effectElement.getElementsByTagName("level_color");
        NodeList featherStrengthNodes = effectElement.getElementsByTagName("feather_strength");
        NodeList innerRatioNodes = effectElement.getElementsByTagName("inner_ratio");
        NodeList coloredMaskIndexNodes = effectElement.getElementsByTagName("colored_mask_index");
        NodeList positionNodes = effectElement.getElementsByTagName("position");
        NodeList foundationIntensityModeNodes = effectElement.getElementsByTagName("foundation_intensity_mode");
        NodeList browDefinitionNodes = effectElement.getElementsByTagName("browdefinition");
        NodeList browCurvatureNodes = effectElement.getElementsByTagName("browcurvature");
        NodeList browThicknessNodes = effectElement.getElementsByTagName("browthickness");
        NodeList browPositionXNodes = effectElement.getElementsByTagName("browpositionx");
        NodeList browPositionYNodes = effectElement.getElementsByTagName("browpositiony");
        NodeList browHeadLocationNodes = effectElement.getElementsByTagName("browheadlocation");
        NodeList browTailLocationNodes = effectElement.getElementsByTagName("browtaillocation");
        NodeList skuSetNodes = effectElement.getElementsByTagName("sku_set");
        NodeList ombreRangeNodes = effectElement.getElementsByTagName("ombre_range");
        NodeList ombreLineOffsetNodes = effectElement.getElementsByTagName("ombre_line_offset");
        NodeList textureNodes = effectElement.getElementsByTagName("textures");
        NodeList thicknessNodes = effectElement.getElementsByTagName("thickness");
        NodeList smoothnessNodes = effectElement.getElementsByTagName("smoothness");
        NodeList nailPositionNodes = effectElement.getElementsByTagName("nail_position");
        NodeList transparencyNodes = effectElement.getElementsByTagName("transparency");
        NodeList lightNodes = effectElement.getElementsByTagName("light");
        NodeList diffuseNodes = effectElement.getElementsByTagName("diffuse");
        NodeList reflectionNodes = effectElement.getElementsByTagName("reflection");
        NodeList contrastNodes = effectElement.getElementsByTagName("contrast");
        NodeList roughnessNodes = effectElement.getElementsByTagName("roughness");
        NodeList finishTypeNodes = effectElement.getElementsByTagName("finish_type");
        NodeList shimmerOpacityNodes = effectElement.getElementsByTagName("shimmer_opacity");
        NodeList texturedGranularityNodes = effectElement.getElementsByTagName("textured_granularity");
        NodeList shimmerGranularityNodes = effectElement.getElementsByTagName("shimmer_granularity");
        PaletteTextureInfo textureInfo = null;

        String patternMaskIndex;
        String patternGuid;
        // DOM getAttribute returns "" for a missing attribute, so patternMaskIndex is never null
        // when a pattern element is given; only the fallback path sets it to null.
        if (pattern != null) {
            patternGuid = pattern.getAttribute("pattern_guid");
            patternMaskIndex = pattern.getAttribute("pattern_mask_index");
        } else {
            patternGuid = patternGuidNodes.getLength() > 0 ? patternGuidNodes.item(0).getTextContent().trim() : null;
            patternMaskIndex = null;
        }
        String paletteColorIndex;
        String paletteGuid;
        // The same rule holds for the palette: paletteColorIndex is null only on the fallback
        // path, so the pair below needs both elements to be given.
        if (palette != null) {
            paletteGuid = palette.getAttribute("palette_guid");
            paletteColorIndex = palette.getAttribute("palette_color_index");
        } else {
            paletteGuid = paletteGuidNodes.getLength() > 0 ? paletteGuidNodes.item(0).getTextContent().trim() : null;
            paletteColorIndex = null;
        }

        String skuGuid = skuGuidNodes.getLength() > 0 ? skuGuidNodes.item(0).getTextContent().trim() : null;
        if (!TextUtils.isEmpty(skuGuid)) {
            result.skuGuids.add(skuGuid);
        }
        // effectType is the feature category, such as "blush" or "wig", and it decides the engine
        // color and texture lookups below.
        String effectType = effectTypeNodes.getLength() > 0 ? effectTypeNodes.item(0).getTextContent().trim() : null;
        String shimmerGranularity = "";
        String globalIntensity = globalIntensityNodes.getLength() > 0 ? globalIntensityNodes.item(0).getTextContent().trim() : "";
        String coloredMaskIndex = coloredMaskIndexNodes.getLength() > 0 ? coloredMaskIndexNodes.item(0).getTextContent().trim() : "";
        String position = positionNodes.getLength() > 0 ? positionNodes.item(0).getTextContent().trim() : "";
        String skuSetId = skuSetNodes.getLength() > 0 ? skuSetNodes.item(0).getTextContent().trim() : null;
        String ombreRange = ombreRangeNodes.getLength() > 0 ? ombreRangeNodes.item(0).getTextContent().trim() : null;
        String ombreLineOffset = ombreLineOffsetNodes.getLength() > 0 ? ombreLineOffsetNodes.item(0).getTextContent().trim() : null;
        String thickness = thicknessNodes.getLength() > 0 ? thicknessNodes.item(0).getTextContent().trim() : "";
        String smoothness = smoothnessNodes.getLength() > 0 ? smoothnessNodes.item(0).getTextContent().trim() : "";
        String intensity = intensityNodes.getLength() > 0 ? intensityNodes.item(0).getTextContent().trim() : "";
        String hiddenIntensity = hiddenIntensityNodes.getLength() > 0 ? hiddenIntensityNodes.item(0).getTextContent().trim() : "";
        String radius = radiusNodes.getLength() > 0 ? radiusNodes.item(0).getTextContent().trim() : "";
        String shineIntensity = shineIntensityNodes.getLength() > 0 ? shineIntensityNodes.item(0).getTextContent().trim() : "";
        // hidden_intensity wins over shine_intensity when both are present.
        String intensitiesAttr_2 = !TextUtils.isEmpty(hiddenIntensity) ? hiddenIntensity : shineIntensity;
        String foundationIntensityMode = foundationIntensityModeNodes.getLength() > 0 ? foundationIntensityModeNodes.item(0).getTextContent().trim() : "";
        String brow_definition = browDefinitionNodes.getLength() > 0 ? browDefinitionNodes.item(0).getTextContent().trim() : "";
        String brow_curvature = browCurvatureNodes.getLength() > 0 ? browCurvatureNodes.item(0).getTextContent().trim() : "";
        String brow_thickness = browThicknessNodes.getLength() > 0 ? browThicknessNodes.item(0).getTextContent().trim() : "";
        String brow_position_x = browPositionXNodes.getLength() > 0 ? browPositionXNodes.item(0).getTextContent().trim() : "";
        String brow_position_y = browPositionYNodes.getLength() > 0 ? browPositionYNodes.item(0).getTextContent().trim() : "";
        String brow_head_location = browHeadLocationNodes.getLength() > 0 ? browHeadLocationNodes.item(0).getTextContent().trim() : "";
        String brow_tail_location = browTailLocationNodes.getLength() > 0 ? browTailLocationNodes.item(0).getTextContent().trim() : "";
        // A mismatch is only logged, and parsing continues.
        if (colorIsShimmers.getLength() != 0 && colorIsShimmers.getLength() != colorNodes.getLength()) {
            Log.w(TAG, "parse() warning. colorCount(0) != isShimmerCount(" + colorIsShimmers.getLength()
                    + ") (presetGUID=" + lookGUID + ")");
        }

        // Each effect starts with an empty color list under its own id.
        result.colorsBySet.put(effectId, new ArrayList<>());
        boolean createPalette;
        String colorIntensities;
        int colorCount;
        String colorCountStr;
        // Plain colors set the count, and colorIntensities joins their intensities with ","; for
        // example, 80 and a missing value give "80,-1".
        if (colorNodes.getLength() > 0) {
            colorCount = colorNodes.getLength();
            colorCountStr = String.valueOf(colorCount);
            NodeList engineColorNodes = effectElement.getElementsByTagName("engine_color");
            colorIntensities = null;
            for (int j = 0; j < colorNodes.getLength(); j++) {
                int intensityValue;
                // color_intensity values line up by index with the colors and are truncated; a
                // missing value gives -1.
                if (colorIntensityNodes.getLength() > j) {
                    intensityValue = (int) Float.parseFloat(colorIntensityNodes.item(j).getTextContent().trim());
                } else {
                    intensityValue = -1;
                }
                boolean shimmer = TemplateUtils.hasShimmerAt(colorIsShimmers, j);
                int shimmerValue = getShimmerIntensity2(shimmerIntensityNodes, j);
                String engineColorStr;
                if (engineColorNodes.getLength() > j) {
                    engineColorStr = engineColorNodes.item(j).getTextContent();
                } else {
                    engineColorStr = "";
                }
                // With no engine_color at this index, the value comes from getEngineColor, which
                // returns a value only for the wig category.
                if (engineColorStr.isEmpty()) {
                    engineColorStr = getEngineColor(paletteGuid, effectType, j);
                }
                ColorInfo colorInfo = buildColorInfoFromNode(colorSetGuid, colorNodes.item(j), intensityValue, shimmer, shimmerValue, -1, effectType, engineColorStr, null, sourceType.name());
                if (colorIntensities == null) {
                    colorIntensities = colorInfo.getIntensity();
                } else {
                    colorIntensities = new StringBuilder(colorIntensities).append(",").append(colorInfo.getIntensity()).toString();
                }
                // A color carrying a guid redirects the palette id to that guid; with several such
                // colors, the last one wins.
                if (!colorInfo.getSkuItemGUID().isEmpty()) {
                    paletteGuid = colorInfo.getSkuItemGUID();
                }
                result.colorsBySet.get(effectId).add(colorInfo);
            }
            // A palette row is created only if the palette guid matches neither a row parsed in
            // this run nor a stored palette. A null guid matches neither, so a row keyed by the
            // color set guid is created.
            createPalette = !isCategoryOrPalette(paletteGuid) && !isValidPalette(paletteGuid);
        } else {
            colorCountStr = null;
            colorIntensities = null;
            createPalette = false;
            colorCount = 0;
        }
        // Level colors replace the count and recompute createPalette with any guid they carry, but
        // they do not add to colorIntensities.
        if (levelColorNodes.getLength() > 0) {
            colorCount = levelColorNodes.getLength();
            colorCountStr = String.valueOf(colorCount);
            for (int j = 0; j < levelColorNodes.getLength(); j++) {
                int intensityValue;
                if (colorIntensityNodes.getLength() > j) {
                    intensityValue = (int) Float.parseFloat(colorIntensityNodes.item(j).getTextContent().trim());
                } else {
                    intensityValue = -1;
                }
                ColorInfo colorInfo2 = buildColorInfo(colorSetGuid, intensityValue, levelColorNodes.item(j), effectType);
                if (!colorInfo2.getSkuItemGUID().isEmpty()) {
                    paletteGuid = colorInfo2.getSkuItemGUID();
                }
                result.colorsBySet.get(effectId).add(colorInfo2);
            }
            createPalette = !isCategoryOrPalette(paletteGuid) && !isValidPalette(paletteGuid);
        }
        String styleGuid;
        // A style is made only when both feather_strength and inner_ratio exist; it is linked to
        // the palette guid or, if there is none, to the color set guid.
        if (featherStrengthNodes.getLength() > 0 && innerRatioNodes.getLength() > 0) {
            styleGuid = TemplateUtils.generateGuid();
            String featherStrength = featherStrengthNodes.item(0).getTextContent().trim();
            String innerRatio = innerRatioNodes.item(0).getTextContent().trim();
            result.styles.add(new StyleInfo(styleGuid, innerRatio, featherStrength));
            Collection<PaletteStyle> styles = result.paletteStyles;
            String stylePaletteGuid = paletteGuid != null ? paletteGuid : colorSetGuid;
            int innerRatioValue = atoi(innerRatio);
            int featherStrengthValue = atoi(featherStrength);
            int maxValue = atoi("100");
            styles.add(new PaletteStyle(stylePaletteGuid, styleGuid, innerRatioValue, featherStrengthValue, maxValue));
        } else {
            styleGuid = null;
        }
        // The trimmed text of every textures element becomes a texture id, kept in document order.
        if (textureNodes.getLength() > 0) {
            LinkedList<String> tempList = new LinkedList<>();
            for (int i = 0; i < textureNodes.getLength(); i++) {
                tempList.add(textureNodes.item(i).getTextContent().trim());
            }
            textureIds = tempList;
        }
        String transparency = transparencyNodes.getLength() > 0 ? transparencyNodes.item(0).getTextContent().trim() : "";
        String light = lightNodes.getLength() > 0 ? lightNodes.item(0).getTextContent().trim() : "";
        String diffuse = diffuseNodes.getLength() > 0 ? diffuseNodes.item(0).getTextContent().trim() : "";
        String reflection = reflectionNodes.getLength() > 0 ? reflectionNodes.item(0).getTextContent().trim() : "";
        String contrast = contrastNodes.getLength() > 0 ? contrastNodes.item(0).getTextContent().trim() : "";
        String roughness = roughnessNodes.getLength() > 0 ? roughnessNodes.item(0).getTextContent().trim() : "";
        String finishType = finishTypeNodes.getLength() > 0 ? finishTypeNodes.item(0).getTextContent().trim() : "";
        String nailPosition = nailPositionNodes.getLength() > 0 ? nailPositionNodes.item(0).getTextContent().trim() : "";
        String shimmerOpacity = shimmerOpacityNodes.getLength() > 0 ? shimmerOpacityNodes.item(0).getTextContent().trim() : "";
        String texturedGranularity = texturedGranularityNodes.getLength() > 0 ? texturedGranularityNodes.item(0).getTextContent().trim() : "";
        if (shimmerGranularityNodes.getLength() > 0) {
            shimmerGranularity = shimmerGranularityNodes.item(0).getTextContent().trim();
        }
        // These finish attributes go only to a palette row created from a known palette guid; the
        // branch without one uses defaults.
        PaletteData.FinishAttributes finishAttributes = new PaletteData.FinishAttributes.FinishAttributesBuilder()
                .setTransparency(transparency).setLight(light).setDiffuse(diffuse).setReflection(reflection).setContrast(contrast)
                .setRoughness(roughness).setFinishType(finishType).build();
        String paletteId;
        // The created palette is keyed by the known guid, or by the color set guid when there is
        // none, and either way it gets an empty pattern list.
        if (createPalette) {
            if (paletteGuid != null) {
                String nameJson = extractLookNameToJSON(nameNodes).toString();
                String source = sourceType.name();
                boolean isDownload = sourceType == SourceType.DOWNLOAD;
                String finishAttributesJson = GsonHolder.gson.toJson(finishAttributes);
                paletteId = paletteGuid;
                TemplateRow row = new TemplateRow(paletteGuid, colorSetGuid, colorCount, nameJson, "", source, version, isDownload, "", effectType, "", "", finishAttributesJson);
                result.rows.add(row);
            } else {
                String nameJson = extractLookNameToJSON(nameNodes).toString();
                String source = sourceType.name();
                boolean isDownload = sourceType == SourceType.DOWNLOAD;
                String finishAttributesJson = GsonHolder.gson.toJson(new PaletteData.FinishAttributes.FinishAttributesBuilder().build());
                TemplateRow row = new TemplateRow(colorSetGuid, colorSetGuid, colorCount, nameJson, "", source, version, isDownload, "", effectType, "", "", finishAttributesJson);
                result.rows.add(row);
                paletteId = colorSetGuid;
            }
            result.patternsByPalette.put(paletteId, new ArrayList<>());
        } else {
            // For an existing palette, or an effect without colors, paletteGuid is used as the
            // effect's palette id, and it may be null.
            paletteId = paletteGuid;
        }
        // Intensities go through atoi, and every brow value except definition passes -1000 as
        // atoi's second argument.
        EffectInfo.Intensities intensities = new EffectInfo.Intensities.Builder().setIntensity(atoi(intensity))
                .setHiddenIntensity(atoi(intensitiesAttr_2)).setRadius(atoi(radius))
                .setEyebrowValue(atoi(brow_definition), atoi(brow_curvature, -1000),
                        atoi(brow_thickness, -1000), atoi(brow_position_x, -1000), atoi(brow_position_y, -1000),
                        atoi(brow_head_location, -1000), atoi(brow_tail_location, -1000)).build();
        EffectInfo.Extras.Builder builder = new EffectInfo.Extras.Builder().setPaletteID(paletteId).setVersion(version)
                .setGlobalIntensity(atoi(globalIntensity)).setColoredMaskIndex(atoi(coloredMaskIndex))
                .setPosition(position).setFoundationIntensityMode(foundationIntensityMode);
        // Only the pattern-palette path reaches this branch, so patternPaletteInfosOut is non-null
        // whenever it runs. The pair key is the mask index, which groupPatterns uses to order
        // merged indexes.
        if (patternMaskIndex != null && paletteColorIndex != null) {
            builder.setPatternMaskIndex(atoi(patternMaskIndex))
                    .setPaletteColorIndex(atoi(paletteColorIndex));
            Integer maskIndex = atoi(patternMaskIndex);
            PatternPaletteInfo patternPaletteInfo = new PatternPaletteInfo(patternGuid, paletteId, paletteColorIndex, sourceType.name(), colorCount, colorIntensities, "", "", null);
            patternPaletteInfosOut.add(new Pair<>(maskIndex, patternPaletteInfo));
        }
        builder.setSkuGuid(skuGuid).setSkuSetId(skuSetId).setOmbreRange(ombreRange).setOmbreLineOffset(ombreLineOffset).setTextureIDs(textureIds)
                .setThickness(atoi(thickness)).setSmoothness(atoi(smoothness)).setNailPosition(nailPosition)
                .setTransparency(transparency).setLight(light).setDiffuse(diffuse).setReflection(reflection).setContrast(contrast)
                .setRoughness(roughness).setFinishType(finishType).setShimmerOpacity(shimmerOpacity).setTexturedGranularity(texturedGranularity)
                .setShimmerGranularity(shimmerGranularity);
        // For blush, the texture comes from a texture info parsed in this run for the same palette
        // id, else from the first stored one in the database. Without either, no texture fields
        // are set.
        if ("blush".equals(effectType)) {
            List<PaletteTextureInfo> textureInfos;
            if (!CollectionUtils.isNullOrEmpty(result.textureInfos)) {
                for (PaletteTextureInfo info : result.textureInfos) {
                    if (TextUtils.equals(info.getPaletteId(), paletteId)) {
                        textureInfo = info;
                        break;
                    }
                }
            }
            if (textureInfo == null) {
                textureInfos = TextureInfoDao.getByPaletteId(YMKDatabase.getReadableDatabase(), paletteId);
                if (!textureInfos.isEmpty()) {
                    textureInfo = textureInfos.get(0);
                }
            }
            if (textureInfo != null) {
                builder.setTextureType(textureInfo.getTextureId()).setGlow(textureInfo.getExtraData().getGlowStrength())
                        .setShimmerDensity(textureInfo.getExtraData().getShimmerDensity())
                        .setShimmerColor(textureInfo.getExtraData().getShimmerColor());
            }
        }
        EffectInfo.Extras effectExtras = builder.build();
        // The EffectInfo ties together the look, pattern, effect type, color set and its count,
        // the intensities and extras JSON, and the style id when one was made.
        result.effects.add(new EffectInfo.Builder(effectId, lookGUID, patternGuid, effectType).setColors(colorSetGuid, colorCountStr)
                .setIntensitiesJSON(intensities.toJSON().toString()).setOrder(orderStr)
                .setExtrasJSON(effectExtras.toJSON().toString()).setStyleID(styleGuid).build());
        // The pattern guid inherits the effect type as its category unless the pattern was parsed
        // in this bundle.
        addCategoryIfAbsent(patternGuid, effectType);
    }

    /**
     * True when the id names a palette row parsed in this run; the database is not consulted.
     */
    private boolean isCategoryOrPalette(String paletteId) {
        return findPaletteByGuid(paletteId) != null;
    }

    /**
     * Each Translation element adds one localization row per locale, keyed by the element's
     * default text.
     */
    private void parseLocalization(NodeList translations) {
        for (int i = 0; i < translations.getLength(); i++) {
            Map<LocaleEnum, String> names = getLocalizedNames(translations.item(i));
            for (LocaleEnum locale : names.keySet()) {
                result.localizations.add(new LocalizationEntry(
                        locale.name(),
                        names.get(LocaleEnum.def),
                        names.get(locale)
                ));
            }
        }
    }

    /**
     * True only for a non-empty id that is stored in the database passed to the constructor.
     */
    private boolean isValidPalette(String paletteId) {
        return !TextUtils.isEmpty(paletteId) && PaletteDao.exists(db, paletteId);
    }

    /**
     * Linear search of the patterns parsed in this bundle by guid; returns null if none matches.
     */
    private PatternTemplate findEffectByGuid(String str) {
        for (PatternTemplate template : data.bundle.patterns) {
            if (template.getGuid().equals(str)) {
                return template;
            }
        }
        return null;
    }

    private boolean hasEffect(String str) {
        return findEffectByGuid(str) != null;
    }
}
