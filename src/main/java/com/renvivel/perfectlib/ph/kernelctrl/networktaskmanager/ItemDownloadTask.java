/*
 * Collects the remote files that a palette, pattern or texture needs, and turns each one into a
 * download request. The get*Resources methods add a TaggedTask for every non-empty URI, keyed by
 * that URI and named after the resource label plus the URI's last path segment.
 * createDownloadRequest then resolves the server URI, the priority and the local output path for
 * one task, with the subclass's getDirectory as the base. Maps are keyed by raw URI, so a URI that
 * occurs twice keeps only the task written last.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.text.TextUtils;

import com.renvivel.common.network.DownloadTaskBuilder;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.template.palette.TemplateAttribute;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class ItemDownloadTask {
    /**
     * The local file name. When it is empty, resolveLocalFile returns "".
     */
    private final String name;
    /**
     * Passed to NetworkManager.getHeDomainUri to build the request URI.
     */
    private final String path;
    /**
     * When true, the download goes to a "_tmp" file, and outputDir is set to the final path.
     */
    private final boolean useTempFile;

    /**
     * Each value is a label prefix for local file names. Mask labels also get "_" and a 1-based
     * index, as in "pattern_mask_1".
     */
    public enum ResourceType {
        PATTERN_THUMBNAIL("pattern_thumbnail"),
        PATTERN_MASK("pattern_mask"),
        TATTOO_MASK("tattoo_mask"),
        COLORED_MASK("colored_mask"),
        TEXTURE_THUMBNAIL("texture_thumbnail"),
        PALETTE_THUMBNAIL("palette_thumbnail");

        final String value;

        ResourceType(String value) {
            this.value = value;
        }
    }

    public ItemDownloadTask(String name, String path, boolean useTempFile) {
        this.name = name;
        this.path = path;
        this.useTempFile = useTempFile;
    }

    public abstract String getDirectory();

    public static DownloadTaskBuilder createDownloadRequest(String rootDirectory, ItemDownloadTask task,
                                                            NetworkTaskManager.TaskPriority priority) {
        final DownloadTaskBuilder request = new DownloadTaskBuilder();

        // Throws NullPointerException if getHeDomainUri yields null. This check runs before the
        // priority check.
        request.uri = Objects.requireNonNull(NetworkManager.getHeDomainUri(task.path));
        request.cachePolicy = DownloadStateMonitors.DEFAULT;

        Objects.requireNonNull(priority, "priority can't be null");
        request.priority = priority;
        // The connection limit comes from DownloadPriority and does not depend on the priority
        // argument.
        request.maxConnections = DownloadPriority.getDownloadPriority();

        final String localPath = resolveLocalFile(rootDirectory, task);
        if (task.useTempFile) {
            // Example: localPath ".../pattern_mask_1_a.zip" gives outputFile
            // ".../pattern_mask_1_a.zip_tmp" and outputDir ".../pattern_mask_1_a.zip".
            request.outputFile = new File(localPath + "_tmp");
            request.outputDir = new File(localPath);
        } else {
            request.outputFile = new File(localPath);
        }
        return request;
    }

    public static String resolveLocalFile(String baseDir, ItemDownloadTask task) {
        // A null task or an empty name yields "", and no directory is created in that case.
        if (task == null || TextUtils.isEmpty(task.name)) {
            return "";
        }

        if (TextUtils.isEmpty(task.name)) {
            return "";
        }

        // getDirectory() is the parent and baseDir the child, so "/data/x" with "tpl" gives
        // "/data/x/tpl/<name>".
        final File baseDirFile = new File(task.getDirectory(), baseDir);
        //noinspection ResultOfMethodCallIgnored
        baseDirFile.mkdirs();
        final File actualFile = new File(baseDirFile, task.name);
        return actualFile.getAbsolutePath();
    }

    /**
     * The map has at most one entry, for the thumbnail, and it is empty when the thumbnail URI is
     * empty.
     */
    public static Map<String, ItemDownloadTask> getPaletteResources(
            PaletteData palette, String rootDirectory) {
        Map<String, ItemDownloadTask> map = new HashMap<>();

        // Thumbnail
        putResource(map, palette.attr_thumbnail, ResourceType.PALETTE_THUMBNAIL.value,
                rootDirectory);
        return map;
    }

    /**
     * Gathers every file of one mask under a shared maskName. Only the obb entry can get the
     * temp-file flag.
     */
    private static Map<String, ItemDownloadTask> getItemResources(
            IdcPattern.PatternMask mask,
            String maskName,
            String rootDirectory) {
        Map<String, ItemDownloadTask> map = new HashMap<>();
        putResource(map, mask.attr_src, maskName, rootDirectory);
        putResource(map, mask.attr_imagesrc, maskName, rootDirectory);

        putResource(map, mask.attr_shapesrc, maskName, rootDirectory);
        putResource(map, mask.attr_secondsrc, maskName, rootDirectory);
        putResource(map, mask.attr_thumbnail, maskName, rootDirectory);

        // obb file.
        putResourceWithFlag(map, mask.attr_obb_path, maskName,
                !TextUtils.isEmpty(mask.attr_obb_path) && mask.attr_obb_path.endsWith(".zip"),
                rootDirectory);

        // occluder, only when given as an absolute URI
        if (!TextUtils.isEmpty(mask.attr_occluder_path)) {
            // URI.create throws IllegalArgumentException for a string that is not a valid URI, and
            // that exception leaves this method.
            URI uri = URI.create(mask.attr_occluder_path);
            if (uri.isAbsolute()) {
                putResource(map, mask.attr_occluder_path, maskName, rootDirectory);
            }
        }

        putResource(map, mask.attr_shapesrc3d, maskName, rootDirectory);

        putResource(map, mask.attr_feathersrc3d, maskName, rootDirectory);

        return map;
    }

    /**
     * Merges the thumbnail and every mask kind into one map keyed by URI. The index restarts at 1
     * in each group, so masks at the same position in different groups get the same name prefix.
     */
    public static Map<String, ItemDownloadTask> getPatternResources(
            IdcPattern pattern, String rootDirectory) {
        Map<String, ItemDownloadTask> map = new HashMap<>();

        // Thumbnail
        putResource(map, pattern.attr_thumbnail, ResourceType.PATTERN_THUMBNAIL.value,
                rootDirectory);

        // Pattern Mask
        for (IdcPattern.PatternMaskGroup maskGroup : pattern.pattern_mask) {
            for (int i = 0; i < maskGroup.mask.size(); i++) {
                IdcPattern.PatternMask mask = maskGroup.mask.get(i);
                String maskName = ResourceType.PATTERN_MASK.value + "_" + (i + 1);
                Map<String, ItemDownloadTask> itemMap = getItemResources(mask, maskName, rootDirectory);
                map.putAll(itemMap);
            }
        }

        // Cube eyewear Mask
        for (IdcPattern.CubeEyewearMask mask : pattern.pattern_mask_cube_eyewear) {
            for (int i = 0; i < mask.mask.size(); i++) {
                // Iterates over mask.mask.size() but reads faces through getFace(i). The name uses
                // the PATTERN_MASK label, so its prefixes match those of regular pattern masks.
                final IdcPattern.CubeEyewearFace face = mask.getFace(i);
                String maskName = ResourceType.PATTERN_MASK.value + "_" + (i + 1);

                final Map<String, ItemDownloadTask> itemMap = new HashMap<>();
                // Each face contributes up to six files, looked up by key. Keys with an empty
                // source are skipped by putResource.
                putResource(itemMap, face.getSource("front_src"), maskName, rootDirectory);
                putResource(itemMap, face.getSource("left_src"), maskName, rootDirectory);
                putResource(itemMap, face.getSource("right_src"), maskName, rootDirectory);

                // environment
                putResource(itemMap, face.getSource("env_region_src"), maskName, rootDirectory);
                putResource(itemMap, face.getSource("env_map_src"), maskName, rootDirectory);
                putResource(itemMap, face.getSource("env_frame_src"), maskName, rootDirectory);

                // putAll overwrites any earlier entry that has the same URI.
                map.putAll(itemMap);
            }
        }

        // Tattoo Mask
        for (IdcPattern.TattooMaskGroup tattooGroup : pattern.tattoo_mask) {
            for (int i = 0; i < tattooGroup.mask.size(); i++) {
                IdcPattern.PatternMask mask = tattooGroup.mask.get(i);
                // Tattoo masks use the same per-mask collection as pattern masks, with the
                // TATTOO_MASK label.
                String maskName = ResourceType.TATTOO_MASK.value + "_" + (i + 1);
                Map<String, ItemDownloadTask> itemMap = getItemResources(mask, maskName, rootDirectory);
                map.putAll(itemMap);
            }
        }

        // Colored Mask
        for (IdcPattern.ColoredMaskGroup coloredGroup : pattern.colored_mask) {
            for (int i = 0; i < coloredGroup.mask.size(); i++) {
                IdcPattern.PatternMask mask = coloredGroup.mask.get(i);
                // Colored masks are handled the same way, with the COLORED_MASK label.
                String maskName = ResourceType.COLORED_MASK.value + "_" + (i + 1);
                Map<String, ItemDownloadTask> itemMap = getItemResources(mask, maskName, rootDirectory);
                map.putAll(itemMap);
            }
        }

        return map;
    }

    /**
     * The map has at most one entry, for the texture thumbnail.
     */
    public static Map<String, ItemDownloadTask> getTextureResources(
            TemplateAttribute texture, String rootDirectory) {
        Map<String, ItemDownloadTask> map = new HashMap<>();
        putResource(map, texture.attr_thumbnail, ResourceType.TEXTURE_THUMBNAIL.value, rootDirectory);
        return map;
    }


    /**
     * Always passes useTempFile false.
     */
    private static void putResource(
            Map<String, ItemDownloadTask> map, String rawUri, String maskName, String rootDirectory) {
        putResourceWithFlag(map, rawUri, maskName, false, rootDirectory);
    }

    private static void putResourceWithFlag(
            Map<String, ItemDownloadTask> map, String rawUri, String maskName,
            boolean useTempFile, String rootDirectory) {
        // A null or empty rawUri adds nothing to the map.
        if (!TextUtils.isEmpty(rawUri)) {
            map.put(rawUri, new TaggedTask(maskName + "_" + new File(rawUri).getName(),
                    rawUri, useTempFile, rootDirectory));
        }
    }
}
