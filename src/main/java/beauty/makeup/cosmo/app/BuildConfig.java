package beauty.makeup.cosmo.app;

/**
 * The build's constants (Android's build writes this class; the Maven build has it in the source).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "beauty.makeup.cosmo.app";
}
