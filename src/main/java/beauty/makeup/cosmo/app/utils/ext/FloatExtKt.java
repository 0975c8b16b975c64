package beauty.makeup.cosmo.app.utils.ext;

public final class FloatExtKt {
    // Space left after 4.5 items of the given size, split into ceil(4.5 - 1) parts.
    public static final float normalize(float floatValue, float standardDeviations) {
        // With 100 and 20: (100 - 20 * 4.5) / 4 = 10 / 4 = 2.5.
        return (floatValue - standardDeviations * 4.5F) / (int) (float) Math.ceil(4.5F - 1);
    }
}
