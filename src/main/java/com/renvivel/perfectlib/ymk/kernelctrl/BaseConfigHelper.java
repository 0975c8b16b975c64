package com.renvivel.perfectlib.ymk.kernelctrl;

import android.os.Environment;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads key=value switches from an ini file under the debug root folder. Keys missing from the
 * file, or a file that is absent or unreadable, give the defaults the caller passes.
 */
public abstract class BaseConfigHelper {
    public static final String DEBUG_ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcsdk/";

    private Properties configs;

    public abstract String getConfigFileName();

    public abstract Pair<String, String>[] getDefaultConfigs();

    private File getConfigFile() {
        return new File(DEBUG_ROOT_FOLDER + getConfigFileName());
    }

    public final boolean isConfigExist() {
        return getConfigFile().isFile();
    }

    private synchronized Properties getConfigs() {
        if (configs == null) {
            final Properties defaults = new Properties();
            for (final Pair<String, String> config : getDefaultConfigs()) {
                defaults.setProperty(config.first, config.second);
            }
            configs = new Properties(defaults);
            if (isConfigExist()) {
                try (InputStream in = new FileInputStream(getConfigFile())) {
                    configs.load(in);
                } catch (Throwable ignored) {
                    // An unreadable file leaves the defaults in place.
                }
            }
        }
        return configs;
    }

    public final String getStringConfig(final String key, final String defaultValue) {
        return getConfigs().getProperty(key, defaultValue);
    }

    public final boolean getBoolConfig(final String key, final boolean defaultValue) {
        final String value = getConfigs().getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
