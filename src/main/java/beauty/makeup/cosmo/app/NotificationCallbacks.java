/*
 * Abstract service component type that also exposes the service injector interface.
 */
package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.notif.ServiceInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class NotificationCallbacks implements ServiceInjector, ServiceComponent, GeneratedComponent {
}
