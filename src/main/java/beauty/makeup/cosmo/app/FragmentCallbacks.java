/*
 * Abstract fragment component type that combines the injector interfaces of the home, body editor,
 * body editor tutorial, blur and makeup camera fragments with Hilt's fragment view model entry
 * point; FragmentComponentImpl extends it and supplies each inject method.
 */
package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.ui.CosmoHomeFragmentInjector;
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragmentInjector;
import beauty.makeup.cosmo.app.ui.bodyeditor.tutorial.BodyEditorTutorialInjector;
import beauty.makeup.cosmo.app.ui.depthblur.BlurFragmentInjector;
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentCallbacks implements CosmoHomeFragmentInjector, BodyEditorFragmentInjector, BodyEditorTutorialInjector, BlurFragmentInjector, MakeupCamFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {
}
