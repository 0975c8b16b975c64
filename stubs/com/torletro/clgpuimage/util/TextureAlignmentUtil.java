// Stand-in for the GPU filter library's texture alignment helper: how a layer's image is fitted
// to the frame (stretched, or kept at its aspect and pinned to the top, bottom or centre).
package com.torletro.clgpuimage.util;

import java.util.Locale;

public final class TextureAlignmentUtil {

    private TextureAlignmentUtil() {
    }

    public enum AlignMode {
        ALIGN_STRETCH,
        ALIGN_TOP,
        ALIGN_BOTTOM,
        ALIGN_CENTER;

        /** The mode of the given name (any case); a missing or unknown name stretches. */
        public static AlignMode of(String name) {
            if (name == null) {
                return ALIGN_STRETCH;
            }
            try {
                return valueOf(name.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return ALIGN_STRETCH;
            }
        }
    }
}
