package com.renvivel.perfectlib.ymk.model;

import com.renvivel.perfectlib.ymk.model.YMKFeatures.EventFeature;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The sub type of a SKU within its BeautyMode, stored in the featureSubtype column. */
public enum ItemSubType {
    NONE(null, "", EventFeature.UNDEFINED),
    EYELASHES(BeautyMode.EYE_LASHES, "eyelashes", EventFeature.Eyelashes),
    MASCARA(BeautyMode.EYE_LASHES, "mascara", EventFeature.Mascara),
    HIGHLIGHT(BeautyMode.FACE_CONTOUR, "highlight", EventFeature.FaceHighlight),
    CONTOUR(BeautyMode.FACE_CONTOUR, "contour", EventFeature.FaceContourPattern),
    HIGHLIGHT_CONTOUR(BeautyMode.FACE_CONTOUR, "highlight_contour", EventFeature.HighlightContour),
    EYEWEAR_CUBE(BeautyMode.EYE_WEAR, "eyewear_cube", EventFeature.Eyewear),
    EYEWEAR_3D(BeautyMode.EYE_WEAR, "eyewear_3d", EventFeature.Eyewear),
    NAIL_POLISH(BeautyMode.NAIL, "nail_polish", EventFeature.Nails),
    NAIL_TIP(BeautyMode.NAIL, "nail_tip", EventFeature.Nails);

    /** The beauty mode this sub type belongs to. */
    public final BeautyMode primaryType;
    private final String key;
    private final EventFeature eventFeature;

    ItemSubType(BeautyMode beautyMode, String key, EventFeature eventFeature) {
        this.primaryType = beautyMode;
        this.key = key;
        this.eventFeature = eventFeature;
    }

    public String getKey() {
        return key;
    }

    public EventFeature getEventFeature() {
        return eventFeature;
    }

    /** The featureSubtype values that select this sub type. */
    public List<String> getQueryKeys() {
        return this == NONE ? Collections.<String>emptyList() : Arrays.asList(key);
    }

    /** The sub type of mode with this key (case ignored), or NONE. */
    public static ItemSubType of(BeautyMode mode, String key) {
        if (key != null && !key.isEmpty()) {
            for (ItemSubType subType : values()) {
                if (subType.primaryType == mode && subType.key.equalsIgnoreCase(key)) {
                    return subType;
                }
            }
        }
        return NONE;
    }
}
