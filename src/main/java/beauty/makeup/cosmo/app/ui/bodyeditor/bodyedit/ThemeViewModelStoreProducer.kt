/*
 * Returns the lazily resolved owner's ViewModelStore; the first call initializes the lazy.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ThemeViewModelStoreProducer(
  private val owner: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
