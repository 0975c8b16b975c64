/*
 * Singleton with an empty injectable constructor; it holds no state and has no methods.
 */
package beauty.makeup.cosmo.app.data.user;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class UserRepository2 {

    @Inject
    public UserRepository2() {
    }

}
