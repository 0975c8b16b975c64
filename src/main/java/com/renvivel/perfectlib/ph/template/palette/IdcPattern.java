package com.renvivel.perfectlib.ph.template.palette;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.common.gson.Gsonlizable;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * Pattern data from IDC: one pattern of a SKU item or of the ID system, with its mask groups.
 * Every string defaults to "" and every list to an empty list.
 */
@Gsonlizable
public final class IdcPattern {

    /**
     * All-empty instance, the sentinel for a missing pattern.
     */
    public static final IdcPattern INSTANCE = new IdcPattern();

    public final String attr_sku_guid;
    public final String attr_guid;
    public final String attr_patternGuid;
    public final String attr_type;
    public final String attr_thumbnail;
    public final String attr_texture_supported_mode;
    public final String attr_itemZIP;
    public final List<PatternMaskGroup> pattern_mask;
    public final List<Real3DMaskGroup> pattern_mask_real_3D;
    public final List<CubeEyewearMask> pattern_mask_cube_eyewear;
    public final List<TattooMaskGroup> tattoo_mask;
    public final List<ColoredMaskGroup> colored_mask;

    private IdcPattern() {
        attr_sku_guid = "";
        attr_guid = "";
        attr_patternGuid = "";
        attr_type = "";
        attr_thumbnail = "";
        attr_texture_supported_mode = "";
        attr_itemZIP = "";
        pattern_mask = Collections.emptyList();
        pattern_mask_real_3D = Collections.emptyList();
        pattern_mask_cube_eyewear = Collections.emptyList();
        tattoo_mask = Collections.emptyList();
        colored_mask = Collections.emptyList();
    }

    /**
     * One mask image set of a pattern; the sources are URIs of files to download.
     */
    @Gsonlizable
    public static final class PatternMask {
        public final String attr_src;
        public final String attr_imagesrc;
        public final String attr_shapesrc;
        public final String attr_secondsrc;
        public final String attr_thumbnail;
        public final String attr_obb_path;
        public final String attr_occluder_path;
        public final String attr_shapesrc3d;
        public final String attr_feathersrc3d;
        public final String attr_object_distance_ratio;
        public final String attr_object_distance_ratio_back;
        public final String attr_object_distance_ratio_palm;

        private PatternMask() {
            attr_src = "";
            attr_imagesrc = "";
            attr_shapesrc = "";
            attr_secondsrc = "";
            attr_thumbnail = "";
            attr_obb_path = "";
            attr_occluder_path = "";
            attr_shapesrc3d = "";
            attr_feathersrc3d = "";
            attr_object_distance_ratio = "";
            attr_object_distance_ratio_back = "";
            attr_object_distance_ratio_palm = "";
        }
    }

    @Gsonlizable
    public static final class PatternMaskGroup {
        public final List<PatternMask> mask = Collections.emptyList();

        private PatternMaskGroup() {
        }
    }

    @Gsonlizable
    public static final class TattooMaskGroup {
        public final List<PatternMask> mask = Collections.emptyList();

        private TattooMaskGroup() {
        }
    }

    @Gsonlizable
    public static final class ColoredMaskGroup {
        public final List<PatternMask> mask = Collections.emptyList();

        private ColoredMaskGroup() {
        }
    }

    /**
     * Real 3D masks stay raw JsonObjects, so every attribute reaches the stored data as given.
     */
    @Gsonlizable
    public static final class Real3DMaskGroup {
        public final List<JsonObject> mask = Collections.emptyList();

        private Real3DMaskGroup() {
        }
    }

    /**
     * A cube eyewear mask: one raw JsonObject per face, whose attributes name the face images
     * (front_src, left_src, right_src) and the environment maps.
     */
    @Gsonlizable
    public static final class CubeEyewearMask {
        public final List<JsonObject> mask = Collections.emptyList();

        private CubeEyewearMask() {
        }

        public final CubeEyewearFace getFace(int index) {
            return new CubeEyewearFace(mask.get(index));
        }
    }

    /**
     * Read-only view over one cube eyewear face.
     */
    public static final class CubeEyewearFace {
        private final JsonObject json;

        CubeEyewearFace(JsonObject json) {
            this.json = json;
        }

        /**
         * The value of the named source attribute, or "" when the face has none.
         */
        public final String getSource(String name) {
            return GsonHolder.getString(json, name);
        }
    }
}
