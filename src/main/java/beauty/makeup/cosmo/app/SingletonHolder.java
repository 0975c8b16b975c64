package beauty.makeup.cosmo.app;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Carries only the singleton component and adds no scope of its own. It builds the component
 * that injects the messaging service.
 */
public final class SingletonHolder implements ServiceComponentBuilder {
    public SingletonHolder(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    public final DaggerAppComponent singletonComponent;

    @Override
    public ServiceComponentBuilder service(Service service) {
      return this;
    }

    @Override
    public ServiceComponent build() {
      return new NotificationServiceInjector(singletonComponent);
    }
  }
