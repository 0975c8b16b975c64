package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit;

/**
 * Injects BodyEditorActivity's fields; the activity component implements it.
 */
public interface BodyEditorActivity_GeneratedInjector {
    void injectBodyEditorActivity(BodyEditorActivity activity);
}
