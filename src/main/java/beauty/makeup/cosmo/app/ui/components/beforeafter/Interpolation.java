/*
 * Returns t scaled by the ratio stop/start clamped to 0..1. A zero start gives 0.
 */
package beauty.makeup.cosmo.app.ui.components.beforeafter;

import kotlin.ranges.RangesKt;

public final class Interpolation {
    public static final float lerpClamped(float start, float stop, float t) {
        float fraction = start - 0.0F;
        if (fraction == 0.0F) {
            fraction = 0.0F;
        } else {
            fraction = (stop - 0.0F) / fraction;
        }

        int from = 0;
        float clamped = RangesKt.coerceIn(fraction, 0.0F, 1.0F);
        float fromValue = from;
        // Because from is 0, the second term is 0. For example, start 4, stop 2 and t 10 give 0.5
        // times 10 = 5.
        return t * clamped + (float)(1 - from) * fromValue;
    }
}
