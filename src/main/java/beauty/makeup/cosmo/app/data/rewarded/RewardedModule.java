/*
 * Empty class marked @Singleton, declaring no members, bindings or providers.
 */
package beauty.makeup.cosmo.app.data.rewarded;

import javax.inject.Singleton;

@Singleton
public final class RewardedModule {
}
