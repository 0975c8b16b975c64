package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.di.AppInitializerInjector;

import javax.inject.Singleton;

/**
 * Singleton-scoped; declares application and app initializer injection in one type.
 */
@Singleton
public abstract class CosmoComponent implements ApplicationInjector, AppInitializerInjector, xl.a_2.a_3, bm.c_2.a_2, bm.h_2.a_2, dm.a_2 {
}
