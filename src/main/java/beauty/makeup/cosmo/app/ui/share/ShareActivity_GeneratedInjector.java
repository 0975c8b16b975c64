package beauty.makeup.cosmo.app.ui.share;

/**
 * Injects ShareActivity's fields; the activity component implements it.
 */
public interface ShareActivity_GeneratedInjector {
    void injectShareActivity(ShareActivity activity);
}
