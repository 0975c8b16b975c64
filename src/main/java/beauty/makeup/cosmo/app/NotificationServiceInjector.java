package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.notif.CosmoFirebaseMessagingService;

public final class NotificationServiceInjector extends NotificationCallbacks {
    public final DaggerAppComponent singletonComponent;

    public NotificationServiceInjector(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public final void injectService(CosmoFirebaseMessagingService service) {
      service.customActivityLifecycleCallbacks = singletonComponent.customActivityLifecycleCallbacksProvider.get();
      // Unlike the other fields, which come from providers, the notification helper is a new
      // tl.c_2 built from the application module on each injection.
      service.notificationHelper = new tl.c_2(cm.b_2.a(singletonComponent.applicationModule));
      service.coreSharedPref = singletonComponent.coreSharedPrefProvider.get();
      service.apiHelper = singletonComponent.notificationApiHelperProvider.get();
    }
  }
