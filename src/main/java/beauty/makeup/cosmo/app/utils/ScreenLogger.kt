package beauty.makeup.cosmo.app.utils

import beauty.makeup.cosmo.app.data.edit.Module
import timber.log.Timber

/**
 * Keeps the module and screen the user is in, so events and logs can say where they came from.
 */
object ScreenLogger {
  private var module: Module? = null
  private var screenName: String? = null

  val instance: ScreenLogger
    get() = this

  fun setModule(module: Module) {
    this.module = module
  }

  fun setScreenName(name: String) {
    screenName = name
    Timber.d("screen: %s (module %s)", name, module?.id)
  }

  /** The user acted in [module]: it becomes the current one. */
  fun onAction(module: Module) {
    setModule(module)
  }

  fun currentModId(): String? = module?.id

  fun logScreenView(name: String) {
    setScreenName(name)
  }

  fun log(name: String) {
    setScreenName(name)
  }
}
