/*
 * Holds the integer resource IDs of four Roboto font weights, set once in the static initializer
 * for loading those fonts by ID.
 */
package beauty.makeup.cosmo.app.theme;

// Font resource IDs
public final class FontResources {
    public static final int roboto_bold;
    public static final int roboto_light;
    public static final int roboto_medium;
    public static final int roboto_regular;

    static {
        roboto_bold = 2131296259;
        roboto_light = 2131296260;
        roboto_medium = 2131296261;
        roboto_regular = 2131296263;
    }
}
