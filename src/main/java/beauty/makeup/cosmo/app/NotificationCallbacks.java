package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.notif.ServiceInjector;

/**
 * Base of NotificationServiceInjector, which fills the messaging service's fields.
 */
public abstract class NotificationCallbacks implements ServiceInjector, dm.a_2 {
}
