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
      // NotificationHelper built from the application module on each injection.
      service.notificationHelper = new notification.NotificationHelper(singletonComponent.applicationModule.context);
      service.coreSharedPref = singletonComponent.coreSharedPrefProvider.get();
      service.apiHelper = singletonComponent.notificationApiHelperProvider.get();
    }
  }
