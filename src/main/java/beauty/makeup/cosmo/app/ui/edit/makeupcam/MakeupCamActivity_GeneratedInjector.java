package beauty.makeup.cosmo.app.ui.edit.makeupcam;

/**
 * Injects MakeupCamActivity's fields; the activity component implements it.
 */
public interface MakeupCamActivity_GeneratedInjector {
    void injectMakeupCamActivity(MakeupCamActivity activity);
}
