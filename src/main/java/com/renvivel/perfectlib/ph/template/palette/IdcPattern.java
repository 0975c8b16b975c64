package com.renvivel.perfectlib.ph.template.palette;

import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.gson.GsonHolder;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ItemDownloadTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.TaskRegistry;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
    public final List<MultiLangText> name;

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
        name = Collections.emptyList();
    }

    /**
     * Convert to a template bundle using {@link TaskRegistry#EMPTY}, so every file path is "".
     */
    public final TemplateUtils.TemplateBundle toBundle(TemplateUtils.TemplateBundle base, YMKPrimitiveData.SourceType sourceType, String category, float version) {
        return toBundle(base, sourceType, category, version, TaskRegistry.EMPTY);
    }

    /**
     * Appends this pattern to base when given, otherwise to a new bundle: the sku guid, one
     * PatternTemplate under category, its pattern, real 3D, cube eyewear and colored masks, its
     * tattoo masks, and a category entry for its guid. Each file is the local path of the task
     * registered under the file's URI, inside the pattern guid's folder ("" without a task). Must
     * run on a worker thread, because resolving a path creates its folder.
     */
    public final TemplateUtils.TemplateBundle toBundle(TemplateUtils.TemplateBundle base, YMKPrimitiveData.SourceType sourceType, String category, float version, TaskRegistry taskRegistry) {
        ThreadAssertions.assertWorkerThread();
        final TemplateUtils.TemplateBundle o = base == null ? new TemplateUtils.TemplateBundle() : base;
        if (!TextUtils.isEmpty(attr_sku_guid)) {
            o.skuGuids.add(attr_sku_guid);
        }
        try {
            for (PatternMaskGroup group : pattern_mask) {
                for (int j = 0; j < group.mask.size(); j++) {
                    final PatternMask mask = group.mask.get(j);
                    final JSONObject extraData = new JSONObject();
                    extraData.put("shapesrc", TemplatePaths.toJSONArray(resolve(mask.attr_shapesrc, taskRegistry)));
                    extraData.put("shapesrc3d", TemplatePaths.toJSONArray(resolve(mask.attr_shapesrc3d, taskRegistry)));
                    extraData.put("feathersrc3d", resolve(mask.attr_feathersrc3d, taskRegistry));
                    extraData.put("imagesrc", TemplatePaths.toJSONArray(resolve(mask.attr_imagesrc, taskRegistry)));
                    extraData.put("secondsrc", TemplatePaths.toJSONArray(resolve(mask.attr_secondsrc, taskRegistry)));
                    extraData.put("object_distance_ratio", mask.attr_object_distance_ratio);
                    extraData.put("object_distance_ratio_back", mask.attr_object_distance_ratio_back);
                    extraData.put("object_distance_ratio_palm", mask.attr_object_distance_ratio_palm);
                    o.maskInfos.add(new MaskInfo(attr_guid, String.valueOf(j + 1), Collections.singletonList(resolve(mask.attr_src, taskRegistry)), extraData.toString(), Collections.singletonList(""), "", Collections.singletonList(resolve(mask.attr_obb_path, taskRegistry)), Collections.singletonList(resolve(mask.attr_occluder_path, taskRegistry)), 0));
                }
            }
            for (Real3DMaskGroup group : pattern_mask_real_3D) {
                for (int j = 0; j < group.mask.size(); j++) {
                    final JsonObject mask = group.mask.get(j);
                    // Every attribute but the two files goes to the extra data as given, without
                    // the "attr_" prefix.
                    final JsonObject extraData = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : mask.entrySet()) {
                        final String k = unprefixed(e.getKey());
                        if (!"obb_path".equals(k) && !"occluder_path".equals(k)) {
                            extraData.add(k, e.getValue().deepCopy());
                        }
                    }
                    o.maskInfos.add(new MaskInfo(attr_guid, String.valueOf(j + 1), Collections.<String>emptyList(), GsonHolder.gson.toJson(extraData), Collections.singletonList(""), "", Collections.singletonList(resolve(source(mask, "obb_path"), taskRegistry)), Collections.singletonList(resolve(source(mask, "occluder_path"), taskRegistry)), -1));
                }
            }
            for (CubeEyewearMask group : pattern_mask_cube_eyewear) {
                for (int j = 0; j < group.mask.size(); j++) {
                    final CubeEyewearFace face = group.getFace(j);
                    // The face images are the mask's images; every "_src" attribute, the
                    // environment maps among them, is kept in the extra data as a local path.
                    final JsonObject extraData = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : face.json.entrySet()) {
                        final String k = unprefixed(e.getKey());
                        if (k.endsWith("_src")) {
                            extraData.addProperty(k, resolve(face.getSource(e.getKey()), taskRegistry));
                        } else {
                            extraData.add(k, e.getValue().deepCopy());
                        }
                    }
                    final List<String> images = new ArrayList<>();
                    images.add(resolve(face.getSource("front_src"), taskRegistry));
                    images.add(resolve(face.getSource("left_src"), taskRegistry));
                    images.add(resolve(face.getSource("right_src"), taskRegistry));
                    o.maskInfos.add(new MaskInfo(attr_guid, String.valueOf(j + 1), images, GsonHolder.gson.toJson(extraData), Collections.singletonList(""), "", Collections.singletonList(""), Collections.singletonList(""), -1));
                }
            }
            for (TattooMaskGroup group : tattoo_mask) {
                for (int j = 0; j < group.mask.size(); j++) {
                    final PatternMask mask = group.mask.get(j);
                    o.tattooMasks.add(new TattooMask(attr_guid, String.valueOf(j + 1), Collections.singletonList(resolve(mask.attr_src, taskRegistry)), new JSONObject().toString(), "", ""));
                }
            }
            for (ColoredMaskGroup group : colored_mask) {
                for (int j = 0; j < group.mask.size(); j++) {
                    final PatternMask mask = group.mask.get(j);
                    final JSONObject extraData = new JSONObject();
                    extraData.put("secondsrc", TemplatePaths.toJSONArray(resolve(mask.attr_secondsrc, taskRegistry)));
                    o.maskInfos.add(new MaskInfo(attr_guid, String.valueOf(j + 1), Collections.singletonList(resolve(mask.attr_src, taskRegistry)), extraData.toString(), Collections.singletonList(resolve(mask.attr_thumbnail, taskRegistry)), "", Collections.singletonList(""), Collections.singletonList(""), 0));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // Only the first name entry is used, stored as locale JSON; with no names the name is "".
        final String nameJson = CollectionUtils.isNullOrEmpty(name) ? "" : MultiLangText.toLocaleJSON(name.get(0)).toString();
        final String thumbnail = resolve(attr_thumbnail, taskRegistry);
        final PatternTemplate.PatternExtraData extraData = new PatternTemplate.PatternExtraData.PatternExtraDataBuilder().build();
        o.patterns.add(new PatternTemplate(attr_guid, category, nameJson,
                Collections.singletonList(!TextUtils.isEmpty(thumbnail) ? thumbnail : "-_-"),
                sourceType.name(), "EDIT", version, sourceType == YMKPrimitiveData.SourceType.DOWNLOAD, attr_sku_guid, extraData,
                "", "", attr_texture_supported_mode, "", 0));

        if (!TextUtils.isEmpty(attr_guid)) {
            o.categories.put(attr_guid, new TemplateUtils.CategoryInfo(
                    attr_guid,
                    TemplateUtils.CategoryInfo.SourceKind.ID_SYSTEM,
                    TemplateConsts.convertCategoryToBeautyMode(category),
                    sourceType));
        }
        return o;
    }

    /**
     * The local path of the task registered under uri, in this pattern's folder; "" when uri is
     * empty or has no task.
     */
    private String resolve(String uri, TaskRegistry taskRegistry) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        return ItemDownloadTask.resolveLocalFile(attr_guid, taskRegistry.tasks.get(uri));
    }

    /**
     * The named attribute of a raw mask, given with or without the "attr_" prefix.
     */
    private static String source(JsonObject mask, String name) {
        return mask.has("attr_" + name) ? GsonHolder.getString(mask, "attr_" + name) : GsonHolder.getString(mask, name);
    }

    private static String unprefixed(String key) {
        return key.startsWith("attr_") ? key.substring(5) : key;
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
            return source(json, name);
        }
    }
}
