package beauty.makeup.cosmo.app;

import android.app.Application;

public abstract class Hilt_CosmoApplication extends Application implements dm.b_2 {
  public boolean injected = false;

  public final bm.d_2 componentManager = new bm.d_2(new bm.e_2() {});

  @Override
  public final Object e() {
    return componentManager.e();
  }

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run, and members are injected before super.onCreate()
    // runs.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.e()).inject((CosmoApplication) this);
    }
    super.onCreate();
  }
}
