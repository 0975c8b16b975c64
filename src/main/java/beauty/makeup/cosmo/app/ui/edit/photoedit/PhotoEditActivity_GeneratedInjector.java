package beauty.makeup.cosmo.app.ui.edit.photoedit;

/**
 * Injects PhotoEditActivity's fields; the activity component implements it.
 */
public interface PhotoEditActivity_GeneratedInjector {
    void injectPhotoEditActivity(PhotoEditActivity activity);
}
