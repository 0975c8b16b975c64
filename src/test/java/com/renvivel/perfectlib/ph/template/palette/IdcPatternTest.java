/*
 * Checks how an IdcPattern parsed from JSON collects its remote files and turns into a
 * TemplateBundle. getPatternResources maps each URL to a download task. toBundle, given those
 * tasks in a TaskRegistry, puts each downloaded file's local path where its URL was. The first
 * test covers a plain pattern with a thumbnail and one mask; the second covers a cube eyewear mask
 * whose front, left and right images become the mask's image paths. toBundle runs on a
 * single-thread executor, and the test waits on its future.
 */
package com.renvivel.perfectlib.ph.template.palette;

import static org.junit.Assert.assertEquals;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ItemDownloadTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.TaskRegistry;
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.renvivel.perfectlib.ph.template.TemplateUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdcPatternTest {

    @Test
    public void bundleTakesTheDownloadedFilesOfThePattern() throws Exception {
        final IdcPattern pattern = GsonHolder.gson.fromJson("{\"attr_guid\":\"p1\",\"attr_sku_guid\":\"s1\","
                + "\"attr_thumbnail\":\"https://h/t.png\",\"pattern_mask\":[{\"mask\":[{\"attr_src\":\"https://h/m.png\"}]}]}", IdcPattern.class);
        // The keys are the URLs from the JSON, and the cache directory is where the files are
        // placed.
        final Map<String, ItemDownloadTask> files = ItemDownloadTask.getPatternResources(pattern, RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath());

        // One thumbnail and one mask image give two entries.
        assertEquals(2, files.size());
        // Run off the test thread and joined with get, so any exception from toBundle surfaces
        // here wrapped in an ExecutionException.
        final TemplateUtils.TemplateBundle bundle = Executors.newSingleThreadExecutor().submit(() ->
                pattern.toBundle(null, YMKPrimitiveData.SourceType.DOWNLOAD, "eye_wear", TemplateUtils.MAKEUP_VERSION, new TaskRegistry(files))).get();

        assertEquals(ItemDownloadTask.resolveLocalFile("p1", files.get("https://h/t.png")), bundle.patterns.get(0).getThumbPaths().get(0));
        final MaskInfo mask = bundle.maskInfos.get(0);
        assertEquals(ItemDownloadTask.resolveLocalFile("p1", files.get("https://h/m.png")), mask.getImage1Paths().get(0));
        // The pattern's GUID also keys a category entry in the bundle.
        assertEquals("p1", bundle.categories.get("p1").getGuid());
        assertEquals("s1", bundle.skuGuids.iterator().next());
    }

    @Test
    public void cubeEyewearMaskTakesTheFaceImagesOfItsPrefixedAttributes() throws Exception {
        final IdcPattern pattern = GsonHolder.gson.fromJson("{\"attr_guid\":\"p2\",\"pattern_mask_cube_eyewear\":[{\"mask\":[{"
                + "\"attr_front_src\":\"https://h/f.png\",\"attr_left_src\":\"https://h/l.png\",\"attr_right_src\":\"https://h/r.png\"}]}]}", IdcPattern.class);
        final Map<String, ItemDownloadTask> files = ItemDownloadTask.getPatternResources(pattern, RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath());

        // The front, left and right images under pattern_mask_cube_eyewear give three entries.
        assertEquals(3, files.size());
        final TemplateUtils.TemplateBundle bundle = Executors.newSingleThreadExecutor().submit(() ->
                pattern.toBundle(null, YMKPrimitiveData.SourceType.DOWNLOAD, "eye_wear", TemplateUtils.MAKEUP_VERSION, new TaskRegistry(files))).get();

        // The expected order is front, left, right; any other order fails this list comparison.
        assertEquals(Arrays.asList(ItemDownloadTask.resolveLocalFile("p2", files.get("https://h/f.png")),
                ItemDownloadTask.resolveLocalFile("p2", files.get("https://h/l.png")),
                ItemDownloadTask.resolveLocalFile("p2", files.get("https://h/r.png"))), bundle.maskInfos.get(0).getImage1Paths());
    }
}
