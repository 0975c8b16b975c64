/*
 * Declares the single method that supplies BodyEditorFragment with its dependencies.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit;

public interface BodyEditorFragmentInjector {
    void injectBodyEditorFragment(BodyEditorFragment bodyEditorFragment);
}
