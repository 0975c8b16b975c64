package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_BodyEditorActivity extends AppCompatActivity implements ok.b_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_BodyEditorActivity() {
    super();
    // The listener is registered in the constructor, so injection follows the activity getting its
    // context rather than an overridable lifecycle method.
    _internalInitializeHiltOnCreate();
  }

  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    // Double-checked locking. volatile publishes the built manager, and the unlocked check avoids
    // synchronizing after creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  public final void _internalInitializeHiltOnCreate() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    // The guard makes inject idempotent. It is set first, so a failed injection is not retried.
    if (!injected) {
      injected = true;
      ((BodyEditorActivity_GeneratedInjector) g()).injectBodyEditorActivity((BodyEditorActivity) ok.d_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return componentManager().g();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A subclass override that skips super loses this wrapping of the default factory.
    return lk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
