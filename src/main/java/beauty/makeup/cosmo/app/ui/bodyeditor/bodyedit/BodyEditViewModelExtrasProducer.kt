/*
 * Supplies the CreationExtras used when creating the body-edit ViewModel. It prefers the caller's
 * extras producer and falls back to defaults taken from the lazily resolved owner.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BodyEditViewModelExtrasProducer(
  private val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras?>?,
  private val owner: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val factoryPromise = extrasProducer
    return if (factoryPromise != null) {
      // A null result from the caller's producer falls through to the owner's defaults.
      // owner.value is read, and the lazy resolved, only when this fallback runs.
      factoryPromise() ?: run {
        val owner = owner.value
        // An owner without a default factory gets CreationExtras.Empty.
        if (owner is HasDefaultViewModelProviderFactory) (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty
      }
    } else {
      val owner = owner.value
      if (owner is HasDefaultViewModelProviderFactory) (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty
    }
  }
}
