package beauty.makeup.cosmo.app.data.user

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected into the application; the injector creates one shared instance.
 */
@Singleton
class ThirdPartyManager @Inject constructor()
