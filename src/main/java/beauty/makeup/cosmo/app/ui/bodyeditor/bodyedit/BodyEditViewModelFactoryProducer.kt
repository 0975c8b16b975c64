/*
 * Picks the ViewModelProvider.Factory for the body-edit ViewModel. It uses the owner's default
 * factory when the owner offers one, and the fragment's default factory otherwise.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BodyEditViewModelFactoryProducer(
  private val fragment: Fragment,
  private val owner: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
      // Reading owner.value resolves the lazy owner on the first call.
      val owner = this@BodyEditViewModelFactoryProducer.owner.value
      return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
  }
}
