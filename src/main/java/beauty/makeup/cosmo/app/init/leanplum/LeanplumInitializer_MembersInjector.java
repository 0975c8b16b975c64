/*
 * Sets the userRepository field of a LeanplumInitializer. injectMembers pulls a UserRepository
 * from the stored Provider and passes it to the static injectUserRepository. That method performs
 * the write and can also be called with a value obtained elsewhere.
 */
package beauty.makeup.cosmo.app.init.leanplum;

import beauty.makeup.cosmo.app.data.user.UserRepository;

import ek.a_2;

import javax.inject.Provider;

public final class LeanplumInitializer_MembersInjector implements a_2<LeanplumInitializer> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LeanplumInitializer_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static a_2<LeanplumInitializer> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new LeanplumInitializer_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(LeanplumInitializer instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(LeanplumInitializer instance,
      UserRepository userRepository) {
    // This is a plain field write, so the field cannot be private in LeanplumInitializer, and a
    // null argument is stored as is.
    instance.userRepository = userRepository;
  }
}
