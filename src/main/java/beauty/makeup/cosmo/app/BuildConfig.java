package beauty.makeup.cosmo.app;

/**
 * The app's build constants: its application id.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "beauty.makeup.cosmo.app";
}
