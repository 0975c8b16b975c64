package beauty.makeup.cosmo.app.notif;

/**
 * Injects the members of the messaging service.
 */
public interface ServiceInjector {
    /**
     * Called once per service instance from the generated base class's onCreate.
     */
    void injectService(CosmoFirebaseMessagingService service);
}
