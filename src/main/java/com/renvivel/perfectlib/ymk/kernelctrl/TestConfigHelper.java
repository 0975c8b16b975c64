/*
 * Supplies the config file name "mcsdk.ini" and three default settings to BaseConfigHelper, and
 * reads those settings through its getters. Each setting is a pair of key and default string, and
 * getDefaultConfigs lists all three pairs. The boolean settings parse their default and read
 * through getBoolConfig. The shade finder value is read as a string and parsed into a Lab color,
 * or null. One instance is shared through the holder class.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.util.List;

public final class TestConfigHelper extends BaseConfigHelper {
    private static final Pair<String, String> alwaysFlushCountlyPair = Pair.create("ALWAYS_FLUSH_COUNTLY", Boolean.toString(false));
    private static final Pair<String, String> shadeFinderLabPair = Pair.create("SHADE_FINDER_LAB", "");
    private static final Pair<String, String> tutorialTestingPair = Pair.create("TUTORIAL_TESTING", Boolean.toString(false));

    @Override
    public final String getConfigFileName() {
        return "mcsdk.ini";
    }

    public final ColorLab32f getShadeFinderLab() {
        final String str = getStringConfig(shadeFinderLabPair.first, shadeFinderLabPair.second);
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // Split the configured value on whitespace; exactly three Lab components are expected.
        final List<String> parts = Splitter.on(CharMatcher.whitespace()).splitToList(str);
        final String[] arr = parts.toArray(new String[0]);
        // Splitting keeps empty parts. So "50  10 -5" with two spaces gives four parts and returns
        // null, while "50 10 -5" gives Lab (50, 10, -5).
        if (arr.length != 3) {
            return null;
        }

        try {
            return new ColorLab32f(Float.parseFloat(arr[0]), Float.parseFloat(arr[1]), Float.parseFloat(arr[2]));
        } catch (final Throwable e) {
            return null;
        }
    }

    private boolean readBoolConfig(final Pair<String, String> configInfo) {
        return getBoolConfig(configInfo.first, Boolean.parseBoolean(configInfo.second));
    }

    /**
     * Always flush countly during recording events.
     */
    public final boolean isAlwaysFlushCountly() {
        return readBoolConfig(alwaysFlushCountlyPair);
    }

    public final boolean isTutorialTesting() {
        return readBoolConfig(tutorialTestingPair);
    }

    public static TestConfigHelper getInstance() {
        return InstanceHolder.getInstance3();
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which the class loader does once and
         * thread-safely.
         */
        private static final TestConfigHelper instance = new TestConfigHelper();

        public static TestConfigHelper getInstance3() {
            return instance;
        }
    }

    @Override
    public final Pair<String, String>[] getDefaultConfigs() {
        return new Pair[]{alwaysFlushCountlyPair, shadeFinderLabPair, tutorialTestingPair};
    }
}
