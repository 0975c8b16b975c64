/*
 * Builds the string parameter map of an event that records which makeup, accessory, reshape or
 * hand settings were applied. A caller creates the event with a feature, which also seeds the map
 * with a version entry, then calls applyFeature or applyFeatures; these dispatch on the feature to
 * one helper per kind of setting. Each helper looks up palettes and patterns, flattens colors,
 * intensities and GUIDs into comma- or caret-separated strings, and writes them through private
 * setters. Those setters share putParam, which prefixes every key with the current feature's
 * prefix and drops null or empty values, so the feature must be set before they run.
 * setReshapeModes, applyHandParameter and applyHandNails add more entries, and withParams passes
 * the finished map to the base class.
 */
package com.renvivel.perfectlib.ph.clflurry;

import android.text.TextUtils;


import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.ConcatLists;
import com.renvivel.perfectlib.makeupcam.camera.EarringsPayload;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.LipstickStyle;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Palette;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Pattern;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.SourceType;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.BaseSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EarringsSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EyeShadowSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EyeShadowSetting.EyeShadowItem;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.FaceArtSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.FaceContourSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.HairDyeSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.LipLinerSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.LipLinerSetting.LipLinerItem;
import com.renvivel.perfectlib.ph.template.LookModes;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.utility.HandParameter;
import com.renvivel.perfectlib.ymk.clflurry.BaseEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Apply feature settings event.
 */
public class ApplyFeatureEvent extends BaseEvent {
    /**
     * The feature whose apply prefix putParam puts in front of every feature-specific key. Helpers
     * may replace it before they write, as with the eyelash sub type or the feature passed to the
     * list helpers, and every later key then carries the new prefix.
     */
    private YMKFeatures.EventFeature feature;

    /**
     * Leaves feature unset and does not run init, so setFeature must be called before any prefixed
     * setter, because putParam reads the feature's prefix; the version entry is also absent until
     * init runs.
     */
    public ApplyFeatureEvent(String eventName) {
        super(eventName);
    }

    /**
     * Sets the feature before init so the prefixed setters can be used at once; init then creates
     * the map and adds the version entry.
     */
    public ApplyFeatureEvent(String eventName, YMKFeatures.EventFeature feature) {
        super(eventName);
        setFeature(feature);
        init();
    }

    /**
     * These three static getters serve as method references in applyEarrings, each pulling one
     * GUID field out of an earring pattern so a Joiner can combine them.
     */
    public static String getPatternGuid(EarringsPayload.Pattern pattern) {
        return pattern.patternGuid;
    }

    public static String getPatternSkuGuid(EarringsPayload.Pattern pattern) {
        return pattern.skuGuid;
    }

    public static String getPatternSkuItemGuid(EarringsPayload.Pattern pattern) {
        return pattern.skuItemGuid;
    }

    /**
     * Each private setter maps one value to a fixed key suffix. Through putParam the stored key is
     * the feature prefix plus that suffix, and a null or empty value leaves the map untouched, so
     * any earlier value under that key survives.
     */
    private void setPatternGuid(String patternGuid) {
        putParam("_pattern_guid", patternGuid);
    }

    private void setPaletteGuid(String paletteGuid) {
        putParam("_palette_guid", paletteGuid);
    }

    private void setColorCount(String count) {
        putParam("_color_count", count);
    }

    /**
     * Writes the unprefixed look_guid key straight into mParams without ensureParams, so the map
     * must already exist, as it does after init or the two-argument constructor.
     */
    public final void setLookGuid(String lookGuid) {
        mParams.put("look_guid", lookGuid);
    }

    private void setPaletteIndexList(String paletteIndexList) {
        putParam("_palette_index_list", paletteIndexList);
    }

    private void setColorCode(String colorCode) {
        putParam("_color_code", colorCode);
    }

    private void setPaletteColorList(String paletteColorList) {
        putParam("_palette_color_list", paletteColorList);
    }

    private void setPatternGuidList(String patternGuidList) {
        putParam("_pattern_guid_list", patternGuidList);
    }

    private void setPaletteGuidList(String paletteGuidList) {
        putParam("_palette_guid_list", paletteGuidList);
    }

    private void setSkuGuidList(String skuGuidList) {
        putParam("_sku_guid_list", skuGuidList);
    }

    private void setItemGuidList(String itemGuidList) {
        putParam("_item_guid_list", itemGuidList);
    }

    private void setIntensityList(String _intensity_ist) {
        putParam("_intensity_list", _intensity_ist);
    }

    private void setShimmerIntensityList(String _shimmerIntensity_list) {
        putParam("_shimmer_intensity_list", _shimmerIntensity_list);
    }

    public final void setFeature(YMKFeatures.EventFeature feature) {
        this.feature = feature;
    }

    private void setStyle(String style) {
        putParam("_style", style);
    }

    /**
     * Public, unlike most setters, so callers can set the intensity from outside; it follows the
     * same prefix and empty-value rules as the private setters.
     */
    public final void setIntensity(String intensity) {
        putParam("_intensity", intensity);
    }

    private void setTexture(String texture) {
        putParam("_texture", texture);
    }

    private void setSkuGuid(String skuGuid) {
        putParam("_sku_guid", skuGuid);
    }

    private void setSkuSetGuid(String skuSetGuid) {
        putParam("_sku_set_guid", skuSetGuid);
    }

    private void setWearingStyleGuid(String value) {
        putParam("_wearing_style_guid", value);
    }

    private void setItemGuid(String itemGuid) {
        putParam("_item_guid", itemGuid);
    }

    /**
     * The version entry goes in without a prefix; ensureParams runs first so the put never reaches
     * a null map.
     */
    public void init() {
        ensureParams();
        mParams.put("ver", "7");
    }

    /**
     * Creates the map only when absent, so repeated calls from init and putParam keep the existing
     * entries.
     */
    public final void ensureParams() {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
    }

    /**
     * Hands the accumulated map to the base class's setParams and returns this, so the call can be
     * chained after the apply helpers have filled the map.
     */
    public final ApplyFeatureEvent withParams() {
        setParams(mParams);
        return this;
    }

    /**
     * Eyewear records the SKU GUID only when the setting has an SKU, and writes the setting's SKU
     * item GUID to both the item and the pattern field; a null or empty item GUID writes neither.
     */
    private static void applyEyeWear(BaseSetting baseSetting, ApplyFeatureEvent applyEvent) {
        final Sku sku = baseSetting.getSku();
        if (sku != null) {
            applyEvent.setSkuGuid(sku.getSkuGuid());
        }
        final String pattern = baseSetting.getSkuItemGuid();
        applyEvent.setItemGuid(pattern);
        applyEvent.setPatternGuid(pattern);
    }

    private static void applyMakeup(YMKFeatures.EventFeature feature, BaseSetting baseSetting, ApplyFeatureEvent applyFeatureEvent) {

        // eyelashes report the event feature of their sub type
        if (feature == YMKFeatures.EventFeature.Eyelashes) {
            // With no SKU the sub type is the empty string. Only a lookup result other than NONE
            // replaces the event's feature, and because this happens before any setter, every key
            // written below uses the new feature's prefix.
            String itemGuid = baseSetting.getSku() != null ? baseSetting.getSku().getSubType() : "";
            ItemSubType eyeLash = ItemSubType.of(BeautyMode.EYE_LASHES, itemGuid);
            if (eyeLash != ItemSubType.NONE) {
                applyFeatureEvent.setFeature(eyeLash.getEventFeature());
            }
        }

        // The palette is resolved through TemplateUtils. If none is found, the method returns
        // without writing any key, though the feature may already have changed above.
        final String paletteId = baseSetting.getPaletteGuid();
        final Palette palette = TemplateUtils.getPalette(paletteId);
        if (palette == null) {
            return;
        }

        List<MakeupColor> makeupColorList = PaletteColorUtils.getColors(palette);

        // Every palette color contributes its code; joinShortGuids then drops empty codes and
        // keeps only the last six characters of longer ones, joined by commas.
        String[] colorCodes = new String[makeupColorList.size()];
        for (int i = 0; i < makeupColorList.size(); i++) {
            colorCodes[i] = makeupColorList.get(i).getColorCode();
        }

        final String colorCode = joinShortGuids(",", colorCodes);

        final String patternId = baseSetting.getPatternGuid();
        final float intensity = baseSetting.getIntensity();

        // The SKU and item fields appear only for palettes tied to an SKU, and the item field then
        // holds the palette GUID rather than an SKU item GUID.
        if (palette.getSkuGUID() != null) {
            applyFeatureEvent.setSkuGuid(palette.getSkuGUID());
            applyFeatureEvent.setItemGuid(palette.getPaletteGUID());
        }

        applyFeatureEvent.setPaletteGuid(paletteId);
        applyFeatureEvent.setColorCode(colorCode);
        applyFeatureEvent.setPatternGuid(patternId);
        // Intensity is a float, so it is written in float form, e.g. 50 becomes "50.0". The color
        // count is the palette's full color count, even if some codes were dropped as empty.
        applyFeatureEvent.setIntensity(String.valueOf(intensity));
        applyFeatureEvent.setColorCount(String.valueOf(makeupColorList.size()));
    }

    private static void applyEyeColor(YMKFeatures.EventFeature feature, BaseSetting baseSetting,
                                      ApplyFeatureEvent applyFeatureEvent) {
        final String paletteId = baseSetting.getPaletteGuid();
        // Colors come from the setting itself, not from a palette lookup; a null list ends the
        // method before anything is written.
        final List<MakeupColor> originalMakeupColorList = baseSetting.getColors();
        if (originalMakeupColorList == null) {
            return;
        }

        String[] colorCodes = new String[originalMakeupColorList.size()];
        for (int i = 0; i < originalMakeupColorList.size(); i++) {
            colorCodes[i] = originalMakeupColorList.get(i).getColorCode();
        }

        final String colorCode = joinShortGuids(",", colorCodes);
        final String patternId = baseSetting.getPatternGuid();
        // The pattern is resolved through TemplateUtils; without it nothing is written, even
        // though the colors were already read.
        final Pattern pattern = TemplateUtils.getPattern(patternId);

        if (pattern == null) {
            return;
        }

        // wig intensity is reported inverted
        final float intensity = feature == YMKFeatures.EventFeature.Wig ? 100 - baseSetting.getIntensity() : baseSetting.getIntensity();

        // Here the SKU comes from the pattern, and the item field holds the pattern ID rather than
        // a palette GUID.
        if (pattern.getSkuGuid() != null) {
            applyFeatureEvent.setSkuGuid(pattern.getSkuGuid());
            applyFeatureEvent.setItemGuid(pattern.getPatternID());
        }

        applyFeatureEvent.setPatternGuid(patternId);

        applyFeatureEvent.setPaletteGuid(paletteId);
        applyFeatureEvent.setColorCode(colorCode);
        // For a wig with a setting intensity of 30 the value written is "70.0"; eye color passes
        // the intensity through unchanged.
        applyFeatureEvent.setIntensity(String.valueOf(intensity));
        applyFeatureEvent.setColorCount(String.valueOf(originalMakeupColorList.size()));
    }

    /**
     * Face art reports only its pattern GUIDs, comma-joined. join skips null entries, and an empty
     * list gives an empty string, which putParam drops.
     */
    private static void applyFaceArt(BaseSetting baseSetting, ApplyFeatureEvent applyEvent) {
        FaceArtSetting faceArtSetting = (FaceArtSetting) baseSetting;
        final List<String> faceArtIdList = faceArtSetting.getPatternGuids();
        String patternId = join(",", faceArtIdList.toArray(new String[faceArtIdList.size()]));
        applyEvent.setPatternGuid(patternId);
    }

    /**
     * Null tokens are skipped without leaving a gap, and the delimiter goes only between kept
     * tokens, e.g. "a", null, "b" joined with "," gives "a,b".
     */
    private static String join(String delim, String... tokens) {
        StringBuilder sb = new StringBuilder();
        for (String token : tokens) {
            if (token == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(delim);
            }
            sb.append(token);
        }
        return sb.toString();
    }


    /**
     * Shortens each token to its last six characters, e.g. the nine-character token "abcdefghi"
     * becomes "defghi" while "abc" stays whole. Null or empty tokens are dropped, and a null array
     * returns "".
     */
    private static String joinShortGuids(String delim, String... tokens) {
        if (tokens == null) {
            return "";
        }
        List<String> _tokens = new ArrayList<>();
        for (String token : tokens) {
            if (TextUtils.isEmpty(token)){
                continue;
            }
            _tokens.add(token.length() > 6 ? token.substring(token.length() - 6) : token);
        }
        return join(delim, _tokens.toArray(new String[_tokens.size()]));
    }

    /**
     * Double eyelid records only its pattern GUID and intensity, and only when the pattern
     * resolves; otherwise nothing is written.
     */
    private static void applyDoubleEyelid(BaseSetting baseSetting, ApplyFeatureEvent applyEvent) {
        final String patternId = baseSetting.getPatternGuid();
        final Pattern pattern = TemplateUtils.getPattern(patternId);
        if (pattern == null) {
            return;
        }
        final float intensity = baseSetting.getIntensity();
        applyEvent.setPatternGuid(patternId);
        applyEvent.setIntensity(String.valueOf(intensity));
    }

    private static void applyHairDye(YMKFeatures.EventFeature feature, BaseSetting baseSetting,
                                     ApplyFeatureEvent applyFeatureEvent) {
        final HairDyeSetting hairDyeSetting = (HairDyeSetting) baseSetting;
        // Palette GUIDs that LookModes cannot resolve are dropped, so paletteList can be shorter
        // than the GUID list and its positions can shift.
        final List<String> paletteGuidList = hairDyeSetting.getPaletteGuids();
        List<Palette> paletteList = new ArrayList<>();
        for (String paletteGuid : paletteGuidList) {
            Palette palette = LookModes.getPalette(paletteGuid);
            if (palette != null) {
                paletteList.add(palette);
            }
        }

        final List<Integer> intensities = hairDyeSetting.getIntensities();
        final List<MakeupColor> makeupColorList = hairDyeSetting.getColors();
        boolean colorInReversedIndex = hairDyeSetting.isColorReversed();
        final int colorCount = makeupColorList.size();

        final String patternId = hairDyeSetting.getSkuSetGuid();
        // A non-empty SKU set GUID marks the dye as coming from an SKU set. It forces every
        // palette index below to 0, and it is written at the end as the SKU set field.
        final boolean isSkuChanged = !TextUtils.isEmpty(patternId);

        String patternGuidList = "";
        String paletteGuidList2 = "";
        String paletteColorListList = "";
        String itemGuidList = "";
        String skuGuidList = "";
        String intensityList = "";

        List<String> colorCodeList = new ArrayList<>();
        // Each color adds one caret-separated entry to the index, color and intensity lists; the
        // SKU, item and palette lists grow only when a palette applies to that color.
        for (int i = 0; i < colorCount; ++i) {
            final MakeupColor mixedColor = makeupColorList.get(i);

            // The pattern list is built only for multi-color dyes and repeats the single setting
            // pattern once per color, e.g. two colors give "p^p". A single color leaves it empty,
            // so putParam writes nothing.
            if (colorCount > 1) {
                patternGuidList = new StringBuilder().append(patternGuidList)
                        .append(TextUtils.isEmpty(patternGuidList) ? hairDyeSetting.getPatternGuid() : "^" + hairDyeSetting.getPatternGuid()).toString();
            }
            final int index;
            if (isSkuChanged) {
                index = 0;
            } else {
                // Without an SKU set, the index counts down when colors are reversed: three colors
                // give "2^1^0" reversed and "0^1^2" otherwise. With an SKU set every entry is 0.
                index = colorInReversedIndex ? colorCount - 1 - i : i;
            }
            paletteColorListList = new StringBuilder().append(paletteColorListList)
                    .append(TextUtils.isEmpty(paletteColorListList) ? index : "^" + index).toString();
            colorCodeList.add(mixedColor.getColorCode());

            // A color with no matching intensity entry gets intensity 0.
            final int intensity = i < intensities.size() ? intensities.get(i) : 0;
            intensityList = new StringBuilder().append(intensityList).append(TextUtils.isEmpty(intensityList) ? String.valueOf(intensity) : "^" +
                    intensity).toString();

            final int paletteIndex;
            // With several palettes, color i is paired with palette i; a single palette serves
            // every color; with no palette the index is -1 and the SKU, item and palette lists
            // skip this color.
            if (paletteList.size() > 1) {
                paletteIndex = i;
            } else if (paletteList.size() == 1) {
                paletteIndex = 0;
            } else {
                paletteIndex = -1;
            }

            if (paletteIndex != -1) {
                final Palette palette = paletteList.get(paletteIndex);
                // SKU and item GUIDs are added only for palettes with an SKU, so these two lists
                // can hold fewer entries than the color list.
                if (palette.getSkuGUID() != null) {
                    skuGuidList = new StringBuilder().append(skuGuidList).append(TextUtils.isEmpty(skuGuidList) ? palette.getSkuGUID() : "^" +
                            palette.getSkuGUID()).toString();
                    itemGuidList = new StringBuilder().append(itemGuidList).append(TextUtils.isEmpty(itemGuidList) ? palette.getPaletteGUID() : "^" +
                            palette.getPaletteGUID()).toString();
                }

                String paletteGuid = palette.getPaletteGUID();
                paletteGuidList2 = new StringBuilder().append(paletteGuidList2).append(TextUtils.isEmpty(paletteGuidList2) ? paletteGuid : "^" + paletteGuid).toString();
            }
        }
        String[] colorCodes = new String[colorCodeList.size()];
        colorCodeList.toArray(colorCodes);
        // Full color codes are gathered in the loop and shortened only here, caret-joined, with
        // empty codes dropped.
        final String colorCode = joinShortGuids("^", colorCodes);

        // The feature is set before the setters so that all the keys below carry this feature's
        // prefix.
        applyFeatureEvent.setFeature(feature);
        applyFeatureEvent.setPaletteGuidList(paletteGuidList2);
        applyFeatureEvent.setPatternGuidList(patternGuidList);
        applyFeatureEvent.setPaletteIndexList(paletteColorListList);
        applyFeatureEvent.setPaletteColorList(colorCode);
        applyFeatureEvent.setItemGuidList(itemGuidList);
        applyFeatureEvent.setSkuGuidList(skuGuidList);
        applyFeatureEvent.setIntensityList(intensityList);
        // The count is the number of colors, not the number of palettes.
        applyFeatureEvent.setColorCount(String.valueOf(colorCount));
        if(!TextUtils.isEmpty(patternId)) {
            applyFeatureEvent.setSkuSetGuid(patternId);
        }
    }

    private static void applyLipColor(BaseSetting baseSetting, ApplyFeatureEvent applyFeatureEvent) {
        final String paletteId = baseSetting.getPaletteGuid();
        // Unlike applyMakeup, the palette comes from LookModes. A missing palette or a missing
        // pattern each ends the method with nothing written.
        final Palette palette = LookModes.getPalette(paletteId);
        if (palette == null) {
            return;
        }

        List<MakeupColor> makeupColorList = PaletteColorUtils.getColors(palette);

        String[] colorCodes = new String[makeupColorList.size()];
        for (int i = 0; i < makeupColorList.size(); i++) {
            colorCodes[i] = makeupColorList.get(i).getColorCode();
        }

        final String colorCode = joinShortGuids(",", colorCodes);
        final String patternId = baseSetting.getPatternGuid();
        final Pattern pattern = TemplateUtils.getPattern(patternId);
        if (pattern == null) {
            return;
        }
        final float intensity = baseSetting.getIntensity();
        // The texture name comes from the type of the pattern's lipstick profile; without a
        // profile it is null and putParam skips it.
        final String texture = pattern.getLipstickProfile() != null ? pattern.getLipstickProfile().getType().getEventTextureName() : null;

        if (palette.getSkuGUID() != null) {
            applyFeatureEvent.setSkuGuid(palette.getSkuGUID());
            applyFeatureEvent.setItemGuid(palette.getPaletteGUID());
        }

        applyFeatureEvent.setPaletteGuid(paletteId);
        applyFeatureEvent.setColorCode(colorCode);
        applyFeatureEvent.setPatternGuid(patternId);
        applyFeatureEvent.setIntensity(String.valueOf(intensity));
        applyFeatureEvent.setTexture(texture);

        // Only two-color palettes look up a lipstick style, and its GUID is written only when it
        // is non-empty.
        if (makeupColorList.size() == 2) {
            LipstickStyle style = TemplateUtils.getLipstickStyle(paletteId);
            if (style != null && !TextUtils.isEmpty(style.getGuid())) {
                applyFeatureEvent.setStyle(style.getGuid());
            }
        }
        applyFeatureEvent.setColorCount(String.valueOf(makeupColorList.size()));
    }

    private static void applyLipLiner(YMKFeatures.EventFeature feature, BaseSetting baseSetting,
                                      ApplyFeatureEvent applyFeatureEvent) {
        final LipLinerSetting lipLinerSetting = (LipLinerSetting) baseSetting;
        final String paletteId = lipLinerSetting.getPaletteGuid();
        // The palette is resolved once for the whole setting, so every item reports the same
        // palette GUID.
        final Palette palette = LookModes.getPalette(paletteId);
        if (palette == null) {
            return;
        }

        // Each lip liner item contributes one caret-separated entry to the pattern, index, color,
        // intensity and shimmer lists.
        final List<LipLinerItem> lipLinerItemList = lipLinerSetting.getItems();

        String patternGuidList = "";
        String paletteGuidList = "";
        String paletteColorListList = "";
        String colorCodeList = "";
        String itemGuidList = "";
        String skuGuidList = "";
        String intensityList = "";
        String shimmerIntensityList = "";

        for (int i = 0; i < lipLinerItemList.size(); ++i) {
            final LipLinerItem lipLinerItem = lipLinerItemList.get(i);
            List<MakeupColor> makeupColorList = lipLinerItem.getColors();

            final String patternId = lipLinerItem.getPatternGuid();
            patternGuidList = new StringBuilder().append(patternGuidList).append(TextUtils.isEmpty(patternGuidList) ? patternId
                    : "^" + patternId).toString();

            // colorIndex selects from the item's own color list; an index outside that list gives
            // empty color, shimmer and intensity values.
            final int index = lipLinerItem.getColorIndex();
            paletteColorListList = new StringBuilder().append(paletteColorListList)
                    .append(TextUtils.isEmpty(paletteColorListList) ? index : "^" + index).toString();

            // Lip liner color codes keep their full length, unlike eye shadow and hair dye, which
            // shorten theirs through joinShortGuids.
            final String colorCode = index >= 0 && index < makeupColorList.size() ? makeupColorList.get(index).getColorCode() : "";
            colorCodeList = new StringBuilder().append(colorCodeList).append(TextUtils.isEmpty(colorCodeList) ? colorCode : "^" +
                    colorCode).toString();

            final String shimmerIntensity = index >= 0 && index < makeupColorList.size() ? String.valueOf(makeupColorList.get(index).getShimmerIntensity()) : "";
            shimmerIntensityList = new StringBuilder().append(shimmerIntensityList).append(TextUtils.isEmpty(shimmerIntensityList) ? shimmerIntensity : "^" +
                    shimmerIntensity).toString();

            final String intensity = index >= 0 && index < makeupColorList.size() ? String.valueOf(makeupColorList.get(index).getIntensity()) : "";
            intensityList = new StringBuilder().append(intensityList).append(TextUtils.isEmpty(intensityList) ? intensity : "^" +
                    intensity).toString();


            // The SKU, item and palette lists are filled only when the colors were not customized
            // and the palette's source is not CUSTOM. In that case every item appends the same
            // values, e.g. three items give "p^p^p" for palette GUID p.
            if (!lipLinerSetting.isColorCustomized() && palette.getSource() != SourceType.CUSTOM) {
                if (palette.getSkuGUID() != null) {
                    skuGuidList = new StringBuilder().append(skuGuidList).append(TextUtils.isEmpty(skuGuidList) ? palette.getSkuGUID() : "^" + palette
                            .getSkuGUID()).toString();
                    itemGuidList = new StringBuilder().append(itemGuidList).append(TextUtils.isEmpty(itemGuidList) ? palette.getPaletteGUID() : "^" + palette
                            .getPaletteGUID()).toString();
                }
                paletteGuidList = new StringBuilder().append(paletteGuidList).append(TextUtils.isEmpty(paletteGuidList) ? paletteId : "^" + paletteId).toString();
            }
        }

        // Lip liner writes no color count, unlike eye shadow.
        applyFeatureEvent.setFeature(feature);
        applyFeatureEvent.setPaletteGuidList(paletteGuidList);
        applyFeatureEvent.setPatternGuidList(patternGuidList);
        applyFeatureEvent.setPaletteIndexList(paletteColorListList);
        applyFeatureEvent.setPaletteColorList(colorCodeList);
        applyFeatureEvent.setItemGuidList(itemGuidList);
        applyFeatureEvent.setSkuGuidList(skuGuidList);
        applyFeatureEvent.setIntensityList(intensityList);
        applyFeatureEvent.setShimmerIntensityList(shimmerIntensityList);
    }

    /**
     * Eye shadow follows the lip liner flow, one entry per item against a single palette, but its
     * color codes are shortened and a color count is written.
     */
    private static void applyEyeShadow(YMKFeatures.EventFeature feature, BaseSetting baseSetting, ApplyFeatureEvent applyFeatureEvent) {
        final EyeShadowSetting eyeShadowSetting = (EyeShadowSetting) baseSetting;
        final String paletteId = eyeShadowSetting.getPaletteGuid();
        final Palette palette = LookModes.getPalette(paletteId);
        if (palette == null) {
            return;
        }

        final List<EyeShadowItem> eyeShadowItemList = eyeShadowSetting.getItems();

        String patternGuidList = "";
        String paletteGuidList = "";
        String paletteColorListList = "";
        List<String> colorCodeList = new ArrayList<>();
        String itemGuidList = "";
        String skuGuidList = "";
        String intensityList = "";
        String shimmerIntensityList = "";

        for (int i = 0; i < eyeShadowItemList.size(); ++i) {
            final EyeShadowItem eyeShadowItem = eyeShadowItemList.get(i);
            List<MakeupColor> makeupColorList = eyeShadowItem.getColors();

            final String patternId = eyeShadowItem.getPatternGuid();
            patternGuidList = new StringBuilder().append(patternGuidList).append(TextUtils.isEmpty(patternGuidList) ? patternId
                    : "^" + patternId).toString();

            final int index = eyeShadowItem.getColorIndex();
            paletteColorListList = new StringBuilder().append(paletteColorListList)
                    .append(TextUtils.isEmpty(paletteColorListList) ? index : "^" + index).toString();

            final String colorCode = index >= 0 && index < makeupColorList.size() ? makeupColorList.get(index).getColorCode() : "";
            // Codes are gathered raw here and shortened and caret-joined after the loop.
            colorCodeList.add(colorCode);

            final String shimmerIntensity = index >= 0 && index < makeupColorList.size() ? String.valueOf(makeupColorList.get(index).getShimmerIntensity()) : "";
            shimmerIntensityList = new StringBuilder().append(shimmerIntensityList).append(TextUtils.isEmpty(shimmerIntensityList) ? shimmerIntensity : "^" +
                    shimmerIntensity).toString();

            final String intensity = index >= 0 && index < makeupColorList.size() ? String.valueOf(makeupColorList.get(index).getIntensity()) : "";
            intensityList = new StringBuilder().append(intensityList).append(TextUtils.isEmpty(intensityList) ? intensity : "^" +
                    intensity).toString();


            // The same rule as for lip liner: customized colors or a CUSTOM palette source leave
            // the SKU, item and palette lists empty.
            if (!eyeShadowSetting.isColorCustomized() && palette.getSource() != SourceType.CUSTOM) {
                if (palette.getSkuGUID() != null) {
                    skuGuidList = new StringBuilder().append(skuGuidList).append(TextUtils.isEmpty(skuGuidList) ? palette.getSkuGUID() : "^" + palette
                            .getSkuGUID()).toString();
                    itemGuidList = new StringBuilder().append(itemGuidList).append(TextUtils.isEmpty(itemGuidList) ? palette.getPaletteGUID() : "^" + palette
                            .getPaletteGUID()).toString();
                }
                paletteGuidList = new StringBuilder().append(paletteGuidList).append(TextUtils.isEmpty(paletteGuidList) ? paletteId : "^" + paletteId).toString();
            }
        }
        String[] colorCodes = new String[colorCodeList.size()];
        colorCodeList.toArray(colorCodes);
        final String colorCode = joinShortGuids("^", colorCodes);

        applyFeatureEvent.setFeature(feature);
        applyFeatureEvent.setPaletteGuidList(paletteGuidList);
        applyFeatureEvent.setPatternGuidList(patternGuidList);
        applyFeatureEvent.setPaletteIndexList(paletteColorListList);
        applyFeatureEvent.setPaletteColorList(colorCode);
        applyFeatureEvent.setItemGuidList(itemGuidList);
        applyFeatureEvent.setSkuGuidList(skuGuidList);
        applyFeatureEvent.setIntensityList(intensityList);
        applyFeatureEvent.setShimmerIntensityList(shimmerIntensityList);
        // The count is the number of eye shadow items, not the number of colors in the palette.
        applyFeatureEvent.setColorCount(String.valueOf(eyeShadowItemList.size()));
    }

    /**
     * The only helper that walks the whole settings list instead of reading only its first entry.
     */
    private static void applyFaceContour(YMKFeatures.EventFeature feature, List<BaseSetting> baseSettingList, ApplyFeatureEvent applyFeatureEvent) {
        String patternGuidList = "";
        String paletteGuidList = "";
        String skuGuidList = "";
        String intensityList = "";
        String paletteColorListList = "";
        List<String> colorCodeList = new ArrayList<>();
        String itemGuidList = "";
        int colorCount = 0;
        for (int i = 0; i < baseSettingList.size(); ++i) {
            FaceContourSetting faceContourSetting = (FaceContourSetting) baseSettingList.get(i);
            // Settings that are null, lack a palette or pattern GUID, or whose palette cannot be
            // resolved are skipped entirely and are not counted.
            if (faceContourSetting == null || TextUtils.isEmpty(faceContourSetting.getPaletteGuid())
                    || TextUtils.isEmpty(faceContourSetting.getPatternGuid())) {
                continue;
            }

            final String paletteId = faceContourSetting.getPaletteGuid();
            final Palette palette = LookModes.getPalette(paletteId);
            if (palette == null) {
                continue;
            }

            paletteGuidList = new StringBuilder().append(paletteGuidList).append(TextUtils.isEmpty(paletteGuidList) ? faceContourSetting.getPaletteGuid() : "^" +
                    faceContourSetting.getPaletteGuid()).toString();

            String patternId = faceContourSetting.getPatternGuid();
            patternGuidList = new StringBuilder().append(patternGuidList).append(TextUtils.isEmpty(patternGuidList) ? patternId : "^" + patternId).toString();

            final int index = faceContourSetting.getColorIndex();
            paletteColorListList = new StringBuilder().append(paletteColorListList)
                    .append(TextUtils.isEmpty(paletteColorListList) ? index : "^" + index).toString();
            // colorIndex selects from this setting's colors; an out-of-range index yields an empty
            // code, which joinShortGuids drops later, and an empty intensity.
            String colorCode = index < faceContourSetting.getColors().size() && index >= 0 ?
                    (faceContourSetting.getColors().get(index)).getColorCode() : "";
            colorCodeList.add(colorCode);

            // "Perfect" stands in when the palette has no SKU and is stripped out below.
            final String itemGuid = TextUtils.isEmpty(palette.getSkuGUID()) ? "Perfect" : palette.getPaletteGUID();
            // A GUID that itself contains a caret is appended without a separator; otherwise
            // entries are caret-joined.
            itemGuidList = new StringBuilder().append(itemGuidList).append(TextUtils.isEmpty(itemGuidList) || itemGuid.contains("^") ? itemGuid : "^" + itemGuid).toString();
            final String skuGuid = TextUtils.isEmpty(palette.getSkuGUID()) ? "Perfect" : palette.getSkuGUID();
            skuGuidList = new StringBuilder().append(skuGuidList).append(TextUtils.isEmpty(skuGuidList) || skuGuid.contains("^") ? skuGuid : "^" + skuGuid).toString();

            final String intensity = index < faceContourSetting.getColors().size() && index >= 0 ? String.valueOf(faceContourSetting.getColors().get(index).getIntensity()) : "";
            intensityList = new StringBuilder().append(intensityList).append(TextUtils.isEmpty(intensityList) ? intensity : "^" + intensity).toString();

            colorCount++;
        }

        String[] colorCodes = new String[colorCodeList.size()];
        colorCodeList.toArray(colorCodes);
        final String colorCode = joinShortGuids("^", colorCodes);
        applyFeatureEvent.setFeature(feature);
        applyFeatureEvent.setPaletteGuidList(paletteGuidList);
        applyFeatureEvent.setPatternGuidList(patternGuidList);
        applyFeatureEvent.setPaletteIndexList(paletteColorListList);
        applyFeatureEvent.setPaletteColorList(colorCode);
        // Removing every "Perfect" entry can leave only separators: "Perfect^p2" becomes "^p2" and
        // is written, "Perfect^Perfect" becomes "^" and is skipped, and a lone "Perfect" becomes
        // empty and is skipped.
        if(!TextUtils.isEmpty(itemGuidList)){
            String temp = itemGuidList.replace("Perfect", "");
            if ((!TextUtils.isEmpty(temp)) && (!Objects.equals(temp, "^"))) {
                applyFeatureEvent.setItemGuidList(temp);
            }
        }
        if(!TextUtils.isEmpty(skuGuidList)){
            String temp = skuGuidList.replace("Perfect", "");
            if((!TextUtils.isEmpty(temp)) && (!Objects.equals(temp, "^"))){
                applyFeatureEvent.setSkuGuidList(temp);
            }
        }
        applyFeatureEvent.setIntensityList(intensityList);
        // The count covers only the settings that passed the checks at the top of the loop.
        applyFeatureEvent.setColorCount(String.valueOf(colorCount));
    }

    public final void setReshapeModes(List<BeautyMode> beautyModes) {
        // A null or empty list writes neither the user_select_feature key nor the reshape_use key.
        if (beautyModes == null || beautyModes.isEmpty()) {
            return;
        }
        {
            // user_select_feature
            HashSet<String> userSelectFeatures = new HashSet<>();
            for (BeautyMode beautyMode : beautyModes) {
                String userSelectFeature;
                // Several modes map to one feature name, and the HashSet keeps one of each, e.g.
                // EYE_SIZE and EYE_SLANT together give a single "reshape_eye".
                switch (beautyMode) {
                    case FACE_RESHAPE:
                    case FACE_RESHAPE_LEFT:
                    case FACE_RESHAPE_RIGHT:
                    case FACE_WIDTH:
                        userSelectFeature = "reshape_face";
                        break;
                    case CHIN_RESHAPE:
                    case CHIN_RESHAPE_LEFT:
                    case CHIN_RESHAPE_RIGHT:
                    case CHIN_LENGTH:
                        userSelectFeature = "reshape_chin";
                        break;
                    case FACE_CHEEKBONE:
                        userSelectFeature = "reshape_cheekbone";
                        break;
                    case FACE_JAW:
                        userSelectFeature = "reshape_jaw";
                        break;
                    case NOSE_SIZE:
                    case NOSE_LENGTH:
                    case NOSE_BRIDGE:
                    case NOSE_TIP:
                    case NOSE_WING:
                    case NOSE_WIDTH:
                        userSelectFeature = "reshape_nose";
                        break;
                    case EYE_SIZE:
                    case EYE_SIZE_LEFT:
                    case EYE_SIZE_RIGHT:
                    case EYE_WIDTH:
                    case EYE_HEIGHT:
                    case EYE_DISTANCE:
                    case EYE_SLANT:
                        userSelectFeature = "reshape_eye";
                        break;
                    case LIP_SIZE:
                    case LIP_WIDTH:
                    case LIP_HEIGHT:
                    case LIP_HEIGHT_UPPER:
                    case LIP_HEIGHT_LOWER:
                    case LIP_PEAK:
                        userSelectFeature = "reshape_lip";
                        break;
                    default:
                        // Any mode not listed throws IllegalStateException inside the loop, before
                        // any put, so neither key is written.
                        throw new IllegalStateException("Unexpected value: " + beautyMode);
                }
                userSelectFeatures.add(userSelectFeature);
            }
            // The order follows the HashSet's iteration, not the input order; entries are
            // caret-separated with no trailing caret.
            List<String> userSelectFeatureList = new ArrayList<>(userSelectFeatures);
            StringBuilder sb = new StringBuilder();
            for (Iterator<String> it = userSelectFeatureList.iterator(); it.hasNext(); ) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append("^");
                }
            }
            // This key is unprefixed, unlike the putParam keys, and overwrites any earlier value.
            mParams.put("user_select_feature", sb.toString());
        }
        {
            // reshape_use
            mParams.put("reshape_use", joinBeautyModeNames(beautyModes));
        }
    }

    /**
     * Maps each mode to its own detailed name, one per mode, unlike the grouped names above.
     * Duplicates collapse in the HashSet and the result is caret-joined in set order.
     */
    private static String joinBeautyModeNames(List<BeautyMode> beautyModes) {
        HashSet<String> reshapeUses = new HashSet<>();
        for (BeautyMode beautyMode : beautyModes) {
            String reshapeUse;
            switch (beautyMode) {
                case FACE_RESHAPE:
                    reshapeUse = "faceshape_overall";
                    break;
                case FACE_RESHAPE_LEFT:
                    reshapeUse = "faceshape_left";
                    break;
                case FACE_RESHAPE_RIGHT:
                    reshapeUse = "faceshape_right";
                    break;
                case CHIN_RESHAPE:
                    reshapeUse = "chinshape_overall";
                    break;
                case CHIN_RESHAPE_LEFT:
                    reshapeUse = "chinshape_left";
                    break;
                case CHIN_RESHAPE_RIGHT:
                    reshapeUse = "chinshape_right";
                    break;
                case CHIN_LENGTH:
                    reshapeUse = "chinlength";
                    break;
                case FACE_WIDTH:
                    reshapeUse = "facewidth";
                    break;
                case FACE_CHEEKBONE:
                    reshapeUse = "cheekbone";
                    break;
                case FACE_JAW:
                    reshapeUse = "jaw";
                    break;
                case NOSE_SIZE:
                    reshapeUse = "nosesize";
                    break;
                case NOSE_LENGTH:
                    reshapeUse = "noselift";
                    break;
                case NOSE_BRIDGE:
                    reshapeUse = "nosebridge";
                    break;
                case NOSE_TIP:
                    reshapeUse = "nosetip";
                    break;
                case NOSE_WING:
                    reshapeUse = "nosewing";
                    break;
                case NOSE_WIDTH:
                    reshapeUse = "nosewidth";
                    break;
                case EYE_SIZE:
                    reshapeUse = "eyesize_overall";
                    break;
                case EYE_SIZE_LEFT:
                    reshapeUse = "eyesize_left";
                    break;
                case EYE_SIZE_RIGHT:
                    reshapeUse = "eyesize_right";
                    break;
                case EYE_WIDTH:
                    reshapeUse = "eyewidth";
                    break;
                case EYE_HEIGHT:
                    reshapeUse = "eyeheight";
                    break;
                case EYE_DISTANCE:
                    reshapeUse = "eyedistance";
                    break;
                case EYE_SLANT:
                    reshapeUse = "eyeangle";
                    break;
                case LIP_SIZE:
                    reshapeUse = "lipsize";
                    break;
                case LIP_WIDTH:
                    reshapeUse = "lipwidth";
                    break;
                case LIP_HEIGHT:
                    reshapeUse = "lipheight_overall";
                    break;
                case LIP_HEIGHT_UPPER:
                    reshapeUse = "lipheight_upper";
                    break;
                case LIP_HEIGHT_LOWER:
                    reshapeUse = "lipheight_lower";
                    break;
                case LIP_PEAK:
                    reshapeUse = "lippeak";
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + beautyMode);
            }
            reshapeUses.add(reshapeUse);
        }
        List<String> reshapeUseList = new ArrayList<>(reshapeUses);


        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = reshapeUseList.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append("^");
            }
        }

        return sb.toString();

    }

    /**
     * Calls ensureParams first. A null or empty value returns with nothing stored, so an empty
     * accumulated list never adds a key. The stored key is the feature's apply prefix plus the
     * suffix, so feature must be non-null here.
     */
    private void putParam(String key, String value) {
        ensureParams();
        if (value == null || value.isEmpty()) {
            return;
        }

        mParams.put(feature.getApplyPrefixName() + key, value);
    }

    /**
     * A null parameter writes nothing. The product id fills the SKU list field, while the
     * parameter's skuGuid fills both the item and the pattern list fields.
     */
    public static void applyHandParameter(HandParameter handParameter, ApplyFeatureEvent applyEvent) {
        if(handParameter != null) {
            applyEvent.setSkuGuidList(handParameter.productId);
            applyEvent.setItemGuidList(handParameter.skuGuid);
            applyEvent.setPatternGuidList(handParameter.skuGuid);
        }
    }

    /**
     * The look GUID is stored without a prefix under nail_look_guid, and only when it is
     * non-empty.
     */
    public static void applyHandNails(CLHandARFilter.HandARParameters handARParameters, ApplyFeatureEvent applyEvent) {
        if(!TextUtils.isEmpty(handARParameters.lookGuid)){
            applyEvent.setNailLookGuid(handARParameters.lookGuid);
        }
        ArrayList<String> skuGuids = new ArrayList<>();
        ArrayList<String> itemGuids = new ArrayList<>();
        for (CLHandARFilter.NailPbrFinish pbrFinish : handARParameters.nail_pbr_finish) {
            // Only enabled finishes contribute their SKU and item GUIDs.
            if (pbrFinish.is_enabled) {
                skuGuids.add(pbrFinish.skuGuid);
                itemGuids.add(pbrFinish.skuItemGuid);
            }
        }

        String skuGuidList = "";
        String itemGuidList = "";
        // Both lists are caret-joined in iteration order; with no enabled finish both strings stay
        // empty and putParam writes nothing.
        for(String skuGuid : skuGuids){
            skuGuidList = new StringBuilder().append(skuGuidList)
                    .append(TextUtils.isEmpty(skuGuidList) ? skuGuid : "^" + skuGuid).toString();
        }
        for(String itemGuid : itemGuids){
            itemGuidList = new StringBuilder().append(itemGuidList)
                    .append(TextUtils.isEmpty(itemGuidList) ? itemGuid : "^" + itemGuid).toString();
        }

        applyEvent.setSkuGuidList(skuGuidList);
        applyEvent.setItemGuidList(itemGuidList);
    }

    /**
     * Writes straight into mParams without ensureParams or a prefix, so the map must already
     * exist.
     */
    private void setNailLookGuid(String lookGuid) {
        mParams.put("nail_look_guid", lookGuid);
    }

    /**
     * Wraps a single setting in a one-element list so that it goes through the same dispatch.
     */
    public static void applyFeature(YMKFeatures.EventFeature feature, BaseSetting baseSetting, ApplyFeatureEvent applyFeatureEvent) {
        applyFeatures(feature, Collections.singletonList(baseSetting), applyFeatureEvent);
    }

    public static void applyFeatures(YMKFeatures.EventFeature feature, List<BaseSetting> baseSettingList, ApplyFeatureEvent applyFeatureEvent) {
        // A null or empty list, a null event, or a null first setting returns without writing
        // anything.
        if (CollectionUtils.isNullOrEmpty(baseSettingList) || applyFeatureEvent == null) {
            return;
        }

        final YMKFeatures.EventFeature featureEnum = feature;
        // Every branch reads only this first setting, except the face contour group, which
        // receives the whole list.
        final BaseSetting baseSetting = baseSettingList.get(0);
        if (baseSetting == null) {
            return;
        }

        switch (featureEnum) {
            case LipLiner:
                applyLipLiner(featureEnum, baseSetting, applyFeatureEvent);
                break;
            case Lipstick:
                applyLipColor(baseSetting, applyFeatureEvent);
                break;
            case Blush:
            case Eyelashes:
            case Eyebrows:
            case Eyeliner:
            case Foundation:
                applyMakeup(featureEnum, baseSetting, applyFeatureEvent);
                break;
            case EyeShadow:
                applyEyeShadow(featureEnum, baseSetting, applyFeatureEvent);
                break;
            case EyeColor:
            case Wig:
                applyEyeColor(featureEnum, baseSetting, applyFeatureEvent);
                break;
            case DoubleEyelid:
                applyDoubleEyelid(baseSetting, applyFeatureEvent);
                break;
            case FaceContour:
            case FaceHighlight:
            case HighlightContour:
            case FaceContourPattern:
                applyFaceContour(featureEnum, baseSettingList, applyFeatureEvent);
                break;
            case HairDye:
                applyHairDye(featureEnum, baseSetting, applyFeatureEvent);
                break;
            case Eyewear:
                applyEyeWear(baseSetting, applyFeatureEvent);
                break;
            case FaceArt:
                applyFaceArt(baseSetting, applyFeatureEvent);
                break;
            case Earrings:
                applyEarrings(featureEnum, baseSetting, applyFeatureEvent);
                break;
            // Features without a branch write nothing.
            default:
                break;
        }
    }

    private static void applyEarrings(YMKFeatures.EventFeature feature, BaseSetting baseSetting, ApplyFeatureEvent applyFeatureEvent) {
        EarringsSetting earringsSetting = (EarringsSetting) baseSetting;
        EarringsPayload payload = earringsSetting.getPayload();
        // Without a payload nothing is written, not even the feature change.
        if (payload != null) {
            // 1. patterns
            applyFeatureEvent.setFeature(feature);
            // Left patterns come before right ones. The Joiner skips nulls, so a pattern without a
            // GUID leaves no empty slot between carets.
            ConcatLists.ConcatList<EarringsPayload.Pattern> patterns = ConcatLists.concat(payload.patternsLeft, payload.patternsRight);
            Joiner joiner = Joiner.on('^').skipNulls();
            applyFeatureEvent.setPatternGuidList(joiner.join(FluentIterable.from(patterns)
                    .transform(ApplyFeatureEvent::getPatternGuid)));
            // 1.1 wearingStyleGuid
            if (!TextUtils.isEmpty(payload.wearingStyleGuid)) {
                // With a wearing style, the SKU and item fields come from the first pattern only.
                applyFeatureEvent.setWearingStyleGuid(payload.wearingStyleGuid);
                // 1.2 skuGuids of the first pattern
                final EarringsPayload.Pattern firstPattern = FluentIterable.from(patterns)
                        .first().get();
                applyFeatureEvent.setSkuGuidList(firstPattern.skuGuid);
                applyFeatureEvent.setItemGuidList(firstPattern.skuItemGuid);
            } else {
                // Without a wearing style, the SKU and item GUIDs of all patterns are caret-joined
                // in the same left-then-right order.
                applyFeatureEvent.setSkuGuidList(joiner.join(FluentIterable.from(patterns)
                        .transform(ApplyFeatureEvent::getPatternSkuGuid)));

                applyFeatureEvent.setItemGuidList(joiner.join(FluentIterable.from(patterns)
                        .transform(ApplyFeatureEvent::getPatternSkuItemGuid)));
            }
        }
    }
}
