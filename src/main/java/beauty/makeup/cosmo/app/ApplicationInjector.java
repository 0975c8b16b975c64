/*
 * Lets the application component inject the fields of a CosmoApplication instance.
 */
package beauty.makeup.cosmo.app;

public interface ApplicationInjector {
  void inject(CosmoApplication cosmoApplication);
}
