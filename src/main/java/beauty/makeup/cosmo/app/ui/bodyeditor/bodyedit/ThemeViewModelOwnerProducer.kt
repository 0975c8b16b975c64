/*
 * Returns the same fragment on every call, to act as the ViewModel owner.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.fragment.app.Fragment

class ThemeViewModelOwnerProducer(
  private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}
