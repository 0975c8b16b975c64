/*
 * Converts the live camera makeup state held by a LiveSettingCtrl into MakeupSettings objects.
 * buildSettings walks every beauty mode, drops enabled modes that lack a pattern unless they are
 * exempt, and hands each remaining mode to a per-mode builder, many of which start from
 * buildBaseSetting. Sku objects do not come from the controller but from a static cache that
 * callers fill through setSku before building. The cache is keyed by controller, then beauty mode,
 * then item sub type. Eye shadow, eye liner and lip liner item lists are produced lazily through
 * the two singleton Function adapters.
 */
package com.renvivel.perfectlib.ph.widgetpool.panel.livemakeup;

import android.text.TextUtils;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.makeupcam.camera.EarringsPayload;
import com.renvivel.perfectlib.makeupcam.camera.EyeShadowLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourSettingHelper;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.BaseSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.CubeEyewearSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EarringsSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EyeBrowSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EyeContactSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.EyeShadowSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.FaceArtSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.FaceContourSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.HairDyeSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.IntQuad;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.LipLinerSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.LipstickSetting;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupSettings.SkinTonerSetting;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveMakeupHelper
{
    /**
     * Holds Sku objects per controller, beauty mode and item sub type. An outer entry is created
     * on first access for a controller, and no method in this class removes entries.
     */
    private static final Map<LiveSettingCtrl, Map<BeautyMode, Map<ItemSubType, Sku>>> skuCache = new HashMap<>();

    /**
     * Returns null when nothing was stored for the mode or the sub type. The lookup still creates
     * the controller's outer map, because getSkuMap does that as a side effect.
     */
    private static Sku getSku(final LiveSettingCtrl settingCtrl, final BeautyMode beautyMode,
                              final ItemSubType itemSubType)
    {
        final Map<ItemSubType, Sku> subMap = getSkuMap(settingCtrl).get(beautyMode);
        return subMap == null ? null : subMap.get(itemSubType);
    }

    /**
     * Lazily creates an EnumMap keyed by BeautyMode and registers it, so later setSku calls and
     * lookups share the same map instance.
     */
    private static Map<BeautyMode, Map<ItemSubType, Sku>> getSkuMap(final LiveSettingCtrl settingCtrl)
    {
        Map<BeautyMode, Map<ItemSubType, Sku>> map = skuCache.get(settingCtrl);
        if (map == null)
        {
            map = new EnumMap<>(BeautyMode.class);
            skuCache.put(settingCtrl, map);
        }
        return map;
    }

    /**
     * Stores the mode's base SKU under ItemSubType.NONE, which is the slot that getBaseSku reads.
     */
    public static void setSku(final LiveSettingCtrl settingCtrl, final BeautyMode beautyMode,
                              final Sku sku)
    {
        setSku(settingCtrl, beautyMode, sku, ItemSubType.NONE);
    }

    /**
     * Replaces any earlier Sku for the same controller, mode and sub type, and leaves the mode's
     * other sub types untouched. The face contour builder reads this with a setting's own sub type
     * rather than NONE.
     */
    public static void setSku(final LiveSettingCtrl settingCtrl, final BeautyMode beautyMode,
                              final Sku sku, final ItemSubType itemSubType)
    {
        final Map<BeautyMode, Map<ItemSubType, Sku>> skuMap = getSkuMap(settingCtrl);
        Map<ItemSubType, Sku> subMap = skuMap.get(beautyMode);
        if (subMap == null)
        {
            subMap = new EnumMap<>(ItemSubType.class);
        }
        subMap.put(itemSubType, sku);
        // Putting the sub map back matters only when it was just created; for an existing map it
        // puts back the same instance.
        skuMap.put(beautyMode, subMap);
    }

    private static Sku getBaseSku(final LiveSettingCtrl settingCtrl, final BeautyMode beautyMode)
    {
        return getSku(settingCtrl, beautyMode, ItemSubType.NONE);
    }

    /**
     * Only lipstick has a lipstick guid. It is the guid of the style that TemplateUtils resolves
     * from the palette guid, or null when the mode differs or no style is found.
     */
    private static String getLipstickGuid(final BeautyMode beautyMode, final String paletteGuid)
    {
        if (beautyMode != BeautyMode.LIP_STICK)
        {
            return null;
        }
        final YMKPrimitiveData.LipstickStyle lipstickStyle = TemplateUtils.getLipstickStyle(paletteGuid);
        return lipstickStyle == null ? null : lipstickStyle.getGuid();
    }

    /**
     * Collects the fields that per-mode settings share from the controller and the SKU cache. The
     * color list is a fresh ArrayList, so adding or removing items on either side does not affect
     * the other.
     */
    public static BaseSetting buildBaseSetting(final LiveSettingCtrl settingCtrl,
                                               final BeautyMode beautyMode)
    {
        final List<YMKPrimitiveData.MakeupColor> makeupColorList = new ArrayList<>(Nulls.toEmpty(settingCtrl.getMakeupColors(beautyMode)));
        // Intensity comes from the first color only. The mode default is used when there are no
        // colors or when the first intensity is zero or less. Example: colors with intensities 0
        // and 40 give the default, not 40.
        final int intensity = makeupColorList.isEmpty() ? LiveSettingCtrl.getDefaultIntensity(beautyMode) : makeupColorList.get(0).getIntensity();
        return new BaseSetting(
            getBaseSku(settingCtrl, beautyMode),
            settingCtrl.getSkuItemGuid(beautyMode),
            settingCtrl.getPatternGuid(beautyMode),
            settingCtrl.getPaletteGuid(beautyMode),
            settingCtrl.getSkuSetId(beautyMode),
            getLipstickGuid(beautyMode, settingCtrl.getPaletteGuid(beautyMode)),
            makeupColorList,
            intensity > 0 ? intensity : LiveSettingCtrl.getDefaultIntensity(beautyMode));
    }

    /**
     * Only the SKU and item guid of the base setting are kept. The payload is cast without a type
     * check, so a non-earrings payload throws ClassCastException, while a null payload passes
     * through as null.
     */
    public static EarringsSetting buildEarringsSetting(final LiveSettingCtrl settingCtrl)
    {
        final BeautyMode beautyMode = BeautyMode.EARRINGS;
        final BaseSetting baseSetting = buildBaseSetting(settingCtrl, beautyMode);
        return new EarringsSetting(baseSetting.getSku(), baseSetting.getSkuItemGuid(), (EarringsPayload)settingCtrl.getPayload(beautyMode));
    }

    /**
     * Gathers the non-empty pattern guids of the two face art layers in layer order; with neither
     * set, the setting gets an empty list. No colors, SKU or intensity are carried.
     */
    public static FaceArtSetting buildFaceArtSetting(final LiveSettingCtrl settingCtrl)
    {
        final FaceArtSetting result = new FaceArtSetting();
        final List<String> patternGuids = new ArrayList<>();
        for (BeautyMode beautyMode : Arrays.asList(BeautyMode.FACE_ART, BeautyMode.FACE_ART_LAYER_2))
        {
            final String patternGuid = settingCtrl.getPatternGuid(beautyMode);
            if (!TextUtils.isEmpty(patternGuid))
            {
                patternGuids.add(patternGuid);
            }
        }
        result.setPatternGuids(patternGuids);
        return result;
    }

    /**
     * Returns null when the mode has no color list, or when its payload is not a LipLinerPayload,
     * which includes a null payload.
     */
    public static LipLinerSetting buildLipLinerSetting(final LiveSettingCtrl settingCtrl)
    {
        final BeautyMode beautyMode = BeautyMode.LIP_LINER;

        if (settingCtrl.getMakeupColors(beautyMode) == null)
        {
            return null;
        }

        if (!(settingCtrl.getPayload(beautyMode) instanceof LipLinerPayload))
        {
            return null;
        }

        // Lists.transform returns a lazy view, so each item is converted on access from the
        // payload's current list and nothing is copied here.
        final List<LipLinerSetting.LipLinerItem> lipLinerItems =
            Lists.transform(((LipLinerPayload)settingCtrl.getPayload(beautyMode)).getSettings(), LipLinerSettingFunction.getInstance());
        return new LipLinerSetting(getBaseSku(settingCtrl, beautyMode), lipLinerItems);
    }

    public static CubeEyewearSetting buildCubeEyewearSetting(final LiveSettingCtrl settingCtrl,
                                                             final BeautyMode beautyMode)
    {
        // Both eyewear modes share one setting type that keeps SKU, item guid and pattern guid.
        // Any other mode is rejected with IllegalArgumentException.
        if (beautyMode == BeautyMode.CUBE_EYEWEAR || beautyMode == BeautyMode.REAL_3D_EYEWEAR)
        {
            final BaseSetting baseSetting = buildBaseSetting(settingCtrl, beautyMode);
            return new CubeEyewearSetting(baseSetting.getSku(), baseSetting.getSkuItemGuid(), baseSetting.getPatternGuid());
        }
        throw new IllegalArgumentException("Unsupported mode " + beautyMode);
    }

    /**
     * Builds one face contour layer from a payload setting. The controller-level base setting
     * supplies the intensity, and in the null case it also supplies the SKU.
     */
    public static FaceContourSetting buildFaceContourSetting(final LiveSettingCtrl settingCtrl,
                                                             final FaceContourPayload.Setting setting)
    {
        final BeautyMode beautyMode = BeautyMode.FACE_CONTOUR;
        final BaseSetting baseSetting = buildBaseSetting(settingCtrl, beautyMode);
        if (setting == null)
        {
            // Placeholder for a missing layer: empty ids, no colors, zero for both intensity
            // arguments and -1 for both index fields.
            return new FaceContourSetting(baseSetting.getSku(), "", "", "", Collections.emptyList(), 0 , 0, -1, -1);
        }
        else
        {
            // The SKU is looked up under the setting's item sub type, not NONE, so it is null
            // unless setSku stored one for that sub type. Intensity is taken from the base
            // setting, and the argument after it is fixed at 0.
            final FaceContourSetting result = new FaceContourSetting(
                getSku(settingCtrl, beautyMode, setting.getItemSubType()),
                setting.getPatternId(), setting.getPaletteId(), setting.getSkuSetId(),
                setting.getMakeupColors(), baseSetting.getIntensity(), 0,
                setting.getPatternMaskIndex(), setting.getPaletteColorIndex());
            // The apply serial number is not a constructor argument, so it is copied over after
            // construction.
            result.setApplySN(setting.getApplySN());
            return result;
        }
    }

    /**
     * Uses the same null rules as the lip liner builder, checked against EYE_SHADOW.
     */
    public static EyeShadowSetting buildEyeShadowSetting(final LiveSettingCtrl settingCtrl)
    {
        final BeautyMode beautyMode = BeautyMode.EYE_SHADOW;

        if (settingCtrl.getMakeupColors(beautyMode) == null)
        {
            return null;
        }

        if (!(settingCtrl.getPayload(beautyMode) instanceof EyeShadowLinerPayload))
        {
            return null;
        }

        final List<EyeShadowSetting.EyeShadowItem> eyeShadowItems = getEyeShadowSettings(settingCtrl, beautyMode);
        return new EyeShadowSetting(getBaseSku(settingCtrl, beautyMode), eyeShadowItems);
    }

    /**
     * Identical to buildEyeShadowSetting except that it reads EYE_LINES; both produce an
     * EyeShadowSetting.
     */
    public static EyeShadowSetting buildEyeLinesSetting(final LiveSettingCtrl settingCtrl)
    {
        final BeautyMode beautyMode = BeautyMode.EYE_LINES;

        if (settingCtrl.getMakeupColors(beautyMode) == null)
        {
            return null;
        }

        if (!(settingCtrl.getPayload(beautyMode) instanceof EyeShadowLinerPayload))
        {
            return null;
        }

        final List<EyeShadowSetting.EyeShadowItem> eyeShadowItems = getEyeShadowSettings(settingCtrl, beautyMode);
        return new EyeShadowSetting(getBaseSku(settingCtrl, beautyMode), eyeShadowItems);
    }

    /**
     * Callers must first check that the payload is an EyeShadowLinerPayload. The result is a lazy
     * Guava view over its settings.
     */
    private static List<EyeShadowSetting.EyeShadowItem> getEyeShadowSettings(final LiveSettingCtrl settingCtrl,
                                                                             final BeautyMode beautyMode)
    {
        return Lists.transform(((EyeShadowLinerPayload)settingCtrl.getPayload(beautyMode)).getSettings(), EyeShadowSettingFunction.getInstance());
    }

    /**
     * Payload-specific data is added only when the payload is a HairDyePayload; otherwise the
     * setting carries just the base fields.
     */
    public static HairDyeSetting buildHairDyeSetting(final LiveSettingCtrl settingCtrl)
    {
        final BeautyMode beautyMode = BeautyMode.HAIR_DYE;
        final BaseSetting baseSetting = buildBaseSetting(settingCtrl, beautyMode);
        final Object payload = settingCtrl.getPayload(beautyMode);
        if (payload instanceof HairDyePayload)
        {
            return new HairDyeSetting(baseSetting, (HairDyePayload)payload);
        }
        else
        {
            return new HairDyeSetting(baseSetting);
        }
    }

    /**
     * Walks BeautyMode.values() in declaration order, so settings are added in enum order.
     * Disabled modes contribute nothing, neither a setting nor a reshape entry.
     */
    public static MakeupSettings buildSettings(final LiveSettingCtrl settingCtrl)
    {
        final MakeupSettings result = new MakeupSettings();
        result.setVersion(70);
        final List<BeautyMode> reshapeModes = new ArrayList<>();
        for (BeautyMode beautyMode : BeautyMode.values())
        {
            if (settingCtrl.isEnabled(beautyMode))
            {
                // An enabled mode without a pattern guid is skipped unless it is one of the six
                // modes named here. A skipped mode is also never recorded as a reshape mode.
                // Example: BLUSH with a null pattern guid is dropped, while SKIN_TONER is built
                // regardless.
                if (beautyMode != BeautyMode.FACE_RESHAPE
                        && beautyMode != BeautyMode.EYE_SIZE
                        && beautyMode != BeautyMode.SKIN_TONER
                        && beautyMode != BeautyMode.HAIR_DYE
                        && settingCtrl.getPatternGuid(beautyMode) == null
                        && beautyMode != BeautyMode.FACE_CONTOUR
                        && beautyMode != BeautyMode.EARRINGS)
                {
                    continue;
                }
                // Modes with no case here, such as FACE_RESHAPE and EYE_SIZE, add no setting but
                // still reach the reshape check below.
                switch (beautyMode)
                {
                    case SKIN_TONER:
                    {
                        final BaseSetting baseSetting = buildBaseSetting(settingCtrl, BeautyMode.SKIN_TONER);
                        // Skin toner keeps the palette, set id, lipstick guid and intensity, but
                        // not the pattern guid.
                        result.addSetting(new SkinTonerSetting(baseSetting.getSku(), baseSetting.getPaletteGuid(), baseSetting.getSkuSetId(),
                                                               baseSetting.getLipstickGuid(), baseSetting.getIntensity()));
                        break;
                    }

                    case EYE_SHADOW:
                        result.addSetting(buildEyeShadowSetting(settingCtrl));
                        break;

                    case EYE_BROW:
                    {
                        final BaseSetting baseSetting = buildBaseSetting(settingCtrl, BeautyMode.EYE_BROW);
                        // Eyebrow also carries the controller's separate eyebrow setting alongside
                        // the base fields.
                        result.addSetting(new EyeBrowSetting(baseSetting.getSku(), baseSetting.getPatternGuid(), baseSetting.getPaletteGuid(),
                                                             baseSetting.getSkuSetId(), baseSetting.getLipstickGuid(), baseSetting.getIntensity(),
                                                             settingCtrl.getEyebrowSetting()));
                        break;
                    }

                    case EYE_LINES:
                        result.addSetting(buildEyeLinesSetting(settingCtrl));
                        break;

                    case EYE_WEAR:
                        result.addSetting(buildBaseSetting(settingCtrl, BeautyMode.EYE_WEAR));
                        break;

                    case CUBE_EYEWEAR:
                        result.addSetting(buildCubeEyewearSetting(settingCtrl, BeautyMode.CUBE_EYEWEAR));
                        break;

                    case LIP_STICK:
                    {
                        // Lipstick is built inline rather than through buildBaseSetting, and its
                        // intensity rule differs: only -1 is replaced by the default. Example: a
                        // first color intensity of 0 stays 0 here, whereas buildBaseSetting would
                        // substitute the default.
                        final BeautyMode lipstickMode = BeautyMode.LIP_STICK;
                        final List<YMKPrimitiveData.MakeupColor> makeupColorList = new ArrayList<>();
                        makeupColorList.addAll(Nulls.toEmpty(settingCtrl.getMakeupColors(lipstickMode)));
                        final int intensity;
                        if (!CollectionUtils.isNullOrEmpty(makeupColorList))
                        {
                            intensity = makeupColorList.get(0).getIntensity();
                        }
                        else
                        {
                            intensity = LiveSettingCtrl.getDefaultIntensity(lipstickMode);
                        }
                        final String skuSetId = settingCtrl.getSkuSetId(lipstickMode);
                        final String patternGuid = settingCtrl.getPatternGuid(lipstickMode);
                        final String paletteGuid = settingCtrl.getPaletteGuid(lipstickMode);
                        result.addSetting(new LipstickSetting(getBaseSku(settingCtrl, lipstickMode), patternGuid, paletteGuid,
                                                              skuSetId, getLipstickGuid(lipstickMode, settingCtrl.getPaletteGuid(lipstickMode)), makeupColorList,
                                                              intensity != -1 ? intensity : LiveSettingCtrl.getDefaultIntensity(lipstickMode),
                                                              0, new IntQuad(0, 0, 0, 0), 0));
                        break;
                    }

                    case EYE_CONTACT:
                    {
                        final BaseSetting baseSetting = buildBaseSetting(settingCtrl, BeautyMode.EYE_CONTACT);
                        // Adds the controller's size intensity on top of the base fields, with the
                        // mode's color list copied into a new ArrayList.
                        result.addSetting(new EyeContactSetting(baseSetting.getSku(), baseSetting.getPatternGuid(), baseSetting.getPaletteGuid(),
                                                                baseSetting.getSkuSetId(), new ArrayList<>(settingCtrl.getMakeupColors(BeautyMode.EYE_CONTACT)),
                                                                baseSetting.getIntensity(), settingCtrl.getSizeIntensity()));
                        break;
                    }

                    case EYE_LASHES:
                        result.addSetting(buildBaseSetting(settingCtrl, BeautyMode.EYE_LASHES));
                        break;

                    case HAIR_DYE:
                        result.addSetting(buildHairDyeSetting(settingCtrl));
                        break;

                    case EARRINGS:
                        result.addSetting(buildEarringsSetting(settingCtrl));
                        break;

                    case FACE_CONTOUR:
                        // Face contour adds two settings: the highlight layer first, as a
                        // secondary setting, then the contour layer as a primary one. A null layer
                        // from the helper becomes the placeholder that buildFaceContourSetting
                        // creates.
                        result.addSecondarySetting(
                            buildFaceContourSetting(settingCtrl, FaceContourSettingHelper.getHighlightSetting(settingCtrl)));
                        result.addSetting(buildFaceContourSetting(settingCtrl, FaceContourSettingHelper.getContourSetting(settingCtrl)));
                        break;

                    case BLUSH:
                        // Blush is stored as a secondary setting, not a primary one.
                        result.addSecondarySetting(buildBaseSetting(settingCtrl, BeautyMode.BLUSH));
                        break;

                    case LIP_LINER:
                        result.addSetting(buildLipLinerSetting(settingCtrl));
                        break;
                }
                // This check runs after the switch, so a reshape mode is recorded whether or not a
                // setting was added for it.
                if (beautyMode.isReshape())
                {
                    reshapeModes.add(beautyMode);
                }
            }
        }
        // The reshape list is set only when it is non-empty; otherwise MakeupSettings keeps its
        // own value.
        if (!reshapeModes.isEmpty())
        {
            result.setReshapeModes(reshapeModes);
        }
        return result;
    }

    /**
     * Copies the pattern, palette and sub palette ids, the color and mask indices, and the colors
     * field by field. LiveMakeupHelper uses it through EyeShadowSettingFunction.
     */
    public static EyeShadowSetting.EyeShadowItem toEyeShadowSetting(final EyeShadowLinerPayload.Setting another)
    {
        // Throws NullPointerException on a null setting before any getter runs.
        another.getClass();
        return new EyeShadowSetting.EyeShadowItem(another.getPatternId(), another.getPaletteId(), another.getSubPaletteId(),
                                                  another.getPaletteColorIndex(), another.getPatternMaskIndex(), another.getColors());
    }

    /**
     * Uses the same field mapping and null handling as toEyeShadowSetting, for lip liner payload
     * settings, and is reached through LipLinerSettingFunction.
     */
    public static LipLinerSetting.LipLinerItem toLipLinerSetting(final LipLinerPayload.Setting another)
    {
        another.getClass();
        return new LipLinerSetting.LipLinerItem(another.getPatternId(), another.getPaletteId(), another.getSubPaletteId(),
                                                another.getPaletteColorIndex(), another.getPatternMaskIndex(), another.getColors());
    }
}
