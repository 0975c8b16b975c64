/*
 * Declares a Hilt entry point on the singleton component whose methods fill in the @Inject members
 * of initializer objects that Hilt does not construct itself.
 */
package beauty.makeup.cosmo.app.di

import beauty.makeup.cosmo.app.init.LyrebirdLibsInitializer
import beauty.makeup.cosmo.app.init.firebase.FirebaseConfigInitializer
import beauty.makeup.cosmo.app.init.uxcam.UxCamInitializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppInitializerInjector {
  /**
   * Call with the instance before it reads any of its injected fields.
   */
  fun injectFirebaseConfigInitializer(firebaseConfigInitializer: FirebaseConfigInitializer)

  fun injectUxCamInitializer(uxCamInitializer: UxCamInitializer)

  fun injectLyrebirdLibsInitializer(lyrebirdLibsInitializer: LyrebirdLibsInitializer)
}
