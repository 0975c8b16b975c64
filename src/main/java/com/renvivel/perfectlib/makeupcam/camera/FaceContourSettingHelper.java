/*
 * Reads the face contour payload that LiveSettingCtrl stores under BeautyMode.FACE_CONTOUR and
 * answers lookups for a given ItemSubType. When the highlight and contour settings both match the
 * subtype, the highlight one is checked first and wins for single values. Missing data gives null,
 * an empty string, an empty list, INVALID_SERIAL_NUMBER or DEFAULT_GLOBAL_INTENSITY, depending on
 * the method. getNewPayloadBuilderIfNeed uses the same lookups to build a replacement payload
 * whose colors carry new intensities, leaving the stored settings unchanged.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload.Setting;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class FaceContourSettingHelper {
    /**
     * The only mode this helper reads from LiveSettingCtrl.
     */
    private static final BeautyMode featureMode = BeautyMode.FACE_CONTOUR;

    private FaceContourSettingHelper() {
    }

    @Nullable
    public static Setting getContourSetting(@Nullable LiveSettingCtrl ctrl) {
        FaceContourPayload payload = findPayload(ctrl);
        if (payload == null) {
            return null;
        }
        return payload.getContourSetting();
    }

    /**
     * Returns null when ctrl is null, or when the payload stored for the mode is missing or not a
     * FaceContourPayload.
     */
    @Nullable
    private static FaceContourPayload findPayload(@Nullable LiveSettingCtrl ctrl) {
        Object payload = ctrl != null ? ctrl.getPayload(featureMode) : null;
        if (payload instanceof FaceContourPayload) {
            return (FaceContourPayload) payload;
        }
        return null;
    }

    /**
     * Falls back to 50 when no face contour payload is stored.
     */
    public static int getGlobalIntensity(@Nullable LiveSettingCtrl ctrl) {
        FaceContourPayload payload = findPayload(ctrl);
        if (payload == null) {
            return FaceContourPayload.DEFAULT_GLOBAL_INTENSITY;
        }
        return payload.getGlobalIntensity();
    }

    /**
     * Returns only the selected palette color, not the whole list. The palette index must be
     * within the colors list, because it is used without a range check.
     */
    @Nonnull
    public static List<MakeupColor> getFaceContourMakeupColors(@Nullable Setting faceContourSettings) {
        if (faceContourSettings == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(faceContourSettings.getMakeupColors().get(faceContourSettings.getPaletteColorIndex()));
    }

    @Nonnull
    public static List<MakeupColor> getFaceContourMakeupColors(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        List<MakeupColor> ret = new ArrayList<>();
        Setting highlightSetting = FaceContourSettingHelper.getHighlightSetting(ctrl);
        Setting contourSetting = FaceContourSettingHelper.getContourSetting(ctrl);
        if (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) {
            ret.addAll(getFaceContourMakeupColors(highlightSetting));
        }
        if (contourSetting != null && contourSetting.getItemSubType() == itemSubType) {
            ret.addAll(getFaceContourMakeupColors(contourSetting));
        }
        return ret;
    }

    @Nullable
    public static FaceContourPayload.Setting getHighlightSetting(@Nullable LiveSettingCtrl ctrl) {
        FaceContourPayload payload = findPayload(ctrl);
        if (payload == null) {
            return null;
        }
        return payload.getHighlightSetting();
    }

    /**
     * The highlight setting is checked first, so if both settings share the subtype, its palette
     * id wins. An empty string means no match.
     */
    @Nonnull
    public static String getPaletteId(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        FaceContourPayload.Setting highlightSetting = FaceContourSettingHelper.getHighlightSetting(ctrl);
        if (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) {
            return highlightSetting.getPaletteId();
        }
        FaceContourPayload.Setting contourSetting = FaceContourSettingHelper.getContourSetting(ctrl);
        if (contourSetting != null && contourSetting.getItemSubType() == itemSubType) {
            return contourSetting.getPaletteId();
        }
        return "";
    }

    @Nonnull
    public static String getPatternId(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        FaceContourPayload.Setting highlightSetting = FaceContourSettingHelper.getHighlightSetting(ctrl);
        if (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) {
            return highlightSetting.getPatternId();
        }
        FaceContourPayload.Setting contourSetting = FaceContourSettingHelper.getContourSetting(ctrl);
        if (contourSetting != null && contourSetting.getItemSubType() == itemSubType) {
            return contourSetting.getPatternId();
        }
        return "";
    }

    @Nonnull
    public static String getSubPaletteId(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        FaceContourPayload.Setting highlightSetting = FaceContourSettingHelper.getHighlightSetting(ctrl);
        if (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) {
            return highlightSetting.getSubPaletteId();
        }
        FaceContourPayload.Setting contourSetting = FaceContourSettingHelper.getContourSetting(ctrl);
        if (contourSetting != null && contourSetting.getItemSubType() == itemSubType) {
            return contourSetting.getSubPaletteId();
        }
        return "";
    }

    /**
     * The sku item id used here is the palette id, found with the same rules.
     */
    @Nonnull
    public static String getSkuItemId(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        return getPaletteId(ctrl, itemSubType);
    }

    @Nonnull
    public static String getSkuId(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        FaceContourPayload.Setting highlightSetting = FaceContourSettingHelper.getHighlightSetting(ctrl);
        if (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) {
            return highlightSetting.getSkuId();
        }
        FaceContourPayload.Setting contourSetting = FaceContourSettingHelper.getContourSetting(ctrl);
        if (contourSetting != null && contourSetting.getItemSubType() == itemSubType) {
            return contourSetting.getSkuId();
        }
        return "";
    }

    /**
     * Returns INVALID_SERIAL_NUMBER, which is -1, both when no setting matches and when the
     * matching setting has not been stamped yet.
     */
    public static int getSerialNumber(@Nullable LiveSettingCtrl ctrl, @Nonnull ItemSubType itemSubType) {
        FaceContourPayload.Setting highlightSetting = FaceContourSettingHelper.getHighlightSetting(ctrl);
        if (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) {
            return highlightSetting.getApplySN();
        }
        FaceContourPayload.Setting contourSetting = FaceContourSettingHelper.getContourSetting(ctrl);
        if (contourSetting != null && contourSetting.getItemSubType() == itemSubType) {
            return contourSetting.getApplySN();
        }
        return Setting.INVALID_SERIAL_NUMBER;
    }

    /**
     * Changes the intensity on a copy made with the Setting copy constructor, which has its own
     * MakeupColor instances, so the setting stored in ctrl keeps its old intensity. The palette
     * index must be within range.
     */
    private static Setting withIntensity(FaceContourPayload.Setting setting, int intensity) {
        FaceContourPayload.Setting ret = new FaceContourPayload.Setting(setting);
        MakeupColor makeupColor = ret.getMakeupColors().get(ret.getPaletteColorIndex());
        makeupColor.setIntensity(intensity);
        return ret;
    }

    /**
     * Returns null when the feature is off, the map is empty, or no entry matches an existing
     * setting. Otherwise it returns a builder that the caller must create() and apply.
     */
    @Nullable
    public static FaceContourPayload.Builder getNewPayloadBuilderIfNeed(@Nonnull LiveSettingCtrl ctrl,
                                                                        @Nonnull Map<ItemSubType, int[]> intensities) {
        boolean isFeatureEnable = ctrl.isEnabled(FaceContourSettingHelper.featureMode);
        Log.println(3, "FaceContourSettingHelper",
                "[getNewPayloadBuilderIfNeed] isFeatureEnable=" + isFeatureEnable + " intensities.isEmpty()=" + intensities.isEmpty());
        if (!isFeatureEnable || intensities.isEmpty()) {
            return null;
        }

        Setting highlightSetting = getHighlightSetting(ctrl);
        Setting contourSetting = getContourSetting(ctrl);
        Log.println(3, "FaceContourSettingHelper", "[getNewPayloadBuilderIfNeed] highlightSetting=" + highlightSetting + " contourSetting=" + contourSetting);
        FaceContourPayload.Setting newHighlightSetting = null;
        FaceContourPayload.Setting newContourSetting = null;

        int[] newIntensities;
        for (Map.Entry<ItemSubType, int[]> entry : intensities.entrySet()) {
            ItemSubType itemSubType = entry.getKey();
            newIntensities = entry.getValue();
            // An empty array gives no intensity for its subtype, so that subtype is skipped.
            if (newIntensities.length == 0) {
                Log.println(3, "FaceContourSettingHelper", "ItemSubType=" + itemSubType + " newIntensities.length=0");
                continue;
            }

            // Only the first value of each array is used. Entries for subtypes other than
            // HIGHLIGHT and CONTOUR, or for a setting that is not present, are ignored.
            if (itemSubType == ItemSubType.HIGHLIGHT && highlightSetting != null) {
                newHighlightSetting = withIntensity(highlightSetting, newIntensities[0]);
            } else if (itemSubType == ItemSubType.CONTOUR && contourSetting != null) {
                newContourSetting = withIntensity(contourSetting, newIntensities[0]);
            }
        }

        if (newHighlightSetting == null && newContourSetting == null) {
            return null;
        }

        FaceContourPayload.Builder builder = new FaceContourPayload.Builder();
        // A setting without a new intensity is carried over as it is, keeping its serial number
        // and colors.
        builder.highlightSetting(newHighlightSetting != null ? newHighlightSetting : highlightSetting);
        builder.contourSetting(newContourSetting != null ? newContourSetting : contourSetting);
        // The global intensity comes from the current payload, or 50 if none is stored, so
        // changing the colors never resets it.
        builder.globalIntensity(getGlobalIntensity(ctrl));
        return builder;
    }
}
