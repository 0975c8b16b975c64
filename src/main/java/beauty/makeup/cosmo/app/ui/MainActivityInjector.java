/*
 * Declares the single method that supplies MainActivity with its dependencies.
 */
package beauty.makeup.cosmo.app.ui;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
