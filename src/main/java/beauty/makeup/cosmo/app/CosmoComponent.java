/*
 * Abstract application-wide component type that gathers the application injector, the app
 * initializer injector and Hilt entry points for fragment context, retained component builders and
 * service component builders; Hilt_CosmoApplication casts its built component to
 * ApplicationInjector, one of these interfaces.
 */
package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.di.AppInitializerInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Singleton
public abstract class CosmoComponent implements ApplicationInjector, AppInitializerInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
