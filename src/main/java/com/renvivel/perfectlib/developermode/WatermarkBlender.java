package com.renvivel.perfectlib.developermode;

/**
 * The developer-mode watermark. PerfectLib sets {@link #isDeveloperMode} from the configuration
 * when the SDK initializes and clears it when the SDK is released.
 */
public final class WatermarkBlender {

    public static volatile boolean isDeveloperMode;

    private WatermarkBlender() {
    }
}
