/*
 * Takes the owner from the given producer; a null result or one that is not a ViewModelStoreOwner
 * throws at the cast.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.lifecycle.ViewModelStoreOwner

class BodyEditViewModelOwnerInitializer(
  private val ownerProducer: kotlin.jvm.functions.Function0<Any?>,
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
