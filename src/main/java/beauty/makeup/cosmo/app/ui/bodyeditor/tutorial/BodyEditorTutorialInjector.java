/*
 * Declares one injection method that takes no argument and returns nothing.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial;

public interface BodyEditorTutorialInjector {
    void injectBodyEditorTutorialActivity();
}
